package com.syranix.tiledgame;

/**
 * Pairs a completion check with reset so that implementers can be reused.
 */
public interface Finishable {

  public boolean isDone();

  public void reset();

}
