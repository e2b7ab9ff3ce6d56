/*
 * A float statistic that can be read and, where supported, increased.
 */
package com.syranix.tiledgame;

public interface StatValue {

  public float getValue();

  public void addValue(float amount);
}
