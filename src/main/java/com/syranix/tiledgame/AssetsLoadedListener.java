package com.syranix.tiledgame;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Has a single method, so a lambda can implement it.
 */
public interface AssetsLoadedListener {
    public void onAssetsLoaded(AssetManager assetsManager);
}
