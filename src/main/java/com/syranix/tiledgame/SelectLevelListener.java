package com.syranix.tiledgame;

import com.badlogic.gdx.h.a.c.d;

/**
 * Behaves the same as StartLevelListener: a click sets the stored screen on owner.game.
 */
class SelectLevelListener extends d {
  final LoadingScreen2 owner;
  final com.badlogic.gdx.t target;

  SelectLevelListener(final LoadingScreen2 arg, final com.badlogic.gdx.t screen) {
    owner = arg;
    target = screen;
  }

  @Override
  public void b(com.badlogic.gdx.h.a.f event, float x, float y) {
    owner.game.setScreen(target);
  }
}
