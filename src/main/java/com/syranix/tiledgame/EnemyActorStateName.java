package com.syranix.tiledgame;

/**
 * Constant names are the registry keys. EnemyActor looks states up by MainCharacterState names, so
 * the matching names must stay in step.
 */
public enum EnemyActorStateName {
    WANDERING,
    ATTACKING,
    HIT,
    DEAD,
    HIDDEN
}
