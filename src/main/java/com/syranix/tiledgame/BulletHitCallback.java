/*
 * At each frame start, re-places the bullet for its hit or expire state, reapplies its rotation
 * and stops the body's linear velocity; reset does nothing.
 */
package com.syranix.tiledgame;

class BulletHitCallback implements AnimationCallback {
	final Bullet bullet;

	BulletHitCallback(Bullet theBullet) {
		this.bullet = theBullet;
	}

	@Override
	public void onFrameStart() {
		bullet.updateDrawPosition();
		bullet.applyAngle(bullet.inverted, bullet.angle);
		bullet.getItemBody().setLinearVelocity(0, 0);
	}

	@Override
	public void onReset() {

	}
}
