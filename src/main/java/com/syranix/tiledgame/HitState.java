/*
 * Decision state entered on a hit that reads the item's character state on every update. On DEAD
 * it switches to the dead state. On anything other than HIT it switches back to the normal state.
 * While the item stays HIT it remains here.
 */
package com.syranix.tiledgame;

class HitState extends ChasingEnemyAdapter {
    private ChasingEnemyAdapter normalState;
    private ChasingEnemyAdapter deadState;
    final EnemyStateFactory owner;

    public HitState(EnemyStateFactory owner) {
        this.owner = owner;
    }

    public void setDeadState(ChasingEnemyAdapter state) {
        deadState = state;
    }

    public void setNormalState(ChasingEnemyAdapter state) {
        normalState = state;
    }

    @Override
    public void update(ComplexMovingChasingEnemyGameItem bodyObject) {
        this.chooseNextState(bodyObject);
    }

    public void chooseNextState(ComplexMovingChasingEnemyGameItem bodyObject) {
        if (bodyObject.getCharacterState().equals(CharacterState.DEAD)) {
            bodyObject.getStateMachine().changeState(deadState);
        } else if (!bodyObject.getCharacterState().equals(CharacterState.HIT)) {
            bodyObject.getStateMachine().changeState(normalState);
        }
    }

}
