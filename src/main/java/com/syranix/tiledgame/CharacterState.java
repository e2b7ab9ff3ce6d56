/*
 * Eight character states; CharacterStateSwitchMap maps each one's ordinal to a case number.
 */
package com.syranix.tiledgame;

public enum CharacterState {
	HIT,
	JUMPING,
	WALKING,
	ATTACKING,
	STANDUP,
	DEAD,
	TELEPORTING,
	HIDDEN
}
