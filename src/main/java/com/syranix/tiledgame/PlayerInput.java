/*
 * Movement commands a control scheme implements: left, right, jump and stop.
 */
package com.syranix.tiledgame;

public interface PlayerInput {
    void moveLeft();

    void moveRight();

    void jump();

    void stop();
}
