package com.syranix.tiledgame;

/**
 * Label holding two styles so actions can swap between them. Either swap throws
 * IllegalArgumentException if that style was null at construction.
 */
class SwitchableLabel extends com.badlogic.gdx.h.a.b.n {

    private com.badlogic.gdx.h.a.b.o secondaryStyle;
    private com.badlogic.gdx.h.a.b.o primaryStyle;

    public SwitchableLabel(CharSequence text, com.badlogic.gdx.h.a.b.o primaryStyle, com.badlogic.gdx.h.a.b.o secondaryStyle) {
        // The label starts in the primary style.
        super(text, primaryStyle);
        this.primaryStyle = primaryStyle;
        this.secondaryStyle = secondaryStyle;
    }

    public void useSecondaryStyle() {
        if (secondaryStyle != null)
            a(secondaryStyle);
        else
            throw new IllegalArgumentException("Can't change to null secondary style");
    }

    public void usePrimaryStyle() {

        if (primaryStyle != null)
            a(primaryStyle);
        else
            throw new IllegalArgumentException("Can't change to null primary style");
    }

}
