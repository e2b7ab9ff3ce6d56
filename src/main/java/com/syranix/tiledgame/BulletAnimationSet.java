package com.syranix.tiledgame;

import com.badlogic.gdx.graphics.g2d.a;

import java.util.List;

/**
 * Holds one animation and a list of animations; the list is stored as passed, not copied.
 */
public class BulletAnimationSet {
	private a animation;
	private List<a> animations;

	public a getAnimation() {
		return animation;
	}

	public void setAnimation(a animation) {
		this.animation = animation;
	}

	public void setAnimations(List<a> animations) {
		this.animations = animations;
	}

	public List<a> getAnimations() {
		return animations;
	}
}
