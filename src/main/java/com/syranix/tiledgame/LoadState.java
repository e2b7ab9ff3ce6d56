/*
 * Loading steps that SelectionScreen.advanceLoading moves through, one step per call.
 */
package com.syranix.tiledgame;

public enum LoadState {
	PRELOADED,
	LOADING,
	POSTLOADED,
	LOADED,
	INITIALIZED,
}
