/*
 * Plays a TextureRegion animation whose clock advances by the frame delta on each draw call, and
 * leaves the actual drawing to a Positions helper. Every draw overload funnels into the
 * five-argument draw. That draw fires the callback's onFrameStart, mirrors the offset according to
 * the flipped flag and the flip argument, stores the finished flag the helper returns, and expires
 * the listener once that flag is true. reset rewinds the clock and the flag and fires onReset.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.syranix.tiledgame.resolution.Positions;

public class AnimatedSprite {

    Animation<TextureRegion> animation;
    /**
     * Holds the last value returned by drawAligned; reset() clears it.
     */
    boolean finished;
    float stateTime;
    /**
     * draw() calls onFrameStart without a null check, so a sprite that is drawn needs a callback;
     * only reset() skips a null one.
     */
    AnimationCallback callback;
    Expirable listener;
    Positions renderer;
    Vector2 size;
    /**
     * Set only by the five-argument constructor.
     */
    Vector2 offset;
    boolean flipped;

    public AnimatedSprite(Animation<TextureRegion> animation,
                          Vector2 size,
                          Vector2 offset,
                          Expirable listener,
                          AnimationCallback callback) {
        this(animation, size, listener, callback);

        this.offset = offset;

    }

    public AnimatedSprite(Animation<TextureRegion> animation,
                          Vector2 size,
                          Expirable listener,
                          AnimationCallback callback) {
        this.listener = listener;
        this.animation = animation;
        this.finished = false;
        stateTime = 0.0f;
        this.callback = callback;
        this.size = size;
        this.renderer = new Positions();

    }

    private void notifyReset() {

        if (callback != null) {
            callback.onReset();
        }
    }

    void notifyFinished() {

        // Runs after every draw, so expire() is called again on each draw while finished stays
        // true, until reset().
        if (isFinished() && listener != null)
            listener.expire();

    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public boolean draw(com.badlogic.gdx.graphics.g2d.Batch batch,
                        Vector2 target,
                        float angle,
                        boolean mirror) {

        // mirror is used for both flags.
        return draw(batch, target, angle, mirror, mirror);

    }

    public boolean draw(com.badlogic.gdx.graphics.g2d.Batch batch,
                        Vector2 target,
                        float angle,
                        boolean mirror, boolean flip) {

        callback.onFrameStart();

        stateTime += Gdx.graphics.getDeltaTime();
        // Acts as exclusive-or: flipped true with flip true gives false, and flipped true with
        // flip false gives true.
        boolean flipAnimation = flipped ? !flip : flip;
        finished = renderer.drawAligned(batch,
                Positions.mirrorOffset(target, offset, flipAnimation), angle, this.size, animation, stateTime, mirror);

        notifyFinished();

        return finished;
    }

    public boolean draw(com.badlogic.gdx.graphics.g2d.Batch batch,
                        Vector2 target,
                        boolean mirror, boolean flip) {

        return this.draw(batch,
                target,
                0.0f,
                mirror, flip);

    }

    public void reset() {
        stateTime = 0.0f;
        finished = false;
        notifyReset();

    }

    public boolean isFinished() {
        return this.finished;
    }

}
