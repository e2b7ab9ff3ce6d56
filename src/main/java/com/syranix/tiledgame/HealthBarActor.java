/*
 * Wraps a HealthBarRenderer as a scene2d actor, so the bar is drawn wherever the actor sits in the
 * stage. Only setFrame resizes the actor, because the renderer derives width and height from the
 * frame region times the scale.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;

public class HealthBarActor extends com.badlogic.gdx.scenes.scene2d.Actor {
  private HealthBarRenderer renderer;

  public HealthBarActor(Health health, float scale) {
    renderer = new HealthBarRenderer(health, scale);
  }

  private void syncSize() {
    setWidth(renderer.width);
    setHeight(renderer.height);
  }

  public void setBackground(com.badlogic.gdx.graphics.g2d.TextureRegion background) {
    renderer.setBackground(background);
  }

  public void setFill(com.badlogic.gdx.graphics.g2d.TextureRegion fill) {
    renderer.setFill(fill);
  }

  public void setFrame(com.badlogic.gdx.graphics.g2d.TextureRegion frame) {
    renderer.setFrame(frame);
    // The actor keeps its default size until setFrame is called, since background and fill do not
    // affect the renderer's size.
    syncSize();
  }

  public Health getHealth() {
    return renderer.getHealth();
  }

  @Override
  public void draw(Batch batch, float alpha) {
    super.draw(batch, alpha);
    // Draws at getX() and getY() on every call, not at the renderer's own stored position.
    renderer.drawAt(batch, new Vector2(getX(), getY()));
  }
}
