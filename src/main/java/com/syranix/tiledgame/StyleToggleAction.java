package com.syranix.tiledgame;

/**
 * Switches the SwitchableLabel obtained from b() to its primary or secondary style. Anything else
 * fails the cast.
 */
class StyleToggleAction extends com.badlogic.gdx.h.a.a.m {

    private boolean primary;

    public StyleToggleAction(boolean primary) {
        this.primary = primary;
    }

    @Override
    public void d() {

        SwitchableLabel label = (SwitchableLabel) b();
        if (primary)
            label.usePrimaryStyle();
        else
            label.useSecondaryStyle();

    }
}
