package com.syranix.tiledgame;

/**
 * Switches the SwitchableLabel obtained from getActor() to its primary or secondary style. Anything else
 * fails the cast.
 */
class StyleToggleAction extends com.badlogic.gdx.scenes.scene2d.actions.RunnableAction {

    private boolean primary;

    public StyleToggleAction(boolean primary) {
        this.primary = primary;
    }

    @Override
    public void run() {

        SwitchableLabel label = (SwitchableLabel) getActor();
        if (primary)
            label.usePrimaryStyle();
        else
            label.useSecondaryStyle();

    }
}
