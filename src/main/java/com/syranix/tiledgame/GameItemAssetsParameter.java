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
	private String assetFileName;

	public GameItemAssetsParameter(String assetFileName) {
		this.assetFileName = assetFileName;
	}

	public String getName() {
		return assetFileName;
	}
}
