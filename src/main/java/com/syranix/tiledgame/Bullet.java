/*
 * A pooled horizontal projectile. After moveLeft or moveRight, each update shifts its body by
 * speed times delta until it has travelled maxTravel from its origin; it then disables, hides and
 * finishes itself so the owning Weapon recycles it. triggerHit and triggerExpire switch it to the
 * explosion animation. The callbacks handed to the sprites recompute draw position and rotation
 * when invoked. reset returns it to NOT_SHOT for reuse.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Bullet extends MovingItem implements com.badlogic.gdx.utils.Pool.Poolable, Expirable {

	/**
	 * Left, right and not-shot states map to one shared idle sprite, so switching among them
	 * resets that same sprite.
	 */
	private Map<BulletState, AnimatedSprite> stateAnimations;
	private float speed;
	private Vector2 offset;
	private short damage = 0;
	private BulletState state;
	private Vector2 origin;
	/**
	 * Horizontal distance from origin, in body units, after which advance stops the bullet.
	 */
	private float maxTravel;
	/**
	 * Set by triggerHit and triggerExpire to pick the placement in updateDrawPosition; only reset
	 * clears them.
	 */
	private boolean hitTriggered = false;
	private boolean expireTriggered = false;
	private boolean finished = false;
	/**
	 * Starts false; render draws nothing until it is set.
	 */
	private boolean visible = false;
	float angle;
	boolean inverted;
	/*
	 * The current position to draw the bullet. While the hit animation plays
	 * it is derived from the animation offset instead of the body position.
	 */
	private Vector2 drawPosition;
	/*
	 * Draw rotation in radians, turned by 90 degrees when the bullet is
	 * inverted.
	 */
	private float rotation;

	public Bullet(Body theBody, float theWidth, Vector2 theDrawPosition,
			Animation<TextureRegion> idleAnimation, List<Animation<TextureRegion>> explosionAnimations,
			float theMaxTravel, float theAngle) {
		super(theBody, theWidth, theDrawPosition, idleAnimation);

		gameItemMoved = false;
		movingLeft = false;
		maxTravel = theMaxTravel;
		origin = new Vector2(theBody.getPosition());
		state = BulletState.NOT_SHOT;
		angle = theAngle;
		inverted = false;
		applyAngle(inverted, angle);

		drawPosition = getPosition();
		
		/*
		 * Calculate the offset based on the explosion animation.
		 */
		Animation<TextureRegion> firstExplosionAnimation = explosionAnimations
				.get(0);
		// Size difference between the idle frames and the first explosion frames, used to place
		// the explosion; get(0) throws on an empty explosion list.
		offset = this.gameItemUtils.regionOffset(this.getWidth(), idleAnimation,
				firstExplosionAnimation);
		createAnimations(idleAnimation, explosionAnimations, offset);
	}

	/**
	 * With speed 10 and delta 0.1 this returns body x plus 1, or body x minus 1 when moving left.
	 */
	private float computeX(float theSpeed, float deltaTime) {
		boolean movingLeft = isMovingLeft();
		float deltaX = theSpeed * deltaTime;
		deltaX = movingLeft ? -deltaX : deltaX;
		return getItemBody().getPosition().x + deltaX;
	}

	private void createAnimations(Animation<TextureRegion> standardAnimation,
			List<Animation<TextureRegion>> theExplosionAnimations, Vector2 theOffset) {
		stateAnimations = new HashMap<BulletState, AnimatedSprite>();
		stateAnimations.put(BulletState.HIT, new CyclingAnimation(theExplosionAnimations,
				theOffset, this, createHitCallback()));
		
		// Singleton flyweight. The right facing and left facing animations share the exact same animation data.
		AnimatedSprite sharedIdleAnimation = new AnimatedSprite(standardAnimation, getSize(),
				null, createIdleCallback());
		
		stateAnimations.put(BulletState.MOVING_LEFT, sharedIdleAnimation);
		stateAnimations.put(BulletState.MOVING_RIGHT, sharedIdleAnimation);
		stateAnimations.put(BulletState.NOT_SHOT, sharedIdleAnimation);
	}

	/**
	 * Depends on the current direction, so call it after moveLeft or moveRight; with angle 0 and
	 * inverted, moving right gives -PI/2 (about -1.571) and moving left gives +PI/2.
	 */
	void applyAngle(boolean theInvertOn, float theAngle) {
		if (theInvertOn) {
			// degreesToRadians turns the 90 degrees into radians
			rotation = theAngle
					- (isMovingLeft() ? -90 : 90)
					* com.badlogic.gdx.math.MathUtils.degreesToRadians;
		} else {
			rotation = theAngle;
		}
	}

	private boolean isStateChanged(BulletState theState) {
		return !this.state.equals(theState);
	}

	/**
	 * Shifts x toward the direction of travel by half the difference between width and offset;
	 * width 1 and offset 0.5 give x + 0.25 moving right and x - 0.25 moving left.
	 */
	private Vector2 edgePosition(boolean invertedVertical) {
		float x = getPosition().x;
		float y = getPosition().y;
		float w = getSize().x;

		float h = invertedVertical ? offset.y : offset.x;

		boolean left = isMovingLeft();
		int factor = left ? -1 : 1;

		return new Vector2(x + (w * factor) / 2f - (h * factor) / 2f, y);
	}

	/**
	 * Starts from y minus half the height, then adds half the chosen offset component: y 2, height
	 * 1 and offset 0.4 give 1.5 + 0.2 = 1.7.
	 */
	private Vector2 alignedPosition(boolean invertedVertical) {
		float x = getPosition().x;
		float y = getPosition().y - getSize().y / 2f;

		float h = invertedVertical ? offset.x : offset.y;
		return new Vector2(x, y + h / 2f);
	}

	void updateDrawPosition() {

		if (hitTriggered) {
			drawPosition = alignedPosition(inverted);
		} else if (expireTriggered) {
			drawPosition = edgePosition(false);
		} else {
			drawPosition = getPosition();
		}
	}

	/**
	 * Takes the bullet out of play so that it can be recycled.
	 */
	@Override
	public void expire() {
		setEnabled(false);
		setFinished(true);
		setVisible(false);
	}

	/**
	 * Moves by teleporting the body with setTransform at rotation 0 rather than by velocity; once
	 * max travel is reached it disables, hides, finishes and deactivates the bullet.
	 */
	protected void advance(float deltaTime) {
		if (isEnabled()) {
			if (!isMaxTravelReached()) {
				float newX = this.computeX(speed, deltaTime);
				getItemBody().setTransform(newX, getItemBody().getPosition().y, 0);
				this.setItemMoved(true);
			} else {
				this.setEnabled(false);
				this.setVisible(false);
				this.setFinished(true);
				this.getItemBody().setActive(false);
			}
		}

	}

	public void setVelocity(Vector2 vel) {
		throw new UnsupportedOperationException(
				"The method is not implemented yet. For now only horizontally "
						+ "moving bullets with custom "
						+ "speed are supported.");

	}

	/**
	 * Restarts the travel measurement at the launch point; drawPosition and origin both keep the
	 * caller's vector itself, so later changes to that vector move both.
	 */
	public void launch(Vector2 thePoint, float theAngle) {
		applyAngle(inverted, theAngle);
		drawPosition = thePoint;
		origin = thePoint;
		setPosition(thePoint);
		getItemBody().setLinearVelocity(0, 0);
	}

	/**
	 * Resets the target state's animation only on a real change, so repeated calls with the same
	 * state keep it playing.
	 */
	protected void changeState(BulletState theBulletState) {
		if (isStateChanged(theBulletState)) {
			stateAnimations.get(theBulletState).reset();
		}

		this.state = theBulletState;
	}

	public void setDamage(short theDamage) {
		this.damage = theDamage;
	}

	public void setInverted(boolean theInvert) {
		this.inverted = theInvert;
	}

	public BulletState getState() {
		return state;
	}

	public void update(float deltaTime) {

		BulletState type = this.state;
		// Only the moving states advance; HIT and NOT_SHOT leave the body where it is.
		switch (type) {
		case MOVING_LEFT:
			advance(deltaTime);
			break;
		case MOVING_RIGHT:
			advance(deltaTime);
			break;
		case HIT:
			break;
		case NOT_SHOT:

			break;

		default:
			break;
		}
	}

	public void setAcceleration(Vector2 accel) {
		throw new UnsupportedOperationException(
				"The method is not implemented yet. For now only horizontally "
						+ "moving bullets with custom "
						+ "speed are supported.");

	}

	public void setFinished(boolean isFinished) {
		this.finished = isFinished;
	}

	public short getDamage() {
		return damage;
	}

	public void setVisible(boolean isVisible) {
		this.visible = isVisible;
	}

	public void triggerHit() {
		changeState(BulletState.HIT);
		hitTriggered = true;
	}

	public void triggerExpire() {
		// Disables first so advance no longer moves the bullet while the explosion plays;
		// triggerHit leaves it enabled.
		setEnabled(false);
		changeState(BulletState.HIT);
		expireTriggered = true;
	}

	protected AnimationCallback createHitCallback() {
		return new BulletHitCallback(this);
	}

	protected AnimationCallback createIdleCallback() {
		return new BulletIdleCallback(this);
	}

	/**
	 * With origin x 3 and maxTravel 5, true once x is at most -2 or at least 8.
	 */
	boolean isMaxTravelReached() {
		return Math.abs(getPosition().x - origin.x) >= maxTravel;
	}

	public boolean isFinished() {
		return finished;
	}

	@Override
	public void moveLeft(float speed) {
		changeState(BulletState.MOVING_LEFT);
		this.speed = speed;
		movingLeft = true;
	}

	@Override
	public void moveRight(float speed) {
		changeState(BulletState.MOVING_RIGHT);
		this.speed = speed;
		movingLeft = false;
	}

	@Override
	public void preRenderEnabled() {

	}

	@Override
	public void render(Batch batch) {
		// Body activity follows the enabled flag on every render call, even while the bullet is
		// not drawn.
		getItemBody().setActive(isEnabled());

		if (visible) {
			this.preRenderEnabled();
			stateAnimations.get(state).draw(batch, this.drawPosition,
					this.rotation, this.isReversed());
		}
	}

	@Override
	public void reset() {
		// Leaves enabled, visible, finished, origin and angle alone; recycleBullet clears finished
		// separately.
		gameItemMoved = false;
		movingLeft = false;
		hitTriggered = false;
		expireTriggered = false;
		getItemBody().setLinearVelocity(0, 0);
		state = BulletState.NOT_SHOT;
	}

}
