/*
 * Reports weapon pickups to the level controller as a plain notification, without passing the
 * weapon on. Events that arrive before setController are dropped.
 */
package com.syranix.tiledgame.level;

import com.syranix.tiledgame.CollectWeaponEventListener;
import com.syranix.tiledgame.Lifecycle;
import com.syranix.tiledgame.Weapon;

class WeaponCollectListener implements CollectWeaponEventListener {
    private Lifecycle controller;
    
    public void setController(Lifecycle levelController) {
        this.controller = levelController;
    }
    
    @Override
    public void notifyCollectEvent(Weapon weapon) {
        if (controller != null) {
            controller.onWeaponCollected();
        }
    }
}
