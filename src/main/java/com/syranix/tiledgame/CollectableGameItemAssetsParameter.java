package com.syranix.tiledgame;

import com.badlogic.gdx.assets.AssetLoaderParameters;

/**
 * Pairs a fixed name with the AssetLoaderParameters<CollectableGameItemAssets> base type.
 */
public class CollectableGameItemAssetsParameter extends AssetLoaderParameters<CollectableGameItemAssets>{

	private String name;
	
	public CollectableGameItemAssetsParameter (String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
}
