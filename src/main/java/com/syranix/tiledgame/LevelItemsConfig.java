/*
 * Mutable holder for one level's item setup: collectable assets by name, the item layout, named
 * positions and impact forces, the blink effect factory and a duration.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;

import java.util.Map;

public class LevelItemsConfig {
	
	/**
	 * Getters hand back the stored maps themselves, so changes made by callers show here.
	 */
	private Map<String, CollectableGameItemAssets> collectables;

	private float duration;

	private GameItemFactory blinkEffectFactory;

	private LevelItems layout;

	private Map<String, Vector2> positions;

	private Map<String, ItemImpactForce> impactForces;

	public Map<String, CollectableGameItemAssets> getCollectables() {
		return collectables;
	}

	

	public void setDuration(float duration) {
		this.duration = duration;
	}

	/**
	 * The factory used to build blink animations for this level's items.
	 */
	public void setBlinkEffectFactory(GameItemFactory blinkEffectFactory) {
		this.blinkEffectFactory = blinkEffectFactory;
	}

	public void setLayout(LevelItems layout) {
		this.layout = layout;
	}

	public void setCollectables(Map<String, CollectableGameItemAssets> collectables) {
		this.collectables = collectables;
	}



	public GameItemFactory getBlinkEffectFactory() {
		return blinkEffectFactory;
	}



	public void setPositions(Map<String, Vector2> positions) {
		this.positions = positions;
	}



	public LevelItems getLayout() {
		return layout;
	}



	public void setImpactForces(Map<String, ItemImpactForce> chestHitEffects) {
		this.impactForces = chestHitEffects;
	}



	public Map<String, Vector2> getPositions() {
		return positions;
	}



	public Map<String, ItemImpactForce> getImpactForces() {
		return impactForces;
	}

}
