package com.syranix.tiledgame;

/**
 * Keeps the sprite and its item, but both hooks are empty.
 */
class IdleHitHandler implements AnimationCallback {
	final FixedPositionSprite sprite;
	final LiquidAnimatedItem animatedItem;

	IdleHitHandler(FixedPositionSprite theSprite,
			LiquidAnimatedItem theAnimatedItem) {
		sprite = theSprite;
		animatedItem = theAnimatedItem;
	}

	@Override
	public void onFrameStart() {

	}

	@Override
	public void onReset() {

	}

}
