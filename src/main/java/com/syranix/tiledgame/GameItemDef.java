/*
 * Holds what a game item needs at run time once GameItemAssetsLoader has built it: animations cut
 * from one texture atlas, lists of sounds, a hit particle effect, damage textures, a navigation
 * graph and a few numeric settings. Setters fill each field and getters read it back, and the
 * setters store the given object itself, so a caller that later changes a list or vector changes
 * the definition too. Bullet animations are kept instead in a BulletAnimationSet that the class
 * creates itself, and several accessors delegate to it. Fields the loader leaves unset stay null,
 * apart from gravity scale, bird and the bullet set, which start with values.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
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
	 * Boxed Float, the value gravityScale starts with.
	 */
	public static final Float DEFAULT_SCALE = 1f;
	/**
	 * Set from the config's distance to the primary weapon; null when the config gives none.
	 */
	private Vector2 primaryWeaponOffset;
	private Vector2 secondaryWeaponOffset;
	// These sounds should be a class of their own
	private String name;
	/**
	 * A single sound, while the other sound fields are lists.
	 */
	private Sound jumpingSound;
	private ParticleEffect hitEffect;
	/**
	 * Built by the loader, each sound list is either null or non-empty, because empty config lists
	 * are skipped.
	 */
	private List<Sound> attackSounds;
	private List<Sound> hitSounds;
	private List<Sound> deadSounds;
	private List<Sound> deadSecondarySounds;
	private List<Sound> teleportingSounds;
	private Animation<TextureRegion> stillAnimation;
	private Animation<TextureRegion> stillWeaponAnimation;
	private Animation<TextureRegion> movingAnimation;
	private Animation<TextureRegion> jumpingAnimation;
	private Animation<TextureRegion> shootingAnimation;
	private Animation<TextureRegion> attackingLeftAnimation;
	private Animation<TextureRegion> attackingRightAnimation;
	private Animation<TextureRegion> attackingUpAnimation;
	private Animation<TextureRegion> attackingDownAnimation;
	private Animation<TextureRegion> attackingWeaponAnimation;
	private Animation<TextureRegion> deadOverHeadEffectAnimation;
	/**
	 * Built from the teleporting definition's horizontal and vertical offsets; null when there is
	 * no teleporting animation.
	 */
	private Vector2 teleportingOffset;
	/**
	 * From the loader this list may be empty but is non-null whenever the config has a
	 * dead-animation list.
	 */
	private List<Animation<TextureRegion>> deadAnimations;
	/**
	 * Either half of each pair may be null.
	 */
	private List<SpritePair> hitAndDeadCompoundAnimations;
	private List<SpritePair> hitAndDeadBackCompoundAnimations;
	private Animation<TextureRegion> teleportingAnimation;
	
	private Animation<TextureRegion> hitAnimation;
	private Animation<TextureRegion> hitHaloAnimation;
	/**
	 * Created along with the definition, so the bullet accessors below always have a set to
	 * delegate to.
	 */
	private BulletAnimationSet bulletAnimations = new BulletAnimationSet();
	/**
	 * Null means the config gave no health value.
	 */
	private Float absoluteHealth;
	/**
	 * Stays at 1 unless the config supplies a gravity scale.
	 */
	private Float gravityScale = DEFAULT_SCALE;
	private boolean bird = false;
	/**
	 * The three damage regions are null when the config has no damage texture definition or names
	 * a region the atlas lacks.
	 */
	private TextureRegion damageBackgroundTexture;
	private TextureRegion damageForegroundTexture;
	private TextureRegion damageLostTexture;
	/**
	 * The loader calls buildGraph() on the graph before storing it here.
	 */
	private NavigationGraph aiNavMesh;

	public List<Sound> getDeadSounds() {
		return deadSounds;
	}

	public Sound getJumpingSound() {
		return jumpingSound;
	}

	public List<Sound> getTeleportingSounds() {
		return teleportingSounds;
	}

	public List<Sound> getDeadSecondarySounds() {
		return deadSecondarySounds;
	}

	public ParticleEffect getHitEffect() {
		return hitEffect;
	}

	public TextureRegion getDamageBackgroundTexture() {
		return damageBackgroundTexture;
	}

	public TextureRegion getDamageForegroundTexture() {
		return damageForegroundTexture;
	}

	public TextureRegion getDamageLostTexture() {
		return damageLostTexture;
	}

	public NavigationGraph getAiNavMesh() {
		return aiNavMesh;
	}

	public Float getAbsoluteHealth() {
		return absoluteHealth;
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

	public void setAbsoluteHealth(Float absoluteHealth) {
		this.absoluteHealth = absoluteHealth;
	}

	/**
	 * Stores the list in the bullet set rather than in a field of this class;
	 * getBulletHitAnimations reads it back from there.
	 */
	public void setBulletHitAnimations(List<Animation<TextureRegion>> bulletHitAnimations) {
		this.bulletAnimations.setAnimations(bulletHitAnimations);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrimaryWeaponOffset(Vector2 primaryWeaponOffset) {
		this.primaryWeaponOffset = primaryWeaponOffset;
	}

	public void setStillAnimation(Animation<TextureRegion> stillAnimation) {
		this.stillAnimation = stillAnimation;
	}

	public void setDamageBackgroundTexture(TextureRegion damageBackgroundTexture) {
		this.damageBackgroundTexture = damageBackgroundTexture;
	}

	/**
	 * Primitive, so the loader unboxes the config's Boolean only after a null check.
	 */
	public void setBird(boolean bird) {
		this.bird = bird;
	}

	public void setJumpingSound(Sound jumpingSound) {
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

	/**
	 * Accepts null, which replaces the default scale of 1.
	 */
	public void setGravityScale(Float gravityScale) {
		this.gravityScale = gravityScale;
	}

	public void setDeadAnimations(List<Animation<TextureRegion>> deadAnimations) {
		this.deadAnimations = deadAnimations;
	}

	public void setSecondaryWeaponOffset(Vector2 secondaryWeaponOffset) {
		this.secondaryWeaponOffset = secondaryWeaponOffset;
	}

	public void setMovingAnimation(Animation<TextureRegion> movingAnimation) {
		this.movingAnimation = movingAnimation;
	}

	public void setDamageForegroundTexture(TextureRegion damageForegroundTexture) {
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

	public void setJumpingAnimation(Animation<TextureRegion> jumpingAnimation) {
		this.jumpingAnimation = jumpingAnimation;
	}

	public void setDamageLostTexture(TextureRegion damageLostTexture) {
		this.damageLostTexture = damageLostTexture;
	}

	public Animation<TextureRegion> getStillAnimation() {
		return stillAnimation;
	}

	public void setHitAndDeadBackCompoundAnimations(List<SpritePair> hitAndDeadBackCompoundAnimations) {
		this.hitAndDeadBackCompoundAnimations = hitAndDeadBackCompoundAnimations;
	}

	public void setShootingAnimation(Animation<TextureRegion> shootingAnimation) {
		this.shootingAnimation = shootingAnimation;
	}

	public Animation<TextureRegion> getMovingAnimation() {
		return movingAnimation;
	}

	public void setAttackSounds(List<Sound> attackSounds) {
		this.attackSounds = attackSounds;
	}

	public void setAttackingLeftAnimation(Animation<TextureRegion> attackingLeftAnimation) {
		this.attackingLeftAnimation = attackingLeftAnimation;
	}

	public Animation<TextureRegion> getJumpingAnimation() {
		return jumpingAnimation;
	}

	public void setHitSounds(List<Sound> hitSounds) {
		this.hitSounds = hitSounds;
	}

	public void setAttackingRightAnimation(Animation<TextureRegion> attackingRightAnimation) {
		this.attackingRightAnimation = attackingRightAnimation;
	}

	public Animation<TextureRegion> getShootingAnimation() {
		return shootingAnimation;
	}

	public void setDeadSounds(List<Sound> deadSounds) {
		this.deadSounds = deadSounds;
	}

	public void setAttackingUpAnimation(Animation<TextureRegion> attackingUpAnimation) {
		this.attackingUpAnimation = attackingUpAnimation;
	}

	public Animation<TextureRegion> getAttackingLeftAnimation() {
		return attackingLeftAnimation;
	}

	public void setTeleportingSounds(List<Sound> teleportingSounds) {
		this.teleportingSounds = teleportingSounds;
	}

	public void setAttackingDownAnimation(Animation<TextureRegion> attackingDownAnimation) {
		this.attackingDownAnimation = attackingDownAnimation;
	}

	public Animation<TextureRegion> getAttackingRightAnimation() {
		return attackingRightAnimation;
	}

	public void setDeadSecondarySounds(List<Sound> deadSecondarySounds) {
		this.deadSecondarySounds = deadSecondarySounds;
	}

	/**
	 * Sets the bullet set's single animation, replacing any earlier one; the loader adds at most
	 * one bullet animation per load.
	 */
	public void addBulletAnimation(Animation<TextureRegion> bulletAnimation) {
		this.bulletAnimations.setAnimation(bulletAnimation);
	}

	public Animation<TextureRegion> getAttackingUpAnimation() {
		return attackingUpAnimation;
	}

	public void setHitAnimation(Animation<TextureRegion> hitAnimation) {
		this.hitAnimation = hitAnimation;
	}

	public Animation<TextureRegion> getAttackingDownAnimation() {
		return attackingDownAnimation;
	}

	public void setHitHaloAnimation(Animation<TextureRegion> hitHaloAnimation) {
		this.hitHaloAnimation = hitHaloAnimation;
	}

	public BulletAnimationSet getBulletAnimations() {
		return bulletAnimations;
	}

	public void setDeadOverHeadEffectAnimation(Animation<TextureRegion> deadOverHeadEffectAnimation) {
		this.deadOverHeadEffectAnimation = deadOverHeadEffectAnimation;
	}

	public void setTeleportingAnimation(Animation<TextureRegion> teleportingAnimation) {
		this.teleportingAnimation = teleportingAnimation;
	}

	/**
	 * Reads the single animation held by the bullet set, which addBulletAnimation writes.
	 */
	public Animation<TextureRegion> getBulletAnimation() {
		return bulletAnimations.getAnimation();
	}

	public void setStillWeaponAnimation(Animation<TextureRegion> stillWeaponAnimation) {
		this.stillWeaponAnimation = stillWeaponAnimation;
	}

	/**
	 * Reads back the list that setBulletHitAnimations handed to the bullet set.
	 */
	public List<Animation<TextureRegion>> getBulletHitAnimations() {
		return bulletAnimations.getAnimations();
	}

	public void setAttackingWeaponAnimation(Animation<TextureRegion> attackingWeaponAnimation) {
		this.attackingWeaponAnimation = attackingWeaponAnimation;
	}

	public Animation<TextureRegion> getDeadOverHeadEffectAnimation() {
		return deadOverHeadEffectAnimation;
	}

	public Animation<TextureRegion> getTeleportingAnimation() {
		return teleportingAnimation;
	}

	public Animation<TextureRegion> getStillWeaponAnimation() {
		return stillWeaponAnimation;
	}

	public Animation<TextureRegion> getHitAnimation() {
		return hitAnimation;
	}

	public Animation<TextureRegion> getAttackingWeaponAnimation() {
		return attackingWeaponAnimation;
	}

	public Vector2 getTeleportingOffset() {
		return teleportingOffset;
	}

	public List<Animation<TextureRegion>> getDeadAnimations() {
		return deadAnimations;
	}

	public List<SpritePair> getHitAndDeadCompoundAnimations() {
		return hitAndDeadCompoundAnimations;
	}

	public List<SpritePair> getHitAndDeadBackCompoundAnimations() {
		return hitAndDeadBackCompoundAnimations;
	}

	/**
	 * Checks only the single bullet animation; the bullet hit animations play no part.
	 */
	public boolean hasBulletAnimation() {
		return this.getBulletAnimation() != null;
	}

	public List<Sound> getAttackSounds() {
		return attackSounds;
	}

	public List<Sound> getHitSounds() {
		return hitSounds;
	}

}
