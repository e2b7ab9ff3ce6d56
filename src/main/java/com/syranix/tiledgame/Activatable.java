package com.syranix.tiledgame;

/**
 * Allows to activate objects, and exposes the possibility to know
 * which state they are in.
 **/
public interface Activatable {
    /**
     * Implementations report active and enabled as separate flags.
     */
    void activate();
    void deactivate();
    boolean isActive();
    boolean isEnabled();
}
