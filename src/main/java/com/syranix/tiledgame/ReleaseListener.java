/*
 * Notified with an item once it can be released; Collectable calls it after reaching GONE.
 */
package com.syranix.tiledgame;

public interface ReleaseListener {

	public void release(GameItem item);
}
