package com.syranix.tiledgame;

import java.util.HashMap;

public class ShipPartCollectAction implements CollectAction {

	public ShipPartCollectAction(HashMap<String, String> params) {

	}

	/**
	 * Collecting vibrates the character and then disables it; the constructor's params are
	 * ignored.
	 */
	@Override
	public void perform(MainCharacter mainCharacter,
			Collectable collectable) {
		mainCharacter.vibrate();
		mainCharacter.setEnabled(false);
	}

}
