/*
 * Process-wide mute switch held by one lazily created instance; the UI sounds and the music fade
 * check isMuted() before playing.
 */
package com.syranix.tiledgame;

public class MuteFlag {
    private static MuteFlag instance = null;

    /**
     * False until setMuted(true) is called.
     */
    private boolean muted;

    public static MuteFlag getInstance() {
        if (instance == null) {
            instance = new MuteFlag();
        }

        return instance;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }
}
