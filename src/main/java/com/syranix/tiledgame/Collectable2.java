package com.syranix.tiledgame;

public interface Collectable2 {
	/**
	 * Triggered when the object is collected.
	 */
	public void collect();
}
