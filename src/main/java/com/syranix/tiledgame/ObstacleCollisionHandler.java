/*
 * Tells an enemy item whether a contact blocks its way. A fixture in category 4 or 32 with a
 * nonzero normal x gives a sign from that x, and the item counts as blocked when the sign opposes
 * its direction; ending any contact clears it.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;

class ObstacleCollisionHandler extends EnemyContactListener {

	final CollisionHandlerFactory owner;
	ObstacleCollisionHandler(CollisionHandlerFactory owner, ComplexMovingEnemyGameItem item) {
		super(item);
		this.owner = owner;
	}

	private int computeSlopeSign(Vector2 normal, short collidingFixtureCategory) {
		boolean isSlope = normal.x != 0 &&
				(collidingFixtureCategory == 4 || collidingFixtureCategory == 32);
		// Example: normal (-0.6, 0.8) on category 32 gives -1; category 8 or a zero x gives 0.
		return isSlope ? (int) Math.copySign(1, normal.x) : 0;
	}

	@Override
	public void handleCollision(short collidingObject, short collidingFixtureCategory, Contact contact) {
		Vector2 worldNormal = contact.getWorldManifold().getNormal().nor();
		int normalSign = computeSlopeSign(worldNormal, collidingFixtureCategory);

		// A sign of +1 blocks a left-moving item and -1 blocks a right-moving one; 0 never blocks.
		boolean collidedWithBlock = normalSign > 0 && getItem().isMovingLeft()
									|| normalSign < 0 && !getItem().isMovingLeft();

		getItem().hitObstacleSide(collidedWithBlock, normalSign);
	}

	@Override
	public void handleCollisionCleared(short collidingObject, short collidingFixtureCategory, Contact contact) {
		getItem().hitObstacleSide(false, 0);
	}

}
