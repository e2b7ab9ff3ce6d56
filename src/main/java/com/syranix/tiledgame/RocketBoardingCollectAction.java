/*
 * Collect action that, when performed, calls the main character's onAnimationEnd; its constructor
 * ignores the parameter map.
 */
package com.syranix.tiledgame;

import java.util.HashMap;

public class RocketBoardingCollectAction implements CollectAction {

	public RocketBoardingCollectAction(HashMap<String, String> paramMap) {

	}

	@Override
	public void perform(MainCharacter mainCharacter,
			Collectable collectable) {
		mainCharacter.onAnimationEnd();
	}

}
