package com.syranix.tiledgame;

/**
 * Whether SelectionLoadingScreen is still loading or has handed off the level.
 */
public enum LoadingState {
	LOADING_LEVEL,
	LEVEL_LOADED
}
