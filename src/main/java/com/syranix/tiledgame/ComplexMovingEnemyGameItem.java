/*
 * Runs one enemy character whose Box2D body is moved directly with setTransform on each fixed
 * step, while characterState chooses both the step action and the animation to draw. Collision
 * callbacks such as hitGround, hitObstacleSide and the hit overloads change the state.
 * performAllActions then advances walking or jumping by delta, and render draws the animation for
 * the current state. When a hit, attack, dead or teleport animation finishes, render moves the
 * state on. Damage goes through the health bar's Health object, and listeners are told of hits,
 * deaths and the end of the dead animation. captureState, interpolatePosition and
 * rollbackCapturedState bracket rendering in that order, so the drawn position is blended while
 * physics keeps the stepped one.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.syranix.tiledgame.resolution.Positions;

import java.util.List;
import java.util.Random;

/**
 * Fields used here without a declaration, such as movingLeft, itemAnimation, itemAnimationTime and
 * gameItemUtils, are inherited from MovingItem.
 */
public class ComplexMovingEnemyGameItem extends MovingItem {

	/**
	 * Each listener is called with this enemy as its argument: the dead listener from die(), and
	 * the hit listener after every hit that is not ignored.
	 */
	protected ReleaseListener enemyDeadListener;
	/**
	 * Released once per life, when the dead animation finishes. The guard flag
	 * enemyDeadReadyForHeavenNotified is cleared again by reset().
	 */
	protected ReleaseListener enemyDeadReadyForHeavenListener;
	protected ReleaseListener enemyHitListener;

	/**
	 * Collision filter category bits. Each is a distinct power of two, so they can be OR'ed
	 * together into masks.
	 */
	public static final short ENEMY_BODY_CATEGORY = 128;
	public static final short ENEMY_CHARACTER_CATEGORY = 2;
	public static final short GROUND_CHARACTER_CATEGORY = 256;
	public static final short PLAYER_CHASE_DETECTION_CATEGORY = 512;
	public static final short ENEMY_START_TELEPORTING_DETECTION_CATEGORY = 2048;

	public static float ENEMY_MOVING_SPEED = 1.9f;

	/**
	 * Both defaults are zero, so until setImpactForce is called an impact adds no impulse (0 + |0
	 * - 0| * r = 0). Instances hold references to these shared vectors, so mutating one through a
	 * getter would affect every enemy still on the default.
	 */
	public static final Vector2 DEFAULT_MAX_IMPACT_FORCE = new Vector2(0, 0);
	public static final Vector2 DEFAULT_MIN_IMPACT_FORCE = new Vector2(0, 0);

	/*
	 * the images on the atlas for the ghosts animations may be outside the
	 * limits of the body, this is the offset to keep them aligned; instead of
	 * making a bunch of different shapes and trying to align the animations
	 * of the sprites we correct them with this offset, expressed in pixels
	 * because this is how images are for the libgdx
	 */
	public static Vector2 DEFAULT_TELEPORTING_ANIMATION_OFFSET = new Vector2(0,
			0);

	// this is a bit different than percentage it is an absolute value that
	// gets subtracted from the health
	public static final float DEFAULT_ENEMY_DAMAGE_ABSOLUTE = 10f;

	/**
	 * When null, attack() only sets the action-performed flag, and rendering and updates skip the
	 * weapon.
	 */
	Weapon weapon;

	/**
	 * Platform id parsed from the string that hitGround receives. It is cleared to null when the
	 * enemy leaves the ground.
	 */
	protected Integer movingOnPlatform;

	/**
	 * hit(), hitGround() and renderHitAnimation read its Health without a null check, so it must
	 * be set before any of them run.
	 */
	protected HealthBarRenderer healthDisplay;

	/**
	 * attack() sets this back to 0 each time it enters ATTACKING, so every attack plays from the
	 * first frame.
	 */
	protected float attackingAnimationTime = 0;
	private float hitAnimationTime;
	private float deadOverHeadEffectAnimationTime;

	/**
	 * Copy of the body position taken by captureState. interpolatePosition blends from it and
	 * rollbackCapturedState restores it. Null means no snapshot is held.
	 */
	private Vector2 capturedState;
	/**
	 * Set true only after interpolatePosition overwrites the body position. Each walk step clears
	 * it, because the body then holds a freshly stepped position again.
	 */
	private boolean isLastPositionInterpolated;

	private List<Sound> hitSounds;
	private List<Sound> deadSounds;
	private List<Sound> deadSecondarySounds;
	private List<Sound> shootSounds;
	private List<Sound> teleportingSounds;
	/**
	 * Kept in world units after toUnits. It is subtracted from the x of each teleport frame when
	 * drawn.
	 */
	private Vector2 teleportingAnimationOffsetMeters = DEFAULT_TELEPORTING_ANIMATION_OFFSET;

	protected boolean isTouchingGround = true;
	private boolean shouldBeRendered = true;
	/**
	 * Shooting-animation keyframe index at which the weapon fires. The value 0 means "fire at once
	 * in attack()", so keyframe 0 itself cannot be used as a delayed firing point.
	 */
	private int implicitWeaponUseAtKeyFrame = 0;

	/**
	 * Makes the keyframe shot happen only once per pass of the shooting animation. It is cleared
	 * when that animation finishes.
	 */
	private boolean implicitWeaponUsedAtKeyFrame = false;
	private boolean isMarkedForReuse = false;
	private Vector2 minImpactForce = DEFAULT_MIN_IMPACT_FORCE;
	private Vector2 maxImpactForce = DEFAULT_MAX_IMPACT_FORCE;
	private Random randomCompoundAnimationSelector = new Random();
	/**
	 * Filled together from the same compound entry, so a hit animation always pairs with its own
	 * dead animation.
	 */
	private Animation<TextureRegion> randomlySelectedHitAnimation = null;
	private Animation<TextureRegion> randomlySelectedDeadAnimation = null;
	/**
	 * Last side value passed to hitObstacleSide. Its sign tells which side the obstacle is on.
	 */
	private int touchingObstacle = 0;
	private boolean shouldTurnAround;
	private boolean walkingMarkedForStop = false;
	/**
	 * Step counters. Only the jump count feeds into movement, where it shapes the arc. The walk
	 * count is printed by printNumbers. reset() zeroes all of them.
	 */
	private int numberOfWalkActionsPerformed = 0;
	private int numberOfStopActionsPerformed = 0;
	private int numberOfJumpActionsPerformed = 0;
	private int numberOfJumpStopActionsPerformed = 0;
	private boolean jumpingMarkedForStop = false;
	com.badlogic.gdx.graphics.g2d.ParticleEffect explosionEffect;
	private Random randomDeadAnimationSelector = new Random();
	private Animation<TextureRegion> randomDeadAnimationSelected;
	private boolean enemyDeadReadyForHeavenNotified;
	/**
	 * Set through flagKilledByBullet only when the fatal hit carries a bullet. resetKilledByBullet
	 * clears it together with killerBullet.
	 */
	private boolean wasKilledByBullet = false;
	private Bullet killerBullet;
	/*
	 * this body is used to trigger the teleportation
	 */
	private Body startTeleportingDetectionBody;
	/**
	 * Each render copies this into the active flag of the detection body.
	 */
	private boolean isDetectionEnabled;
	private GameItemFactory gameItemFactory = new GameItemFactory();
	/**
	 * Copy of the body position, taken at construction and again on reset.
	 */
	private Vector2 initialPosition;
	/**
	 * The vector passed to jump(), stored by reference. Its x is a speed per second; its y is
	 * added whole on every jump step.
	 */
	private Vector2 jumpSpeed;
	private NavigationGraph navMeshLevel;
	private float maxDistanceToWalkOneWay;
	protected GameItemDef gameItemAssets;
	protected CharacterState characterState;
	private Vector2 boundingBoxSize;
	/**
	 * World units per second; each walk step multiplies it by delta.
	 */
	private float walkingSpeed;
	/**
	 * Value from the item definition. reset() restores it after hit() has forced the gravity scale
	 * to 1.
	 */
	private Float originalGravityScale;
	private World world;
	private boolean isActionPerformed;
	/**
	 * Advanced before playing, so with three sounds the order is index 1, 2, 0, 1 and so on.
	 */
	private int shootSoundsPlayIndex;
	/**
	 * Weapon offset from the item definition. It is read in getShotPositionAdjustedFromSprite,
	 * with y as the vertical distance and x as the horizontal one.
	 */
	private Vector2 distanceToPrimaryWeaponInPixelsHalfDpi;

	private static final float STEP_DURATION = 1 / 60f;

	private float stepAccumulator;
	/**
	 * Per-state animation clocks. Each render method for a state advances its own clock by the
	 * frame delta, and resetAllAnimationTimes zeroes them all.
	 */
	private float teleportingAnimationTime;
	private float deadAnimationTime;
	private float jumpAnimationTime;
	private float standingAnimationTime;

	/**
	 * Stores the definition and walking range and starts in STANDUP. The teleport offset stays at
	 * the zero default unless the definition supplies one.
	 */
	public ComplexMovingEnemyGameItem(Body body, float scale, Vector2 size,
			Vector2 origin, GameItemDef gameItemDef,
			float walkingDistanceBetweenPoints) {

		super(body, scale, origin, gameItemDef.getMovingAnimation());
		// Copied so that later movement of the body cannot change the remembered start point.
		initialPosition = new Vector2(body.getPosition());
		this.maxDistanceToWalkOneWay = walkingDistanceBetweenPoints;
		this.gameItemAssets = gameItemDef;
		this.characterState = CharacterState.STANDUP;
		this.boundingBoxSize = size;
		enemyDeadReadyForHeavenNotified = false;
		this.originalGravityScale = gameItemDef.getGravityScale();
		world = body.getWorld();

		// The definition gives the offset in pixels; toUnits converts it to world units before
		// use.
		if (gameItemDef.getTeleportingOffset() != null) {
			this.teleportingAnimationOffsetMeters = gameItemUtils
					.toUnits(gameItemDef.getTeleportingOffset());
		}

		this.distanceToPrimaryWeaponInPixelsHalfDpi = gameItemDef
				.getPrimaryWeaponOffset();

		resetKilledByBullet();
		this.setShouldTurnAround(false);
	}

	/**
	 * Zeroing the velocity stops the physics step from carrying the body further after a stop,
	 * since walking itself moves the body by setTransform.
	 */
	private void applyStoppingCounterForce(boolean applyLINEARSTOPcounterForce) {
		/*
		 * stop the body so it stays still
		 */
		if (applyLINEARSTOPcounterForce) {
			getItemBody().setLinearVelocity(0, 0);
		}
	}

	/*
	 * shapes correct the size of the bounding box from the size of the image
	 * based on the first image we know the body always have this size we will
	 * do the right offsets
	 */
	private Vector2 correctCenterPositionWithSmallerBoundingBox() {
		// The result lifts the body y so the sprite bottom meets the box bottom. For example, with
		// sprite height 2 and box height 1.2, the lift is 1 - 0.6 = 0.4, and the sprite bottom
		// lands at body y - 0.6.
		float spriteHeight = getHeight();

		float originalHeightOffset = (spriteHeight / 2)
				- (boundingBoxSize.y / 2);

		return new Vector2(getItemBody().getPosition().x, originalHeightOffset
				+ getItemBody().getPosition().y);
	}

	private void drawDamageLevels(Batch batch) {
		if (healthDisplay != null) {
			healthDisplay.draw(batch);

		}
	}

	/**
	 * Takes the first moving keyframe's pixel height and the item's world height to build a scale
	 * ratio. That ratio, the weapon offset and the facing go to cornerOffset, which returns the
	 * point in world units where shots start.
	 */
	private Vector2 getShotPositionAdjustedFromSprite() {
		int spriteHeightInPixels = gameItemAssets.getMovingAnimation().getKeyFrames()[0]
				.getRegionHeight();

		float offsetAdjustmentYRegionPortion = gameItemUtils
				.ratio(getSize().y, spriteHeightInPixels);

		return gameItemUtils.cornerOffset(
				getCenterPosition(), offsetAdjustmentYRegionPortion,
				distanceToPrimaryWeaponInPixelsHalfDpi.y,
				distanceToPrimaryWeaponInPixelsHalfDpi.x, this.isMovingLeft());
	}

	private boolean hasPseudoSensor(Fixture f) {
		// Each fixture's user data must be a ValueHolder. Any other type fails the cast, and null
		// fails on isFlag.
		ValueHolder userData = (ValueHolder) f.getUserData();
		return userData.isFlag();
	}

	/**
	 * If a stop is pending, the body halts but the state stays JUMPING, because the reset flag is
	 * false. Otherwise x moves by jumpSpeed.x * delta and y follows the arc formula, both written
	 * straight into the body's transform.
	 */
	private void performJumpAction(float delta) {
		if (jumpingMarkedForStop) {

			numberOfJumpStopActionsPerformed++;
			this.performStopMoving(false);
		} else {
			numberOfJumpActionsPerformed++;

			float newx = +jumpSpeed.x * delta + getItemBody().getPosition().x;
			// The pull-down grows with the number of jump steps. With delta 1/60, 30 steps and
			// jumpSpeed.y 0.1, the step adds 0.1 - 0.0675 = 0.0325, and the rise turns into a fall
			// once the count passes about 44. jump() clears the count, so each jump starts its own
			// arc.
			float newy = -0.135f * delta * numberOfJumpActionsPerformed
					+ jumpSpeed.y
					+ getItemBody().getPosition().y;

			// The angle is forced to 0 on every step, so the body never keeps a rotation while
			// jumping.
			getItemBody().setTransform(newx, newy, 0);

			setItemMoved(true);
		}

	}

	private void performStopMoving() {
		performStopMoving(true);
	}

	/**
	 * super.stopMoving() always runs. The two halves of the condition cover movingLeft true and
	 * false, so the velocity is zeroed whenever the state is WALKING or JUMPING, whichever way the
	 * enemy faces.
	 */
	private void performStopMoving(boolean resetToStandup) {
		super.stopMoving();

		boolean applyLINEARSTOPcounterForce = (movingLeft && (characterState
				.equals(CharacterState.WALKING) || characterState
				.equals(CharacterState.JUMPING)))
				|| (!movingLeft && (characterState
						.equals(CharacterState.WALKING) || characterState
						.equals(CharacterState.JUMPING)));

		if (applyLINEARSTOPcounterForce) {
			if (resetToStandup) {
				characterState = CharacterState.STANDUP;
			}
			applyStoppingCounterForce(true);
			setItemMoved(false);
		}

	}

	/**
	 * Each step moves x by speed * delta, negated when moving left. For example, speed 1.9 and
	 * delta 1/60 move the body about 0.0317 units. A pending stop halts the body and sets STANDUP
	 * instead.
	 */
	private void performWalkAction(float delta) {
		/*
		 * stop the ghost if it was marked to be stopped
		 */
		if (this.walkingMarkedForStop) {

			numberOfStopActionsPerformed++;
			this.performStopMoving();
		} else {
			numberOfWalkActionsPerformed++;
			float walkingDistance = delta * (isMovingLeft() ? -walkingSpeed : walkingSpeed);

			float newx = (walkingDistance + getItemBody().getPosition().x);

			getItemBody().setTransform(newx, getItemBody().getPosition().y, 0);
			setItemMoved(true);
		}

		isLastPositionInterpolated = false;

	}

	/**
	 * nextInt(size) + 1 followed by - 1 gives a uniform pick among indexes 0 to size - 1. Nothing
	 * plays while muted or when the list is null or empty.
	 */
	private void playDeadSound() {
		if (MuteFlag.getInstance().isMuted()) {
			return;
		}
		if (deadSounds != null && !deadSounds.isEmpty()) {
			int audioIndex = new Random().nextInt(deadSounds.size()) + 1;

			deadSounds.get(audioIndex - 1).play();
		}
	}

	private void playHitSound() {
		playRandomSoundFromList(hitSounds);
	}

	private void playRandomSoundFromList(List<Sound> sounds) {

		if (MuteFlag.getInstance().isMuted()) {
			return;
		}
		if (sounds != null && !sounds.isEmpty()) {
			int audioIndex = new Random().nextInt(sounds.size()) + 1;

			sounds.get(audioIndex - 1).play();
		}
	}

	/**
	 * Rotates through the list instead of picking at random; the modulo keeps the index in range.
	 */
	private void playShootingSound() {
		if (MuteFlag.getInstance().isMuted()) {
			return;
		}

		if (shootSounds != null && !shootSounds.isEmpty()) {
			/*
			 * the shooting sounds are played in turn
			 */
			shootSoundsPlayIndex = (shootSoundsPlayIndex + 1)
					% shootSounds.size();
			shootSounds.get(shootSoundsPlayIndex).play();
		}
	}

	private void playTeleportingSound() {
		playRandomSoundFromList(teleportingSounds);

	}

	/**
	 * shouldBeRendered is cleared first, so if no dead animation was ever selected it stays false
	 * and render draws nothing from then on.
	 */
	private void renderDeadAnimation(Batch batch) {

		shouldBeRendered = false;

		if (randomlySelectedDeadAnimation != null) {
			// Scales the dead animation's region size from the still animation, matched to the
			// item's world width.
			Vector2 regionSizeToMatchbase = gameItemUtils.regionOffset(
					getSize().x, gameItemAssets.getStillAnimation(),
					randomlySelectedDeadAnimation);

			Vector2 calculatedCenterPositionWithOffset = getCalculatedCenterPositionWithOffset();

			this.deadAnimationTime += Gdx.graphics.getDeltaTime();
			renderAnimation(batch, calculatedCenterPositionWithOffset,
					regionSizeToMatchbase, this.randomlySelectedDeadAnimation,
					deadAnimationTime);

			// Once isAnimationFinished(deadAnimationTime) reports true, the enemy stops rendering, is disabled and
			// is marked for reuse, all in the same frame.
			shouldBeRendered = !randomlySelectedDeadAnimation
					.isAnimationFinished(deadAnimationTime);
			setEnabled(!randomlySelectedDeadAnimation.isAnimationFinished(deadAnimationTime));
			this.setIsMarkedForReuse(randomlySelectedDeadAnimation
					.isAnimationFinished(deadAnimationTime));
			// The flag makes the ready-for-heaven release happen once, even though the finished
			// animation keeps reporting true.
			if (this.enemyDeadReadyForHeavenListener != null
					&& !enemyDeadReadyForHeavenNotified && this.isMarkedForReuse()) {
				enemyDeadReadyForHeavenNotified = true;
				this.enemyDeadReadyForHeavenListener.release(this);
			}

		}

		if (!shouldBeRendered) {
		}
	}

	/**
	 * Draws above the hit animation until its own animation ends. Only resetAllAnimationTimes
	 * zeroes its clock, and hit() does not, so it plays once per life.
	 */
	private void renderDeadOverHeadEffectAnimation(Batch batch,
			Vector2 calculatedCenterPositionWithOffset,
			Vector2 regionSizeToMatchBase) {
		if (gameItemAssets.getDeadOverHeadEffectAnimation() != null) {
			Vector2 deadOverHeadEffectPosition = getDeadOverHeadEffectPosition(
					calculatedCenterPositionWithOffset, regionSizeToMatchBase);

			Vector2 effectAnimationSize = gameItemUtils.regionOffset(
					getSize().x, gameItemAssets.getStillAnimation(),
					gameItemAssets.getDeadOverHeadEffectAnimation());

			deadOverHeadEffectAnimationTime += Gdx.graphics.getDeltaTime();

			boolean shouldDrawDeadOverHeadEffectAnimation = !gameItemAssets
					.getDeadOverHeadEffectAnimation().isAnimationFinished(
							deadOverHeadEffectAnimationTime);
			if (shouldDrawDeadOverHeadEffectAnimation) {

				renderAnimation(batch, deadOverHeadEffectPosition,
						effectAnimationSize,
						gameItemAssets.getDeadOverHeadEffectAnimation(),
						deadOverHeadEffectAnimationTime, false);
			}
		}

	}

	private void renderJumpAnimation(Batch batch) {
		jumpAnimationTime += Gdx.graphics.getDeltaTime();

		renderAnimation(batch, getCenterPosition(), getSize(),
				gameItemAssets.getJumpingAnimation(),
				this.jumpAnimationTime);

	}

	private void renderStandingAnimation(Batch batch) {
		standingAnimationTime += Gdx.graphics.getDeltaTime();

		renderAnimation(batch, getCenterPosition(), getSize(),
				gameItemAssets.getStillAnimation(),
				this.standingAnimationTime);

	}

	/**
	 * Draws the current teleport frame directly. The x scale is mirrored to -1 when reversed, and
	 * the rotation is the body angle converted to degrees.
	 */
	private void renderTeleportingAnimation(Batch batch) {

		teleportingAnimationTime += Gdx.graphics.getDeltaTime();


		// Tested before drawing, so the last frame is still drawn in the frame where the animation
		// finishes.
		boolean teleportingAnimationOver = gameItemAssets.getTeleportingAnimation().isAnimationFinished(
				this.teleportingAnimationTime);


		Vector2 regionSizeToMatchBase = gameItemUtils.regionOffset(
				this.getWidth(), gameItemAssets.getMovingAnimation(),
				gameItemAssets.getTeleportingAnimation());

		final Vector2 animationOrigin = gameItemUtils.halve(regionSizeToMatchBase);


		Vector2 currentBodyCenterRelativeToBottomLeft = gameItemUtils.bodyDelta(
				getItemBody(), getSize());
		Vector2 currentBodyCenterRelativeToAnimationCenter = gameItemUtils
				.bodyDelta(getItemBody(), regionSizeToMatchBase);

		batch.draw(
				gameItemAssets.getTeleportingAnimation().getKeyFrame(
						teleportingAnimationTime),currentBodyCenterRelativeToAnimationCenter.x - teleportingAnimationOffsetMeters.x,
				currentBodyCenterRelativeToBottomLeft.y, animationOrigin.x,
				animationOrigin.y, regionSizeToMatchBase.x, regionSizeToMatchBase.y, isReversed() ? -1
						: 1, 1, com.badlogic.gdx.math.MathUtils.radiansToDegrees * getItemBody().getAngle());


		// Re-enables the body and returns to STANDUP. The clock is not reset here, so
		// isTeleportingOver keeps reporting true until reset().
		if (teleportingAnimationOver) {
			setEnabled(true);
			this.characterState = CharacterState.STANDUP;
		}

	}

	/**
	 * One index picks both animations of a compound entry. Nothing changes if the definition has
	 * no compound animations.
	 */
	private void selectHitAndDeadAnimations() {
		if (gameItemAssets.getHitAndDeadCompoundAnimations() != null
				&& !gameItemAssets.getHitAndDeadCompoundAnimations().isEmpty()) {
			int selection = randomCompoundAnimationSelector
					.nextInt(gameItemAssets.getHitAndDeadCompoundAnimations()
							.size());
			randomlySelectedHitAnimation = gameItemAssets
					.getHitAndDeadCompoundAnimations().get(selection)
					.getPrimary();
			randomlySelectedDeadAnimation = gameItemAssets
					.getHitAndDeadCompoundAnimations().get(selection)
					.getSecondary();
		}
	}

	private void selectRandomDeadAnimation() {
		if (gameItemAssets.getDeadAnimations() != null
				&& !gameItemAssets.getDeadAnimations().isEmpty()) {
			int selection = randomDeadAnimationSelector.nextInt(gameItemAssets
					.getDeadAnimations().size());
			randomDeadAnimationSelected = gameItemAssets.getDeadAnimations()
					.get(selection);
		}
	}

	/**
	 * Gives friction 0.95 to the first fixture whose ValueHolder flag is false, then stops
	 * looking.
	 */
	private void setNonPseudoSensorFriction(Body itemBody) {

		for (Fixture f : itemBody.getFixtureList()) {
			if (!hasPseudoSensor(f)) {
				f.setFriction(0.95f);
				break;
			}
		}

	}

	/**
	 * Detection is turned off only when a detection body exists.
	 */
	private void stopDetection() {
		if (getStartTeleportingDetectionBody() != null) {
			this.setDetectionEnabled(false);
		}
	}

	/**
	 * Moves the first emitter to the item position each frame, then draws it with the frame delta.
	 */
	private void updateExplosionEffect(Batch batch) {
		if (explosionEffect != null) {
			explosionEffect.getEmitters()
					.first().setPosition(getPosition().x,
							getPosition().y);

			explosionEffect.draw(batch, Gdx.graphics.getDeltaTime());
		}

	}

	/**
	 * Calling again while already ATTACKING does not restart the animation. With keyframe 0 the
	 * shot fires here; otherwise it fires in renderShootingAnimation at the set keyframe. Without
	 * a weapon the state is left as it was.
	 */
	public void attack() {
		if (weapon != null) {
			if (!characterState.equals(CharacterState.ATTACKING)) {
				this.characterState = CharacterState.ATTACKING;
				this.attackingAnimationTime = 0;
				if (!isImplicitWeaponUserAfterAnimation()) {
					playShootingSound();
					this.useWeapon();
				}

			}
		} else {
			this.setActionPerformed(true);
		}

	}

	public void captureState() {
		// Copied, because the body's position vector changes on the next physics step.
		capturedState = getItemBody().getPosition().cpy();
	}

	/**
	 * Does nothing while airborne. In that case hitGround calls it on landing if health is gone.
	 */
	protected void die() {

		if (isTouchingGround) {

			characterState = CharacterState.DEAD;
			selectRandomDeadAnimation();

			playDeadSound();
			if (this.enemyDeadListener != null) {
				this.enemyDeadListener.release(this);
			}
		}
	}

	@Override
	public void dispose() {
		if (this.explosionEffect != null) {
			this.explosionEffect.dispose();
		}
	}

	/**
	 * Casts every fixture shape to PolygonShape, so a body with any other shape type fails here.
	 */
	public void dump() {

		System.out
				.println("_________________------ ENEMY LOCATION "
						+ getItemBody().getPosition());

		System.out
				.println("_________________------ ENEMY FIXTURES "
						+ hashCode() + " ------_________________");

		for (Fixture f : getItemBody().getFixtureList()) {
			System.out.println("_________________ fixture: " + f.hashCode()
					+ " .categoryBits. " + f.getFilterData().categoryBits);
			System.out.println("_________________ fixture: " + f.hashCode()
					+ "___ polygon vertices START ");
			PolygonShape polygon = (PolygonShape) f.getShape();
			Vector2 v = new Vector2();
			for (int i = 0; i < polygon.getVertexCount(); i++) {

				polygon.getVertex(i, v);
				System.out.println("_________________ vertex : " + v);
			}
			System.out.println("_________________ fixture: " + f.hashCode()
					+ "___ polygon vertices END ");
		}
		System.out
				.println("_________________------ ENEMY FIXTURES ------_________________");
	}

	/**
	 * Requires a weapon to be set.
	 */
	public void dumpWeapon() {
		weapon.dumpWeapon("ENEMY WEAPON ");
	}

	protected void flagKilledByBullet(Bullet killerBullet) {
		wasKilledByBullet = true;
		this.killerBullet = killerBullet;
	}

	/**
	 * Uses getSize() rather than the passed size, so the corner follows the corrected center.
	 */
	@Override
	protected Vector2 getBottomLeft(Vector2 size) {
		return gameItemUtils.subtractHalf(getCenterPosition(), getSize());
	}

	/**
	 * Turns the pixel alignment offset between the still and dead animations into world units.
	 * Each axis is scaled by item size over still-frame pixel size, and the result is mirrored
	 * when moving left. Hit rendering uses the same offset.
	 */
	protected Vector2 getCalculatedCenterPositionWithOffset() {
		Vector2 alignmentOffset = gameItemUtils.alignmentOffset(
				gameItemAssets.getStillAnimation(),
				randomlySelectedDeadAnimation);

		float offsetX = gameItemUtils.scaleRatio(getSize().x,
				gameItemAssets.getStillAnimation().getKeyFrames()[0]
						.getRegionWidth(), alignmentOffset.x);

		float offsetY = gameItemUtils.scaleRatio(getSize().y,
				gameItemAssets.getStillAnimation().getKeyFrames()[0]
						.getRegionHeight(), alignmentOffset.y);

		Vector2 positionedOffset = new Vector2(offsetX, offsetY);

		return Positions.mirrorOffset(getCenterPosition(), positionedOffset,
				isMovingLeft());
	}

	public Vector2 getCapturedState() {
		return capturedState;
	}

	protected Vector2 getCenterPosition() {
		Vector2 corrected;

		if (isReversed()) {
			corrected = correctCenterPositionWithSmallerBoundingBox();
			return new Vector2(corrected.x, corrected.y);
		} else {
			corrected = correctCenterPositionWithSmallerBoundingBox();
			return new Vector2(corrected.x, corrected.y);
		}
	}

	public CharacterState getCharacterState() {
		return characterState;
	}

	protected Vector2 getDeadOverHeadEffectPosition(
			Vector2 calculatedCenterPositionWithOffset,
			Vector2 regionSizeToMatchBase) {
		// The dead animation's x is kept so the effect stays horizontally aligned with it.
		float offsetX = calculatedCenterPositionWithOffset.x;

		// The effect sits half the sprite height above getItemBody().getWorldCenter(), at the offset x of the
		// dead animation.
		float offsetY = getItemBody().getWorldCenter().y + getHeight() / 2;

		return new Vector2(offsetX, offsetY);
	}

	/**
	 * Returns the x impulse that changes the current x velocity to the target in one application;
	 * y stays 0. For example, a target of 2, vx of 0.5 and mass of 3 give 4.5.
	 */
	Vector2 getForceForJump(float targetPointX) {
		Vector2 result = new Vector2(0, 0);

		result.x = (targetPointX - getItemBody().getLinearVelocity().x)
				* getItemBody().getMass();
		return result;
	}

	GameItemDef getGameItemAssets() {
		return gameItemAssets;
	}

	public Vector2 getInitialPosition() {
		return initialPosition;
	}

	public Bullet getKillerBullet() {
		return killerBullet;
	}

	float getMaxDistanceToWalkOneWay() {
		return maxDistanceToWalkOneWay;
	}

	public Vector2 getMaxImpactForce() {
		return maxImpactForce;
	}

	public Vector2 getMinImpactForce() {
		return minImpactForce;
	}

	public Integer getMovingOnPlatform() {
		return movingOnPlatform;
	}

	NavigationGraph getNavMeshLevel() {
		return navMeshLevel;
	}

	public Body getStartTeleportingDetectionBody() {
		return startTeleportingDetectionBody;
	}

	/**
	 * A dead enemy keeps its enabled state, leaving that to the dead animation.
	 */
	public void goToSleep() {
		if (!characterState.equals(CharacterState.DEAD)) {
			setEnabled(false);
		}
	}

	public boolean hasCapturedState() {
		return capturedState != null;
	}

	/**
	 * HIDDEN blocks hitGround from switching to walking and blocks wakeUp from enabling the body.
	 */
	public void hide() {
		setEnabled(false);
		this.characterState = CharacterState.HIDDEN;
	}

	/**
	 * Works only when a detection body exists. That body becomes active on the next render while
	 * the enemy is hidden, and teleport() later turns detection off.
	 */
	public void hideAndDetect() {
		if (getStartTeleportingDetectionBody() != null) {
			this.setDetectionEnabled(true);
			this.hide();
		}
	}

	/**
	 * The shorter hit overloads all end in the five-argument version. They default to no impulse
	 * and no bullet.
	 */
	public void hit(boolean fromMovingObstacle, Vector2 affectedBodyDamagePoint,
			float enemyDamage) {
		hit(fromMovingObstacle, affectedBodyDamagePoint, enemyDamage, false);

	}

	public void hit(boolean fromMovingObstacle, Vector2 affectedBodyDamagePoint,
			float enemyDamage, Bullet bulletSource) {
		hit(fromMovingObstacle, affectedBodyDamagePoint, enemyDamage, false,
				bulletSource);

	}

	public void hit(boolean fromMovingObstacle, Vector2 affectedBodyDamagePoint,
			float absoluteDamage, boolean applyImpactForce) {
		hit(fromMovingObstacle, affectedBodyDamagePoint, absoluteDamage,
				applyImpactForce, null);
	}

	/**
	 * Ignored once the enemy is DEAD or out of health. Otherwise it enters HIT, restarts the hit
	 * clock, optionally pushes the body, applies damage and picks a new hit and dead animation
	 * pair.
	 */
	public void hit(boolean fromMovingObstacle, Vector2 affectedBodyDamagePoint,
			float absoluteDamage, boolean applyImpactForce, Bullet bulletSource) {

		if (getCharacterState().equals(CharacterState.DEAD)
				|| !healthDisplay.getHealth().isAlive()) {
			/*
			 * its already dead , so don do anything
			 */
			return;
		}
		characterState = CharacterState.HIT;
		hitAnimationTime = 0;
		// Forces normal gravity during the hit; reset() puts the definition's scale back.
		getItemBody().setGravityScale(1.0f);
		if (applyImpactForce) {

			// One random value scales both axes. For example, min (1, 2), max (3, 6) and r 0.5
			// give an impulse of (2, 4).
			float randomPercentage = new Random().nextFloat();
			float xImpactForce = getMinImpactForce().x
					+ Math.abs(getMaxImpactForce().x - getMinImpactForce().x)
					* randomPercentage;
			float yImpactForce = getMinImpactForce().y
					+ randomPercentage
					* Math.abs(getMaxImpactForce().y - getMinImpactForce().y);
			Vector2 impactForceWorldVector = gameItemUtils.bodyOffset(
					getItemBody(), xImpactForce, yImpactForce,
					isMovingLeft(), affectedBodyDamagePoint);
			getItemBody().applyLinearImpulse(impactForceWorldVector,
					getItemBody().getWorldCenter(), true);
		}

		healthDisplay.getHealth().damage(absoluteDamage);

		// A new pair is drawn on every hit, so the dead animation shown is the one paired with the
		// last hit.
		selectHitAndDeadAnimations();

		if (healthDisplay != null && !healthDisplay.getHealth().isAlive()) {
			
			if (bulletSource != null) {
				this.flagKilledByBullet(bulletSource);
			}
			
			playHitSound();
		} else {
			playHitSound();
			// The explosion restarts only while the effect reports it is not complete.
			if (explosionEffect != null && !explosionEffect.isComplete()) {
				explosionEffect.reset();
				explosionEffect.start();
			}
		}

		if (this.enemyHitListener != null) {
			this.enemyHitListener.release(this);
		}
	}

	/**
	 * Uses the default damage of 10 and records the bullet if the hit proves fatal.
	 */
	public void hit(boolean fromMovingObstacle, Vector2 affectedBodyDamagePoint,
			Bullet killerBullet) {
		hit(fromMovingObstacle, affectedBodyDamagePoint,
				DEFAULT_ENEMY_DAMAGE_ABSOLUTE, killerBullet);
	}

	/**
	 * On landing, the state becomes WALKING unless the enemy is attacking, teleporting, hidden, or
	 * in HIT with no health left. A living enemy in HIT is switched to walking by this.
	 */
	public void hitGround(boolean isTouchingGround, String platformId) {

		if (isTouchingGround) {
			boolean isAttackingAnimation = characterState
					.equals(CharacterState.ATTACKING);
			boolean isPlayingHitAnimation = characterState
					.equals(CharacterState.HIT)
					&& !healthDisplay.getHealth().isAlive();

			boolean isTeleportingAnimation = characterState
					.equals(CharacterState.TELEPORTING);
			boolean isHidden = characterState.equals(CharacterState.HIDDEN);

			if (!isAttackingAnimation && !isPlayingHitAnimation
					&& !isTeleportingAnimation && !isHidden) {
				this.characterState = CharacterState.WALKING;
			}

			// parseInt throws NumberFormatException for an id that is not numeric.
			if (platformId != null) {
				this.movingOnPlatform = Integer.parseInt(platformId);
			}

			/*
			 * when the enemy has hit the ground if the enemy was in the hit
			 * state it means that it was killed fron above so we can play a
			 * dead sound
			 */

			if (isPlayingHitAnimation) {
				// Set before die(), which acts only when the enemy is touching the ground.
				this.isTouchingGround = isTouchingGround;
				playDeadSecondarySound();
				die();
			}


		} else {
			movingOnPlatform = null;
		}
		this.isTouchingGround = isTouchingGround;
	}

	/**
	 * A false hitObstacle leaves any earlier turn request in place.
	 */
	public void hitObstacle(boolean hitObstacle, boolean shouldTurnAround) {
		if (hitObstacle) {
			this.setShouldTurnAround(shouldTurnAround);
		}
	}

	public void hitObstacleSide(boolean hitObstacleSide, int side) {
		// Recorded even when hitObstacleSide is false.
		this.touchingObstacle = side;

		if (hitObstacleSide) {

			// && binds tighter than ||. The enemy turns when the obstacle side opposes its
			// heading: side > 0 while moving left, or side < 0 while moving right. A value of 0
			// never turns it.
			boolean shouldTurnAroundOnHorizontalObstacle = side > 0
					&& isMovingLeft() || side < 0 && !isMovingLeft();

			this.hitObstacle(hitObstacleSide, shouldTurnAroundOnHorizontalObstacle);
		}

	}

	/**
	 * Requires a prior captureState, since the snapshot is read without a null check. It applies
	 * only to an enabled walking enemy. For example, captured x 10, current x 11 and alpha 0.25
	 * give x 10.25.
	 */
	public void interpolatePosition(float alpha) {

		if (!isEnabled() || !this.getCharacterState().equals(CharacterState.WALKING)) {
			return;
		}

		Vector2 stateCaptured = getCapturedState();
		Vector2 newPosition = getPosition();

		float interpolatedX = stateCaptured.x + (newPosition.x - stateCaptured.x)
				* alpha;
		float interpolatedY = stateCaptured.y + (newPosition.y - stateCaptured.y)
				* alpha;

		/**
		 * here the enemy is modifying the original position of the body the
		 * original was preserved before because of interpolation, now the body
		 * to be called by the External renderer is not the body to be interpolated but
		 * its body.position must have the interpolated values,
		 * 
		 */
		getPosition().x = interpolatedX;
		getPosition().y = interpolatedY;

		isLastPositionInterpolated = true;
		return;
	}

	public boolean isActionPerformed() {
		return isActionPerformed;
	}

	public boolean isDead() {
		return characterState.equals(CharacterState.DEAD);
	}

	public boolean isDetectionEnabled() {
		return isDetectionEnabled;
	}

	/**
	 * With no hit animation selected, the hit counts as already finished.
	 */
	protected boolean isHitAnimationFinished() {
		return this.randomlySelectedHitAnimation != null ? this.randomlySelectedHitAnimation
				.isAnimationFinished(hitAnimationTime) : true;
	}

	public boolean isImplicitWeaponUserAfterAnimation() {
		return implicitWeaponUseAtKeyFrame != 0;
	}

	public boolean isLastPositionInterpolated() {
		return isLastPositionInterpolated;
	}

	public boolean isMarkedForReuse() {
		return isMarkedForReuse;
	}

	@Override
	public boolean isMovingLeft() {
		return movingLeft;
	}

	/**
	 * Returns false when the definition has no teleport animation.
	 */
	public boolean isTeleportingOver() {

		return gameItemAssets.getTeleportingAnimation() != null
				&& gameItemAssets
						.getTeleportingAnimation().isAnimationFinished(this.teleportingAnimationTime);
	}

	public boolean isTouchingGround() {
		return isTouchingGround;
	}

	public int isTouchingObstacle() {
		return touchingObstacle;
	}

	public boolean isWasKilledByBullet() {
		return wasKilledByBullet;
	}

	/**
	 * Ignored while already jumping or while airborne. The sign of force.x sets the facing, and
	 * the vector is kept by reference.
	 */
	public void jump(Vector2 force) {
		if (characterState.equals(CharacterState.JUMPING)
				|| !isTouchingGround()) {
			return;
		}
		characterState = CharacterState.JUMPING;
		/*
		 * the jump speed is saved to be later applied in the jump action
		 */
		this.jumpSpeed = force;
		movingLeft = force.x < 0;
		// Each jump counts its own steps from the start and lifts an earlier stop order.
		this.numberOfJumpActionsPerformed = 0;
		this.jumpingMarkedForStop = false;

	}

	/**
	 * Clears a pending stop. HIT is kept so the hit animation can finish.
	 */
	@Override
	public void moveLeft(float speed) {
		movingLeft = true;
		walkingSpeed = speed;
		this.walkingMarkedForStop = false;
		if (characterState != CharacterState.HIT) {
			characterState = CharacterState.WALKING;
		}
	}

	@Override
	public void moveRight(float speed) {
		movingLeft = false;
		walkingSpeed = speed;
		this.walkingMarkedForStop = false;
		if (characterState != CharacterState.HIT) {
			characterState = CharacterState.WALKING;
		}
	}

	/**
	 * Meant to run once per fixed step. Only WALKING and JUMPING move the body, and the weapon
	 * updates whatever the state.
	 */
	public void performAllActions(float delta) {

		switch (characterState) {

		case WALKING:
			performWalkAction(delta);
			break;
		case JUMPING:
			performJumpAction(delta);
			break;
		case STANDUP:
			performStandupAction(delta);
			break;
		case HIT:
			break;
		default:
			break;

		}

		if (weapon != null) {
			weapon.update(delta);
		}

	}

	public void performStandupAction(float delta) {

	}

	/**
	 * For example, with the firing keyframe at 3, the weapon fires the first frame the index reads
	 * 3. Later frames at 3 are skipped, and finishing the animation re-arms the shot for the next
	 * attack.
	 */
	protected void performWeaponUseAtKeyFrame(boolean animationFinished, int keyFrame) {

		/*
		 * this is the case the animation contains a weapon shooting action at
		 * some keyframe, the weapon is used once when that keyframe is reached
		 */
		if (isImplicitWeaponUserAfterAnimation() && implicitWeaponUseAtKeyFrame == keyFrame
				&& !implicitWeaponUsedAtKeyFrame) {
			useWeapon();
			playShootingSound();
			implicitWeaponUsedAtKeyFrame = true;
		}

		if (animationFinished) {
			this.implicitWeaponUsedAtKeyFrame = false;
		}
	}

	protected void playDeadSecondarySound() {
		playRandomSoundFromList(deadSecondarySounds);
	}

	@Override
	public void preRenderEnabled() {
		// Places the health bar half the sprite height above the body's world center.
		Vector2 newPosition = new Vector2(getItemBody().getWorldCenter().x,
				getItemBody().getWorldCenter().y + getHeight() / 2);
		healthDisplay.setPosition(newPosition);
	}

	public void printNumbers() {
		System.out.println("***************************** numberOfWalkActionsPerformed "
						+ this.numberOfWalkActionsPerformed + " . hashCode " + hashCode());
	}

	@Override
	public void render(Batch batch) {

		// The body's active flag follows isEnabled() every frame, and the detection body follows
		// isDetectionEnabled().
		this.getItemBody().setActive(isEnabled());

		if (this.getStartTeleportingDetectionBody() != null) {
			this.getStartTeleportingDetectionBody().setActive(
					isDetectionEnabled());
		}
		if (isEnabled()) {
			preRenderEnabled();
		}
		if (shouldBeRendered) {
			switch (characterState) {

			case WALKING:
				renderWalkingAnimation(batch);
				break;
			case ATTACKING:
				renderShootingAnimation(batch);
				break;
			case JUMPING:
				renderJumpAnimation(batch);
				break;
			case STANDUP:
				renderStandingAnimation(batch);
				break;
			case DEAD:
				renderDeadAnimation(batch);
				break;
			case HIT:
				renderHitAnimation(batch);
				/*
				 * if as a byproduct of being hitted we spawn an explosionEffect,
				 */
				updateExplosionEffect(batch);
				break;

			// The standing animation is drawn first, so the teleport frame appears on top of it.
			case TELEPORTING:

				renderStandingAnimation(batch);

				renderTeleportingAnimation(batch);
				break;

			default:
				break;

			}

			// The weapon is drawn only while the enemy itself is drawn.
			if (weapon != null) {
				weapon.render(batch);
			}
		}

	}

	/**
	 * When the hit animation finishes, a living enemy returns to WALKING and a dead one on the
	 * ground dies. A dead airborne enemy stays in HIT until hitGround sees it land. The dead clock
	 * is zeroed so death plays from its first frame.
	 */
	protected void renderHitAnimation(Batch batch) {

		Vector2 regionSizeToMatchBase = gameItemUtils.regionOffset(
				getSize().x, gameItemAssets.getStillAnimation(),
				randomlySelectedHitAnimation);

		Vector2 calculatedCenterPositionWithOffset = getCalculatedCenterPositionWithOffset();

		hitAnimationTime += Gdx.graphics
				.getDeltaTime();
		boolean hitAnimationFinished = renderAnimation(batch,
				calculatedCenterPositionWithOffset, regionSizeToMatchBase,
				randomlySelectedHitAnimation, hitAnimationTime);

		renderDeadOverHeadEffectAnimation(batch,
				calculatedCenterPositionWithOffset, regionSizeToMatchBase);

		if (hitAnimationFinished) {
			deadAnimationTime = 0;
			if (healthDisplay.getHealth().isAlive()) {
				this.characterState = CharacterState.WALKING;
			} else if (isTouchingGround()) {
				/*
				 * the flag should wait for touching the ground
				 */
				die();
			}
		}

	}

	/**
	 * The state stays ATTACKING until the animation finishes, then becomes STANDUP. The
	 * action-performed flag follows the finished flag.
	 */
	protected void renderShootingAnimation(Batch batch) {
		attackingAnimationTime += Gdx.graphics.getDeltaTime();
		boolean attackingAnimationFinished = this.renderAnimation(batch,
				getCenterPosition(), getSize(),
				gameItemAssets
						.getShootingAnimation(),
				attackingAnimationTime);

		performWeaponUseAtKeyFrame(attackingAnimationFinished,
				gameItemAssets
						.getShootingAnimation()
						.getKeyFrameIndex(this.attackingAnimationTime));

		setActionPerformed(attackingAnimationFinished);

		characterState = (attackingAnimationFinished == false) ? CharacterState.ATTACKING
				: CharacterState.STANDUP;
	}

	protected void renderWalkingAnimation(Batch batch) {

		this.itemAnimationTime += Gdx.graphics.getDeltaTime();

		renderAnimation(
				batch,
				getCenterPosition(),
				getSize(), itemAnimation,
				this.itemAnimationTime);

	}

	@Override
	public void reset() {
		// super.reset() runs first; the start point is then taken again from the position it
		// leaves.
		super.reset();
		this.initialPosition = new Vector2(getPosition());
		enemyDeadReadyForHeavenNotified = false;
		this.getItemBody().setGravityScale(this.originalGravityScale);

		getItemBody().setLinearVelocity(0, 0);
		// The snapshot is dropped so interpolation cannot blend from a previous life.
		capturedState = null;
		resetAllAnimationTimes();
		shouldBeRendered = true;
		this.characterState = CharacterState.STANDUP;
		this.walkingMarkedForStop = false;
		this.walkingSpeed = 0f;
		this.numberOfStopActionsPerformed = 0;
		this.numberOfWalkActionsPerformed = 0;
		this.numberOfJumpActionsPerformed = 0;
		this.numberOfJumpStopActionsPerformed = 0;
		this.jumpingMarkedForStop = false;


		if (this.healthDisplay != null) {
			this.healthDisplay.getHealth().reset();
		}
	}

	protected void resetAllAnimationTimes() {
		this.attackingAnimationTime = 0;
		this.hitAnimationTime = 0;
		this.jumpAnimationTime = 0;
		this.standingAnimationTime = 0;
		this.deadOverHeadEffectAnimationTime = 0;
		this.deadAnimationTime = 0;
		this.teleportingAnimationTime = 0;
	}

	public void resetCapturedState() {
		capturedState = null;
	}

	protected void resetKilledByBullet() {
		wasKilledByBullet = false;
		killerBullet = null;
	}

	/*
	 * this will rollback the enemy body back to its non-interpolated
	 * position. by doing this we ensure that the reported position of the
	 * enemy (to the player) by the calculation of its body internally is the
	 * same one presented in the animation
	 */

	public void rollbackCapturedState() {
		if (this.isLastPositionInterpolated() && hasCapturedState()) {
			getItemBody().getPosition().x = capturedState.x;
			getItemBody().getPosition().y = capturedState.y;
			resetCapturedState();
		}
	}

	public void setActionPerformed(boolean actionPerformed) {
		this.isActionPerformed = actionPerformed;
	}

	public void setDeadSecondarySounds(List<Sound> deadSecondarySounds) {
		this.deadSecondarySounds = deadSecondarySounds;
	}

	public void setDeadSounds(List<Sound> deadSounds) {
		this.deadSounds = deadSounds;
	}

	public void setDetectionEnabled(boolean detectionEnabled) {
		this.isDetectionEnabled = detectionEnabled;
	}

	public void setEnemyDeadListener(ReleaseListener enemyDeadListener) {
		this.enemyDeadListener = enemyDeadListener;
	}

	public void setEnemyDeadReadyForHeavenListener(
			ReleaseListener enemyDeadReadyForHeavenListener) {
		this.enemyDeadReadyForHeavenListener = enemyDeadReadyForHeavenListener;
	}

	public void setEnemyHitListener(ReleaseListener enemyHitListener) {
		this.enemyHitListener = enemyHitListener;
	}

	public void setExplosionEffect(com.badlogic.gdx.graphics.g2d.ParticleEffect explosionEffect) {
		this.explosionEffect = explosionEffect;
	}

	public void setHealthDisplay(HealthBarRenderer healthDisplay) {
		this.healthDisplay = healthDisplay;

	}

	public void setHitSounds(List<Sound> hitSounds) {
		this.hitSounds = hitSounds;
	}

	public void setImpactForce(Vector2 minImpactForce,
			Vector2 maxImpactForceForPlayerDamage) {
		this.minImpactForce = minImpactForce;
		this.maxImpactForce = maxImpactForceForPlayerDamage;
	}

	public void setImplicitWeaponShootingSound(List<Sound> shootSoundsList) {
		this.shootSounds = shootSoundsList;

	}

	public void setImplicitWeaponUseAtKeyFrame(int implicitWeaponUseAtKeyFrame) {
		this.implicitWeaponUseAtKeyFrame = implicitWeaponUseAtKeyFrame;
	}

	public void setInitialPosition(Vector2 initialPosition) {
		this.initialPosition = new Vector2(initialPosition);
	}

	public void setIsMarkedForReuse(boolean isMarkedForReuse) {
		this.isMarkedForReuse = isMarkedForReuse;
	}

	public void setIsTouchingGround(boolean isTouchingGround) {
		this.isTouchingGround = isTouchingGround;
	}

	public void setNavMeshLevel(NavigationGraph navMeshLevel) {
		this.navMeshLevel = navMeshLevel;
	}

	public void setShouldTeleport(boolean shouldTeleport) {
		this.shouldTeleport = shouldTeleport;

	}

	public void setShouldTurnAround(boolean shouldTurnAround) {
		this.shouldTurnAround = shouldTurnAround;
	}

	public void setStartTeleportingDetectionBody(Body teleportingDetectionBody) {
		this.startTeleportingDetectionBody = teleportingDetectionBody;
	}

	public void setTeleportingSounds(List<Sound> teleportingSounds) {
		this.teleportingSounds = teleportingSounds;
	}

	public void setWeapon(Weapon weapon) {
		this.weapon = weapon;
	}

	public boolean shouldTurnAround() {
		return shouldTurnAround;
	}

	/**
	 * super.stopMoving() is not called here; it runs later inside performStopMoving.
	 */
	@Override
	public void stopMoving() {

		// Stopping is deferred: the next performAllActions step does the actual stop. Until a
		// later move order clears the walking flag, or a later jump the jumping one, every walk or
		// jump step stops instead of moving.
		this.walkingMarkedForStop = true;
		this.jumpingMarkedForStop = true;

	}

	/**
	 * Gate checked by teleport(); set through setShouldTeleport.
	 */
	private boolean shouldTeleport;

	/**
	 * Does nothing unless shouldTeleport is set. The body is not disabled here; the teleport
	 * animation re-enables it when it finishes.
	 */
	public void teleport() {
		if (shouldTeleport) {
			stopDetection();
			playTeleportingSound();
			characterState = CharacterState.TELEPORTING;
		}
	}

	@Override
	public void turnAround() {
		// Clears the request so each turn request is handled once.
		super.turnAround();
		this.shouldTurnAround = false;
	}

	/**
	 * Requires a weapon. It fires from the sprite-adjusted point, using the body's velocity and
	 * facing.
	 */
	void useWeapon() {

		Vector2 currentShotPositionInMeters = getShotPositionAdjustedFromSprite();
		weapon.fire(currentShotPositionInMeters,
				getItemBody().getLinearVelocity(), isMovingLeft());
	}

	/**
	 * Stays disabled while dead, hidden or mid-teleport. A teleport that has already finished does
	 * not block enabling.
	 */
	public void wakeUp() {

		boolean isTeleporting = characterState.equals(CharacterState.TELEPORTING)
				&& !isTeleportingOver();

		if (!characterState.equals(CharacterState.DEAD)
				&& !characterState.equals(CharacterState.HIDDEN)
				&& !isTeleporting) {

			setEnabled(true);

		}
	}

}
