/*
 * Animated sprite that moves to the next animation in the list whenever the current one finishes,
 * wrapping to the first, and tells any listener to expire.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.List;

public class CyclingAnimation extends AnimatedSprite {

    List<Animation<TextureRegion>> frames;
    int frameIndex;

    public CyclingAnimation(List<Animation<TextureRegion>> frames, Vector2 size, Expirable expirable, AnimationCallback callback) {
        // Starts on the first animation, and frameIndex starts at 0 to match.
        super(frames.get(0), size, expirable,  callback);
        this.frames = frames;
    }

    @Override
    void notifyFinished() {
        if(isFinished()) {
            // Example with three animations: index 2 becomes (2 + 1) % 3 = 0.
            frameIndex = (frameIndex + 1) % frames.size();
            animation = frames.get(frameIndex);
            if(listener != null)
                listener.expire();
        }
    }
}
