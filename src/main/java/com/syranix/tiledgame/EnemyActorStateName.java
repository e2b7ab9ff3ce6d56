package com.syranix.tiledgame;

/**
 * Constant names are the registry keys. EnemyActor looks states up by CharacterState2 names, so
 * the matching names must stay in step.
 */
public enum EnemyActorStateName {
    WANDERING,
    ATTACKING,
    HIT,
    DEAD,
    HIDDEN
}
