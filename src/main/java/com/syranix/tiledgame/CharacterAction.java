/*
 * Enumerates four character actions: walking, jumping, standing and shooting.
 */
package com.syranix.tiledgame;

public enum CharacterAction {
	WALK, JUMP, STAND, SHOOT
}
