/*
 * On begin contact, pushes every fixture of the enemy body category on either side with force
 * 1000; end contacts do nothing.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

class PushEnemyHandler extends EnemyContactListener {
	
	final CollisionHandlerFactory factory;
	
	PushEnemyHandler(CollisionHandlerFactory factory, 
					 ComplexMovingEnemyGameItem item) {
		
		super(item);
		this.factory = factory;
	}

	private void handleContact(Contact contact,
							   boolean flipNormal) {
		
		Vector2 normal = contact.getWorldManifold().getNormal();	
		
		pushFixture(contact.getFixtureA(), flipNormal, normal);
		// scl mirrors the normal's x in place after fixture A has used it, so normal (1, 0) pushes
		// A along (1, 0) and B along (-1, 0); keep this call order.
		pushFixture(contact.getFixtureB(), flipNormal, normal.scl(-1, 1));
	}
						
	private boolean pushFixture(Fixture mobFixture,
			boolean flipNormal, Vector2 pushDirection) {
		
		if(mobFixture.getFilterData().categoryBits == ComplexMovingEnemyGameItem.ENEMY_BODY_CATEGORY) {
			ComplexMovingEnemyGameItem mEnemy = (ComplexMovingEnemyGameItem)mobFixture.getBody().getUserData();	

			// flipNormal is always false when called from handleCollision, so only a missing enemy
			// skips the push.
			if(mEnemy != null && !flipNormal) {
				mEnemy.hit(!flipNormal, pushDirection, 1000.0f, false);
				return true;
			}
		}
		
		return false;
	}
	
	public void handleCollision(short srcCat, short tarCat, Contact contact) {
		handleContact(contact, false);
	}

	public void handleCollisionCleared(short srcCat, short tarCat, Contact contact) {}
}
