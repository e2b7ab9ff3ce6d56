package com.syranix.tiledgame;

import java.util.HashMap;

public class ShipPartCollectAction implements CollectAction {

	public ShipPartCollectAction(HashMap<String, String> params) {

	}

	/**
	 * Collecting counts a ship part and then disables the character; the constructor's params are
	 * ignored.
	 */
	@Override
	public void perform(MainCharacter mainCharacter,
			Collectable collectable) {
		mainCharacter.countShipPart();
		mainCharacter.setEnabled(false);
	}

}
