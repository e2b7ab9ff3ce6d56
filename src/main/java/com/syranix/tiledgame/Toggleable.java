/*
 * An object that is switched on or off through a single boolean setter.
 */
package com.syranix.tiledgame;

public interface Toggleable {

  public void setActive(boolean active);
}
