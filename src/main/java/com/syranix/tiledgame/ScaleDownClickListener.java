package com.syranix.tiledgame;

import com.badlogic.gdx.h.a.c.d;

/**
 * On click, asks the wrapped screen to hide its dialog, passing 0.05.
 */
class ScaleDownClickListener extends d {
  final LevelUiBuilder owner;
  final Lifecycle target;

  ScaleDownClickListener(final LevelUiBuilder arg, final Lifecycle buttonsWrapper) {
    owner = arg;
    target = buttonsWrapper;
  }

  @Override
  public void b(com.badlogic.gdx.h.a.f event, float x, float y) {
    target.hideDialog(0.05f);
  }
}
