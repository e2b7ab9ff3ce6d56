package com.syranix.tiledgame;

import com.badlogic.gdx.b.f;

/**
 * Has a single method, so a lambda can implement it.
 */
public interface AssetsLoadedListener {
    public void onAssetsLoaded(f assetsManager);
}
