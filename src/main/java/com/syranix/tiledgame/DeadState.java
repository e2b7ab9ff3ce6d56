package com.syranix.tiledgame;

/**
 * Terminal state: update does nothing, so the item stays here until something else sets its state.
 * The two debug strings are only stored.
 */
class DeadState extends ChasingEnemyAdapter {
    final EnemyStateFactory owner;
    private String debugName;
    private String debugLabel;

    public DeadState(EnemyStateFactory owner, String debugName,
                     String debugLabel) {
        this.owner = owner;
        this.debugName = debugName;
        this.debugLabel = debugLabel;
    }

    @Override
    public void onItemAdded(ComplexMovingChasingEnemyGameItem bodyObject) {
        super.onItemAdded(bodyObject);
    }

    /**
     * Adding calls onItemRemoved and removing calls onItemAdded, the same crossed mapping the
     * other states use.
     */
    @Override
    public void enter(ComplexMovingChasingEnemyGameItem object) {
        this.onItemRemoved((ComplexMovingChasingEnemyGameItem) object);
    }

    @Override
    public void onItemRemoved(ComplexMovingChasingEnemyGameItem bodyObject) {
        super.onItemRemoved(bodyObject);
    }

    @Override
    public void update(ComplexMovingChasingEnemyGameItem bodyObject) {
        // this is dead
    }

    @Override
    public void exit(ComplexMovingChasingEnemyGameItem object) {
        this.onItemAdded((ComplexMovingChasingEnemyGameItem) object);
    }

}
