package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;

/**
 * Listener that timestamps updates and hits in wall-clock milliseconds and counts steps.
 */
public class EnemyTimingTracker implements EnemyListener {
    private long lastUpdateTime;
    private long lastHitTime;
    private String enemyType;
    private float maxDelay;
    private int hitCount;

    public EnemyTimingTracker(String enemyType, float maxDelay) {
        this.enemyType = enemyType;
        this.maxDelay = maxDelay;
        hitCount = 0;
    }

    @Override
    public void onDeath() {
        lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public void onScore(Vector2 enemyPosition, int hitDamage) {
        lastHitTime = System.currentTimeMillis();
    }

    @Override
    public void onEnemyEvent(ComplexMovingChasingEnemyGameItem enemyItem, String resetType) {
        // Only the step count is cleared; the timestamps keep their last values.
        hitCount = 0;
    }

    @Override
    public void onEvent(String eventType) {
    }

	@Override
	public void onReset() {
		hitCount += 1;
	}
}
