/*
 * Holds one game item's asset settings as a plain mutable bean: animation definitions for still,
 * moving, directional attack, shooting, jumping, hit, death and teleport states, sound file name
 * lists, a particle effect, damage texture names, health and gravity numbers, and two weapon
 * offsets. Every field is a reference type, so each starts as null until its setter runs, and no
 * method validates, defaults or derives anything. Getters hand back the stored object itself, so
 * changes made to a returned List or Vector2 reach this config and every other holder of it.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;

import java.util.List;

public class GameItemAssetsConfig {
	
	private String name;
	
	/**
	 * Single animation definitions for idle and movement, each with a separate weapon entry for
	 * still and attacking; any of them may stay null, and nothing here falls back to another when
	 * one is missing.
	 */
	private AnimationDef stillAnimationDef;
	private AnimationDef stillWeaponAnimationDef;
	private AnimationDef movingAnimationDef;
	private AnimationDef attackingWeaponAnimationDef;
	
	/**
	 * One attack animation per facing direction, four in all; no method here maps a direction to
	 * an entry, so callers must pick the matching getter themselves.
	 */
	private AnimationDef attackingDownAnimationDef;
	private AnimationDef attackingUpAnimationDef;
	private AnimationDef attackingLeftAnimationDef;
	private AnimationDef attackingRightAnimationDef;
	
	private AnimationDef shootingAnimationDef;
	private AnimationDef jumpingAnimationDef;
	private AnimationDef hitAnimationDef;
	private AnimationDef deadOverHeadEffectAnimationDef;
	private AnimationDef bulletAnimationDef;
	/**
	 * List-valued definitions hold several variants to choose from; a list may be null or empty,
	 * and no accessor guards against either, so code that picks an element must check size first.
	 */
	private List<AnimationDef> bulletHitAnimationDefs;
	private List<AnimationDef> deadAnimationDefs;
	private AnimationDef hitHaloAnimationDef;
	
	private AnimationDef teleportingAnimationDef;
	
	/**
	 * Boxed Boolean rather than boolean, so it is null when never set; using isBird() directly in
	 * an if or assigning it to a boolean throws NullPointerException in that case.
	 */
	private Boolean isBird;
	
	private ParticleEffectDef hitEffectDef;
	
	/**
	 * Two independent lists of compound hit-and-dead animations, the second named for the back;
	 * nothing ties their lengths or orders together.
	 */
	private List<CompoundAnimationDef> hitAndDeadCompoundAnimationDefs;
	private List<CompoundAnimationDef> hitAndDeadBackCompoundAnimationDefs;
	
	/**
	 * Boxed Float, like gravityScale below: null when unset, and auto-unboxing it to float throws
	 * NullPointerException.
	 */
	private Float absoluteHealth;
	
	/**
	 * Returns the wrapper exactly as stored, so an unset value comes back as null rather than 0.
	 */
	public Float getAbsoluteHealth() {
		return absoluteHealth;
	}
	
	/**
	 * Stored as a name string only; this class never opens or checks the file.
	 */
	private String aiNavMeshFileName;
	
	/**
	 * Jumping takes one file name while the other sounds are lists of variants, so the two shapes
	 * need different handling by callers.
	 */
	private String jumpingSoundFileName;
	private List<String> teleportingSoundFileNames;
	private List<String> hitSoundFileNames;
	private List<String> deadSecondarySoundFileNames;
	private List<String> attackSoundFileNames;
	private List<String> deadSoundFileNames;
	
	/**
	 * Nested bean of three texture names, defined as DamageTextureDef at the end of this class.
	 */
	private DamageTextureDef damageTextureDef;
	
	private Float gravityScale;
	
	/**
	 * Offsets measured in pixels, so a caller working in other units must convert; the getter
	 * returns the same Vector2, so calling a mutating method such as add or scl on it changes the
	 * stored offset.
	 */
	private Vector2 distanceToPrimaryWeaponInPixels;
	private Vector2 distanceToSecondaryWeaponInPixels;
	
	public String getName() {
		return name;
	}
	public AnimationDef getStillAnimationDef() {
		return stillAnimationDef;
	}
	public AnimationDef getMovingAnimationDef() {
		return movingAnimationDef;
	}
	public AnimationDef getHitAnimationDef() {
		return hitAnimationDef;
	}
	public AnimationDef getShootingAnimationDef() {
		return shootingAnimationDef;
	}
	public AnimationDef getJumpingAnimationDef() {
		return jumpingAnimationDef;
	}
	public List<CompoundAnimationDef> getHitAndDeadCompoundAnimationDefs() {
		return hitAndDeadCompoundAnimationDefs;
	}
	/**
	 * Keeps the caller's list reference without copying, so later edits to that list show through
	 * this config; the same holds for every list setter here.
	 */
	public void setHitAndDeadCompoundAnimationDefs(
			List<CompoundAnimationDef> hitAndDeadCompoundAnimationDefs) {
		this.hitAndDeadCompoundAnimationDefs = hitAndDeadCompoundAnimationDefs;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setStillAnimationDef(AnimationDef stillAnimationDef) {
		this.stillAnimationDef = stillAnimationDef;
	}
	public void setMovingAnimationDef(AnimationDef movingAnimationDef) {
		this.movingAnimationDef = movingAnimationDef;
	}
	public void setHitAnimationDef(AnimationDef hitAnimationDef) {
		this.hitAnimationDef = hitAnimationDef;
	}
	public void setShootingAnimationDef(AnimationDef shootingAnimationDef) {
		this.shootingAnimationDef = shootingAnimationDef;
	}
	public void setJumpingAnimationDef(AnimationDef jumpingAnimationDef) {
		this.jumpingAnimationDef = jumpingAnimationDef;
	}
	public void setTeleportingAnimationDef(AnimationDef teleportingAnimationDef) {
		this.teleportingAnimationDef = teleportingAnimationDef;
	}
	public List<AnimationDef> getDeadAnimationDefs() {
		return deadAnimationDefs;
	}
	public void setDeadAnimationDefs(List<AnimationDef> deadAnimationDefs) {
		this.deadAnimationDefs = deadAnimationDefs;
	}
	public AnimationDef getTeleportingAnimationDef() {
		return teleportingAnimationDef;
	}
	/**
	 * Named like a boolean getter but returns the wrapper; see the field for the null case.
	 */
	public Boolean isBird() {
		return isBird;
	}
	public AnimationDef getBulletAnimationDef() {
		return bulletAnimationDef;
	}
	public void setBulletAnimationDef(AnimationDef bulletAnimationDef) {
		this.bulletAnimationDef = bulletAnimationDef;
	}
	public List<AnimationDef> getBulletHitAnimationDefs() {
		return bulletHitAnimationDefs;
	}
	public void setBulletHitAnimationDefs(List<AnimationDef> bulletHitAnimationDefs) {
		this.bulletHitAnimationDefs = bulletHitAnimationDefs;
	}
	public ParticleEffectDef getHitEffectDef() {
		return hitEffectDef;
	}
	public void setHitEffectDef(ParticleEffectDef hitEffectDef) {
		this.hitEffectDef = hitEffectDef;
	}
	public AnimationDef getHitHaloAnimationDef() {
		return hitHaloAnimationDef;
	}
	public void setHitHaloAnimationDef(AnimationDef hitHaloAnimationDef) {
		this.hitHaloAnimationDef = hitHaloAnimationDef;
	}
	public AnimationDef getAttackingDownAnimationDef() {
		return attackingDownAnimationDef;
	}
	public void setAttackingDownAnimationDef(
			AnimationDef attackingDownAnimationDef) {
		this.attackingDownAnimationDef = attackingDownAnimationDef;
	}
	public AnimationDef getAttackingUpAnimationDef() {
		return attackingUpAnimationDef;
	}
	public void setAttackingUpAnimationDef(AnimationDef attackingUpAnimationDef) {
		this.attackingUpAnimationDef = attackingUpAnimationDef;
	}
	public AnimationDef getAttackingLeftAnimationDef() {
		return attackingLeftAnimationDef;
	}
	public void setAttackingLeftAnimationDef(
			AnimationDef attackingLeftAnimationDef) {
		this.attackingLeftAnimationDef = attackingLeftAnimationDef;
	}
	public AnimationDef getAttackingRightAnimationDef() {
		return attackingRightAnimationDef;
	}
	public void setAttackingRightAnimationDef(
			AnimationDef attackingRightAnimationDef) {
		this.attackingRightAnimationDef = attackingRightAnimationDef;
	}
	public AnimationDef getStillWeaponAnimationDef() {
		return stillWeaponAnimationDef;
	}
	public void setStillWeaponAnimationDef(AnimationDef stillWeaponAnimationDef) {
		this.stillWeaponAnimationDef = stillWeaponAnimationDef;
	}
	public AnimationDef getAttackingWeaponAnimationDef() {
		return attackingWeaponAnimationDef;
	}
	public void setAttackingWeaponAnimationDef(
			AnimationDef attackingWeaponAnimationDef) {
		this.attackingWeaponAnimationDef = attackingWeaponAnimationDef;
	}
	/**
	 * Same Vector2 instance each call, never a fresh copy.
	 */
	public Vector2 getDistanceToPrimaryWeaponInPixels() {
		return distanceToPrimaryWeaponInPixels;
	}
	public void setDistanceToPrimaryWeaponInPixels(
			Vector2 distanceToPrimaryWeaponInPixels) {
		this.distanceToPrimaryWeaponInPixels = distanceToPrimaryWeaponInPixels;
	}
	public AnimationDef getDeadOverHeadEffectAnimationDef() {
		return deadOverHeadEffectAnimationDef;
	}
	public void setDeadOverHeadEffectAnimationDef(
			AnimationDef deadOverHeadEffectAnimationDef) {
		this.deadOverHeadEffectAnimationDef = deadOverHeadEffectAnimationDef;
	}
	public List<CompoundAnimationDef> getHitAndDeadBackCompoundAnimationDefs() {
		return hitAndDeadBackCompoundAnimationDefs;
	}
	public void setHitAndDeadBackCompoundAnimationDefs(
			List<CompoundAnimationDef> hitAndDeadBackCompoundAnimationDefs) {
		this.hitAndDeadBackCompoundAnimationDefs = hitAndDeadBackCompoundAnimationDefs;
	}
	public void setIsBird(Boolean isBird) {
		this.isBird = isBird;
	}
	public DamageTextureDef getDamageTextureDef() {
		return damageTextureDef;
	}
	public void setDamageTextureDef(DamageTextureDef damageTextureDef) {
		this.damageTextureDef = damageTextureDef;
	}
	public Vector2 getDistanceToSecondaryWeaponInPixels() {
		return distanceToSecondaryWeaponInPixels;
	}
	public void setDistanceToSecondaryWeaponInPixels(
			Vector2 distanceToSecondaryWeaponInPixels) {
		this.distanceToSecondaryWeaponInPixels = distanceToSecondaryWeaponInPixels;
	}
	public void setAbsoluteHealth(Float absoluteHealth) {
		this.absoluteHealth = absoluteHealth;
	}
	public String getAiNavMeshFileName() {
		return aiNavMeshFileName;
	}
	public void setAiNavMeshFileName(String aiNavMeshFileName) {
		this.aiNavMeshFileName = aiNavMeshFileName;
	}
	public Float getGravityScale() {
		return gravityScale;
	}
	public void setGravityScale(Float gravityScale) {
		this.gravityScale = gravityScale;
	}
	public List<String> getAttackSoundFileNames() {
		return attackSoundFileNames;
	}
	public void setAttackSoundFileNames(List<String> attackSoundFileNames) {
		this.attackSoundFileNames = attackSoundFileNames;
	}
	public List<String> getDeadSoundFileNames() {
		return deadSoundFileNames;
	}
	public void setDeadSoundFileNames(List<String> deadSoundFileNames) {
		this.deadSoundFileNames = deadSoundFileNames;
	}
	public String getJumpingSoundFileName() {
		return jumpingSoundFileName;
	}
	public void setJumpingSoundFileName(String jumpingSoundFileName) {
		this.jumpingSoundFileName = jumpingSoundFileName;
	}
	public List<String> getTeleportingSoundFileNames() {
		return teleportingSoundFileNames;
	}
	public void setTeleportingSoundFileNames(List<String> teleportingSoundFileNames) {
		this.teleportingSoundFileNames = teleportingSoundFileNames;
	}
	public List<String> getDeadSecondarySoundFileNames() {
		return deadSecondarySoundFileNames;
	}
	public void setDeadSecondarySoundFileNames(
			List<String> deadSecondarySoundFileNames) {
		this.deadSecondarySoundFileNames = deadSecondarySoundFileNames;
	}
	public List<String> getHitSoundFileNames() {
		return hitSoundFileNames;
	}
	public void setHitSoundFileNames(List<String> hitSoundFileNames) {
		this.hitSoundFileNames = hitSoundFileNames;
	}
	
	/**
	 * Static nested bean, so it can be created without an enclosing GameItemAssetsConfig; it
	 * stores background, lost and foreground texture names, each null until set, with no check
	 * that they are consistent.
	 */
	public static class DamageTextureDef {
		
		private String damageBackgroundTextureName;
		private String damageLostTextureName;
		private String damageForegroundTextureName;
		
		public String getDamageBackgroundTextureName() {
			return damageBackgroundTextureName;
		}
		public String getDamageForegroundTextureName() {
			return damageForegroundTextureName;
		}
		public String getDamageLostTextureName() {
			return damageLostTextureName;
		}
		public void setDamageBackgroundTextureName(String damageBackgroundTextureName) {
			this.damageBackgroundTextureName = damageBackgroundTextureName;
		}
		public void setDamageForegroundTextureName(String damageForegroundTextureName) {
			this.damageForegroundTextureName = damageForegroundTextureName;
		}
		public void setDamageLostTextureName(String damageLostTextureName) {
			this.damageLostTextureName = damageLostTextureName;
		}
		
	}
}
