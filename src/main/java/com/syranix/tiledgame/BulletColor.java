package com.syranix.tiledgame;

/**
 * Bullet colours as the bullet category ids that Bullet.getDamage() returns.
 */
public class BulletColor {

	// GREEN is the default weapon's id, RED the secondary one's and YELLOW the timed tertiary weapon's.
	public static final short GREEN = 4;
	public static final short RED = 5;
	public static final short YELLOW = 6;

}
