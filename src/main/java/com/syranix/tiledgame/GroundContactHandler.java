/*
 * Tells the enemy whether it stands on ground. Begin contacts report true only for a normal
 * pointing straight up from the enemy's side, and pass the platform id from the other fixture's
 * TerrainData. End contacts always report false with no platform.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;

class GroundContactHandler extends EnemyContactListener {

	final CollisionHandlerFactory factory;
	
	GroundContactHandler(CollisionHandlerFactory factory, ComplexMovingEnemyGameItem enemy) {
		super(enemy);
		
		this.factory = factory;
	}
	
	private boolean isGroundContact(Contact contact,
									boolean flipNormal) {
		Vector2 hitNormal = contact.getWorldManifold().getNormal().nor();
		
		// With the enemy as fixture A the normal is negated, so (0, -1) becomes (0, 1) and counts
		// as ground.
		if(!flipNormal) {
			hitNormal = hitNormal.scl(-1);
		}
		
		return hitNormal.y >= 1.0f;
	}
	
	@Override
	public void handleCollision(short srcCat, short tarCat,
			Contact contact) {
		
		boolean flipNormal = contact.getFixtureB().getFilterData().categoryBits == 
				srcCat;
		
		boolean groundContact = isGroundContact(contact, flipNormal);
		
		if(groundContact) {
			ValueHolder<TerrainData> platformData = (ValueHolder<TerrainData>)contact.getFixtureB().getUserData();
			
			if(flipNormal) {
				platformData = (ValueHolder<TerrainData>)contact.getFixtureA().getUserData();
			}
			
			String platform = null;

			// Missing user data leaves the platform id null.
			if(platformData != null) {
				platform = platformData.getValue().getPlatformId();
			}
			
			getItem().hitGround(true, platform);
		}
	}

	@Override
	public void handleCollisionCleared(short srcCat, short tarCat,
			Contact contact) {
		getItem().hitGround(false, null);
	}	
}
