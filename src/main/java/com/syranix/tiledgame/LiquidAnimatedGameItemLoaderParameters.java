package com.syranix.tiledgame;

import com.badlogic.gdx.b.c;

/**
 * Adds no fields; it only fixes the type argument to AnimationAssets.
 */
public class LiquidAnimatedGameItemLoaderParameters extends c<AnimationAssets> {

}
