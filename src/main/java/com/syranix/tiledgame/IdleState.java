package com.syranix.tiledgame;

/**
 * Holds the factory only. Its event overrides just call super, and idle() does nothing.
 */
class IdleState extends EnemyActorState {
    final EnemyActorStateFactory factory;

    IdleState(EnemyActorStateFactory factory) {
        this.factory = factory;
    }

    @Override
    public void onEvent(EnemyActor gameItem) {
        super.onEvent(gameItem);
    }

    @Override
    public void handleEvent(EnemyActor gameItem) {
        super.handleEvent(gameItem);
    }


    @Override
    public void update(EnemyActor gameItem) {
        idle(gameItem);
    }

    public void idle(EnemyActor gameItem) {}
}
