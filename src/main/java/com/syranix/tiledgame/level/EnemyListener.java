/*
 * Forwards enemy release events to the level controller after casting the released item to the
 * complex moving enemy type. Events that arrive before setController are ignored.
 */
package com.syranix.tiledgame.level;

import com.syranix.tiledgame.ComplexMovingEnemyGameItem;
import com.syranix.tiledgame.GameItem;
import com.syranix.tiledgame.Lifecycle;

class EnemyListener implements com.syranix.tiledgame.ReleaseListener {
    private Lifecycle controller;
    
    public void setController(Lifecycle levelController) {
        this.controller = levelController;
    }
    
    @Override
    public void release(GameItem item) {
        if (controller != null) {
            // Only complex moving enemies may be released through this listener; any other item
            // type makes the cast throw.
            ComplexMovingEnemyGameItem enemy = (ComplexMovingEnemyGameItem) item;
            controller.onEnemyEvent(enemy);
        }
    }
}
