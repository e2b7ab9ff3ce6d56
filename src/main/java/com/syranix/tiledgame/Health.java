/*
 * Tracks a float health value that damage, heal and changeBy keep clamped between zero and the
 * constructor's value, and reports it as a percentage of that maximum; reset restores both current
 * and maximum health to the starting value.
 */
package com.syranix.tiledgame;

public class Health {
  private float currentHealth;
  private float startHealth;
  private float maxHealth;

  public Health(float health) {
    startHealth = health;
    reset();
  }

  private float percentOf(float max, float health) {
    return 100f * health  / max;
  }

  public void reset() {
    maxHealth = startHealth;
    currentHealth = startHealth;
  }

  public void damage(float amount) {
    currentHealth =
        com.badlogic.gdx.math.MathUtils.clamp(currentHealth - amount, 0f, maxHealth);
  }

  /**
   * With max 50 and current 20, percentOf gives 40, so this returns 60.
   */
  public float getLostPercent() {
    return 100f - percentOf(maxHealth, currentHealth);
  }

  public void heal(float amount) {
    currentHealth =
        com.badlogic.gdx.math.MathUtils.clamp(currentHealth + amount, 0f, maxHealth);
  }

  public float getPercent() {
    return 100f - getLostPercent();
  }

  public void changeBy(float amount) {
    if (amount >= 0f) {
      heal(amount);
    }
    else {
      damage(Math.abs(amount));
    }
  }

  public boolean isAlive() {
    return currentHealth > 0f;
  }
}
