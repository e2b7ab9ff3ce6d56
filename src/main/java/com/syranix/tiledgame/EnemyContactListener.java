/*
 * Base collision handler that holds the enemy item its subclasses report contacts to.
 */
package com.syranix.tiledgame;

public abstract class EnemyContactListener implements CollisionHandler {

    private ComplexMovingEnemyGameItem item;
    public EnemyContactListener(ComplexMovingEnemyGameItem item) {
        this.item = item;
    }

    ComplexMovingEnemyGameItem getItem() {
        return item;
    }

}
