/*
 * MainCharacter keys its sprite map by these states and moves between them.
 */
package com.syranix.tiledgame;

public enum MainCharacterState {            
    HIT, JUMPING, JUMP_LEFT, JUMP_RIGHT, WALK_LEFT, WALK_RIGHT, STANDUP, DEAD, 
    ATTACKING, ATTACKING_UP, ATTACKING_DOWN;    
}
