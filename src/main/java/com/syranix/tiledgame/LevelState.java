package com.syranix.tiledgame;

/**
 * LevelLoadingScreen moves from LOADING_LEVEL to LEVEL_LOADED once per show(), when it hands over to
 * the level.
 */
public enum LevelState {

        LOADING_LEVEL,
        LEVEL_LOADED

}
