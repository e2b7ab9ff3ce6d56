/*
 * Holds one spawn location: its position, initial heading, whether it starts active, and a motion
 * configuration. The enemy type names and the speed/time list are forwarded from that
 * configuration.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;

import java.util.List;

public class EnemySpawnPoint {
	private Vector2 position;
	private boolean facingLeft;
    private EnemyMotionConf motionConf;
	private boolean initiallyActive;

	public EnemySpawnPoint(Vector2 spawnPoint, boolean facingLeft,
			boolean initiallyActive, EnemyMotionConf motionConf) 
	{
		this.position = spawnPoint;
		this.facingLeft = facingLeft;
		this.motionConf = motionConf;
		this.initiallyActive = initiallyActive;
	}

	public Vector2 getPosition() {
		// The stored vector itself is returned, so a caller that changes it changes this spawn
		// point; EnemyPool copies it with cpy before offsetting.
		return position;
	}

	public boolean isFacingLeft() {
		return facingLeft;
	}

	public List<String> getEnemyTypeNames() {
		return motionConf.getEnemyTypeNames();
	}

	public List<MotionSpeedAndTimeSpent> getMotionSpeedsAndTimesSpent() {
		return motionConf.getMotionSpeedsAndTimesSpent();
	}

	public boolean isInitiallyActive() {
		return initiallyActive;
	}
}
