/*
 * Pairs a minimum and a maximum impact force vector, kept as the references passed in and exposed
 * through getters.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;

public class ItemImpactForce {
	
	private Vector2 minImpactForce;
	private Vector2 maxImpactForce;
	
	public ItemImpactForce(Vector2 minImpactForce, Vector2 maxImpactForce) {
		this.minImpactForce = minImpactForce;
		this.maxImpactForce = maxImpactForce;
	}
	
	public Vector2 getMaxImpactForce() {
		return maxImpactForce;
	}
	public Vector2 getMinImpactForce() {
		return minImpactForce;
	}

}
