package com.syranix.tiledgame;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.e;
import com.badlogic.gdx.physics.box2d.f;
import com.badlogic.gdx.physics.box2d.k;

/**
 * Each contact is dispatched both ways, so each side's handler sees itself as the source.
 */
public class CollisionDispatcher implements f{

	/**
	 * Fixture d() must return a ValueHolder or null, or the cast throws. A flag on either side
	 * turns the contact off.
	 */
	private void setContactEnabled(Contact contact, Fixture first, Fixture second) {
		ValueHolder holder1 = (ValueHolder)first.d();
		ValueHolder holder2 = (ValueHolder)second.d();
		
		boolean disable = false;
		
		if(holder1 != null && holder1.isFlag()) {
			disable = true;
		}
		
		if(holder2 != null && holder2.isFlag()) {
			disable = true;
		}
		
		contact.a(!disable);
	}
	
	private void dispatchCollision(Fixture source, Fixture target, Contact contact) {
		CollisionHandler handler = (CollisionHandler)source.c().j();
		
		if(handler != null) {
			handler.handleCollision(source.b().a, target.b().a, contact);
		}
	}
	
	private void dispatchCollisionCleared(Fixture source, Fixture target, Contact contact) {
		CollisionHandler handler = (CollisionHandler)source.c().j();
		
		if(handler != null) {
			handler.handleCollisionCleared(source.b().a, target.b().a, contact);
		}
	}
	
	@Override
	public void a(Contact contact) {
		Fixture fix1 = contact.b();
		Fixture fix2 = contact.c();

		dispatchCollision(fix1, fix2, contact);
		dispatchCollision(fix2, fix1, contact);
		
		// This runs after both handlers, so they are still called for contacts that end up
		// disabled.
		setContactEnabled(contact, fix1, fix2);
	}

	@Override
	public void b(Contact contact) {
		Fixture fix1 = contact.b();
		Fixture fix2 = contact.c();

		dispatchCollisionCleared(fix1, fix2, contact);
		dispatchCollisionCleared(fix2, fix1, contact);

		setContactEnabled(contact, fix1, fix2);
	}

	@Override
	public void a(Contact contact, e oldManifold) {
	}

	@Override
	public void a(Contact contact, k impulse) {
		setContactEnabled(contact, contact.b(), contact.c());
	}
}
