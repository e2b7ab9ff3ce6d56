/*
 * Teleports the enemy on every begin contact reported to this handler, without checking fixtures
 * or categories; end contacts are ignored.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.physics.box2d.Contact;

class TeleportHandler extends EnemyContactListener {

	final CollisionHandlerFactory factory;

	TeleportHandler(CollisionHandlerFactory factory, ComplexMovingEnemyGameItem item) {
		super(item);
		
		this.factory = factory;
	}

	@Override
	public void handleCollision(short srcCat, short tarCat,
			Contact contact) {
		
		getItem().teleport();
	}

	@Override
	public void handleCollisionCleared(short srcCat, short tarCat,
			Contact contact) {}
}
