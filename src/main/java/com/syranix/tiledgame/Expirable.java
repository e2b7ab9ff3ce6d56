/*
 * Implemented by items that can be taken out of play, as Bullet does.
 */
package com.syranix.tiledgame;

public interface Expirable {
	public void expire();
}
