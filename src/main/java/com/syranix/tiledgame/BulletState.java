/*
 * States Bullet.update switches on; only the two moving states advance the bullet.
 */
package com.syranix.tiledgame;

public enum BulletState {
	MOVING_LEFT, MOVING_RIGHT, HIT, NOT_SHOT
}
