package com.syranix.tiledgame;

import com.badlogic.gdx.b.c;

/**
 * Holds no settings of its own; it only fixes the parameter type for LevelAssetsLoader.
 */
public class LevelAssetsLoaderParameters extends c<AssetRegistry>{

}
