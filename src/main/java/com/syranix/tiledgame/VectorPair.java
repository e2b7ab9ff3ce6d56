/*
 * Holds a minimum and a maximum bound vector, both set once at construction.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;

class VectorPair {
    private Vector2 minBound;
    private Vector2 maxBound;

    public VectorPair(Vector2 minBound, Vector2 maxBound) {
        this.minBound = minBound;
        this.maxBound = maxBound;
    }
}
