package com.syranix.tiledgame;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * On click, switches the game to the screen given at construction, reading owner.game at that
 * moment.
 */
class StartLevelListener extends ClickListener {
  final LoadingScreen2 owner;
  final com.badlogic.gdx.Screen target;

  StartLevelListener(final LoadingScreen2 arg, final com.badlogic.gdx.Screen startScreen) {
    owner = arg;
    target = startScreen;
  }

  @Override
  public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
    owner.game.setScreen(target);
  }
}
