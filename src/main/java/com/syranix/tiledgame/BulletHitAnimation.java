package com.syranix.tiledgame;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

class BulletHitAnimation extends AnimatedSprite {

	final LiquidAnimatedItem owner;
	private Vector2 drawPosition;

	/**
	 * Draws at the position fixed here. The idle-hit callback keeps this sprite and the item.
	 */
	public BulletHitAnimation(LiquidAnimatedItem theEnemy, Animation<TextureRegion> hitAnimation,
			Vector2 theScaleFactor, Vector2 theDrawPosition) {
		super(hitAnimation, theScaleFactor, null, null);
		owner = theEnemy;
		drawPosition = theDrawPosition;
		callback = new IdleHitHandler(this, theEnemy);
	}

	/**
	 * Always draws at the stored position with zero rotation.
	 */
	public boolean draw(Batch sb, boolean isReverse) {
		return draw(sb, drawPosition, 0, isReverse);
	}

}
