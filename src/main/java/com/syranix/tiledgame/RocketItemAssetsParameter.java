package com.syranix.tiledgame;

import com.badlogic.gdx.b.c;

/**
 * Adds nothing. It only supplies the loader's typed parameter.
 */
public class RocketItemAssetsParameter extends c<RocketItemAssets> {

}
