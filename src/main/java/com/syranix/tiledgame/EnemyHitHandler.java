/*
 * On begin contact, hits the enemy with a horizontal direction taken from the bullet's travel. End
 * contacts pass flipNormal true, which makes hitEnemy return false without hitting.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

class EnemyHitHandler extends EnemyContactListener {
	
	final CollisionHandlerFactory factory;
	
	EnemyHitHandler(CollisionHandlerFactory factory, 
					ComplexMovingEnemyGameItem item) {
		super(item);
		this.factory = factory;
	}

	private void handleContact(Contact contact,
			boolean flipNormal) {
			
			Vector2 normal = contact.getWorldManifold().getNormal();	
			hitEnemy(contact, contact.getFixtureA(), contact.getFixtureB(), flipNormal, normal);
	}
	
	private boolean hitEnemy(Contact contact,
			Fixture source, Fixture target, boolean flipNormal,
			Vector2 hitDirection) {
		
		// order the fixtures so that the category 2 fixture is the source
		if(target.getFilterData().categoryBits == ComplexMovingEnemyGameItem.ENEMY_CHARACTER_CATEGORY &&
			source.getFilterData().categoryBits == 8) {
			// scl changes hitDirection in place, and only its y is used below.
			hitDirection = hitDirection.scl(-1, 1);
			Fixture oldSource = source;
			source = target;
			target = oldSource;
		}
		
		// After the swap, the enemy is read from source and the bullet from target.
		ComplexMovingEnemyGameItem mEnemy = (ComplexMovingEnemyGameItem)source.getBody().getUserData();
		Bullet bullet = (Bullet)target.getBody().getUserData();

		// The bullet must be non-null here, because isMovingLeft is called on it. A left-moving
		// bullet gives direction (1, y) and a right-moving one gives (-1, y).
		if(mEnemy != null && !flipNormal) {
			mEnemy.hit(!flipNormal, bullet.isMovingLeft() ? new Vector2(1, hitDirection.y) :
											new Vector2(-1, hitDirection.y), bullet);

			return true;
		}

		return false;
	}
	
	@Override
	public void handleCollision(short srcCat, short tarCat,
			Contact contact) {
		handleContact(contact, false);
	}

	@Override
	public void handleCollisionCleared(short srcCat, short tarCat,
			Contact contact) {
		handleContact(contact, true);
	}
}
