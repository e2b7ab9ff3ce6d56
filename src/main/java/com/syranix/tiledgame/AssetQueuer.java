/*
 * Contract for types that queue their own assets on a supplied AssetManager.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.assets.AssetManager;

public interface AssetQueuer {
    public void queueAssets(AssetManager assetManager);
}
