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
	 * Setters store the given vectors by reference, so later changes to a passed vector show up in
	 * this state.
	 */
	private Vector2 position;
	private Vector2 spawnPosition;
	private Vector2 velocity;
	private Vector2 aimPosition;
	private Vector2 muzzlePosition;
	private boolean jumping;
	private boolean teleporting;
	private float jumpForce;
	private float speed;
	private boolean hit;
	private boolean grounded;
	private boolean shooting;
	private boolean attacking;
	private NamedRegistry aiState;
	private GameItemDef itemDef;
	/**
	 * Starts at 0, and setHealth applies no clamping, so negative values are kept as given.
	 */
	private int health;
	private WeaponType weaponType;
	/**
	 * Boxed so that null can mean no override; nothing in this class assigns either field.
	 */
	private Float rangeOverride;
	private Float damageOverride;
	/**
	 * Starts empty and is never null; nothing here removes entries.
	 */
	private List<Short> hitBodyIds = new ArrayList<>();
	
	public Vector2 getPosition() {
		return position;
	}

	/**
	 * Appends every id, duplicates included; a null list throws NullPointerException.
	 */
	public void addHitBodyIds(List<Short> hitBodyIds) {
		this.hitBodyIds.addAll(hitBodyIds);
	}

	public void setPosition(Vector2 position) {
		this.position = position;
	}

	public void setGrounded(boolean grounded) {
		this.grounded = grounded;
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

	public void setHealth(int health) {
		this.health = health;
	}

	public void setAiState(NamedRegistry aiState) {
		this.aiState = aiState;
	}

	public Vector2 getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector2 velocity) {
		this.velocity = velocity;
	}

	public void setHit(boolean hit) {
		this.hit = hit;
	}

	public void setJumpForce(float jumpForce) {
		this.jumpForce = jumpForce;
	}

	public Vector2 getAimPosition() {
		return aimPosition;
	}

	public void setAimPosition(Vector2 aimPosition) {
		this.aimPosition = aimPosition;
	}

	public void setAttacking(boolean attacking) {
		this.attacking = attacking;
	}

	public float getSpeed() {
		return speed;
	}

	public void setMuzzlePosition(Vector2 muzzlePosition) {
		this.muzzlePosition = muzzlePosition;
	}

	public void setJumping(boolean jumping) {
		this.jumping = jumping;
	}

	public float getJumpForce() {
		return jumpForce;
	}

	public void setSpawnPosition(Vector2 spawnPosition) {
		this.spawnPosition = spawnPosition;
	}

	public void setShooting(boolean shooting) {
		this.shooting = shooting;
	}

	public int getHealth() {
		return health;
	}

	public void setTeleporting(boolean teleporting) {
		this.teleporting = teleporting;
	}

	public NamedRegistry getAiState() {
		return aiState;
	}

	public GameItemDef getItemDef() {
		return itemDef;
	}

	public boolean isGrounded() {
		return grounded;
	}

	public Vector2 getMuzzlePosition() {
		return muzzlePosition;
	}

	public boolean isHit() {
		return hit;
	}

	public boolean isAttacking() {
		return attacking;
	}

	public WeaponType getWeaponType() {
		return weaponType;
	}

	public Float getRangeOverride() {
		return rangeOverride;
	}

	public Float getDamageOverride() {
		return damageOverride;
	}

	public boolean isJumping() {
		return jumping;
	}

	public boolean isShooting() {
		return shooting;
	}

	/**
	 * Returns the live list, so changes made by callers persist.
	 */
	public List<Short> getHitBodyIds() {
		return hitBodyIds;
	}

	public Vector2 getSpawnPosition() {
		return spawnPosition;
	}

	public boolean isTeleporting() {
		return teleporting;
	}

}
