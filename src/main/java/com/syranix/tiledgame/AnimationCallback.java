/*
 * Hooks an animation's owner runs before each drawn frame and on reset.
 */
package com.syranix.tiledgame;

public interface AnimationCallback {

    void onFrameStart();

    void onReset();

}
