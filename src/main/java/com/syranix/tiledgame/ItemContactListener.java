package com.syranix.tiledgame;

/**
 * Keeps the Bullet given at construction. There is no setter to replace it.
 */
public abstract class ItemContactListener implements CollisionHandler {

    private Bullet item;
    public ItemContactListener(Bullet item) {
        this.item = item;
    }

    Bullet getItem() {
        return item;
    }

}
