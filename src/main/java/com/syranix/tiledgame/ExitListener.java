package com.syranix.tiledgame;

import com.badlogic.gdx.h.a.c.d;
import com.badlogic.gdx.h_2;

/**
 * Ignores the event and coordinates entirely. A click only calls h_2.a.d().
 */
class ExitListener extends d {

  @Override
  public void b(com.badlogic.gdx.h.a.f event, float x, float y) {
    h_2.a.d();
  }
}
