/*
 * Stages of the level screen's stepwise loading, as tracked by its loadState field.
 */
package com.syranix.tiledgame.level;

public enum LoadState {
    PRELOADED, LOADING, POSTLOADED, LOADED, INITIALIZED
}
