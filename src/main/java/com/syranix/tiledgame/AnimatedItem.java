package com.syranix.tiledgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.syranix.tiledgame.resolution.Positions;

/**
 * An item drawn from an animation whose time advances every enabled frame.
 */
public class AnimatedItem extends GameItem {
    Animation<TextureRegion> itemAnimation;
    float itemAnimationTime;
    Positions gameItemUtils;

    public AnimatedItem(Body body, float scale, Vector2 initialPosition, Animation<TextureRegion> itemAnimation) {
        // The size given here is replaced just below by one measured from the first frame.
        super(body, new Vector2(scale, 0), initialPosition);

        this.itemAnimation = itemAnimation;
        this.itemAnimationTime = 0;
        this.gameItemUtils = new Positions();

        // size set based on scale and animation frame
        com.badlogic.gdx.graphics.g2d.TextureRegion animationFrame = itemAnimation.getKeyFrames()[0];

        Vector2 size = gameItemUtils.sizeOfRegion(scale, animationFrame);
        this.setSize(size);
    }

    /**
     * Returns the bottom left corner coordinates of this actor based on
     * previously defined position and width and height
     *
     * @param position - center position
     * @return bottom left corner position
     */
    protected Vector2 getBottomLeft(Vector2 position) {
        return gameItemUtils.subtractHalf(position, getSize());
    }

    /**
     * Returns the bottom left corner coordinates of this actor based on
     * previously defined position and width and height
     *
     * @param position - center position
     * @return bottom left corner position
     */
    protected Vector2 getBottomLeft(Vector2 position, Vector2 size) {
        return gameItemUtils.subtractHalf(position, size);
    }

    Positions getGameItemUtils() {
        return gameItemUtils;
    }

    public boolean isAnimationFinished() {
        return itemAnimation.isAnimationFinished(itemAnimationTime);
    }

    public void preRenderEnabled() {
        // adding up the time between frames
        itemAnimationTime += Gdx.graphics.getDeltaTime();
    }

    @Override
    public void render(com.badlogic.gdx.graphics.g2d.Batch batch) {
        // This runs before the early return, so disabled items also pass false to setActive.
        getItemBody().setActive(isEnabled());

        if (!isEnabled()) {
            return;
        }

        preRenderEnabled();

        // use the latest animation frame and time to render item
        renderAnimation(batch, itemAnimation, itemAnimationTime);
    }

    /**
     * Renders the frame of the specified animation at the given animation time
     *
     * @param batch
     * @param animation
     * @param animationTime
     * @return if the animation is finished
     */
    protected boolean renderAnimation(com.badlogic.gdx.graphics.g2d.Batch batch, Animation<TextureRegion> animation, float animationTime) {
        return renderAnimation(batch, getItemBody().getWorldCenter(), getSize(), animation, animationTime);
    }

    /**
     * Renders the specified frame from the specified animation at a given position
     *
     * @param batch
     * @param position
     * @param animation
     * @return if the animation is finished
     */
    protected boolean renderAnimation(com.badlogic.gdx.graphics.g2d.Batch batch, Vector2 position, Vector2 size,
                                      Animation<TextureRegion> animation, float animationTime) {
        return renderAnimation(batch, position, size, animation, animationTime, isReversed());
    }

    protected boolean renderAnimation(com.badlogic.gdx.graphics.g2d.Batch batch, Vector2 position, Vector2 size,
                                      Animation<TextureRegion> animation, float animationTime, boolean isReversed) {
        Vector2 bottomLeft = this.getBottomLeft(position, size);
        // isFinished uses the same time as the frame drawn, so the result describes what was just
        // shown.
        boolean isFinished = animation.isAnimationFinished(animationTime);
        Vector2 origin = gameItemUtils.halve(size);
        batch.draw(animation.getKeyFrame(animationTime),
                bottomLeft.x, bottomLeft.y,
                origin.x, origin.y,
                size.x, size.y,
                (isReversed ? -1 : 1), 1,
                com.badlogic.gdx.math.MathUtils.radiansToDegrees * getItemBody().getAngle());

        return isFinished;
    }

    @Override
    public void reset() {
        super.reset();
        resetAnimation();
    }

    void resetAnimation() {
        this.itemAnimationTime = 0;
    }
}
