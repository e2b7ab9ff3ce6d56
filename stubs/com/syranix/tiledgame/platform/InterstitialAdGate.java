package com.syranix.tiledgame.platform;

import com.badlogic.gdx.Gdx;
import com.syranix.tiledgame.Activatable;

/**
 * Stand-in for the interstitial-ad service that gates the next and retry transitions. No ad
 * network exists here: a requested ad never arrives, so the gate never becomes active and the
 * level runs each transition at once.
 */
public class InterstitialAdGate implements Activatable {
    private final String name;
    private boolean requested;

    public InterstitialAdGate(String name) {
        this.name = name;
    }

    @Override
    public void activate() {
        if (!requested) {
            Gdx.app.log(name, "interstitial ad requested; no ad service here");
        }
        requested = true;
    }

    @Override
    public void deactivate() {
        requested = false;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
