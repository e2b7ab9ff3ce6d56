/*
 * Parameter type for LiquidAnimatedGameItemAssetsLoader; it adds no options of its own.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.assets.AssetLoaderParameters;

public class LiquidAnimatedGameItemLoaderParameters extends AssetLoaderParameters<AnimationAssets> {

}
