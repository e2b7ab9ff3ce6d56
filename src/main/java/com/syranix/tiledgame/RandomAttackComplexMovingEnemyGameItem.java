/*
 * An enemy that, on each attack, draws at random one of its up to four directional attack
 * animations and plays it to the end before drawing again, falling back to the shooting animation
 * when it has none.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomAttackComplexMovingEnemyGameItem extends
		ComplexMovingChasingEnemyGameItem {
	/**
	 * Filled once in the constructor, in left, right, up, down order, skipping any the assets
	 * lack.
	 */
	private List<Animation<TextureRegion>> attackAnimations;	
	private Random randomAttackAnimationIndexSelector = new Random();
	private Animation<TextureRegion> currentAttackAnimation;

	public RandomAttackComplexMovingEnemyGameItem(Body body, float jump_speed,
			Vector2 size, Vector2 velocity, GameItemDef itemDef, float scale,
			NamedRegistry registry) {
		super(body, jump_speed, size, velocity, itemDef, scale, registry);
		initAttackAnimationsList();
	}

	private void addAttackAnimationIfPresent(Animation<TextureRegion> animation) {
		if(animation != null) {
			attackAnimations.add(animation);
		}
	}

	/**
	 * With an empty list it returns the shooting animation; otherwise nextInt(size) gives an index
	 * from 0 to size-1, for example 0 or 1 when only left and right exist.
	 */
	private Animation<TextureRegion> getRandomAttackAnimation() {
		Animation<TextureRegion> current = gameItemAssets.getShootingAnimation();
		
		if(attackAnimations.size() != 0) {
			int randomIndex = randomAttackAnimationIndexSelector
					.nextInt(this.attackAnimations.size());
			current = this.attackAnimations.get(randomIndex);
		}
		
		return current;
	}

	private void initAttackAnimationsList() {
		attackAnimations = new ArrayList<Animation<TextureRegion>>();
		addAttackAnimationIfPresent(gameItemAssets.getAttackingLeftAnimation());
		addAttackAnimationIfPresent(gameItemAssets.getAttackingRightAnimation());
		addAttackAnimationIfPresent(gameItemAssets.getAttackingUpAnimation());
		addAttackAnimationIfPresent(gameItemAssets.getAttackingDownAnimation());
	}

	@Override
	protected void renderShootingAnimation(Batch batch) {
		attackingAnimationTime += Gdx.graphics.getDeltaTime();
		// A pick is kept until its animation is over, so the drawing, the key-frame and the end
		// checks all use the same animation.
		if (currentAttackAnimation == null) {
			currentAttackAnimation = getRandomAttackAnimation();
		}
		Animation<TextureRegion> current = currentAttackAnimation;
		boolean animationOver = renderAnimation(batch, getCenterPosition(),
				getSize(), current, attackingAnimationTime);
		// The weapon use is tied to the frame index of the same animation and time that were just
		// drawn.
		performWeaponUseAtKeyFrame(animationOver, current.getKeyFrameIndex(attackingAnimationTime));
		setActionPerformed(animationOver);	
		characterState = animationOver ? CharacterState.STANDUP : CharacterState.ATTACKING;		
		if (animationOver) {
			// Cleared only at the end, so the next attack makes a fresh random pick.
			currentAttackAnimation = null;
		}
	}}
