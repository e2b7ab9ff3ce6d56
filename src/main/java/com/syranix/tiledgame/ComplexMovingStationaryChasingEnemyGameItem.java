/*
 * Gives a chasing enemy that stays in place a simpler chase rule: being within reach alone decides
 * both chasing and aiming, with no line-of-sight obstacle test.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public class ComplexMovingStationaryChasingEnemyGameItem extends
		ComplexMovingChasingEnemyGameItem
{
	public ComplexMovingStationaryChasingEnemyGameItem(Body itemBody,
			float maxWalkingVelocity, Vector2 position, Vector2 size,
			GameItemDef gameItemDef, float maxHealth,
			NamedRegistry chaseBehRegistry)
	{
		super(itemBody, maxWalkingVelocity, position, size, gameItemDef,
				maxHealth, chaseBehRegistry);
	}

	@Override
	public void chasePlayer(boolean isWithinReach, MainCharacter playerToReachFor)
	{
		this.playerToChase = playerToReachFor;
		// This is a non-moving enemy
		if(getCharacterState().equals(CharacterState.DEAD))
			return;
		// Out of reach, null is passed to the weapon and the state read from the machine is
		// applied again unchanged.
		Vector2 aimingAt = null;
		this.isPlayerWithinReach = isWithinReach;
		com.badlogic.gdx.ai.fsm.State currentState = this.stateMachine.getCurrentState();
		if (isWithinReach)
		{
			currentState = this.enemyBehaviour.get(EnemyState.CHASING.name());
			aimingAt = this.playerToChase.getPosition();
		}
		
		this.aimWeaponIfOne(aimingAt);

		this.stateMachine.changeState(currentState);
	}

	@Override
	public boolean isShouldReallyReallyChasePlayer()
	{
		return this.isPlayerWithinReach;
	}
	
	@Override
	public void preRenderEnabled()
	{
		// The parent's path-tracking helper is created only in the parent's chasePlayer, which
		// this override never calls, so the helper update there is skipped.
		super.preRenderEnabled();
	}
}
