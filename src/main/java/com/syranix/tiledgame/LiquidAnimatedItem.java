package com.syranix.tiledgame;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public class LiquidAnimatedItem extends AnimatedItem {

	private com.badlogic.gdx.graphics.g2d.TextureRegion texture;
	private Vector2 position;
	private Vector2 origin;
	private com.badlogic.gdx.utils.Array<FixedPositionSprite> frames;
	private Vector2 frameSize;
	private Vector2 frameOffset;
	
	
	/**
	 * frameSize stays null if the first animation is null, and createFrames then cannot place
	 * frames.
	 */
	private void initFrameSize(Animation<TextureRegion> frame) {
		if (frame != null) {  
	    	  com.badlogic.gdx.graphics.g2d.TextureRegion temp = frame.getKeyFrame(0.0f); 
	    	  Vector2 size = 
	    		  new Vector2(temp.getRegionWidth(),temp.getRegionHeight());
	    	  size.scl(2);
	    	  frameSize = gameItemUtils.toUnits(size);
	    	  frameOffset = gameItemUtils.halve(frameSize);
	    }
	}
	
	private void renderFrames(Batch batch) {
		for (FixedPositionSprite frame : frames) {
			frame.draw(batch, false);
		}
	}
	
	private void createFrames(com.badlogic.gdx.utils.Array<Animation<TextureRegion>> animations, Vector2 pos) {
		
		frames = new com.badlogic.gdx.utils.Array<FixedPositionSprite>();
		Vector2 cursor = 
			pos.cpy().add(frameOffset.x + 1, 0);
		for (Animation<TextureRegion> frameAnim : animations) {	
			frameAnim.setPlayMode(PlayMode.LOOP);
			FixedPositionSprite frame = new FixedPositionSprite(this, 
					frameAnim, frameSize, cursor);
			// A new vector on every step, so the one given to an earlier frame is never changed
			// here.
			cursor = cursor.cpy().add(frameSize.x + 1, 0);
			frames.add(frame);
		}
	}
	
	/**
	 * 
	 * @param body the physics body of the item
	 * @param size the physical size of the item in world units
	 * @param position the position of the item
	 * @param texture the texture drawn for the item
	 * @param frameAnimations the animations shown in a row above the item
	 */
	public LiquidAnimatedItem(Body body,
			Vector2 size,
			Vector2 position,
			com.badlogic.gdx.graphics.g2d.TextureRegion texture,
			com.badlogic.gdx.utils.Array<Animation<TextureRegion>> frameAnimations) {
		// frameAnimations must be non-empty. Its first animation goes to super and also sets the
		// frame size.
		super(body, size.x, position, frameAnimations.get(0));
		this.texture = texture;
		setSize(size);
		this.position = gameItemUtils.bodyDelta(body, size);
		this.origin = gameItemUtils.halve(size);
		initFrameSize(frameAnimations.get(0));
		// The frame row starts at the item's top edge.
		float cursorY = this.position.y + this.getHeight();
		float cursorX = this.position.x;
		createFrames(frameAnimations, new Vector2(cursorX, cursorY));
	}
	
	@Override
	public void render(Batch batch) {
		// update the enabled state
		getItemBody().setActive(isEnabled());
		if (isEnabled()) {
			preRenderEnabled();
			batch.draw(
				texture, 
				// start x
				position.x, position.y,
				// origin
				origin.x, origin.y,
				// width and height
				getWidth(), getHeight(),
				// scale
				isReversed() ? 
					-1 : 1, 1,
				// rotation angle in degrees
				com.badlogic.gdx.math.MathUtils.radiansToDegrees * getItemBody().getAngle());
			renderFrames(batch);
		}
	}

}
