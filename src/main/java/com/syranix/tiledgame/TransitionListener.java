package com.syranix.tiledgame;

/**
 * Interface for a listener notified of a transition
 *
 */
public interface TransitionListener{
	/**
	 * Receives only the transition type; the listener decides what to do for each value.
	 */
	void onEvent(TransitionType transitionType);
}
