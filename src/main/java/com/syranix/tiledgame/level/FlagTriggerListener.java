/*
 * Latches a release event into a triggered flag and carries an animation to play while the flag is
 * set. The owner polls isTriggered, drives getAnimation, and calls reset to clear the latch.
 */
package com.syranix.tiledgame.level;

import com.syranix.tiledgame.GameItem;
import com.syranix.tiledgame.ItemUpdatable;

public class FlagTriggerListener implements com.syranix.tiledgame.ReleaseListener {
    private ItemUpdatable animation;
    private boolean triggered;
    
    public FlagTriggerListener(ItemUpdatable animation) {
        this.triggered = false;
        this.animation = animation;
    }

    @Override
    public void release(GameItem item) {
        // The released item is ignored, and repeated releases just keep the flag true.
        this.triggered = true;
    }
    
    public boolean isTriggered() {
        return this.triggered;
    }

    public void reset() {
        this.triggered = false;
    }

    public ItemUpdatable getAnimation() {
        return animation;
    }
}
