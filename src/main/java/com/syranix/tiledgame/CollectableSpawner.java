/*
 * Hands out collectables whose type comes from a Labeled source: getItemAt reads the source's
 * current label and asks the pool for a collectable of that type at the position, while update
 * refreshes the pool and then advances the label source by delta.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;

public class CollectableSpawner implements ItemTracker {

    private CollectablePool pool;
    private Labeled typeSource;

    public CollectableSpawner( CollectablePool pool, Labeled typeSource) {
        this.pool = pool;
        this.typeSource = typeSource;
    }

    @Override
    public Collectable getItemAt(Vector2 position) {
        String nextType = typeSource.getLabel();
        return pool.getNewCollectable(nextType, position);
    }

    @Override
    public void update(float delta) {
        pool.update();
        this.typeSource.onProgress(delta);
    }
}
