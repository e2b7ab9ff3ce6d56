/*
 * Turns a release event into a reset request on the level controller. The released item is
 * ignored, and nothing happens before setController.
 */
package com.syranix.tiledgame.level;

import com.syranix.tiledgame.GameItem;
import com.syranix.tiledgame.Lifecycle;

public class ResetListener implements com.syranix.tiledgame.ReleaseListener {
    private Lifecycle controller;

    public void setController(Lifecycle controller) {
        this.controller = controller;
    }

    @Override
    public void release(GameItem item) {
        if (this.controller != null) {
            this.controller.onReset();
        }
    }
}
