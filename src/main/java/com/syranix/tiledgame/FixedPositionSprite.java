/*
 * Animated sprite that always draws unrotated at the vector given at construction, so changes to
 * that vector move it. The constructor installs an IdleHitHandler bound to this sprite and its
 * owning item as the callback, in place of the null passed to the superclass.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

class FixedPositionSprite extends AnimatedSprite {

	final LiquidAnimatedItem owner;
	private Vector2 drawPosition;

	public FixedPositionSprite(LiquidAnimatedItem theItem, Animation<TextureRegion> animation,
			Vector2 theScaleFactor, Vector2 theDrawPosition) {
		super(animation, theScaleFactor, null, null);
		owner = theItem;
		drawPosition = theDrawPosition;
		callback = new IdleHitHandler(this, theItem);
	}

	public boolean draw(Batch sb, boolean isReverse) {
		return draw(sb, drawPosition, 0, isReverse);
	}

}
