package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

class BounceHandler extends PlayerContactListener {

	final CollisionHandlerFactory factory;

	BounceHandler(CollisionHandlerFactory factory,
					MainCharacter character) {
		super(character);

		this.factory = factory;
	}

	/**
	 * Cleared contacts pass contactEnded true, so applyHitFromDirection receives false.
	 */
	private void handleContact(Contact contact,
			boolean contactEnded) {

			Vector2 point = contact.getWorldManifold().getPoints()[0];
			bounceFixture(contact.getFixtureA(), contactEnded, point); 
			// scl changes point in place after the first call has used it, so the second fixture
			// gets x mirrored. Keep this call order.
			bounceFixture(contact.getFixtureB(), contactEnded, point.scl(-1, 1));
	}

	private boolean bounceFixture(Fixture fixture, boolean contactEnded,
			Vector2 hitDirection) {
		// Only category 1 fixtures are hit, and their data must be a MainCharacter.
		if(fixture.getFilterData().categoryBits == 1) {
			MainCharacter mCharacter = (MainCharacter)fixture.getBody().getUserData();
			
			mCharacter.applyHitFromDirection(!contactEnded, hitDirection);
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
