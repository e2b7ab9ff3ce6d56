/*
 * Adds left and right walking to an animated physics item by applying horizontal impulses that
 * pull x velocity toward a speed cap. Each move call sets a moved flag and the facing direction.
 * The next frame step advances the animation only when that flag is set and then clears it;
 * otherwise the animation is rewound to its first frame. Callers therefore call moveLeft or
 * moveRight on every frame to keep the walk animation running.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public class MovingItem extends AnimatedItem {
    /**
     * Set by each move call and cleared by the next frame step or by stopMoving.
     */
    boolean gameItemMoved = false;
    boolean movingLeft = false;

    public MovingItem(Body body, float scale, Vector2 initialPosition, Animation<TextureRegion> itemAnimation) {
        super(body, scale, initialPosition, itemAnimation);
    }

    /**
     * Only x is set, so y is always 0 and vertical motion is left alone. The x part is the change
     * from current x velocity, scaled by getMass().
     */
    Vector2 getForce(float speed) {
        Vector2 force = new Vector2(0f, 0f);


        Vector2 currentVelocity = getItemBody().getLinearVelocity();
        // Clamps to the range from -|speed| to |speed|; for example velocity 4 and speed 6 give
        // min(10, 6) = 6, so the impulse is 2 times the mass.
        float x = com.badlogic.gdx.math.MathUtils.clamp(currentVelocity.x + speed, -Math.abs(speed), Math.abs(speed));

        force.x = (x - currentVelocity.x) * getItemBody().getMass();
        return force;
    }

    public boolean isMovingLeft() {
        return movingLeft;
    }

    @Override
    public boolean isReversed() {
        // Works as an exclusive or: moving left flips whatever facing the parent reports.
        return (movingLeft || super.isReversed()) && (!movingLeft || !super.isReversed());
    }

    public void moveLeft(float speed) {
        Vector2 force = getForce(-speed);

        getItemBody().applyLinearImpulse(force, getItemBody().getWorldCenter(), true);
        movingLeft = true;
        setItemMoved(true);
    }

    public void moveRight(float speed) {
        Vector2 force = getForce(speed);

        getItemBody().applyLinearImpulse(force, getItemBody().getWorldCenter(), true);
        movingLeft = false;
        setItemMoved(true);
    }

    @Override
    public void preRenderEnabled() {
        if (gameItemMoved) {
            super.preRenderEnabled();
            setItemMoved(false);
        } else {
            this.resetAnimation();
        }
    }

    @Override
    public void reset() {
        super.reset();
        gameItemMoved = false;
        movingLeft = false;
    }

    void setItemMoved(boolean isItemMoved) {
        gameItemMoved = isItemMoved;
    }

    public void stopMoving() {
        this.setItemMoved(false);
    }

    public void turnAround() {
        // Only flips the facing flag; no impulse is applied, and the next move call sets
        // movingLeft again.
        this.movingLeft = !this.movingLeft;
    }
}
