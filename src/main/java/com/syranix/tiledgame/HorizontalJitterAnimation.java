package com.syranix.tiledgame;

/**
 * The vertical offset is always zero. Only amplitude and durationSeconds are passed to the parent.
 */
public class HorizontalJitterAnimation extends RandomJitterAnimation {
  public HorizontalJitterAnimation(float amplitude, float durationSeconds) {
    super(amplitude, durationSeconds);
  }

  @Override
  protected float computeOffsetY() {
    return 0f;
  }
}
