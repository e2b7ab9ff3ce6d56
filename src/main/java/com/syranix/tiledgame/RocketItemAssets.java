package com.syranix.tiledgame;

import com.badlogic.gdx.audio.Sound;

/**
 * The concrete assets for a game item representing a rocket
 * that animates and rises up after being picked up.
 */
public class RocketItemAssets {
	
	/**
	 * Copied from the config's name by the loader, so it is null when the config has none.
	 */
	private String name;
	/**
	 * Set by the loader only when the config names both an atlas file and a texture name,
	 * otherwise left null.
	 */
	private com.badlogic.gdx.graphics.g2d.TextureRegion textureRegion;
	private com.badlogic.gdx.graphics.g2d.ParticleEffect flameEffect;
	private com.badlogic.gdx.graphics.g2d.ParticleEffect smokeEffect;
	/**
	 * Left null when the config has no boarding action definition.
	 */
	private CollectAction boardingAction;
	/**
	 * Left null when the config's take-off sound file name is null or empty.
	 */
	private Sound takeOffSound;
	
	/**
	 * Sets the action that should be performed when the main character
	 * collects this item.
	 * 
	 * @param boardingAction the boarding action
	 */
	public void setBoardingAction(CollectAction boardingAction) {
		this.boardingAction = boardingAction;
	}
	
	public String getName() {
		return name;
	}
	
	public void setTakeOffSound(Sound takeOffSound) {
		this.takeOffSound = takeOffSound;
	}
	
	/**
	 * Returns the sound that should play when the main character has collected
	 * the rocket item.
	 * 
	 * @return takeOffSound
	 */
	public Sound getTakeOffSound() {
		return takeOffSound;
	}
	
	/**
	 * Sets the particle effect that should play on the flames from the rocket item
	 * 
	 * @param flameEffect
	 */
	public void setFlameEffect(com.badlogic.gdx.graphics.g2d.ParticleEffect flameEffect) {
		this.flameEffect = flameEffect;
	}
	
	/**
	 * Gets the particle effect that should be played when the rocket is 
	 * flying up.
	 * 
	 * @return flameEffect
	 */
	public com.badlogic.gdx.graphics.g2d.ParticleEffect getFlameEffect() {
		return flameEffect;
	}
	
	/**
	 * Sets the particle effect that should play on the smoke created from the rocket item
	 * 
	 * @param smokeEffect
	 */
	public void setSmokeEffect(com.badlogic.gdx.graphics.g2d.ParticleEffect smokeEffect) {
		this.smokeEffect = smokeEffect;
	}
	
	/**
	 * Gets the particle effect for the smoke created from the rocket item.
	 * 
	 * @return smokeEffect
	 */
	public com.badlogic.gdx.graphics.g2d.ParticleEffect getSmokeEffect() {
		return smokeEffect;
	}
	
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setTextureRegion(com.badlogic.gdx.graphics.g2d.TextureRegion textureRegion) {
		this.textureRegion = textureRegion;
	}
	
	public com.badlogic.gdx.graphics.g2d.TextureRegion getTextureRegion() {
		return textureRegion;
	}
	
	/**
	 * Returns the action that should be performed when the main character
	 * collects this item.
	 * 
	 * @return the boarding action
	 */
	public CollectAction getBoardingAction() {
		return boardingAction;
	}
}
