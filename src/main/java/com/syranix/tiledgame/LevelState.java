package com.syranix.tiledgame;

/**
 * LevelLoadingScreen moves from LOADING_LEVEL to LEVEL_LOADED once per a(), when it hands over to
 * the level.
 */
public enum LevelState {

        LOADING_LEVEL,
        LEVEL_LOADED

}
