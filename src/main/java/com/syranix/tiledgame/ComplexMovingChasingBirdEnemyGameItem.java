/*
 * Chasing enemy that can carry one Collectable. Hiding it runs the parent hide, marks the enemy
 * for reuse, passes it to the release listener if one is set, marks any carried collectable gone,
 * and then switches to the HIDDEN behaviour unless that is already the current state. While the
 * hit animation renders, an inactive carried collectable is moved to the enemy's position and
 * revealed. The reveal is told to face right exactly when the enemy is not moving left.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.syranix.tiledgame.resolution.Positions;

public class ComplexMovingChasingBirdEnemyGameItem extends ComplexMovingChasingEnemyGameItem {
    public static final float COLLECTABLE_REVEAL_FORCE_HORIZONTAL = 120.0f;
    public static final float COLLECTABLE_REVEAL_FORCE_VERTICAL = 320.0f;

    private Collectable collectableItem;

    public ComplexMovingChasingBirdEnemyGameItem(Body body, float bodyWidth,
                                                 Vector2 position, Vector2 size, GameItemDef def,
                                                 float normalSpeed, NamedRegistry bodiesById) {
        super(body, bodyWidth, position, size, def, normalSpeed, bodiesById);
    }

    private boolean hasCollectableItem() {
        return (collectableItem != null);
    }

    @Override
    protected Vector2 getCalculatedCenterPositionWithOffset() {
        // The offset is zero on both axes.
        Vector2 offset = new Vector2(0, 0.0f);
        return Positions.mirrorOffset(getCenterPosition(), offset, isMovingLeft());
    }

    @Override
    protected Vector2 getDeadOverHeadEffectPosition(Vector2 currentAnimationSpritePosition, Vector2 currentAnimationSpriteSize) {
        // Mixes two sources: x comes from the sprite, and y is the body's y plus half the sprite
        // height; for example, a body at y 2.0 with a sprite height of 1.5 gives y 2.75.
        return new Vector2(currentAnimationSpritePosition.x,
                this.getItemBody().getPosition().y + currentAnimationSpriteSize.y / 2.0f);
    }

    @Override
    public void hide() {
        super.hide();
        ChasingEnemyAdapter stateToTransitionTo = this.enemyBehaviour.get(EnemyState.HIDDEN.name());
        setIsMarkedForReuse(true);
        // Release happens only when a listener is attached; the reuse flag has just been set to
        // true.
        if (enemyDeadReadyForHeavenListener != null && isMarkedForReuse()) {
            enemyDeadReadyForHeavenListener.release(this);
        }
        if (this.hasCollectableItem()) {
            this.collectableItem.markGone();
        }
        // Null when no HIDDEN behaviour is configured; comparing with the current state avoids
        // re-entering a state the machine is already in.
        boolean shouldTransitionToState = stateToTransitionTo != null &&
                !getStateMachine().getCurrentState().equals(stateToTransitionTo);
        if (shouldTransitionToState) {
            getStateMachine().changeState(stateToTransitionTo);
        }
    }

    @Override
    protected void renderHitAnimation(com.badlogic.gdx.graphics.g2d.Batch spriteBatch) {
        super.renderHitAnimation(spriteBatch);
        // The move and reveal run on every render call for as long as the collectable stays
        // inactive.
        if (this.hasCollectableItem() && !this.collectableItem.isActive()) {
            this.collectableItem.getItemBody().setTransform(getPosition(), 0.0f);
            this.collectableItem.reveal(!isMovingLeft());
        }
    }

    /**
     * Passing null detaches the collectable, and both hide and renderHitAnimation then skip it.
     */
    public void setCollectableItem(Collectable collectableItem) {
        this.collectableItem = collectableItem;
    }
}
