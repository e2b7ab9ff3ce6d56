package com.syranix.tiledgame.platform;

import com.badlogic.gdx.Gdx;
import com.syranix.tiledgame.resolution.Updatable;

/**
 * Stand-in for the platform's share sheet: the share button's text goes to the log.
 */
public class Share implements Updatable {
    private final String text;

    public Share(String text) {
        this.text = text;
    }

    @Override
    public void update() {
        Gdx.app.log("Share", text);
    }
}
