/*
 * Builds chasing enemies and pickups from level data. Each enemy builder looks the type up in the
 * level's per-type maps and makes a fresh EnemyTimingTracker labelled with the position. It picks
 * a behaviour registry by type name, hands everything to the level's GameItemFactory, then sets
 * the impact-force range on the result. createEnemy goes through createChasingEnemy, while both
 * collectable variants go through createChasingBirdEnemy. Pickups come from the blink-effect
 * factory and are given the layout's player.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

public class EnemyFactory {
	/**
	 * One shared instance is passed to every enemy built here, so all of them are created with
	 * teleporting turned off.
	 */
	public static final TeleportingDef DEFAULT_TELEPORTING = new TeleportingDef().setShouldTeleport(false);

	public static ComplexMovingChasingEnemyGameItem createEnemy(EnemyLevelData enemyLevelData, World world,
			                    String enemyType, float attackingDelay, float attackingSpeed, 
			                    Vector2 enemyPosition, boolean isMovingLeft)
	{
		// enemyType must be a key in the definitions, size, fixture size and impact-force maps. An
		// absent impact force throws NullPointerException at setImpactForce below.
		GameItemDef enemyDef = enemyLevelData.getEnemyDefinitions().get(enemyType);
		Vector2 enemySize = enemyLevelData.getEnemySizes().get(enemyType);
		Vector2 enemyFixtureSize = enemyLevelData.getEnemyFixtureSizes().get(enemyType);
		ItemImpactForce impactForce = enemyLevelData.getImpactForces().get(enemyType);

		// The tracker's label is the position's toString, so two enemies built at the same
		// position get the same label.
		EnemyListener listener = new EnemyTimingTracker(enemyPosition.toString(), attackingSpeed);
		NamedRegistry behaviour = createEnemyBehaviour(enemyType, attackingDelay, attackingSpeed, listener);

		ComplexMovingChasingEnemyGameItem enemy = enemyLevelData.getGameItemFactory()
					              .createChasingEnemy(world, enemyPosition, enemySize, enemyFixtureSize,
					            		  			  enemyDef, true, isMovingLeft, DEFAULT_TELEPORTING, 
					            		  			  enemyLevelData.getEnemyDeadReadyForHeavenListener(),
					            		  			  enemyLevelData.getEnemyDeadListener(), 
					            		  			  enemyLevelData.getEnemyHitListener(), behaviour);
		// The minimum and maximum force are applied to the built enemy, since the factory call
		// above takes no force argument.
		enemy.setImpactForce(impactForce.getMinImpactForce(), impactForce.getMaxImpactForce());

		return enemy;
	}

	/**
	 * Every type goes through createChasingBirdEnemy here. collectable may be null, which is what
	 * createEnemyWithoutCollectable passes.
	 */
	public static ComplexMovingChasingEnemyGameItem createEnemyWithCollectable(EnemyLevelData enemyLevelData, World world,
                            String enemyType, float attackingDelay, float attackingSpeed, 
                            Vector2 birdPosition, boolean isMovingLeft, Collectable collectable)
    {
		GameItemDef enemyDef = enemyLevelData.getEnemyDefinitions().get(enemyType);
		Vector2 enemySize = enemyLevelData.getEnemySizes().get(enemyType);
		Vector2 enemyFixtureSize = enemyLevelData.getEnemyFixtureSizes().get(enemyType);
		ItemImpactForce impactForce = enemyLevelData.getImpactForces().get(enemyType);

		EnemyListener listener = new EnemyTimingTracker(birdPosition.toString(), attackingSpeed);
		NamedRegistry behaviour = createEnemyBehaviour(enemyType, attackingDelay, attackingSpeed, listener);

		ComplexMovingChasingEnemyGameItem enemy = enemyLevelData.getGameItemFactory()
                .createChasingBirdEnemy(world, birdPosition, enemySize, enemyFixtureSize,
            		  			  enemyDef, true, isMovingLeft, DEFAULT_TELEPORTING, 
            		  			  enemyLevelData.getEnemyDeadReadyForHeavenListener(),
            		  			  enemyLevelData.getEnemyDeadListener(), 
            		  			  enemyLevelData.getEnemyHitListener(), behaviour, 
            		  			  collectable);
	     enemy.setImpactForce(impactForce.getMinImpactForce(), impactForce.getMaxImpactForce());
	     return enemy;
    }
	
	public static Collectable createCollectable(LevelItemsConfig gameItemConfig,
			                          World world, String collectableName, 
			                          Vector2 collectablePosition) 
	{
		CollectableGameItemAssets collectableDef = gameItemConfig.getCollectables().get(collectableName);
		// The size is looked up in the positions map under the collectable's name, and only its x
		// component is passed on.
		Vector2 collectableSize = gameItemConfig.getPositions().get(collectableName);
		MainCharacter player = gameItemConfig.getLayout().getPlayer();
		ItemImpactForce impactForce = gameItemConfig.getImpactForces().get(collectableName);
		Collectable collectable = gameItemConfig.getBlinkEffectFactory().createPickup(world, collectablePosition, 
                                                       collectableSize.x, false, 
                                                       collectableDef, player);
		// The offset is the minimum impact force stored for this name; a missing entry throws
		// NullPointerException here.
		collectable.setOffset(impactForce.getMinImpactForce());
		
		return collectable;
	}
	
	/**
	 * Picks the behaviour by exact type name. ENEMY_NINJA_FLYING gets a jump-attack state, and
	 * ENEMY_BIRD a chase state built from the attacking speed alone, without the delay or
	 * listener. Every other type gets a speed state. Both timed states receive 1f / 60f, about
	 * 0.0167. A null enemyType throws at equals.
	 */
	private static NamedRegistry createEnemyBehaviour(String enemyType, float attackingDelay,
			                           float attackingSpeed, EnemyListener listener) {
		EnemyStateFactory enemyStateFactory = new EnemyStateFactory();
		if (enemyType.equals("ENEMY_NINJA_FLYING"))
			return enemyStateFactory.createJumpAttackState(attackingDelay, attackingSpeed, 1f / 60f, listener);
		else if (enemyType.equals("ENEMY_BIRD"))
			return enemyStateFactory.createChaseState(attackingSpeed);
		return enemyStateFactory.createSpeedState(attackingDelay, attackingSpeed, 1f / 60f, listener);
	}
	
	public static ComplexMovingChasingEnemyGameItem createEnemyWithoutCollectable(EnemyLevelData enemyLevelData, World world,
            	String enemyType, float attackingDelay, float attackingSpeed, 
            	Vector2 enemyPosition, boolean isMovingLeft)
    {
		// This still builds through createChasingBirdEnemy, only with no collectable attached.
		return createEnemyWithCollectable(enemyLevelData, world, enemyType, attackingDelay,
				                          attackingSpeed, enemyPosition, isMovingLeft, null);
    }
}
