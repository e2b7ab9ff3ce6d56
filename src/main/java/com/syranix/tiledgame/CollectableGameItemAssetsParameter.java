package com.syranix.tiledgame;

import com.badlogic.gdx.assets.AssetLoaderParameters;

/**
 * Pairs a fixed atlas file name with the AssetLoaderParameters<CollectableGameItemAssets> base type.
 */
public class CollectableGameItemAssetsParameter extends AssetLoaderParameters<CollectableGameItemAssets>{

	private String atlasFileName;
	
	public CollectableGameItemAssetsParameter (String atlasFileName) {
		this.atlasFileName = atlasFileName;
	}
	
	public String getAtlasFileName() {
		return atlasFileName;
	}
}
