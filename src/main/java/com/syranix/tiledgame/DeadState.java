/*
 * Final state with an empty update, so an item in it no longer acts. Entry and exit only call the
 * inherited hooks.
 */
package com.syranix.tiledgame;

class DeadState extends ChasingEnemyAdapter {
    final EnemyStateFactory owner;
    /**
     * EnemyStateFactory builds separate instances of this state that differ only in these two
     * strings.
     */
    private String debugName;
    private String debugLabel;

    public DeadState(EnemyStateFactory owner, String debugName,
                     String debugLabel) {
        this.owner = owner;
        this.debugName = debugName;
        this.debugLabel = debugLabel;
    }

    @Override
    public void onExit(ComplexMovingChasingEnemyGameItem bodyObject) {
        super.onExit(bodyObject);
    }

    /**
     * Entering calls onEnter and exiting calls onExit, the same mapping the
     * other states use.
     */
    @Override
    public void enter(ComplexMovingChasingEnemyGameItem object) {
        this.onEnter(object);
    }

    @Override
    public void onEnter(ComplexMovingChasingEnemyGameItem bodyObject) {
        super.onEnter(bodyObject);
    }

    @Override
    public void update(ComplexMovingChasingEnemyGameItem bodyObject) {
        // this is dead
    }

    @Override
    public void exit(ComplexMovingChasingEnemyGameItem object) {
        this.onExit(object);
    }

}
