/*
 * Handles landing for a stationary attack-support enemy without calling the inherited ground
 * handler, so its behaviour state machine is never switched to wandering here. Landing sets it
 * walking, unless it was hit with no health left, in which case it dies.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public class ComplexMovingStationaryChasingEnemyAttackSupportEnemyGameItem
	extends ComplexMovingStationaryChasingEnemyGameItem
{

	public ComplexMovingStationaryChasingEnemyAttackSupportEnemyGameItem(
			Body itemBody, float maxWalkingVelocity, Vector2 position,
			Vector2 size, GameItemDef gameItemDef, float maxHealth,
			NamedRegistry chaseBehRegistry)
	{
		super(itemBody, maxWalkingVelocity, position, size, gameItemDef,
				maxHealth, chaseBehRegistry);
	}

	@Override
	public void hitGround(boolean isTouchingGround, String platformId)
	{
		if (isTouchingGround)
		{
			boolean am_hit = this.characterState
					.equals(CharacterState.HIT)
					&& !this.healthDisplay.getHealth()
							.isAlive();
			if (!am_hit)
			{
				this.characterState = CharacterState.WALKING;
			}
			// A platformId that is not a whole number makes Integer.parseInt throw
			// NumberFormatException.
			if (platformId != null)
				this.movingOnPlatform = Integer.parseInt(platformId);
			
			if(am_hit)
			{
				this.die();
			}
		}
		else
		{
			this.movingOnPlatform = null;
		}
		
		this.isTouchingGround = isTouchingGround;
	}
}
