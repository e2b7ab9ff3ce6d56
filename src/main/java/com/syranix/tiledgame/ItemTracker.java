/*
 * Frame-updated lookup of the collectable found at a world position.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;

public interface ItemTracker {

	public void update(float deltaTime);
	
	public Collectable getItemAt(Vector2 position);
	
}
