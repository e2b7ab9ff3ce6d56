/*
 * Callback that receives the Weapon involved in a collect event.
 */
package com.syranix.tiledgame;

public interface CollectWeaponEventListener {
    void notifyCollectEvent(final Weapon weapon);
}
