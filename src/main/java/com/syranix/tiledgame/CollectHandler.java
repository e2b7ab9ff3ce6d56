/*
 * On begin contact, collects this handler's collectable for the MainCharacter on the contact; end
 * contacts are ignored.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

class CollectHandler extends CollectableContactListener {

	final CollisionHandlerFactory factory;

	CollectHandler(CollisionHandlerFactory factory, Collectable collectable) {
		super(collectable);
		
		this.factory = factory;
	}

	@Override
	public void handleCollision(short srcCat, short tarCat,
			Contact contact) {
		
		// Fixture A is the default, and fixture B is used when its category bits are 1, so the
		// character may sit on either side of the contact.
		Fixture source = contact.getFixtureA();
		
		if(contact.getFixtureB().getFilterData().categoryBits == 1) {
			source = contact.getFixtureB();
		}
		
		MainCharacter target = (MainCharacter)source.getBody().getUserData();
		
		// A body without user data collects nothing.
		if(target != null) {
			getCollectable().collect(target);
		}
	}

	@Override
	public void handleCollisionCleared(short srcCat, short tarCat,
			Contact contact) {}
}
