/*
 * Draws a health bar from three texture regions: the frame and background at full size, then a
 * fill whose width is the lost-health fraction of the bar, placed against the right edge. setFrame
 * must run before drawing, because it sets the width, height and size that drawAt and
 * screenPosition read; draw also needs setPosition first.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;
import com.syranix.tiledgame.resolution.Positions;

public class HealthBarRenderer {
  private com.badlogic.gdx.graphics.g2d.TextureRegion fill;
  private com.badlogic.gdx.graphics.g2d.TextureRegion background;
  private Health health;
  private com.badlogic.gdx.graphics.g2d.TextureRegion frame;
  /**
   * Package-private so that HealthBarActor can copy these values into its own size.
   */
  float width;
  float height;
  private Vector2 position;
  Vector2 size;
  private Positions converter = new Positions();
  private float scale;

  public HealthBarRenderer(Health health, float scale) {
    this.scale = scale;
    this.health = health;
  }

  private void computeSize(com.badlogic.gdx.graphics.g2d.TextureRegion frame) {
    width = frame.getRegionWidth() * scale;
    height = frame.getRegionHeight() * scale;
    size = new Vector2(width, height);
  }

  public Health getHealth() {
    return health;
  }

  public void setBackground(com.badlogic.gdx.graphics.g2d.TextureRegion background) {
    this.background = background;
  }

  public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
    Vector2 topLeft = screenPosition();
    drawAt(batch, topLeft);
  }

  // Draws frame and background, then the lost-health fill aligned to the right edge
  public void drawAt(com.badlogic.gdx.graphics.g2d.Batch batch, Vector2 topLeft) {
    // Rotation is 0 and both scales are 1, so the origin does not change where anything lands.
    Vector2 origin = converter.halve(size);
    float percent = health.getLostPercent() / 100f;
    // With width 100 and 25 percent lost, healthWidth is 25, and the fill starts at topLeft.x +
    // 100 - 25 = topLeft.x + 75.
    float healthWidth = width * percent;
    final float rotation = 0f;
    final float scaleX = 1f;
    final float scaleY = 1f;
    Vector2 fillTopLeft = topLeft.cpy().add(size.x, 0f).add(-healthWidth, 0f);
    batch.draw(frame, topLeft.x, topLeft.y, origin.x, origin.y,
        width, height, scaleX, scaleY, rotation);
    batch.draw(background, topLeft.x, topLeft.y, origin.x, origin.y,
        width, height, scaleX, scaleY, rotation);
    batch.draw(fill, fillTopLeft.x, fillTopLeft.y, origin.x, origin.y,
        healthWidth, height, scaleX, scaleY, rotation);
  }

  public void setPosition(Vector2 position) {
    this.position = position;
  }

  Vector2 screenPosition() {
    // Raises the stored position by the bar height, then passes it with size to subtractHalf for
    // the drawing corner.
    Vector2 topLeft =
        position.cpy().add(0f, height);
    return converter.subtractHalf(topLeft, size);
  }

  public void setFill(com.badlogic.gdx.graphics.g2d.TextureRegion fill) {
    this.fill = fill;
  }

  public void setFrame(com.badlogic.gdx.graphics.g2d.TextureRegion frame) {
    this.frame = frame;
    computeSize(frame);
  }

}
