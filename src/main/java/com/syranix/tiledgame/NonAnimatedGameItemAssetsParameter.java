package com.syranix.tiledgame;

import com.badlogic.gdx.assets.AssetLoaderParameters;

/**
 * Adds nothing; the loader never reads the parameter it receives.
 */
public class NonAnimatedGameItemAssetsParameter extends AssetLoaderParameters<GameItemAsset> {
    //no need to implement
}
