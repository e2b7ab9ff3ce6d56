package com.syranix.tiledgame;

import com.syranix.tiledgame.resolution.Updatable;

/**
 * The default share and leaderboard action, whose update does nothing.
 */
class NoOpAction implements Updatable {
    final TiledGame game;

    NoOpAction(TiledGame game) {

        this.game = game;
    }
    @Override
    public void update() {

    }
}
