/*
 * On every begin contact, reports to the enemy whether it hit an obstacle and whether it was
 * moving into it; end contacts are ignored.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;

class ObstacleHandler extends EnemyContactListener {

	final CollisionHandlerFactory factory;
	
	ObstacleHandler(CollisionHandlerFactory factory, ComplexMovingEnemyGameItem eBody) {
		super(eBody);

		this.factory = factory;
	}

	private int obstacleDirection(Vector2 hitNormal, short endCategory) {
		// Any non-zero x counts, so against category 8192 a normal (0.6, 0.8) gives 1 and (-1, 0)
		// gives -1.
		boolean contact = hitNormal.x != 0 && endCategory == 8192;
		return contact ?
						(int)Math.copySign(1, hitNormal.x) :
						0;
	}

	@Override
	public void handleCollision(short srcCat, short tarCat,
			Contact contact) {

		Vector2 hitNormal = contact.getWorldManifold().getNormal().nor();
		int direction = obstacleDirection(hitNormal, tarCat);

		boolean hitsObstacle = direction != 0;
		// A direction of -1 with the enemy moving right counts as moving toward the obstacle.
		boolean movingTowardsObstacle = (direction > 0 && getItem().isMovingLeft()) ||
				(direction < 0 && !getItem().isMovingLeft());

		getItem().hitObstacle(hitsObstacle, movingTowardsObstacle);
	}

	@Override
	public void handleCollisionCleared(short srcCat, short tarCat,
			Contact contact) {

	}
}
