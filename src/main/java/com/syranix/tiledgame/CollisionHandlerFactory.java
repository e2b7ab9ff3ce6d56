/*
 * Builds each collision handler and passes itself in, so handlers can use its contact-normal
 * tests. It holds no state, and every call returns a new handler wrapping the given item.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.physics.box2d.Contact;

import java.util.List;

public class CollisionHandlerFactory {
	
	/**
	 * Normalizing first means only a straight up or down normal passes: (0, -1) gives 1 and is
	 * vertical, while (0.6, 0.8) gives 0.8 and is not.
	 */
	boolean isVerticalContact(Contact contact) {
		return Math.abs(contact.getWorldManifold().getNormal().nor().y) >= 1.0;
	}
	
	/**
	 * Unlike isVerticalContact, the sign counts here, so (0, 1) is a landing and (0, -1) is not.
	 */
	boolean isLandingContact(Contact contact) {
		return contact.getWorldManifold().getNormal().nor().y >= 1.0;
	}
	
	/**
	 * The handler is bound to this one enemy, so each item needs its own handler.
	 */
	public CollisionHandler createEnemyHitHandler(ComplexMovingEnemyGameItem body) {
		return new EnemyHitHandler(this, body);
	}
	
	public CollisionHandler createTrackedEnemyHandler(
								final ComplexMovingEnemyGameItem enemy,
								final List<Short> collisionCategories) {
		return new ReachSensorListener(enemy);
	}
	
	public CollisionHandler createCollectHandler(Collectable collectable) {
		return new CollectHandler(this, collectable);
	}
	
	public CollisionHandler createCollectableUseHandler(Collectable collectable, MainCharacter target) {
		return new CollectableUseHandler(this, collectable, target);
	}
	
	public CollisionHandler createEnemyReachHandler(MainCharacter character) {
		return new EnemyReachHandler(this, character);
	}

	public CollisionHandler createBulletGroundHandler(Bullet bullet) {
		return new BulletGroundHandler(this, bullet);
	}
	
	public CollisionHandler createPushEnemyHandler(ComplexMovingEnemyGameItem enemy) {
		return new PushEnemyHandler(this, enemy);
	}
	
	public CollisionHandler createEnemyContactHandler(final MainCharacter character) {
		return new EnemyContactHandler(this, character);
	}
	
	public CollisionHandler createDamageHandler(Bullet bullet) {
		return new DamageTriggerHandler(this, bullet);
	}

	public CollisionHandler createTeleportHandler(ComplexMovingEnemyGameItem character) {
		return new TeleportHandler(this, character);
	}
	
	public CollisionHandler createBounceHandler(MainCharacter character) {
		return new BounceHandler(this, character);
	}
	
	public CollisionHandler createGroundContactHandler(ComplexMovingEnemyGameItem enemy) {
		return new GroundContactHandler(this, enemy);
	}
	
	public CollisionHandler createHurtHandler(MainCharacter character) {
		return new HurtHandler(this, character);
	}
	
	public CollisionHandler createObstacleHandler(ComplexMovingEnemyGameItem enemy) {
		return new ObstacleHandler(this, enemy);
	}
	
	public CollisionHandler createPlayerGroundHandler(MainCharacter character) {
		return new PlayerGroundHandler(this, character);
	}
	
	/**
	 * Patrol uses ObstacleCollisionHandler; ObstacleHandler comes from createObstacleHandler.
	 */
	public CollisionHandler createPatrolHandler(ComplexMovingEnemyGameItem enemy) {
		return new ObstacleCollisionHandler(this, enemy);
	}
	
	public CollisionHandler createPlayerBlockHandler(MainCharacter character) {
		return new PlayerBlockHandler(this, character);
	}
}
