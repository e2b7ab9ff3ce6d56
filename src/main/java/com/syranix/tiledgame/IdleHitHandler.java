package com.syranix.tiledgame;

/**
 * Keeps the hit animation and its item, but both hooks are empty.
 */
class IdleHitHandler implements AnimationCallback {
	final BulletHitAnimation hitAnimation;
	final LiquidAnimatedItem animatedItem;

	IdleHitHandler(BulletHitAnimation theHitAnimation,
			LiquidAnimatedItem theAnimatedItem) {
		hitAnimation = theHitAnimation;
		animatedItem = theAnimatedItem;
	}

	@Override
	public void onFrameStart() {

	}

	@Override
	public void onReset() {

	}

}
