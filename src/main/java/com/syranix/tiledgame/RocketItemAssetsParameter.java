/*
 * Parameter type for loading rocket assets; it adds nothing to its base.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.assets.AssetLoaderParameters;

public class RocketItemAssetsParameter extends AssetLoaderParameters<RocketItemAssets> {

}
