package com.syranix.tiledgame;

import com.badlogic.gdx.c.c;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.am;
import com.badlogic.gdx.math.Vector2;

import java.util.List;

/**
 * 
 * Definition of a game's item It includes the graphics of a given game's drawn
 * item (Hero, Background, Music)
 * 
 *
 */
public class GameItemDef {
	/**
	 * Boxed so it can seed the nullable gravityScale field below; 1f is the value kept when a
	 * config gives no gravity scale.
	 */
	public static final Float DEFAULT_SCALE = 1f;
	private Vector2 primaryWeaponOffset;
	private Vector2 secondaryWeaponOffset;
	// These sounds should be a class of their own
	private String name;
	private c jumpingSound;
	/**
	 * Each definition gets its own ParticleEffect built from the managed one, so per-item changes
	 * do not reach the asset the AssetManager owns.
	 */
	private ParticleEffect hitEffect;
	/**
	 * The sound lists stay null, not empty, when the config lists no files, so callers must check
	 * for null before picking a sound.
	 */
	private List<c> attackSounds;
	private List<c> hitSounds;
	private List<c> deadSounds;
	private List<c> deadSecondarySounds;
	private List<c> teleportingSounds;
	private Animation stillAnimation;
	private Animation stillWeaponAnimation;
	private Animation movingAnimation;
	private Animation jumpingAnimation;
	private Animation shootingAnimation;
	private Animation attackingLeftAnimation;
	private Animation attackingRightAnimation;
	private Animation attackingUpAnimation;
	private Animation attackingDownAnimation;
	private Animation attackingWeaponAnimation;
	private Animation deadOverHeadEffectAnimation;
	/**
	 * Set only together with teleportingAnimation and taken from the same def; null whenever that
	 * animation is null.
	 */
	private Vector2 teleportingOffset;
	private List<Animation> deadAnimations;
	/**
	 * One SpritePair per compound def, in config order; either half of a pair may be null when its
	 * def was missing.
	 */
	private List<SpritePair> hitAndDeadCompoundAnimations;
	private List<SpritePair> hitAndDeadBackCompoundAnimations;
	private Animation teleportingAnimation;
	
	private Animation hitAnimation;
	private Animation hitHaloAnimation;
	/**
	 * Created eagerly so the bullet setters below can delegate without a null check;
	 * getBulletAnimations never returns null.
	 */
	private BulletAnimationSet bulletAnimations = new BulletAnimationSet();
	/**
	 * Null until a config supplies a value, so callers must handle null rather than expect a zero.
	 */
	private Float distanceToPrimaryWeapon;
	/**
	 * Starts at DEFAULT_SCALE and the loader only ever passes non-null values, so it stays
	 * non-null unless a caller passes null.
	 */
	private Float gravityScale = DEFAULT_SCALE;
	private boolean bird = false;
	/**
	 * The three damage textures are set together from one damage texture def; all three stay null
	 * when that def is absent.
	 */
	private am damageBackgroundTexture;
	private am damageForegroundTexture;
	private am damageLostTexture;
	/**
	 * The loader calls init() on the graph before storing it here.
	 */
	private NavigationGraph aiNavMesh;

	public List<c> getDeadSounds() {
		return deadSounds;
	}

	public c getJumpingSound() {
		return jumpingSound;
	}

	public List<c> getTeleportingSounds() {
		return teleportingSounds;
	}

	public List<c> getDeadSecondarySounds() {
		return deadSecondarySounds;
	}

	public ParticleEffect getHitEffect() {
		return hitEffect;
	}

	public am getDamageBackgroundTexture() {
		return damageBackgroundTexture;
	}

	public am getDamageForegroundTexture() {
		return damageForegroundTexture;
	}

	public am getDamageLostTexture() {
		return damageLostTexture;
	}

	public NavigationGraph getAiNavMesh() {
		return aiNavMesh;
	}

	public Float getDistanceToPrimaryWeapon() {
		return distanceToPrimaryWeapon;
	}

	public Float getGravityScale() {
		return gravityScale;
	}

	public boolean isBird() {
		return bird;
	}

	public String getName() {
		return name;
	}

	public void setDistanceToPrimaryWeapon(Float distanceToPrimaryWeapon) {
		this.distanceToPrimaryWeapon = distanceToPrimaryWeapon;
	}

	/**
	 * Replaces the whole hit list held by the shared bullet set instead of appending to it.
	 */
	public void setBulletHitAnimations(List<Animation> bulletHitAnimations) {
		this.bulletAnimations.setHitAnimations(bulletHitAnimations);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrimaryWeaponOffset(Vector2 primaryWeaponOffset) {
		this.primaryWeaponOffset = primaryWeaponOffset;
	}

	public void setStillAnimation(Animation stillAnimation) {
		this.stillAnimation = stillAnimation;
	}

	public void setDamageBackgroundTexture(am damageBackgroundTexture) {
		this.damageBackgroundTexture = damageBackgroundTexture;
	}

	public void setBird(boolean bird) {
		this.bird = bird;
	}

	public void setJumpingSound(c jumpingSound) {
		this.jumpingSound = jumpingSound;
	}

	public void setAiNavMesh(NavigationGraph aiNavMesh) {
		this.aiNavMesh = aiNavMesh;
	}

	public void setHitEffect(ParticleEffect hitEffect) {
		this.hitEffect = hitEffect;
	}

	public Vector2 getPrimaryWeaponOffset() {
		return primaryWeaponOffset;
	}

	public void setGravityScale(Float gravityScale) {
		this.gravityScale = gravityScale;
	}

	public void setDeadAnimations(List<Animation> deadAnimations) {
		this.deadAnimations = deadAnimations;
	}

	public void setSecondaryWeaponOffset(Vector2 secondaryWeaponOffset) {
		this.secondaryWeaponOffset = secondaryWeaponOffset;
	}

	public void setMovingAnimation(Animation movingAnimation) {
		this.movingAnimation = movingAnimation;
	}

	public void setDamageForegroundTexture(am damageForegroundTexture) {
		this.damageForegroundTexture = damageForegroundTexture;
	}

	public Vector2 getSecondaryWeaponOffset() {
		return secondaryWeaponOffset;
	}

	public void setHitAndDeadCompoundAnimations(List<SpritePair> hitAndDeadCompoundAnimations) {
		this.hitAndDeadCompoundAnimations = hitAndDeadCompoundAnimations;
	}

	public void setTeleportingOffset(Vector2 teleportingOffset) {
		this.teleportingOffset = teleportingOffset;
	}

	public void setJumpingAnimation(Animation jumpingAnimation) {
		this.jumpingAnimation = jumpingAnimation;
	}

	public void setDamageLostTexture(am damageLostTexture) {
		this.damageLostTexture = damageLostTexture;
	}

	public Animation getStillAnimation() {
		return stillAnimation;
	}

	public void setHitAndDeadBackCompoundAnimations(List<SpritePair> hitAndDeadBackCompoundAnimations) {
		this.hitAndDeadBackCompoundAnimations = hitAndDeadBackCompoundAnimations;
	}

	public void setShootingAnimation(Animation shootingAnimation) {
		this.shootingAnimation = shootingAnimation;
	}

	public Animation getMovingAnimation() {
		return movingAnimation;
	}

	public void setAttackSounds(List<c> attackSounds) {
		this.attackSounds = attackSounds;
	}

	public void setAttackingLeftAnimation(Animation attackingLeftAnimation) {
		this.attackingLeftAnimation = attackingLeftAnimation;
	}

	public Animation getJumpingAnimation() {
		return jumpingAnimation;
	}

	public void setHitSounds(List<c> hitSounds) {
		this.hitSounds = hitSounds;
	}

	public void setAttackingRightAnimation(Animation attackingRightAnimation) {
		this.attackingRightAnimation = attackingRightAnimation;
	}

	public Animation getShootingAnimation() {
		return shootingAnimation;
	}

	public void setDeadSounds(List<c> deadSounds) {
		this.deadSounds = deadSounds;
	}

	public void setAttackingUpAnimation(Animation attackingUpAnimation) {
		this.attackingUpAnimation = attackingUpAnimation;
	}

	public Animation getAttackingLeftAnimation() {
		return attackingLeftAnimation;
	}

	public void setTeleportingSounds(List<c> teleportingSounds) {
		this.teleportingSounds = teleportingSounds;
	}

	public void setAttackingDownAnimation(Animation attackingDownAnimation) {
		this.attackingDownAnimation = attackingDownAnimation;
	}

	public Animation getAttackingRightAnimation() {
		return attackingRightAnimation;
	}

	public void setDeadSecondarySounds(List<c> deadSecondarySounds) {
		this.deadSecondarySounds = deadSecondarySounds;
	}

	/**
	 * Appends to the bullet set rather than replacing; the loader adds at most one bullet
	 * animation per load.
	 */
	public void addBulletAnimation(Animation bulletAnimation) {
		this.bulletAnimations.addAnimation(bulletAnimation);
	}

	public Animation getAttackingUpAnimation() {
		return attackingUpAnimation;
	}

	public void setHitAnimation(Animation hitAnimation) {
		this.hitAnimation = hitAnimation;
	}

	public Animation getAttackingDownAnimation() {
		return attackingDownAnimation;
	}

	public void setHitHaloAnimation(Animation hitHaloAnimation) {
		this.hitHaloAnimation = hitHaloAnimation;
	}

	/**
	 * Returns the live set, not a copy, so changes made through it affect this definition.
	 */
	public BulletAnimationSet getBulletAnimations() {
		return bulletAnimations;
	}

	public void setDeadOverHeadEffectAnimation(Animation deadOverHeadEffectAnimation) {
		this.deadOverHeadEffectAnimation = deadOverHeadEffectAnimation;
	}

	public void setTeleportingAnimation(Animation teleportingAnimation) {
		this.teleportingAnimation = teleportingAnimation;
	}

	public Animation getBulletAnimation() {
		return bulletAnimations.getAnimation();
	}

	public void setStillWeaponAnimation(Animation stillWeaponAnimation) {
		this.stillWeaponAnimation = stillWeaponAnimation;
	}

	public List<Animation> getBulletHitAnimations() {
		return bulletAnimations.getHitAnimations();
	}

	public void setAttackingWeaponAnimation(Animation attackingWeaponAnimation) {
		this.attackingWeaponAnimation = attackingWeaponAnimation;
	}

	public Animation getDeadOverHeadEffectAnimation() {
		return deadOverHeadEffectAnimation;
	}

	public Animation getTeleportingAnimation() {
		return teleportingAnimation;
	}

	public Animation getStillWeaponAnimation() {
		return stillWeaponAnimation;
	}

	public Animation getHitAnimation() {
		return hitAnimation;
	}

	public Animation getAttackingWeaponAnimation() {
		return attackingWeaponAnimation;
	}

	public Vector2 getTeleportingOffset() {
		return teleportingOffset;
	}

	public List<Animation> getDeadAnimations() {
		return deadAnimations;
	}

	public List<SpritePair> getHitAndDeadCompoundAnimations() {
		return hitAndDeadCompoundAnimations;
	}

	public List<SpritePair> getHitAndDeadBackCompoundAnimations() {
		return hitAndDeadBackCompoundAnimations;
	}

	/**
	 * Definitions loaded without a bullet animation def report false, because the bullet set then
	 * holds no animation.
	 */
	public boolean hasBulletAnimation() {
		return this.getBulletAnimation() != null;
	}

	public List<c> getAttackSounds() {
		return attackSounds;
	}

	public List<c> getHitSounds() {
		return hitSounds;
	}

}
