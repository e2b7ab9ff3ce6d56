package com.syranix.tiledgame;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.syranix.tiledgame.resolution.ResolutionHelper;

/**
 * Builds a table with the primary arrow first and the secondary button pair after it. A missing
 * texture leaves its cells empty and does not fail.
 */
public class TiledGameControlsBuilder {
    private com.badlogic.gdx.graphics.g2d.TextureRegion leftTexture;
    private ClickListener drawable;
    private ResolutionHelper resolutionHelper = new ResolutionHelper();
    private com.badlogic.gdx.graphics.g2d.TextureRegion firstTexture;
    private com.badlogic.gdx.graphics.g2d.TextureRegion secondTexture;

    private void addSecondaryArrow(com.badlogic.gdx.scenes.scene2d.ui.Table layout, float scale) {
        layout.row().center();
        layout.add().expandX();
        // Both textures are required; if either is null, only the empty cells around the pair are
        // added.
        if (firstTexture != null && secondTexture != null) {
            final com.badlogic.gdx.scenes.scene2d.utils.Drawable topArrow = resolutionHelper.createScaledDrawable(firstTexture, scale, 1f);
            final com.badlogic.gdx.scenes.scene2d.utils.Drawable bottomArrow = resolutionHelper.createScaledDrawable(secondTexture, scale, 1f);
            final com.badlogic.gdx.scenes.scene2d.ui.ImageButton buttonGroup = new com.badlogic.gdx.scenes.scene2d.ui.ImageButton(topArrow, bottomArrow);
            if (drawable != null) {
                buttonGroup.addListener(drawable);
            }
            layout.add(buttonGroup)
                    .padTop(30f);
        }
        layout.add().expandX();
    }

    private void addPrimaryArrow(com.badlogic.gdx.scenes.scene2d.ui.Table layout, float scale) {
        layout.row().center();
        layout.add().expandX();
        if (leftTexture != null) {
            // This arrow is created with 2f, the secondary pair with 1f.
            final com.badlogic.gdx.scenes.scene2d.utils.Drawable arrow = resolutionHelper.createScaledDrawable(leftTexture, scale, 2f);
            layout.add(new com.badlogic.gdx.scenes.scene2d.ui.Image(arrow));
        }
        layout.add().expandX();
    }

    public com.badlogic.gdx.scenes.scene2d.ui.Table createControls(float scale) {
        final com.badlogic.gdx.scenes.scene2d.ui.Table layout = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        layout.setVisible(true);
        layout.setFillParent(true);
        layout.setVisible(false);
        // The call order sets the order in the table; swapping these calls swaps the two controls.
        addPrimaryArrow(layout, scale);
        addSecondaryArrow(layout, scale);
        return layout;
    }

    public void setLeftTexture(com.badlogic.gdx.graphics.g2d.TextureRegion leftTexture) {
        this.leftTexture = leftTexture;
    }

    public void setTextures(com.badlogic.gdx.graphics.g2d.TextureRegion firstTexture, com.badlogic.gdx.graphics.g2d.TextureRegion secondTexture) {
        this.firstTexture = firstTexture;
        this.secondTexture = secondTexture;
    }

    public void setDrawable(ClickListener convertedArrowDrawable) {
        this.drawable = convertedArrowDrawable;
    }
}
