/*
 * Times enemy spawns against a level timeline, one enemy per cycle. onProgress accumulates time
 * and, once that reaches the timeline's scale, runs updateSpawning on every later call. Each cycle
 * picks a random ground spawn point and speed entry, obtains an enemy from the pool and, once
 * elapsed reaches targetTime, adds it to the level items. Every timeScale of time the speed index
 * and base time advance. Once the index reaches 3 and elapsedSpecial reaches requiredTime, a
 * special wave uses a bird spawn point facing the other way from the last one.
 */
package com.syranix.tiledgame;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EnemySpawner implements ProgressListener {
    /**
     * Built once by initLocations from the timeline's spawn points: initially active points go to
     * birdLocations and the rest to groundLocations. Both stay null until onProgress first passes
     * the scale threshold.
     */
    private List<EnemySpawnPoint> birdLocations;
    private List<EnemySpawnPoint> groundLocations;

    private EnemySpawnPoint currentLocation;
    private float previousTimeSpent;
    private float previousDelay;
    private float previousSpeed;

    /**
     * stepTimer drives speed steps, elapsed measures the current cycle against targetTime, and
     * elapsedSpecial counts toward requiredTime; all three grow by the same progress in
     * updateSpawning.
     */
    private float stepTimer;
    private float targetTime;
    private float elapsed;
    private float accumulated;
    private float elapsedSpecial;

    /**
     * ready is true when a new enemy may be obtained; it goes false on spawn and back to true once
     * targetTime is reached.
     */
    private boolean ready;
    /**
     * Index into a spawn point's list of speed and time entries; it only grows, one step per
     * timeScale, clamped to the last index of currentLocation's list.
     */
    private int speedIndex;

    private float delay;
    private ComplexMovingEnemyGameItem currentItem;

    private Random nameRandom;
    private Random locationRandom;

    private boolean needsInit;

    private float requiredTime;

    private EnemyLevelData timeline;

    private float baseTime;
    private EnemyPool enemyPool;

    public EnemySpawner(EnemyLevelData timeline, EnemyPool enemyPool) {
        needsInit = true;
        ready = true;
        speedIndex = 0;
        delay = 0.25f;
        currentItem = null;
        nameRandom = new Random();
        locationRandom = new Random();
        requiredTime = 60.000004f;

        this.timeline = timeline;
        baseTime = this.timeline.getSpeedProvider().getSpeed();
        this.enemyPool = enemyPool;
    }

    /**
     * The result is delay plus baseTime, plus, when the flag is set, the change in delay and the
     * drop in time spent scaled by 0.016666668. Example: previousDelay 0.25, delay 0.25,
     * previousTimeSpent 120, currentTime 60 and baseTime 2 give 0 + 60 * 0.016666668 = 1.0 extra,
     * so 3.25; without the flag the result is 2.25.
     */
    private float computeTargetTime(float currentTime, float delay, boolean includePreviousTimeSpent) {
        float additionalDelay = 0.0f;

        if (includePreviousTimeSpent) {
            additionalDelay = (previousDelay - delay) + (previousTimeSpent - currentTime) * 0.016666668f;
        }

        return additionalDelay + delay + baseTime;
    }

    private ComplexMovingEnemyGameItem spawnEnemy(float delay, String nameToSpawn, float targetSpeed, EnemySpawnPoint location) {
        return enemyPool.obtainEnemy(nameToSpawn, location, delay, targetSpeed);
    }

    /**
     * Returns the first bird location in list order whose facing matches; when none matches it
     * throws IllegalArgumentException.
     */
    private EnemySpawnPoint findLocationFacing(boolean isFacingLeft) {
        for (EnemySpawnPoint location : birdLocations) {
            if (location.isFacingLeft() == isFacingLeft) {
                return location;
            }
        }
        throw new IllegalArgumentException("Couldn't find a suitable Bird Factory Location which is facing left: " + isFacingLeft);
    }

    /**
     * Chooses uniformly among the location's enemy type names; an empty list makes nextInt throw.
     */
    private String pickEnemyName(EnemySpawnPoint location) {
        List<String> enemyTypeNames = location.getEnemyTypeNames();
        return enemyTypeNames.get(nameRandom.nextInt(enemyTypeNames.size()));
    }

    /**
     * The body runs only once, guarded by needsInit, and fills new lists, so later changes to the
     * timeline's spawn points do not reach them.
     */
    private void initLocations() {
        if (needsInit) {
            birdLocations = new ArrayList<>();
            groundLocations = new ArrayList<>();

            for (EnemySpawnPoint location : timeline.getSpawnPoints()) {
                if (location.isInitiallyActive()) {
                    birdLocations.add(location);
                } else {
                    groundLocations.add(location);
                }
            }

            needsInit = false;
        }
    }

    /**
     * Uniform random ground point; if every spawn point is initially active the list is empty and
     * nextInt throws.
     */
    private EnemySpawnPoint pickGroundLocation() {
        return groundLocations.get(locationRandom.nextInt(groundLocations.size()));
    }

    private void resetStepTimer() {
        stepTimer = 0.0f;
    }

    /**
     * The clamp range is 0.25 to 0.25, so delay comes out 0.25 for any factor.
     */
    private void adjustDelay(float factor) {
        delay = com.badlogic.gdx.math.MathUtils.clamp(delay * factor, 0.25f, 0.25f);
    }

    /**
     * Example: with four entries the index goes 0, 1, 2, 3 and then stays at 3. The special wave
     * needs at least 3, so the index can only reach that through locations with four or more
     * entries.
     */
    private void advanceSpeedIndex() {
        speedIndex = com.badlogic.gdx.math.MathUtils.clamp(speedIndex + 1, 0, currentLocation.getMotionSpeedsAndTimesSpent().size() - 1);
    }

    private boolean hasCurrentLocation() {
        return currentLocation != null;
    }

    /**
     * Feeds the current baseTime back into the speed provider, so each step builds on the result
     * of the previous one.
     */
    private void advanceBaseTime() {
        baseTime = timeline.getSpeedProvider().getScaledSpeed(baseTime);
    }

    /**
     * speedIndex leaves 0 only after a currentLocation is set, so currentLocation is non-null
     * whenever this returns true.
     */
    private boolean isSpecialWaveReady() {
        boolean upMaxSpeed = speedIndex >= 3;
        boolean upMaxWaitTimeReached = elapsedSpecial >= requiredTime;

        return hasBirdLocations() && upMaxSpeed && upMaxWaitTimeReached;
    }

    private boolean hasBirdLocations() {
        return birdLocations != null && !birdLocations.isEmpty();
    }

    private boolean isTargetTimeReached() {
        return elapsed >= targetTime;
    }

    private boolean hasTimelineLocations() {
        return timeline.getSpawnPoints() != null && !timeline.getSpawnPoints().isEmpty();
    }

    @Override
    public void onProgress(float progress) {
        // accumulated is never reset, so after the threshold is first met every call updates
        // spawning with that call's progress.
        accumulated += progress;
        if (accumulated >= timeline.getScale()) {
            initLocations();
            updateSpawning(progress);
        }
    }

    protected void updateSpawning(float progress) {
        if (hasTimelineLocations()) {
            elapsed += progress;
            stepTimer += progress;
            elapsedSpecial += progress;

            if (ready) {
                ready = false;
                // A ground point is drawn on every spawn, even when the special wave then replaces
                // it.
                EnemySpawnPoint location = pickGroundLocation();

                float currentDelay = delay;

                if (isSpecialWaveReady()) {
                    // Special wave: bird point facing opposite to the previous spawn,
                    // elapsedSpecial restarts, and the cycle lasts exactly baseTime with no delay.
                    location = findLocationFacing(!currentLocation.isFacingLeft());
                    elapsedSpecial = 0.0f;
                    targetTime = baseTime;
                    currentDelay = 0.0f;

                } else {
                    boolean allowPreviousTimeSpent = false;

                    // Speed steps happen only on normal spawns; with no previous location yet the
                    // timer still resets but nothing advances.
                    if (stepTimer >= timeline.getTimeScale()) {
                        resetStepTimer();
                        if (hasCurrentLocation()) {
                            advanceSpeedIndex();
                            advanceBaseTime();
                            adjustDelay(1.0f);
                        }
                    }

                    float currentTimeSpent = location.getMotionSpeedsAndTimesSpent().get(speedIndex).getTimeSpent();

                    // The carry-over term applies only when a previous spawn recorded a nonzero
                    // time spent that is longer than this entry's.
                    if ((previousTimeSpent != 0.0f) && (previousTimeSpent > currentTimeSpent)) {
                        allowPreviousTimeSpent = true;
                    }

                    targetTime = computeTargetTime(currentTimeSpent, currentDelay, allowPreviousTimeSpent);

                }

                String nameToSpawn = pickEnemyName(location);
                float targetSpeed = location.getMotionSpeedsAndTimesSpent().get(speedIndex).getSpeed();

                // These values feed the next cycle's computeTargetTime, and currentLocation
                // decides the special wave's facing.
                previousTimeSpent = location.getMotionSpeedsAndTimesSpent().get(speedIndex).getTimeSpent();
                previousDelay = currentDelay;
                previousSpeed = targetSpeed;
                currentLocation = location;
                enemyPool.recycleEnemies();
                currentItem = spawnEnemy(currentDelay, nameToSpawn, targetSpeed, location);
            }

            // One enemy per cycle: the next spawn waits until elapsed reaches targetTime, and only
            // then is the current enemy added to the level items. Any overshoot is dropped
            // when elapsed resets.
            if (isTargetTimeReached() && !ready) {
                ready = true;
                elapsed = 0.0f;
                timeline.getLevelItems().addComplexEnemy(currentItem);
            }
        }
    }

}
