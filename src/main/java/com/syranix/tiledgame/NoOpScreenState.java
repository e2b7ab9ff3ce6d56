package com.syranix.tiledgame;

import com.syranix.tiledgame.resolution.Updatable;

/**
 * The default screen state, whose update does nothing.
 */
class NoOpScreenState implements Updatable {
    final TiledGame screen;

    NoOpScreenState(TiledGame screen) {

        this.screen = screen;
    }
    @Override
    public void update() {

    }
}
