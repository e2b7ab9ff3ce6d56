/*
 * Implemented by things that can be halted through stop.
 */
package com.syranix.tiledgame;

public interface Stoppable {

	public void stop();

}
