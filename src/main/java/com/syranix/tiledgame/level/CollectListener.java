/*
 * Forwards collectable pickup events to the level controller once one is attached through
 * setController. Until then, events are dropped.
 */
package com.syranix.tiledgame.level;

import com.syranix.tiledgame.CollectEventListener;
import com.syranix.tiledgame.Collectable;
import com.syranix.tiledgame.Lifecycle;

class CollectListener implements CollectEventListener {
    private Lifecycle controller;
    
    public void setController(Lifecycle levelController) {
        this.controller = levelController;
    }

    @Override
    public void notifyCollectEvent(Collectable collectable) {
        if (this.controller != null) {
            this.controller.onCollect(collectable);
        }
    }
}
