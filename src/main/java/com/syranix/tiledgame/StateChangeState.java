/*
 * Pass-through state: every update immediately switches the item's state machine to the fixed next
 * state, and entry does nothing. DelayState extends it and calls transitionToNext only once its
 * delay is reached.
 */
package com.syranix.tiledgame;

class StateChangeState extends ChasingEnemyAdapter {
    final EnemyStateFactory owner;
    private ChasingEnemyAdapter nextState;

    public StateChangeState(EnemyStateFactory owner, ChasingEnemyAdapter nextState) {
        this.owner = owner;
        this.nextState = nextState;
    }

    @Override
    public void enter(ComplexMovingChasingEnemyGameItem object) {
        this.onEnter(object);
    }

    @Override
    public void onEnter(ComplexMovingChasingEnemyGameItem bodyObject) {
    }

    @Override
    public void update(ComplexMovingChasingEnemyGameItem bodyObject) {
        this.transitionToNext(bodyObject);
    }

    public void transitionToNext(ComplexMovingChasingEnemyGameItem
                                         bodyObject) {
        bodyObject.getStateMachine().changeState(nextState);
    }

}
