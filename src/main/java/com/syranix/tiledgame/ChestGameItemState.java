/*
 * The three chest states ChestGameItem picks its drawing path from.
 */
package com.syranix.tiledgame;

public enum ChestGameItemState {
	NOTHIT,
	HIT,
	EXPLODED
}
