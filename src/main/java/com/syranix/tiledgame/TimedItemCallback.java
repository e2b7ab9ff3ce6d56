package com.syranix.tiledgame;

/**
 * Active-state callback for TimedItem. Reset needs no work here.
 */
class TimedItemCallback implements AnimationCallback {

    final TimedItem item;

    TimedItemCallback(TimedItem item) {
        super();
        this.item = item;
    }

    @Override
    public void onFrameStart() {

        // hold the body still while the animation plays
        this.item.getItemBody().setLinearVelocity(0.0f, 0.0f);

    }

    @Override
    public void onReset() {

    }
}
