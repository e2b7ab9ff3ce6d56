/*
 * On begin contact, a living character takes a hit along the contact normal with force -100; dead
 * characters and end contacts change nothing.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.physics.box2d.Contact;

class HurtHandler extends PlayerContactListener {
	
	final CollisionHandlerFactory factory;

	HurtHandler(CollisionHandlerFactory factory, MainCharacter character) {
		super(character);
		
		this.factory = factory;
	}

	@Override
	public void handleCollision(short srcCat, short tarCat,
			Contact contact) {
		
		if(!getCharacter().isDead()) {
			getCharacter().applyHitWithForce(true, contact.getWorldManifold().getNormal(), -100);
		}
	}

	@Override
	public void handleCollisionCleared(short srcCat, short tarCat,
			Contact contact) {}
}
