package com.syranix.tiledgame;

/**
 * Moves to nextState on the first update and does nothing on entry. Subclasses gate the move by
 * overriding transitionToNext.
 */
class StateChangeState extends ChasingEnemyAdapter {
    final EnemyStateFactory owner;
    private ChasingEnemyAdapter nextState;

    public StateChangeState(EnemyStateFactory owner, ChasingEnemyAdapter nextState) {
        this.owner = owner;
        this.nextState = nextState;
    }

    @Override
    public void enter(ComplexMovingChasingEnemyGameItem object) {
        this.onItemRemoved((ComplexMovingChasingEnemyGameItem) object);
    }

    @Override
    public void onItemRemoved(ComplexMovingChasingEnemyGameItem bodyObject) {
    }

    @Override
    public void update(ComplexMovingChasingEnemyGameItem bodyObject) {
        this.transitionToNext((ComplexMovingChasingEnemyGameItem) bodyObject);
    }

    public void transitionToNext(ComplexMovingChasingEnemyGameItem
                                         bodyObject) {
        bodyObject.getStateMachine().changeState(nextState);
    }

}
