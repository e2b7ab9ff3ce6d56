/*
 * At each frame start, recomputes the bullet's draw position; reset does nothing.
 */
package com.syranix.tiledgame;

class BulletIdleCallback implements AnimationCallback {
	final Bullet bullet;

	BulletIdleCallback(Bullet theBullet) {
		this.bullet = theBullet;
	}

	@Override
	public void onFrameStart() {
		bullet.updateDrawPosition();
	}

	@Override
	public void onReset() {

	}
}
