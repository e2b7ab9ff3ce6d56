/*
 * Keeps a running float total that starts at zero and grows by each amount added.
 */
package com.syranix.tiledgame;

public class SimpleStatValue implements StatValue {
  private float total;

  @Override
  public float getValue() {
    return total;
  }

  @Override
  public void addValue(float amount) {
    total += amount;
  }

}
