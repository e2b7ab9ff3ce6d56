package com.syranix.tiledgame.resolution;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ColorPreservingActor extends Image {
    public ColorPreservingActor(final TextureRegion region) {
        super(region);
    }

    public ColorPreservingActor(final com.badlogic.gdx.scenes.scene2d.utils.Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(final com.badlogic.gdx.graphics.g2d.Batch batch, final float alpha) {
        // A copy of the batch's colour before drawing is put back afterwards, so changes the
        // superclass draw makes do not reach later draws.
        final com.badlogic.gdx.graphics.Color color = batch.getColor().cpy();
        super.draw(batch, alpha);
        batch.setColor(color);
    }
}
