package com.syranix.tiledgame;

/**
 * Frame-driven item with no time argument that can be reset and can report when it is done.
 */
public interface Updatable {

	void update();

	void reset();

	boolean isDone();

}
