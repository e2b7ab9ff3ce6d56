package com.syranix.tiledgame.platform;

import com.badlogic.gdx.Gdx;
import com.syranix.tiledgame.MenuBanner;

/**
 * Stand-in for the banner ad shown over the menu: there is no banner, so hiding it when the menu
 * level is left only records that it is hidden.
 */
public class Banner implements MenuBanner {
    private boolean shown = true;

    @Override
    public void hide() {
        if (shown) {
            Gdx.app.log("Banner", "banner hidden");
        }
        shown = false;
    }
}
