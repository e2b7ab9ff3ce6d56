/*
 * A click listener that, on any click, calls animateOut(0.05f) on the Lifecycle screen it was
 * built for, and keeps a reference to its LevelUiBuilder.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ScaleDownClickListener extends ClickListener {
  final LevelUiBuilder owner;
  final Lifecycle target;

  ScaleDownClickListener(final LevelUiBuilder owner, final Lifecycle screen) {
    this.owner = owner;
    target = screen;
  }

  @Override
  public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
    target.animateOut(0.05f);
  }
}
