/*
 * Walks an enemy right at a fixed speed until it is turnDistance away in x from where it entered,
 * then hands over to the return state.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;

class WanderingState extends EnemyActorState {
    protected EnemyActorState returnState;
    protected Vector2 startPosition;
    final EnemyActorStateFactory factory;
    protected float turnDistance = 8f;
    protected float speed;

    public WanderingState(EnemyActorStateFactory factory, float speed) {
        this.factory = factory;
        this.speed = speed;
    }

    public void setReturnState(EnemyActorState returnState) {
        this.returnState = returnState;
    }

    @Override
    public void onEnter(EnemyActor gameItem) {
        // Copied so that later movement of the enemy does not shift the start point.
        startPosition = gameItem.getPosition().cpy();
    }

    @Override
    public void update(EnemyActor gameItem) {
        walk(gameItem);
    }

    public void walk(EnemyActor gameItem) {
        // Compares absolute x distance; for example start 2 and current 10.5 give 8.5, which is at
        // least 8, so the walk ends.
        if (hasTravelledFarEnough(gameItem)) {
            gameItem.updateStateOnInput(gameItem.isMovingLeft());
            // returnState must be set through setReturnState before any update reaches this point.
            gameItem.getStateMachine().changeState(returnState);
        } else {
            gameItem.moveRight(speed);
        }
    }

    boolean hasTravelledFarEnough(EnemyActor gameItem) {
        return Math.abs(gameItem.getPosition().x - startPosition.x) >= turnDistance;
    }

}
