/*
 * States of a Collectable; a new or reset one is NONE.
 */
package com.syranix.tiledgame;

public enum CollectableState {
	REVEAL,
	NONE,
	REVEALED,
	COLLECTED,
	GONE;
}
