/*
 * Holds one named set of TextureRegion animations plus a background region, filled through the
 * setters. LevelAssetsLoader uses getName as the key when it puts the set into AssetRegistry.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class AnimationAssets {

	private String name;
	private Array<Animation<TextureRegion>> animations;
	private TextureRegion backgroundTexture;
	
	public AnimationAssets() {
		// The list exists from construction, so getAnimations never returns null and addAnimation
		// keeps the order of the calls.
		animations = new Array<Animation<TextureRegion>>();
	}
	
	public String getName() {
		return name;
	}

	public void addAnimation(Animation<TextureRegion> animation) {
		animations.add(animation);
	}
	
	public void setBackgroundTexture(TextureRegion backgroundTexture) {
		this.backgroundTexture = backgroundTexture;	
	}
	
	public void setName(String name) {
		this.name = name;	
	}

	public Array<Animation<TextureRegion>> getAnimations() {
		return animations;
	}

	public TextureRegion getBackgroundTexture() {
		return backgroundTexture;
	}

}
