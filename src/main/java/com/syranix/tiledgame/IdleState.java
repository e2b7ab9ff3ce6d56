/*
 * Leaves an enemy idle: update does nothing, and entering or exiting only defers to the base
 * state, so the enemy stays here until something outside calls changeState.
 */
package com.syranix.tiledgame;

class IdleState extends EnemyActorState {
    final EnemyActorStateFactory factory;

    IdleState(EnemyActorStateFactory factory) {
        this.factory = factory;
    }

    @Override
    public void onExit(EnemyActor gameItem) {
        super.onExit(gameItem);
    }

    @Override
    public void onEnter(EnemyActor gameItem) {
        super.onEnter(gameItem);
    }


    @Override
    public void update(EnemyActor gameItem) {
        idle(gameItem);
    }

    public void idle(EnemyActor gameItem) {}
}
