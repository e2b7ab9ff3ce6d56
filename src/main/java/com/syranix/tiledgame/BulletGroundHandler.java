/*
 * Decides a bullet's fate when it touches ground: the start of a contact either hits or expires
 * the bullet, depending on the direction of the contact normal, and the end of a contact is
 * ignored.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.physics.box2d.Contact;

class BulletGroundHandler extends BulletContactListener {

	final CollisionHandlerFactory factory;

	BulletGroundHandler(CollisionHandlerFactory factory, Bullet bullet) {
		super(bullet);
		
		this.factory = factory;
	}
	
	/**
	 * A straight-up normal triggers a hit. Any other normal with nonzero x expires the item. (0,
	 * -1) does neither.
	 */
	private boolean isLanding(Contact contact) {
		// nor() scales the manifold normal to length 1 in place, so y reaches 1.0 only for a
		// normal pointing straight up.
		return contact.getWorldManifold().getNormal().nor().y >= 1.0;
	}
	
	private boolean isSideHit(Contact contact) {
		return contact.getWorldManifold().getNormal().nor().x != 0;
	}

	@Override
	public void handleCollision(short srcCat, short tarCat,
			Contact contact) {

		if(isLanding(contact)) {
			getBullet().triggerHit();
		}
		else if(isSideHit(contact)) {
			getBullet().triggerExpire();
		}
	}

	@Override
	public void handleCollisionCleared(short srcCat, short tarCat,
			Contact contact) {

	}
}
