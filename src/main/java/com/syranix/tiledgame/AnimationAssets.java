package com.syranix.tiledgame;

import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.g2d.am;
import com.badlogic.gdx.utils.a_2;

/**
 * The name stays null until setName is called. getAnimations returns the held object itself, so
 * callers share it with this instance.
 */
public class AnimationAssets {

	private String name;
	private a_2<a> animations;
	private am atlas;
	
	public AnimationAssets() {
		animations = new a_2<a>();
	}
	
	public String getName() {
		return name;
	}

	public void addAnimation(a animation) {
		animations.a(animation);
	}
	
	public void setAtlas(am atlas) {
		this.atlas = atlas;	
	}
	
	public void setName(String name) {
		this.name = name;	
	}

	public a_2<a> getAnimations() {
		return animations;
	}

	public am getAtlas() {
		return atlas;
	}

}
