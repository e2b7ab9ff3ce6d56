package com.syranix.tiledgame;

/**
 * A running total that starts at zero. Negative amounts lower it, and no bounds apply.
 */
public class SimpleStatValue implements StatValue {
  private float health;

  @Override
  public float getValue() {
    return health;
  }

  @Override
  public void addValue(float amount) {
    health += amount;
  }

}
