/*
 * Carries no settings of its own; it only binds the loader parameter type to AssetRegistry.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.assets.AssetLoaderParameters;

public class LevelAssetsLoaderParameters extends AssetLoaderParameters<AssetRegistry>{

}
