/*
 * Plain holder for one animation and a list of animations, each stored and returned as the same
 * reference with no checks; unset fields read as null.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.List;

public class BulletAnimationSet {
	private Animation<TextureRegion> animation;
	private List<Animation<TextureRegion>> animations;

	public Animation<TextureRegion> getAnimation() {
		return animation;
	}

	public void setAnimation(Animation<TextureRegion> animation) {
		this.animation = animation;
	}

	public void setAnimations(List<Animation<TextureRegion>> animations) {
		this.animations = animations;
	}

	public List<Animation<TextureRegion>> getAnimations() {
		return animations;
	}
}
