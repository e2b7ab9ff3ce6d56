/*
 * Exposes a Health as a read-only StatValue whose value is the current health percentage; addValue
 * always throws.
 */
package com.syranix.tiledgame;

public class HealthStatsValue implements StatValue {
  private Health health;

  public HealthStatsValue(Health health) {
    this.health = health;
  }

  @Override
  public float getValue() {
    return health.getPercent();
  }

  @Override
  public void addValue(float amount) {
    throw new UnsupportedOperationException("This method is not supported in HealthStatsValue");
  }

}
