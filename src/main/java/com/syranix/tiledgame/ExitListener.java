package com.syranix.tiledgame;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.Gdx;

/**
 * Ignores the event and coordinates entirely. A click only calls Gdx.app.exit().
 */
class ExitListener extends ClickListener {

  @Override
  public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
    Gdx.app.exit();
  }
}
