/*
 * Box2D contact listener that forwards begin and end events to the CollisionHandler stored as body
 * user data on each side, and skips bodies that have none. Each event is dispatched twice, first
 * with fixture A as source and then with B, so each handler gets its own category as srcCat. After
 * dispatch, and again in preSolve, the contact is disabled when either fixture's ValueHolder flag
 * is set.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

public class CollisionDispatcher implements ContactListener{

	/**
	 * Fixture getUserData() must return a ValueHolder or null, or the cast throws. A flag on either side
	 * turns the contact off.
	 */
	private void setContactEnabled(Contact contact, Fixture first, Fixture second) {
		ValueHolder holder1 = (ValueHolder)first.getUserData();
		ValueHolder holder2 = (ValueHolder)second.getUserData();
		
		boolean disable = false;
		
		if(holder1 != null && holder1.isFlag()) {
			disable = true;
		}
		
		if(holder2 != null && holder2.isFlag()) {
			disable = true;
		}
		
		contact.setEnabled(!disable);
	}
	
	private void dispatchCollision(Fixture source, Fixture target, Contact contact) {
		// Body user data must be a CollisionHandler or null, or this cast throws.
		CollisionHandler handler = (CollisionHandler)source.getBody().getUserData();
		
		if(handler != null) {
			handler.handleCollision(source.getFilterData().categoryBits, target.getFilterData().categoryBits, contact);
		}
	}
	
	private void dispatchCollisionCleared(Fixture source, Fixture target, Contact contact) {
		CollisionHandler handler = (CollisionHandler)source.getBody().getUserData();
		
		if(handler != null) {
			handler.handleCollisionCleared(source.getFilterData().categoryBits, target.getFilterData().categoryBits, contact);
		}
	}
	
	@Override
	public void beginContact(Contact contact) {
		Fixture fix1 = contact.getFixtureA();
		Fixture fix2 = contact.getFixtureB();

		dispatchCollision(fix1, fix2, contact);
		dispatchCollision(fix2, fix1, contact);
		
		// Runs after both handlers, so a flag they change already counts for this contact.
		setContactEnabled(contact, fix1, fix2);
	}

	@Override
	public void endContact(Contact contact) {
		Fixture fix1 = contact.getFixtureA();
		Fixture fix2 = contact.getFixtureB();

		dispatchCollisionCleared(fix1, fix2, contact);
		dispatchCollisionCleared(fix2, fix1, contact);

		setContactEnabled(contact, fix1, fix2);
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		// Box2D re-enables contacts every step, so the flag check repeats before each solve.
		setContactEnabled(contact, contact.getFixtureA(), contact.getFixtureB());
	}
}
