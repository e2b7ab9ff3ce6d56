package com.syranix.tiledgame;

import com.syranix.tiledgame.resolution.Updatable;

/**
 * The default share and leaderboard action, whose update does nothing.
 */
class NoOpAction implements Updatable {
    final TiledGame screen;

    NoOpAction(TiledGame screen) {

        this.screen = screen;
    }
    @Override
    public void update() {

    }
}
