package com.syranix.tiledgame;

/**
 * render moves the state to LEVEL_LOADED, and show() sets LOADING_LEVEL again.
 */
public enum LevelLoadState {
  LOADING_LEVEL, LEVEL_LOADED
}
