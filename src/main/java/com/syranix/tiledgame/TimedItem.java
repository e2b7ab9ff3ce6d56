/*
 * Specialises Bullet with a short lifetime. While enabled, advance sums the delta times it
 * receives. Once the sum reaches triggerTime, it disables the item, marks it finished and
 * deactivates its Box2D body. Hit animation frames go through TimedItemCallback and idle ones
 * through IdleBulletHandler, and reset clears the timer after the Bullet reset.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import java.util.List;

/**
 * Bullet that expires once the values passed to advance add up to triggerTime.
 */
public class TimedItem extends Bullet {

    /**
     * With deltas of 0.02 s, the sums are 0.02, 0.04 and 0.06, so the third advance call ends the
     * item.
     */
    private float triggerTime = 0.05f;
    private float elapsed;

    public TimedItem(Body itemBody,
                     float width,
                     Vector2 drawPosition,
                     Animation<TextureRegion> idleAnimation,
                     List<Animation<TextureRegion>> explosionAnimations,
                     float maxTravel,
                     float angle) {

        super(itemBody, width,
                drawPosition,
                idleAnimation,
                explosionAnimations,
                maxTravel,
                angle);
    }

    private boolean isTimeUp() {

        return elapsed >= triggerTime;
    }

    @Override
    protected void advance(float deltaTime) {

        if (isEnabled()) {

            elapsed += deltaTime;

            if (isTimeUp()) {

                setEnabled(false);
                setItemMoved(false);
                setFinished(true);
                // An inactive Box2D body takes no part in collisions or movement until it is
                // activated again.
                getItemBody().setActive(false);
            }
        }

    }

    @Override
    protected AnimationCallback createHitCallback() {
        return new TimedItemCallback(this);
    }

    @Override
    protected AnimationCallback createIdleCallback() {
        return new IdleBulletHandler(this);
    }

    @Override
    public void reset() {
        super.reset();
        this.elapsed = 0.0f;
    }
}
