/*
 * Drawable that plays a looping animation at a fixed, scaled size and advances its own clock on
 * every draw call.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

public class SelectionAnimationDrawable extends BaseDrawable {
	
	private Animation<TextureRegion> animation;
	private float elapsedTime = 0f;
	private TextureRegion frame;

	final SelectionScreen screen;
	
	public SelectionAnimationDrawable(SelectionScreen screen, Animation<TextureRegion> animation, float scale) {
        super();
		this.screen = screen;
        this.animation = animation;
        // The first key frame fixes the sizes. Padding is half the unscaled region, while the
        // minimum size is the region times scale; for example, a 100x80 region at scale 1.5 gives
        // 150x120.
        TextureRegion frame = animation.getKeyFrame(0f);
        setLeftWidth(frame.getRegionWidth() / 2);
        setRightWidth(frame.getRegionWidth() / 2);
        setTopHeight(frame.getRegionHeight() / 2);
        setBottomHeight(frame.getRegionHeight() / 2);
        setMinWidth(frame.getRegionWidth() * scale);
        setMinHeight(frame.getRegionHeight() * scale);
	}
	
	@Override
    public void draw(Batch batch, float x, float y,
            float width, float height) {
		// Time advances per draw call rather than per rendered frame, so drawing this instance
		// twice in one frame runs it twice as fast.
		elapsedTime += Gdx.graphics.getDeltaTime();
		frame = animation.getKeyFrame(elapsedTime, true);
		// The width and height passed in are ignored, and the frame is always drawn at the minimum
		// size set in the constructor.
		batch.draw(frame, x, y, getMinWidth(), getMinHeight());
	}
	
}
