/*
 * On every begin contact reported here, collects the collectable for the character fixed at
 * construction, without reading the fixtures; end contacts do nothing.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.physics.box2d.Contact;

class CollectableUseHandler extends CollectableContactListener {

	final CollisionHandlerFactory factory;
	final MainCharacter target;
	
	CollectableUseHandler(CollisionHandlerFactory factory, Collectable collectable,
						  MainCharacter target) {
		super(collectable);
		
		this.factory = factory;
		this.target = target;
	}

	@Override
	public void handleCollision(short srcCat, short tarCat,
			Contact contact) {
			
		getCollectable().collect(target);
	}

	@Override
	public void handleCollisionCleared(short srcCat, short tarCat,
			Contact contact) {}
}
