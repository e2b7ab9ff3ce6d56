package com.syranix.tiledgame;

/**
 * Bullet colours as the bullet category ids that Bullet.getDamage() returns.
 */
public class BulletColor {

	// BulletSpawner ids: GREEN = categoryOne 4 (default weapon), RED = categoryTwo 5 (secondary), YELLOW = categoryThree 6 (timed tertiary weapon).
	public static final short GREEN = 4;
	public static final short RED = 5;
	public static final short YELLOW = 6;

}
