/*
 * Plain holder of one collectable type's assets as built by the collectable loader: name, halo
 * texture, looping revealed animation, sound, collect particle effect and collect action. Fields
 * stay null until set.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class CollectableGameItemAssets {

	private String name;
	/**
	 * The loader fills it with the revealed background halo region.
	 */
	private TextureRegion texture;
	/**
	 * Set to loop by the loader, including any blink frames.
	 */
	private Animation<TextureRegion> animation;
	private Sound sound;
	private ParticleEffect particleEffect;
	/**
	 * Built by reflection from the config's action class name.
	 */
	private CollectAction collectAction;

	public String getName() {
		return name;
	}

	public void setSound(Sound sound) {
		this.sound = sound;
	}

	public void setAnimation(Animation<TextureRegion> animation) {
		this.animation = animation;
	}

	public void setTexture(TextureRegion texture) {
		this.texture = texture;
	}

	public void setParticleEffect(ParticleEffect collectEffect) {
		this.particleEffect = collectEffect;
	}

	public void setCollectAction(CollectAction collectAction) {
		this.collectAction = collectAction;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Animation<TextureRegion> getAnimation() {
		return animation;
	}

	public TextureRegion getTexture() {
		return texture;
	}

	public Sound getSound() {
		return sound;
	}

	public ParticleEffect getParticleEffect() {
		return particleEffect;
	}

	public CollectAction getCollectAction() {
		return collectAction;
	}

}
