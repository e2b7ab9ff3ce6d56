package com.syranix.tiledgame;

/**
 * The state entered on a full contact. It gives way to the state passed in, which is idle from
 * EnemyStateFactory2.
 */
class AttackingState extends GameEventListener {
    final EnemyStateFactory2 factory;
    private GameEventListener nextState;

    public AttackingState(EnemyStateFactory2 factory, GameEventListener nextState) {
        this.factory = factory;
        this.nextState = nextState;
    }

    @Override
    public void handleEvent(EnemyActor gameItem) {
        super.handleEvent(gameItem);
    }

    @Override
    public void update(EnemyActor gameItem) {
        attack(gameItem);
    }

    /**
     * The actor attacks first, and only then is nextState passed to the state machine.
     */
    public void attack(EnemyActor gameItem) {
        gameItem.attack();
        // hand control over to the follow-up state
        gameItem.createHitCallback().changeState(nextState);
    }
}
