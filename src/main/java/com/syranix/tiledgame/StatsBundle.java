/*
 * Groups three independent counters for gems, parts and enemies, each a SimpleStatValue starting
 * at zero and returned by reference so callers can add to it.
 */
package com.syranix.tiledgame;

public class StatsBundle {
  private StatValue gems;
  private StatValue parts;
  private StatValue enemies;

  public StatsBundle() {
    gems = new SimpleStatValue();
    parts = new SimpleStatValue();
    enemies = new SimpleStatValue();
  }

  public StatValue getGems() {
    return gems;
  }

  public StatValue getParts() {
    return parts;
  }

  public StatValue getEnemies() {
    return enemies;
  }
}
