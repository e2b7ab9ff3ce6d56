package com.syranix.tiledgame;

/**
 * Keeps the Collectable given at construction. There is no setter to replace it.
 */
public abstract class HolderContactListener implements CollisionHandler {

    private Collectable holder;
    public HolderContactListener(Collectable holder) {
        this.holder = holder;
    }

    Collectable getHolder() {
        return holder;
    }

}
