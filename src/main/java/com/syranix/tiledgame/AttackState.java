/*
 * Attacks once and moves on. Entry clears the item's action flag. The first update turns the item
 * toward the player, attacks, and then switches the state machine to the next state fixed at
 * construction.
 */
package com.syranix.tiledgame;

class AttackState extends ChasingEnemyAdapter {
    final EnemyStateFactory owner;
    private ChasingEnemyAdapter nextState;

    public AttackState(EnemyStateFactory owner, ChasingEnemyAdapter nextState) {
        this.owner = owner;
        this.nextState = nextState;
    }

    @Override
    public void enter(ComplexMovingChasingEnemyGameItem object) {
        this.onEnter(object);
    }

    @Override
    public void onEnter(ComplexMovingChasingEnemyGameItem bodyObject) {
        bodyObject.setActionPerformed(false);
    }

    @Override
    public void update(ComplexMovingChasingEnemyGameItem bodyObject) {
        this.attackAndTransition(bodyObject);
    }

    public void attackAndTransition(ComplexMovingChasingEnemyGameItem bodyObject) {
        // Facing is settled before the attack so that the attack goes toward the player.
        this.owner.updateFacing(bodyObject);
        bodyObject.attack();
        bodyObject.getStateMachine().changeState(nextState);
    }

}
