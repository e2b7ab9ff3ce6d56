package com.syranix.tiledgame;

import com.badlogic.gdx.b.c;

/**
 * Adds nothing; the loader never reads the parameter it receives.
 */
public class GameItemAssetParameters extends c<GameItemAsset> {
    //no need to implement
}
