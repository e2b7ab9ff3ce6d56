/*
 * Action applied to the main character and a collectable; config-built implementations need a
 * public HashMap constructor.
 */
package com.syranix.tiledgame;

public interface CollectAction {

	public void perform(MainCharacter mainCharacter, Collectable collectable);
	
}
