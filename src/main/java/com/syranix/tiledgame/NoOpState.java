package com.syranix.tiledgame;

/**
 * Holds no per-item data, which lets one instance serve several names in a registry.
 */
class NoOpState extends ChasingEnemyAdapter {
    final EnemyStateFactory owner;

    NoOpState(EnemyStateFactory owner) {
        this.owner = owner;
    }

    @Override
    public void onItemAdded(ComplexMovingChasingEnemyGameItem bodyObject) {
        super.onItemAdded(bodyObject);
    }

    @Override
    public void enter(ComplexMovingChasingEnemyGameItem object) {
        this.onItemRemoved((ComplexMovingChasingEnemyGameItem) object);
    }

    @Override
    public void onItemRemoved(ComplexMovingChasingEnemyGameItem bodyObject) {
        super.onItemRemoved(bodyObject);
    }

    @Override
    public void exit(ComplexMovingChasingEnemyGameItem object) {
        this.onItemAdded((ComplexMovingChasingEnemyGameItem) object);
    }

    @Override
    public void update(ComplexMovingChasingEnemyGameItem bodyObject) {
        // this state is empty
    }
}
