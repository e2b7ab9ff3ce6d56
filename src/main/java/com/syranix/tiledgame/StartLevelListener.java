package com.syranix.tiledgame;

import com.badlogic.gdx.h.a.c.d;

/**
 * On click, switches the game to the screen given at construction, reading owner.game at that
 * moment.
 */
class StartLevelListener extends d {
  final LoadingScreen2 owner;
  final com.badlogic.gdx.t target;

  StartLevelListener(final LoadingScreen2 arg, final com.badlogic.gdx.t startScreen) {
    owner = arg;
    target = startScreen;
  }

  @Override
  public void b(com.badlogic.gdx.h.a.f event, float x, float y) {
    owner.game.setScreen(target);
  }
}
