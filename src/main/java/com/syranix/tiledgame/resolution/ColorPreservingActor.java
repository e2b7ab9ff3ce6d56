package com.syranix.tiledgame.resolution;

import com.badlogic.gdx.graphics.g2d.am;
import com.badlogic.gdx.h.a.b.k;

public class ColorPreservingActor extends k {
    public ColorPreservingActor(final am region) {
        super(region);
    }

    public ColorPreservingActor(final com.badlogic.gdx.h.a.c.e actor) {
        super(actor);
    }

    @Override
    public void a(final com.badlogic.gdx.graphics.g2d.d batch, final float alpha) {
        // The value read from the batch before drawing is put back afterwards, so changes the
        // superclass draw makes do not reach later draws.
        final com.badlogic.gdx.graphics.b color = batch.d();
        super.a(batch, alpha);
        batch.a(color);
    }
}
