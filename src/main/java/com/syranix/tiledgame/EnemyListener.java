package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;

public interface EnemyListener {
	public void onDeath();

	/**
	 * Score events carry where the enemy was and the amount to add.
	 */
	public void onScore(Vector2 theEnemyOriginalPosition, int theScoreIncrement);

	public void onEnemyEvent(
			ComplexMovingChasingEnemyGameItem theEnemyThatJustJumped,
			String theMoveEvent);

	public void onEvent(String thePlatformIdOfTheCharacter);

	void onReset();
}
