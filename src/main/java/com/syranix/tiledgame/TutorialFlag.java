package com.syranix.tiledgame;

import com.badlogic.gdx.Preferences;

/**
 * Whether the loading tutorial has been shown, kept between runs in the given preferences. markDone()
 * is what the loading screen calls once the tutorial is on screen: it records it as shown.
 */
public class TutorialFlag implements Finishable {
    private static final String SHOWN = "tutorialShown";

    private final Preferences preferences;

    public TutorialFlag(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public boolean isDone() {
        return preferences.getBoolean(SHOWN, false);
    }

    @Override
    public void markDone() {
        preferences.putBoolean(SHOWN, true);
        preferences.flush();
    }
}
