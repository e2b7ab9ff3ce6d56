/*
 * Tells the level controller that an item was released, without passing the item on. Nothing
 * happens until setController supplies a controller.
 */
package com.syranix.tiledgame.level;

import com.syranix.tiledgame.GameItem;
import com.syranix.tiledgame.Lifecycle;

class ItemReleaseListener implements com.syranix.tiledgame.ReleaseListener {
    private Lifecycle stateTarget;
    
    public void setController(Lifecycle levelController) {
        this.stateTarget = levelController;
    }
    
    @Override
    public void release(GameItem item) {
        if (this.stateTarget != null) {
            this.stateTarget.onItemReleased();
        }
    }
}
