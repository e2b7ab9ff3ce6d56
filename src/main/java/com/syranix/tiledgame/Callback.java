/*
 * No-argument action; FlipTransition runs it after its blink ends.
 */
package com.syranix.tiledgame;

public interface Callback {
	
	public void run();
}
