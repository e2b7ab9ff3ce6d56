package com.syranix.tiledgame;

import com.badlogic.gdx.h.a.c.d;
import com.syranix.tiledgame.resolution.ResolutionHelper;

/**
 * Builds a table with the primary arrow first and the secondary button pair after it. A missing
 * texture leaves its cells empty and does not fail.
 */
public class TiledGameControlsBuilder {
    private com.badlogic.gdx.graphics.g2d.am leftTexture;
    private d drawable;
    private ResolutionHelper resolutionHelper = new ResolutionHelper();
    private com.badlogic.gdx.graphics.g2d.am firstTexture;
    private com.badlogic.gdx.graphics.g2d.am secondTexture;

    private void addSecondaryArrow(com.badlogic.gdx.h.a.b.x layout, float scale) {
        layout.Q().c();
        layout.P().g();
        // Both textures are required; if either is null, only the empty cells around the pair are
        // added.
        if (firstTexture != null && secondTexture != null) {
            final com.badlogic.gdx.h.a.c.e topArrow = resolutionHelper.createScaledActor(firstTexture, scale, 1f);
            final com.badlogic.gdx.h.a.c.e bottomArrow = resolutionHelper.createScaledActor(secondTexture, scale, 1f);
            final com.badlogic.gdx.h.a.b.l buttonGroup = new com.badlogic.gdx.h.a.b.l(topArrow, bottomArrow);
            if (drawable != null) {
                buttonGroup.a(drawable);
            }
            layout.c(buttonGroup)
                    .d(30f);
        }
        layout.P().g();
    }

    private void addPrimaryArrow(com.badlogic.gdx.h.a.b.x layout, float scale) {
        layout.Q().c();
        layout.P().g();
        if (leftTexture != null) {
            // This arrow is created with 2f, the secondary pair with 1f.
            final com.badlogic.gdx.h.a.c.e arrow = resolutionHelper.createScaledActor(leftTexture, scale, 2f);
            layout.c(new com.badlogic.gdx.h.a.b.k(arrow));
        }
        layout.P().g();
    }

    public com.badlogic.gdx.h.a.b.x createControls(float scale) {
        final com.badlogic.gdx.h.a.b.x layout = new com.badlogic.gdx.h.a.b.x();
        layout.a(true);
        layout.f(true);
        layout.a(false);
        // The call order sets the order in the table; swapping these calls swaps the two controls.
        addPrimaryArrow(layout, scale);
        addSecondaryArrow(layout, scale);
        return layout;
    }

    public void setLeftTexture(com.badlogic.gdx.graphics.g2d.am leftTexture) {
        this.leftTexture = leftTexture;
    }

    public void setTextures(com.badlogic.gdx.graphics.g2d.am firstTexture, com.badlogic.gdx.graphics.g2d.am secondTexture) {
        this.firstTexture = firstTexture;
        this.secondTexture = secondTexture;
    }

    public void setDrawable(d convertedArrowDrawable) {
        this.drawable = convertedArrowDrawable;
    }
}
