/*
 * Declares a single no-argument update call for implementers.
 */
package com.syranix.tiledgame.resolution;

public interface Updatable {
    void update();
}
