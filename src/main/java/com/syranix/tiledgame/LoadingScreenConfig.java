/*
 * Holds the atlas pack file, region names and frame duration of a loading screen animation, with a
 * scale that starts at 1 and an offset that starts at 0, both changeable after construction.
 */
package com.syranix.tiledgame;

/**
 * 
 * Defines the configuration of the media file compatible to loading screen media
 *
 */
public class LoadingScreenConfig {
	private String packFile;
	private String secondaryRegion;
	private String backgroundRegion;
	private String foregroundRegion;
	private float frameDuration;
	private float scaleX;
	private float scaleY;
	private float offsetX;
	private float offsetY;
	
	public LoadingScreenConfig(String packFile, String backgroundRegion, String foregroundRegion, float frameDuration) {
		// Leaves secondaryRegion null.
		this(packFile, null, backgroundRegion, foregroundRegion, frameDuration);
	}
	
	public LoadingScreenConfig(String packFile, String secondaryRegion, String backgroundRegion, String foregroundRegion, float frameDuration) {
		this.packFile = packFile;
		this.secondaryRegion = secondaryRegion;
		this.backgroundRegion = backgroundRegion;
		this.foregroundRegion = foregroundRegion;
		this.frameDuration = frameDuration;
		this.scaleX = 1f;
		this.scaleY = 1f;
		this.offsetX = 0f;
		this.offsetY = 0f;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}

	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}

}
