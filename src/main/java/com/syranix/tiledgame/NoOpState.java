/*
 * Placeholder state whose update does nothing; entry and exit go to the inherited hooks.
 * EnemyStateFactory shares one instance across several registry names and uses another as the end
 * of the wander attack chain.
 */
package com.syranix.tiledgame;

class NoOpState extends ChasingEnemyAdapter {
    final EnemyStateFactory owner;

    NoOpState(EnemyStateFactory owner) {
        this.owner = owner;
    }

    @Override
    public void onExit(ComplexMovingChasingEnemyGameItem bodyObject) {
        super.onExit(bodyObject);
    }

    @Override
    public void enter(ComplexMovingChasingEnemyGameItem object) {
        this.onEnter(object);
    }

    @Override
    public void onEnter(ComplexMovingChasingEnemyGameItem bodyObject) {
        super.onEnter(bodyObject);
    }

    @Override
    public void exit(ComplexMovingChasingEnemyGameItem object) {
        this.onExit(object);
    }

    @Override
    public void update(ComplexMovingChasingEnemyGameItem bodyObject) {
        // this state is empty
    }
}
