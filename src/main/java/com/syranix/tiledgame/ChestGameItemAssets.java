/*
 * Plain holder of one chest type's assets as filled by the chest assets loader: still texture, hit
 * and explosion animations, hit sound, health and explosion particle effect. Each field stays null
 * until its setter runs.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ChestGameItemAssets {
	
	private String name;
	
	private TextureRegion texture;
	
	private Animation<TextureRegion> hitAnimation;
	
	private Sound hitSound;
	
	/**
	 * A boxed Float: the loader sets it only when the config gives a health, so null means none
	 * was given.
	 */
	private Float health;

	private Animation<TextureRegion> explosionAnimation;

	/**
	 * The loader stores a scaled copy here, not the asset manager's shared effect.
	 */
	private ParticleEffect explosionEffect;

	public String getName() {
		return name;
	}

	

	public void setHitSound(Sound hitSound) {
		this.hitSound = hitSound;
	}

	public void setHitAnimation(Animation<TextureRegion> hitAnimation) {
		this.hitAnimation = hitAnimation;
	}

	public void setTexture(TextureRegion texture) {
		this.texture = texture;
	}

	public void setExplosionEffect(ParticleEffect explosionEffect) {
		this.explosionEffect = explosionEffect;
	}

	public void setHealth(Float health) {
		this.health = health;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setExplosionAnimation(Animation<TextureRegion> explosionAnimation) {
		this.explosionAnimation = explosionAnimation;
	}

	public TextureRegion getTexture() {
		return texture;
	}

	public Animation<TextureRegion> getHitAnimation() {
		return hitAnimation;
	}

	public Sound getHitSound() {
		return hitSound;
	}

	public Float getHealth() {
		return health;
	}

	public Animation<TextureRegion> getExplosionAnimation() {
		return explosionAnimation;
	}

	public ParticleEffect getExplosionEffect() {
		return explosionEffect;
	}

}
