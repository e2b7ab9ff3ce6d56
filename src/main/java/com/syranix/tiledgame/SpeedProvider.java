/*
 * Supplies a speed, either as is or for a given scale factor.
 */
package com.syranix.tiledgame;

public interface SpeedProvider {
    float getSpeed();

    float getScaledSpeed(float scale);
}
