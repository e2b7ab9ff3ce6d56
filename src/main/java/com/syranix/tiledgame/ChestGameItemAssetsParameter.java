/*
 * Loader parameter type for chest assets, adding no options.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.assets.AssetLoaderParameters;

public class ChestGameItemAssetsParameter extends AssetLoaderParameters<ChestGameItemAssets>{

}
