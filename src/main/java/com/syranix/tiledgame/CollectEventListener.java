/*
 * Callback that receives the Collectable involved in a collect event.
 */
package com.syranix.tiledgame;

public interface CollectEventListener {
    void notifyCollectEvent(final Collectable item);
}
