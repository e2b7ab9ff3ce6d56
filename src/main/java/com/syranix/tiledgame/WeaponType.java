/*
 * Lists the weapon kinds a GameItemState can be given.
 */
package com.syranix.tiledgame;

public enum WeaponType {
	GUN, BITES, CANNON
}
