/*
 * Collect action that changes health by a configured amount or, if negative, applies a hit.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;

public class HealthAffectingCollectAction implements CollectAction {
	
	public static final String HEALTH_EFFECT_PARAMETER_NAME = "healthEffect";

	private float healthEffect;
	
	public HealthAffectingCollectAction(HashMap<String, String> parameters) {
		// A missing key gives null and non-numeric text is invalid; parseFloat throws in both
		// cases.
		healthEffect = Float.parseFloat(parameters.get(HEALTH_EFFECT_PARAMETER_NAME));
	}
	
	@Override
	public void perform(MainCharacter mainCharacter, Collectable collectable) {
		// Zero calls changeHealth(0); a negative value such as -5 ignores its size and applies a
		// fixed hit from (1, 0).
		if (healthEffect >= 0) {
			mainCharacter.changeHealth(healthEffect);
		} else {
			mainCharacter.applyHitFromDirection(true, new Vector2(1, 0));
		}
	}

}
