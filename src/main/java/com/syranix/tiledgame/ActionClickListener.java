/*
 * Adapts an Updatable to a scene2d click listener, so each completed click on the actor it is
 * attached to runs that object's update().
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.syranix.tiledgame.resolution.Updatable;

public class ActionClickListener extends ClickListener {
    private Updatable action;
    public ActionClickListener(Updatable action) {
        this.action = action;
    }
    @Override
    public void clicked(InputEvent event, float x, float y) {
        action.update();
    }
}
