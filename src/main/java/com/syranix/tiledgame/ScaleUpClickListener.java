package com.syranix.tiledgame;

import com.badlogic.gdx.h.a.c.d;

/**
 * On click, asks the wrapped screen to show its dialog, passing 0.15.
 */
class ScaleUpClickListener extends d {
  final LevelUiBuilder owner;
  final Lifecycle target;

  ScaleUpClickListener(final LevelUiBuilder arg, final Lifecycle buttonsWrapper) {
    owner = arg;
    target = buttonsWrapper;
  }

  @Override
  public void b(com.badlogic.gdx.h.a.f event, float x, float y) {
    target.showDialog(0.15f);
  }
}
