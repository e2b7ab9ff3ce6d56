/*
 * A scene2d drawable that plays a punch animation once and then loops the selected animation,
 * driving both from a clock it advances on every draw; resetElapsedTime rewinds that clock so the
 * punch plays again.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

/**
 * Shows punchAnimation until punchAnimation.isAnimationFinished(elapsedTime) holds, then selectedAnimation. The selected
 * frames use the same elapsedTime, not the time since the switch.
 */
public class PunchAnimationDrawable extends BaseDrawable {
	
	private Animation<TextureRegion> punchAnimation;
	private Animation<TextureRegion> selectedAnimation;
	private float elapsedTime = 0f;
	private TextureRegion frame;

	final SelectionScreen screen;
	
	public PunchAnimationDrawable(SelectionScreen screen, Animation<TextureRegion> punchAnimation, Animation<TextureRegion> selectedAnimation, float scale) {
        super();
		this.screen = screen;
        this.punchAnimation = punchAnimation;
        this.selectedAnimation = selectedAnimation;
        // Sizes are fixed from the first punch frame, and the halves use integer division, so a
        // 101-pixel-wide region gives 50 on each side.
        TextureRegion frame = punchAnimation.getKeyFrame(0f);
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
		elapsedTime += Gdx.graphics.getDeltaTime();
		frame = punchAnimation.getKeyFrame(elapsedTime, true);
		// This holds once the time passes the punch's total duration, and stays true until the
		// next reset.
		if (punchAnimation.isAnimationFinished(elapsedTime)) {
			frame = selectedAnimation.getKeyFrame(elapsedTime, true);
		}
		// Draws at the min size fixed in the constructor, ignoring the width and height it is
		// given.
		batch.draw(frame, x, y, getMinWidth(), getMinHeight());
	}

	/**
	 * Called on each click, which plays the punch animation again.
	 */
	public void resetElapsedTime() {
		elapsedTime = 0f;
	}
	
}
