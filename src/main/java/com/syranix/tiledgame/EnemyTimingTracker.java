/*
 * Keeps, per enemy, the wall-clock time of the latest patrol start and player-in-reach event. It
 * also counts walk steps, a tally that any enemy event resets to zero.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;

/**
 * Listener that timestamps patrol starts and the player coming within reach in wall-clock
 * milliseconds and counts walk steps.
 */
public class EnemyTimingTracker implements EnemyListener {
    private long lastPatrolStartTime;
    private long lastPlayerInReachTime;
    private String label;
    private float speed;
    private int walkStepCount;

    public EnemyTimingTracker(String label, float speed) {
        this.label = label;
        this.speed = speed;
        walkStepCount = 0;
    }

    @Override
    public void onPatrolStart() {
        lastPatrolStartTime = System.currentTimeMillis();
    }

    @Override
    public void onPlayerInReach(Vector2 enemyVelocity, int enemyHashCode) {
        lastPlayerInReachTime = System.currentTimeMillis();
    }

    @Override
    public void onEnemyEvent(ComplexMovingChasingEnemyGameItem enemyItem, String moveEvent) {
        // Any enemy event zeroes the count, whatever its moveEvent, so the count covers only steps
        // since the last event.
        walkStepCount = 0;
    }

    @Override
    public void onJumpStart(String moveEvent) {
    }

	@Override
	public void onWalkStep() {
		walkStepCount += 1;
	}
}
