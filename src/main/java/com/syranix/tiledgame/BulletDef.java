/*
 * Holds everything one bullet type needs: an animation for flight, a list of hit animations, a
 * size vector, a speed, a range, a reversal flag and three short collision values. The getters
 * return the stored objects themselves. A caller that changes the returned Vector2 or List
 * therefore changes the definition for every user that shares it.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.List;

public class BulletDef {
    /**
     * The getter is isReversed() but the setter is setIsReversed(), so the two names do not form a
     * matching property pair.
     */
    private boolean isReversed;
    private Animation<TextureRegion> movingAnimation;
    /**
     * Holds several hit animations rather than one, and nothing in this class chooses among them.
     */
    private List<Animation<TextureRegion>> hitAnimations;
    private Vector2 size;
    private float speed;
    private float range;
    /**
     * Three independent shorts: setting the collision category leaves the bullet category id and
     * the filter mask unchanged.
     */
    private short collisionCategory;
    private short bulletCategoryId;
    private short collisionFilterMask;

    public short getBulletCategoryId() {
        return bulletCategoryId;
    }

    public short getCollisionCategory() {
        return collisionCategory;
    }

    public short getCollisionFilterMask() {
        return collisionFilterMask;
    }

    public List<Animation<TextureRegion>> getHitAnimations() {
        return hitAnimations;
    }

    public Animation<TextureRegion> getMovingAnimation() {
        return movingAnimation;
    }

    public float getRange() {
        return range;
    }

    public Vector2 getSize() {
        return size;
    }

    public float getSpeed() {
        return speed;
    }

    public boolean isReversed() {
        return isReversed;
    }

    public void setBulletCategoryId(short bulletCategoryId) {
        this.bulletCategoryId = bulletCategoryId;
    }

    public void setCollisionCategory(short collisionCategory) {
        this.collisionCategory = collisionCategory;
    }

    public void setCollisionFilterMask(short collisionFilterMask) {
        this.collisionFilterMask = collisionFilterMask;
    }

    public void setHitAnimations(List<Animation<TextureRegion>> hitAnimations) {
        this.hitAnimations = hitAnimations;
    }

    public void setIsReversed(boolean isReversed) {
        this.isReversed = isReversed;
    }

    public void setMovingAnimation(Animation<TextureRegion> movingAnimation) {
        this.movingAnimation = movingAnimation;
    }

    public void setRange(float range) {
        this.range = range;
    }

    public void setSize(Vector2 size) {
        this.size = size;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
