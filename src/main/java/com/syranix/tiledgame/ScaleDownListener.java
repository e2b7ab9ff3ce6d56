/*
 * Click listener that asks its target Lifecycle to animate out after 0.05 s; clicked() reads only
 * the target, not the stored factory.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ScaleDownListener extends ClickListener {
    final InitialScreenFactory factory;
    final Lifecycle target;

    ScaleDownListener(InitialScreenFactory factory, Lifecycle target) {
        this.factory = factory;
        this.target = target;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        target.animateOut(0.05f);
    }
}
