/*
 * Base for weapons that own a fixed pool of bullets built by the subclass's initBullets. All
 * bullets start on the inactive stack, from which fire takes them. update steps every bullet,
 * resets disabled and finished ones and pushes them back, then runs the life timer. With a
 * non-negative max life, the collect listener is told once when elapsed time reaches the notify
 * time. The expire listener is told on every update once elapsed time has passed the max life.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.syranix.tiledgame.resolution.Positions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Stack;

public abstract class Weapon {

	protected GameItemFactory itemFactory;
	protected Positions positionHelper;
	/**
	 * A HashSet, so render and update visit bullets in no fixed order.
	 */
	Collection<Bullet> allBullets;
	List<Bullet> activeBullets;
	Vector2 spawnOffset;
	/**
	 * Last in, first out: the most recently recycled bullet is fired next.
	 */
	Stack<Bullet> inactiveBullets;
	List<Sound> soundEffects;
	private Vector2 position;
	private BulletDef bulletDef;
	/**
	 * Limits the collect event to one notification until reset.
	 */
	boolean expired;
	/**
	 * Negative means the timer never runs; defaults to -1.
	 */
	float maxLifeSeconds;
	/**
	 * Copied from the default -1 and not updated by setMaxLifeSeconds, so without
	 * setExpireNotifySeconds the first timed update already fires the collect event.
	 */
	float expireNotifySeconds;
	float elapsedSeconds;
	CollectWeaponEventListener expireListener;
	CollectWeaponEventListener collectListener;
	World world;

	public Weapon(World theWorld, BulletDef theBulletDef) {
		this.bulletDef = theBulletDef;
		this.world = theWorld;
		itemFactory = new GameItemFactory();
		this.positionHelper = new Positions();
		activeBullets = new ArrayList<Bullet>();
		Animation<TextureRegion> bulletIdleAnimation = theBulletDef.getMovingAnimation();
		// Throws if the definition has no hit animation.
		Animation<TextureRegion> bulletHitAnimation = theBulletDef.getHitAnimations().get(0);

		spawnOffset = this.positionHelper.regionOffset(bulletDef.getSize().x,
				bulletIdleAnimation, bulletHitAnimation);

		allBullets = new HashSet<Bullet>();
		// Runs before inactiveBullets exists and before subclass fields are initialized, so
		// initBullets must rely only on the given collection and superclass state.
		initBullets(allBullets);
		inactiveBullets = new Stack<Bullet>();
		inactiveBullets.addAll(allBullets);
		this.expired = false;
		this.maxLifeSeconds = -1;
		this.expireNotifySeconds = this.maxLifeSeconds;
		this.elapsedSeconds = 0f;
	}

	private boolean hasInfiniteLife() {
		return this.maxLifeSeconds < 0;
	}

	private void updateExpiry(float delta) {
		if (!hasInfiniteLife()) {
			// With max life 10, notify time 8 and steps of 1: collect fires when elapsed reaches
			// 8, elapsed stops at 11, and from the next update on the expire event fires every
			// time.
			if (this.elapsedSeconds <= this.maxLifeSeconds) {
				this.elapsedSeconds += delta;
				boolean notifyCollected = (elapsedSeconds >= expireNotifySeconds);

				if (notifyCollected) {
					fireCollectEvent();
				}

			} else {
				// Expired.
				fireExpireEvent();
			}
		}

	}

	private void fireCollectEvent() {
		if (!this.expired) {
			if (collectListener != null) {
				collectListener.notifyCollectEvent(this);
			}

			this.expired = true;
		}
	}

	private void fireExpireEvent() {
		if (this.expireListener != null) {
			this.expireListener.notifyCollectEvent(this);
		}
	}

	public void setMaxLifeSeconds(float theMaxLifeSeconds) {
		this.maxLifeSeconds = theMaxLifeSeconds;
	}

	public void render(Batch batch) {
		for (Bullet bullet : allBullets) {
			bullet.render(batch);
		}
	}

	public void setPosition(Vector2 vector) {
		this.position = vector;
	}

	public abstract void fire(Vector2 origin, Vector2 velocity, boolean mirror);

	public void setExpireListener(CollectWeaponEventListener listener) {
		this.expireListener = listener;
	}

	public void recycleBullet(Bullet bullet) {
		// Clears finished after reset so update does not recycle the same bullet again; null is
		// ignored.
		if (bullet != null) {
			bullet.reset();
			bullet.setFinished(false);
			inactiveBullets.push(bullet);
		}
	}

	public void dumpWeapon(final String theLogMessage) {
		System.out
				.println("+++++++++++++++++++++++******************   WEAPON DUMP   ******************+++++++++++++++++++++++ "
						+ this.hashCode());
		int bulletCount = 1;
		for (Iterator<Bullet> i = this.allBullets.iterator(); i.hasNext();) {
			Bullet b = i.next();
			System.out.println("+++++++****************** msg: "
					+ theLogMessage + ". bullet " + bulletCount + " . "
					+ b.getItemBody().isActive() + "... hashCode "
					+ b.hashCode() + "," + b.getState());
			bulletCount += 1;
		}
		System.out
				.println("+++++++++++++++++++++++******************   WEAPON DUMP   ******************+++++++++++++++++++++++ "
						+ this.hashCode());

	}

	public abstract void initBullets(Collection<Bullet> bullets);

	Bullet createBullet(World theWorld, Vector2 theOrigin,
			BulletDef bulletDef, float theGravityScale, float theAngle) {
		return itemFactory.createSimpleBullet(theWorld, bulletDef,
				bulletDef.getSize().x, theOrigin, theGravityScale, theAngle);
	}

	void playRandomSound() {
		if (!MuteFlag.getInstance().isMuted()) {
			if (this.soundEffects != null && !this.soundEffects.isEmpty()) {
				// Adding and then subtracting 1 cancels out, so the index stays in 0 to size-1.
				int randomIndex = new Random().nextInt(this.soundEffects.size());
				randomIndex += 1;
				this.soundEffects.get(randomIndex - 1).play();

			}
		}
	}

	public void setExpireNotifySeconds(float theTimeToExpireNotificationSeconds) {
		// Compared with the current max life, so set that first; under the default -1 any
		// non-negative value throws.
		if (theTimeToExpireNotificationSeconds > this.maxLifeSeconds) {
			throw new IllegalArgumentException(
					"TimeToExpireNotificationSeconds can't be bigger than Weapon's maximum life expectancy!");
		}

		this.expireNotifySeconds = theTimeToExpireNotificationSeconds;
	}

	public void setCollectListener(CollectWeaponEventListener handler) {
		this.collectListener = handler;
	}

	public Vector2 getPosition() {
		return position;
	}

	public void update(float delta) {
		for (Bullet bullet : allBullets) {
			bullet.update(delta);

			// Bullets that ended by max travel or by expire qualify; a hit bullet stays enabled
			// and is not recycled here until something disables it.
			if (!bullet.isEnabled() && bullet.isFinished()) {
				recycleBullet(bullet);
			}
		}

		updateExpiry(delta);

	}

	BulletDef getBulletDef() {
		return bulletDef;
	}

	public void reset() {
		// Leaves bullets, listeners and max life as they are.
		elapsedSeconds = 0f;
		expired = false;
	}
}
