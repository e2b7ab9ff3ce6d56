/*
 * Names under which EnemyStateFactory registers states; name() gives the registry key.
 */
package com.syranix.tiledgame;

public enum  EnemyState {
    WANDERING,
    CHASING,
    SHOOTING,
    HIT,
    DEAD,
    TELEPORTING,
    HIDDEN,
    JUMPING
}
