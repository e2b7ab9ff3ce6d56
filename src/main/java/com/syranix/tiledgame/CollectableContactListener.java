/*
 * Collision handler base that keeps the collectable it was built for; getCollectable() is
 * package-private, so only subclasses in this package can reach it.
 */
package com.syranix.tiledgame;

public abstract class CollectableContactListener implements CollisionHandler {

    private Collectable collectable;
    public CollectableContactListener(Collectable collectable) {
        this.collectable = collectable;
    }

    Collectable getCollectable() {
        return collectable;
    }

}
