/*
 * Counts nested input locks. Each lock raises the count, each unlock lowers it, and input counts
 * as locked while the count is above zero.
 */
package com.syranix.tiledgame.level;

import com.syranix.tiledgame.Lockable;

class InputLockCounter implements Lockable {
    private int count;
    final LevelScreen screen;
    
    InputLockCounter(LevelScreen levelScreen) {
        this.screen = levelScreen;
        this.count = 0;
    }
    @Override
    public void unlock() {
        this.count--;
    }

    @Override
    public void lock() {
        this.count++;
    }

    @Override
    public boolean isLocked() {
        return this.count > 0;
    }
}
