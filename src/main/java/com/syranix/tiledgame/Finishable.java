package com.syranix.tiledgame;

/**
 * Pairs a completion check with the call that marks it done.
 */
public interface Finishable {

  public boolean isDone();

  public void markDone();

}
