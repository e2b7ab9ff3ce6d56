/*
 * When clicked, switches the owning MenuLoadingScreen's game to the screen given at construction
 * through setScreen; the event and coordinates are ignored.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SelectLevelListener extends ClickListener {
  final MenuLoadingScreen owner;
  final com.badlogic.gdx.Screen target;

  SelectLevelListener(final MenuLoadingScreen arg, final com.badlogic.gdx.Screen screen) {
    owner = arg;
    target = screen;
  }

  @Override
  public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
    owner.game.setScreen(target);
  }
}
