/*
 * Mutable per-instance state of one game item: its position and sizes, which way it faces, whether
 * it touches ground, shoots or should teleport, its speed and jump force, its weapon, AI state and
 * the GameItemDef it uses. Each field is reached through a plain getter and setter, except the hit
 * body ids, which grow through addHitBodyIds. Setters keep the given vectors and objects
 * themselves, so they are shared with the caller.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines the state of a game item
 * 
 * Rather than the ID we just state the GameItem which can be an actor or a
 * physical game object (with Box2D for example)
 * 
 *
 */
public class GameItemState {
	/**
	 * Vector fields start null and keep the caller's object, so later changes to that vector show
	 * up here.
	 */
	private Vector2 position;
	private Vector2 boundingBoxPixels;
	private Vector2 enemySize;
	private Vector2 sensorScale;
	private Vector2 detectionScale;
	/**
	 * Booleans start false and floats at 0 until set.
	 */
	private boolean facingRight;
	private boolean touchingGround;
	private float jumpForce;
	private float speed;
	private boolean detectionFacingRight;
	private boolean turnedAround;
	private boolean shooting;
	private boolean shouldTeleport;
	private NamedRegistry aiState;
	private GameItemDef itemDef;
	/**
	 * Starts at 0, and setImplicitWeaponUseAtKeyFrame applies no clamping, so negative values are kept as given.
	 */
	private int implicitWeaponUseAtKeyFrame;
	private WeaponType weaponType;
	/**
	 * Boxed, so these can be null, unlike speed; the getters return them as stored.
	 */
	private Float speedOverride;
	private Float rangeOverride;
	/**
	 * Starts empty and is only appended to here; getHitBodyIds hands out this list itself, so
	 * callers can read or change it in place.
	 */
	private List<Short> hitBodyIds = new ArrayList<>();
	
	public Vector2 getPosition() {
		return position;
	}

	/**
	 * Appends every element of the argument, keeping duplicates; a null argument makes addAll
	 * throw.
	 */
	public void addHitBodyIds(List<Short> hitBodyIds) {
		this.hitBodyIds.addAll(hitBodyIds);
	}

	public void setPosition(Vector2 position) {
		this.position = position;
	}

	public void setTurnedAround(boolean turnedAround) {
		this.turnedAround = turnedAround;
	}

	public void setItemDef(GameItemDef itemDef) {
		this.itemDef = itemDef;
	}

	public void setWeaponType(WeaponType weaponType) {
		this.weaponType = weaponType;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setImplicitWeaponUseAtKeyFrame(int implicitWeaponUseAtKeyFrame) {
		this.implicitWeaponUseAtKeyFrame = implicitWeaponUseAtKeyFrame;
	}

	public void setAiState(NamedRegistry aiState) {
		this.aiState = aiState;
	}

	public Vector2 getEnemySize() {
		return enemySize;
	}

	public void setEnemySize(Vector2 enemySize) {
		this.enemySize = enemySize;
	}

	public void setDetectionFacingRight(boolean detectionFacingRight) {
		this.detectionFacingRight = detectionFacingRight;
	}

	public void setJumpForce(float jumpForce) {
		this.jumpForce = jumpForce;
	}

	public Vector2 getSensorScale() {
		return sensorScale;
	}

	public void setSensorScale(Vector2 sensorScale) {
		this.sensorScale = sensorScale;
	}

	public void setShouldTeleport(boolean shouldTeleport) {
		this.shouldTeleport = shouldTeleport;
	}

	public float getSpeed() {
		return speed;
	}

	public void setDetectionScale(Vector2 detectionScale) {
		this.detectionScale = detectionScale;
	}

	public void setFacingRight(boolean facingRight) {
		this.facingRight = facingRight;
	}

	public float getJumpForce() {
		return jumpForce;
	}

	public void setBoundingBoxPixels(Vector2 boundingBoxPixels) {
		this.boundingBoxPixels = boundingBoxPixels;
	}

	public void setShooting(boolean shooting) {
		this.shooting = shooting;
	}

	public int getImplicitWeaponUseAtKeyFrame() {
		return implicitWeaponUseAtKeyFrame;
	}

	public void setTouchingGround(boolean touchingGround) {
		this.touchingGround = touchingGround;
	}

	public NamedRegistry getAiState() {
		return aiState;
	}

	public GameItemDef getItemDef() {
		return itemDef;
	}

	public boolean isTurnedAround() {
		return turnedAround;
	}

	public Vector2 getDetectionScale() {
		return detectionScale;
	}

	public boolean isDetectionFacingRight() {
		return detectionFacingRight;
	}

	public boolean isShouldTeleport() {
		return shouldTeleport;
	}

	public WeaponType getWeaponType() {
		return weaponType;
	}

	public Float getSpeedOverride() {
		return speedOverride;
	}

	public Float getRangeOverride() {
		return rangeOverride;
	}

	public boolean isFacingRight() {
		return facingRight;
	}

	public boolean isShooting() {
		return shooting;
	}

	public List<Short> getHitBodyIds() {
		return hitBodyIds;
	}

	public Vector2 getBoundingBoxPixels() {
		return boundingBoxPixels;
	}

	public boolean isTouchingGround() {
		return touchingGround;
	}

}
