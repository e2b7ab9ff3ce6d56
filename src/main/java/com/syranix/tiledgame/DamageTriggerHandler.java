/*
 * On begin contact, expires this handler's bullet when it touches a living character or enemy. The
 * fixtures are ordered so the character or enemy side is the one checked, and both sides must
 * carry user data.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

class DamageTriggerHandler extends BulletContactListener {

	final CollisionHandlerFactory factory;

	DamageTriggerHandler(CollisionHandlerFactory factory, Bullet bullet) {
		super(bullet);
		
		this.factory = factory;
	}
	
	private void handleDamage(Fixture mobFixture,
			Fixture bulletFixture) {

		// Fixture A is taken as the mob, and the two are swapped if B has category 1 or the enemy
		// character category. So with A a bullet and B of category 1, B becomes the mob.
		if(bulletFixture.getFilterData().categoryBits == ComplexMovingEnemyGameItem.ENEMY_CHARACTER_CATEGORY
			|| bulletFixture.getFilterData().categoryBits == 1) {

			Fixture oldMobFixture = mobFixture;
			mobFixture = bulletFixture;
			bulletFixture = oldMobFixture;
		}
		
		if(isPlayerFixture(mobFixture)) {
			MainCharacter mCharacter = (MainCharacter)mobFixture.getBody().getUserData();
			// This Bullet is only null-checked; the bullet that expires is always the one the
			// handler was built with.
			Bullet bullet = (Bullet)bulletFixture.getBody().getUserData();

			if(bullet != null) {
	
				if(mCharacter != null && !mCharacter.isDead()) {
					getBullet().triggerExpire();
				}
			}
		}
		else if(isEnemyFixture(mobFixture)) {
			ComplexMovingEnemyGameItem mEnemy = (ComplexMovingEnemyGameItem)mobFixture.getBody().getUserData();
			Bullet bullet = (Bullet)bulletFixture.getBody().getUserData();

			if(bullet != null) {

				if(mEnemy != null && !mEnemy.isDead()) {
					getBullet().triggerExpire();
				}
			}
		}
	}
	
	private boolean isPlayerFixture(Fixture fixture) {
		return fixture.getFilterData().categoryBits == 1;
	}
	
	private boolean isEnemyFixture(Fixture fixture) {
		return fixture.getFilterData().categoryBits == ComplexMovingEnemyGameItem.ENEMY_CHARACTER_CATEGORY;
	}

	@Override
	public void handleCollision(short srcCat, short tarCat,
			Contact contact) {
		handleDamage(contact.getFixtureA(), contact.getFixtureB());
	}

	@Override
	public void handleCollisionCleared(short srcCat, short tarCat,
			Contact contact) {}
}
