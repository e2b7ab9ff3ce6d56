/*
 * Label that keeps two styles and swaps between them on request; the loading help scene uses it to
 * swap a standing and an action animation background. The constructor starts on the primary style,
 * and each switch method throws IllegalArgumentException when its stored style is null.
 */
package com.syranix.tiledgame;

class SwitchableLabel extends com.badlogic.gdx.scenes.scene2d.ui.Label {

    private com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle secondaryStyle;
    private com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle primaryStyle;

    public SwitchableLabel(CharSequence text, com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle primaryStyle, com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle secondaryStyle) {
        super(text, primaryStyle);
        this.primaryStyle = primaryStyle;
        this.secondaryStyle = secondaryStyle;
    }

    public void useSecondaryStyle() {
        if (secondaryStyle != null)
            setStyle(secondaryStyle);
        else
            throw new IllegalArgumentException("Can't change to null secondary style");
    }

    public void usePrimaryStyle() {

        if (primaryStyle != null)
            setStyle(primaryStyle);
        else
            throw new IllegalArgumentException("Can't change to null primary style");
    }

}
