package com.syranix.tiledgame;

/**
 * Keeps the hit animation and its item, but both hooks are empty.
 */
class IdleHitHandler implements AnimationCallback {
	final BulletHitAnimation hitAnimation;
	final AnimatedItem2 animatedItem;

	IdleHitHandler(BulletHitAnimation theHitAnimation,
			AnimatedItem2 theAnimatedItem) {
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
