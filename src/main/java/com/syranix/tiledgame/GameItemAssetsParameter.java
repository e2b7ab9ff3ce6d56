package com.syranix.tiledgame;

import com.badlogic.gdx.assets.AssetLoaderParameters;

/**
 * Loading parameters for game items, holding the texture atlas file name
 * @see GameItemAssetsLoader
 *
 */
public class GameItemAssetsParameter extends AssetLoaderParameters<GameItemDef> {
	/**
	 * When this is null or empty, the loader skips the atlas and every animation.
	 */
	private String atlasFileName;

	public GameItemAssetsParameter(String atlasFileName) {
		this.atlasFileName = atlasFileName;
	}

	public String getAtlasFileName() {
		return atlasFileName;
	}
}
