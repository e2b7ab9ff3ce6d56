/*
 * When clicked, passes the start screen captured at construction to the owner's game through
 * setScreen; the click's event and position play no part.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class StartLevelListener extends ClickListener {
  final MenuLoadingScreen owner;
  final com.badlogic.gdx.Screen target;

  StartLevelListener(final MenuLoadingScreen arg, final com.badlogic.gdx.Screen startScreen) {
    owner = arg;
    target = startScreen;
  }

  @Override
  public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
    owner.game.setScreen(target);
  }
}
