/*
 * Receives contact begin and end events with both sides' category bits.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.physics.box2d.Contact;

public interface CollisionHandler {

	public void handleCollision(short srcCat, short tarCat, Contact contact);
	public void handleCollisionCleared(short srcCat, short tarCat, Contact contact);
}
