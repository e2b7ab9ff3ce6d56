/*
 * Wraps a TextureRegion animation as a scene2d Drawable, which the loading help scene uses as a
 * label background. The constructor fixes the drawable's minimum size from the first frame times
 * scale. Every draw call advances the drawable's own clock by the frame delta and draws the
 * looping current frame at that minimum size.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.Gdx;

public class LoadingAnimationDrawable extends BaseDrawable {

    private com.badlogic.gdx.graphics.g2d.Animation<com.badlogic.gdx.graphics.g2d.TextureRegion> animation;
    private float stateTime;
    private com.badlogic.gdx.graphics.g2d.TextureRegion currentFrame;
    final LevelLoadingScreen screen;

    public LoadingAnimationDrawable(final LevelLoadingScreen screen,
                          final com.badlogic.gdx.graphics.g2d.Animation<com.badlogic.gdx.graphics.g2d.TextureRegion> animation,
                          final float scale) {
        super();
        stateTime = 0.0f;
        this.screen = screen;
        this.animation = animation;

        // pixel count needed for scaling
        final com.badlogic.gdx.graphics.g2d.TextureRegion currentFrame = animation.getKeyFrame(0.0f);
        // Half of the first frame's getRegionWidth() and getRegionHeight(), taken before scale is applied.
        setLeftWidth(currentFrame.getRegionWidth() / 2);
        setRightWidth(currentFrame.getRegionWidth() / 2);
        setTopHeight(currentFrame.getRegionHeight() / 2);
        setBottomHeight(currentFrame.getRegionHeight() / 2);

        // A 120-pixel-wide first frame with scale 0.8 gives a min width of 96.
        setMinWidth(currentFrame.getRegionWidth() * scale);
        setMinHeight(currentFrame.getRegionHeight() * scale);
    }

    @Override
    public void draw(Batch batch, float x, float y, float width, float height) {
        stateTime += Gdx.graphics.getDeltaTime();
        currentFrame = animation.getKeyFrame(stateTime, true);

        // The caller's width and height are ignored, so the frame is drawn at the minimum size
        // even when the label is stretched.
        batch.draw(currentFrame, x, y, getMinWidth(), getMinHeight());
    }
}
