/*
 * Mutable holder naming a non-animated item's assets: the item name, the texture atlas file and
 * the texture within it. Each value stays null until its setter runs.
 */
package com.syranix.tiledgame;

public class NonAnimatedGameItemAssetsConfig {
	private String name;
	private String assetsTextureAtlasFileName;
	private String nonAnimatedTextureName;

	public String getAssetsTextureAtlasFileName() {
		return assetsTextureAtlasFileName;
	}

	public String getName() {
		return name;
	}

	public String getNonAnimatedTextureName() {
		return nonAnimatedTextureName;
	}

	public void setAssetsTextureAtlasFileName(
			String assetsTextureAtlasFileName) {
		this.assetsTextureAtlasFileName = assetsTextureAtlasFileName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNonAnimatedTextureName(String nonAnimatedTextureName) {
		this.nonAnimatedTextureName = nonAnimatedTextureName;
	}
}
