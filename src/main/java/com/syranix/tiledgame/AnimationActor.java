package com.syranix.tiledgame;

import com.badlogic.gdx.graphics.g2d.d;
import com.badlogic.gdx.h.a.c.a;
import com.badlogic.gdx.h_2;

/**
 * Drawable that plays an animation. Its size is fixed from the first frame times scale and never
 * follows later frames.
 */
public class AnimationActor extends a {

    private com.badlogic.gdx.graphics.g2d.a animation;
    private float stateTime;
    private com.badlogic.gdx.graphics.g2d.am currentFrame;
    final LevelLoadingScreen screen;

    public AnimationActor(final LevelLoadingScreen screen,
                          final com.badlogic.gdx.graphics.g2d.a animation,
                          final float scale) {
        super();
        stateTime = 0.0f;
        this.screen = screen;
        this.animation = animation;

        // pixel count needed for scaling
        final com.badlogic.gdx.graphics.g2d.am currentFrame = animation.a(0.0f);
        // Half of the first frame's r() and s(), taken before scale is applied.
        a(currentFrame.r() / 2);
        b(currentFrame.r() / 2);
        c(currentFrame.s() / 2);
        d(currentFrame.s() / 2);

        e(currentFrame.r() * scale);
        f(currentFrame.s() * scale);
    }

    @Override
    public void a(d batch, float x, float y, float width, float height) {
        // stateTime advances only when this is drawn, so an actor that is not drawn keeps its
        // place in the animation.
        stateTime += h_2.b.c();
        currentFrame = animation.a(stateTime, true);

        batch.a(currentFrame, x, y, e(), f());
    }
}
