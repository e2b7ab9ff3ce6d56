package com.syranix.tiledgame;

/**
 * The state entered on a full contact. It gives way to the state passed in, which is idle from
 * EnemyActorStateFactory.
 */
class AttackingState extends EnemyActorState {
    final EnemyActorStateFactory factory;
    private EnemyActorState nextState;

    public AttackingState(EnemyActorStateFactory factory, EnemyActorState nextState) {
        this.factory = factory;
        this.nextState = nextState;
    }

    @Override
    public void onEnter(EnemyActor gameItem) {
        super.onEnter(gameItem);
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
        gameItem.getStateMachine().changeState(nextState);
    }
}
