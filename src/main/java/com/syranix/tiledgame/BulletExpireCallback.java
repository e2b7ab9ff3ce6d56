package com.syranix.tiledgame;

class BulletExpireCallback implements AnimationCallback {
	final Bullet bullet;

	BulletExpireCallback(Bullet theBullet) {
		this.bullet = theBullet;
	}

	/**
	 * Runs on each frame of the shared idle sprite, refreshing where the bullet is drawn.
	 */
	@Override
	public void onFrameStart() {
		bullet.updateDrawPosition();
	}

	@Override
	public void onReset() {

	}
}
