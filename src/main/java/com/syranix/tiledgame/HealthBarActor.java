package com.syranix.tiledgame;

import com.badlogic.gdx.graphics.g2d.d;
import com.badlogic.gdx.math.Vector2;

public class HealthBarActor extends com.badlogic.gdx.h.a.b_2 {
  private HealthBarRenderer renderer;

  public HealthBarActor(Health health, float scale) {
    renderer = new HealthBarRenderer(health, scale);
  }

  /**
   * Only meaningful after renderer.setFrame, which computes the width and height passed on here.
   */
  private void syncSize() {
    d(renderer.width);
    e(renderer.height);
  }

  public void setBackground(com.badlogic.gdx.graphics.g2d.am background) {
    renderer.setBackground(background);
  }

  public void setFill(com.badlogic.gdx.graphics.g2d.am fill) {
    renderer.setFill(fill);
  }

  public void setFrame(com.badlogic.gdx.graphics.g2d.am frame) {
    renderer.setFrame(frame);
    syncSize();
  }

  public Health getHealth() {
    return renderer.getHealth();
  }

  @Override
  public void a(d batch, float alpha) {
    super.a(batch, alpha);
    // Draws at i() and j() on every call, not at the renderer's own stored position.
    renderer.drawAt(batch, new Vector2(i(), j()));
  }
}
