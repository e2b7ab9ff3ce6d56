package com.syranix.tiledgame;

/**
 * The vertical offset is always zero. Only startDelay and loss are passed to the parent.
 */
public class FixedOffsetBody extends RandomJitterAnimation {
  public FixedOffsetBody(float startDelay, float loss) {
    super(startDelay, loss);
  }

  @Override
  protected float computeOffsetY() {
    return 0f;
  }
}
