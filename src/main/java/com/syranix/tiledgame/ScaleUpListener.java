/*
 * Click listener that asks its target Lifecycle to animate in after 0.15 s; clicked() reads only
 * the target, not the stored factory.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ScaleUpListener extends ClickListener {
    final InitialScreenFactory factory;
    final Lifecycle target;

    ScaleUpListener(InitialScreenFactory factory, Lifecycle target) {
        this.factory = factory;
        this.target = target;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        target.animateIn(0.15f);
    }
}
