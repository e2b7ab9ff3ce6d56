package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;

public interface EnemyListener {
	public void onPatrolStart();

	/**
	 * Sent when the player comes within reach, with the enemy's velocity and hash code.
	 */
	public void onPlayerInReach(Vector2 theEnemyVelocity, int theEnemyHashCode);

	public void onEnemyEvent(
			ComplexMovingChasingEnemyGameItem theEnemy,
			String theMoveEvent);

	public void onJumpStart(String theMoveEvent);

	void onWalkStep();
}
