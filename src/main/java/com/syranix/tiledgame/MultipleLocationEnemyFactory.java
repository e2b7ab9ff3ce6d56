/*
 * Builds and drives enemy and collectable spawning for one physics world. The constructor fills
 * fixed per-type tables of sizes, fixture sizes and impact forces. It wraps them with its
 * arguments into a collectable config and an enemy config, and from those creates a collectable
 * pool with its spawner and an enemy pool with its spawner. Each update passes the frame delta to
 * both spawners unless stop has been called, and restart only clears that flag. The setup steps
 * share state through fields, so their order in the constructor matters.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultipleLocationEnemyFactory implements Stoppable {
	private EnemyPool enemyPool;
	private boolean stopCreation = false;
	/**
	 * Holds the CollectableSpawner made in setUpCollectableFactory; it is also handed to the enemy
	 * config, so it must exist before that config is built.
	 */
	private ItemTracker collectableFactory;
	
	private Map<String, Vector2> collectableSizeByName;
	private Map<String, Vector2> enemySizeByName;
	private Map<String, Vector2> enemyFixtureSizeInPixelsHalfResolutionByName;
	private Map<String, ItemImpactForce> enemyImpactForceByName;
	private Map<String, ItemImpactForce> collectableImpactForceByName;
	/**
	 * Holds the EnemySpawner, which this class drives only through onProgress.
	 */
	private ProgressListener enemyCreationStrategy;
	
	public static final String COL_GOLD_COIN = "COL_GOLD_COIN";
	public static final Float DEFAULT_COLLECTABLE_CREATION_START_DELAY = 2f;
	public static final float FISH_WEAPON_COLLECTABLE_REVEAL_FORCE_HORIZONTAL = 120f;
	public static final float FISH_WEAPON_COLLECTABLE_REVEAL_FORCE_VERTICAL = 320f;

	public static final Vector2 FISH_WEAPON_COLLECTABLE_REVEAL_IMPACT_FORCE = new Vector2(FISH_WEAPON_COLLECTABLE_REVEAL_FORCE_HORIZONTAL, FISH_WEAPON_COLLECTABLE_REVEAL_FORCE_VERTICAL);
	public static final String COL_WEAPON_FISH = "COL_WEAPON_FISH";
	public static final float GOLD_COIN_COLLECTABLE_REVEAL_FORCE_VERTICAL = 150f;
	public static final float GOLD_COIN_COLLECTABLE_REVEAL_FORCE_HORIZONTAL = 80f;
	public static final Vector2 GOLD_COIN_COLLECTABLE_REVEAL_IMPACT_FORCE = new Vector2(GOLD_COIN_COLLECTABLE_REVEAL_FORCE_HORIZONTAL, GOLD_COIN_COLLECTABLE_REVEAL_FORCE_VERTICAL);
	public static final String ENEMY_NINJA_WALKING_TYPE_NAME = "ENEMY_NINJA_WALKING";
	public static final String ENEMY_NINJA_TEETH_WALKING_TYPE_NAME = "ENEMY_NINJA_TEETH_WALKING";
	public static final String ENEMY_NINJA_SHORT_WALKING_TYPE_NAME = "ENEMY_NINJA_SHORT_WALKING";
	public static final String ENEMY_NINJA_FLYING_TYPE_NAME = "ENEMY_NINJA_FLYING";
	public static final String ENEMY_BIRD_TYPE_NAME = "ENEMY_BIRD";

	public MultipleLocationEnemyFactory(
			World world, 
			List<EnemySpawnPoint> spawnPoints, 
			float worldToScreenScale,
			SpeedProvider speedProvider,
			GameItemFactory gameItemFactory, 
			Map<String, GameItemDef> enemyDefMap,
			Map<String, CollectableGameItemAssets> gameItems, 
			ReleaseListener enemyDeadListener, 
			ReleaseListener enemyHitListener, 
			LevelItems levelItems) {
		
		// The five table builders run first because getCollectableCreationConf and
		// getEnemyCreationConf read the map fields they assign; if the builders ran later, those
		// configs would receive null maps.
		setUpEnemySizeByName();
		setUpEnemyFixtureSizeInPixels();
		setUpEnemyImpactForceByName();
		setUpCollectableSizeByName();
		setUpCollectableImpactForceByName();
		// The collectable spawner is created before the enemy config because getEnemyCreationConf
		// receives collectableFactory and stores it in that config.
		setUpCollectableFactory(world, 
				getCollectableCreationConf(
					gameItemFactory,
					gameItems,
					levelItems
					));
		EnemyLevelData conf = getEnemyCreationConf(
				spawnPoints,
				worldToScreenScale,
				speedProvider, 
				gameItemFactory,
				enemyDefMap, 
				enemyDeadListener, 
				enemyHitListener,
				levelItems,
				collectableFactory);
		// The pool and the spawner are given the same config object, so any later change to it is
		// seen by both.
		this.enemyPool = new EnemyPool(world, conf);
		enemyCreationStrategy = new EnemySpawner(
				conf, enemyPool);
	}

	/**
	 * Packs the collectable tables and arguments into a new LevelItemsConfig: the size map goes in
	 * through setPositions, the game item factory also serves as the blink effect factory, and the
	 * start delay is DEFAULT_COLLECTABLE_CREATION_START_DELAY, 2. Each call returns a fresh
	 * object.
	 */
	protected LevelItemsConfig getCollectableCreationConf(
			GameItemFactory gameItemFactory,
			Map<String, CollectableGameItemAssets> gameItems,
			LevelItems levelItems) {
		LevelItemsConfig conf = new LevelItemsConfig();
		conf.setPositions(collectableSizeByName);				
		conf.setCollectables(gameItems);
		conf.setImpactForces(collectableImpactForceByName);
		conf.setLayout(levelItems);
		conf.setBlinkEffectFactory(gameItemFactory);
		conf.setDuration(DEFAULT_COLLECTABLE_CREATION_START_DELAY);
		return conf;
	}

	/**
	 * Builds a fresh EnemyLevelData from the three enemy tables, the spawn points, both release
	 * listeners, the definitions, scale, speed provider and the collectable tracker passed in as
	 * itemTracker.
	 */
	protected EnemyLevelData getEnemyCreationConf(
			List<EnemySpawnPoint> spawnPoints, 
			float worldToScreenScale,
			SpeedProvider speedProvider, 
			GameItemFactory gameItemFactory,
			Map<String, GameItemDef> enemyDefMap, 
			ReleaseListener enemyDeadListener, 
			ReleaseListener enemyHitListener,
			LevelItems levelItems, ItemTracker itemTracker) {
		EnemyLevelData conf = new EnemyLevelData();
		conf.setImpactForces(enemyImpactForceByName);  
		conf.setEnemySizes(enemySizeByName);
		conf.setEnemyFixtureSizes(enemyFixtureSizeInPixelsHalfResolutionByName);
		conf.setSpawnPoints(spawnPoints);
		
		conf.setEnemyHitListener(enemyHitListener);
		conf.setEnemyDeadListener(enemyDeadListener);
		
		conf.setEnemyDefinitions(enemyDefMap);
		conf.setLevelItems(levelItems);
		conf.setGameItemFactory(gameItemFactory);
			
		conf.setScale(worldToScreenScale); 
		conf.setSpeedProvider(speedProvider); 
		conf.setCollectableFactory(itemTracker);
		
		conf.setTimeScale(10.000001f);
		return conf;
	}

	/**
	 * Only clears the stop flag; no pool, spawner or timer is reset, so spawning resumes where it
	 * paused.
	 */
	public void restart() {
		stopCreation = false;
	}
	
	/**
	 * Wraps the pool in a CollectableSpawner whose names come from a RepeatingTextSequence over
	 * the fish-weapon and gold-coin lists; both names are keys in the collectable size and
	 * impact-force tables.
	 */
	protected void setUpCollectableFactory(World world, LevelItemsConfig conf) {
		CollectablePool collectablePool = new CollectablePool(world, conf);
		List<String> fishWeapon = Arrays.asList(COL_WEAPON_FISH);
		List<String> goldCoin = Arrays.asList(COL_GOLD_COIN);
		RepeatingTextSequence name = new RepeatingTextSequence(
				4, fishWeapon, goldCoin);
		collectableFactory = new CollectableSpawner(collectablePool, name);
	}
	
	/**
	 * Each entry passes one static Vector2 as both arguments, and libGDX vectors are mutable, so
	 * changing that vector in place changes both sides and every other user of the constant.
	 */
	protected void setUpCollectableImpactForceByName() {
		collectableImpactForceByName = new HashMap<String, ItemImpactForce>();
		collectableImpactForceByName.put(COL_WEAPON_FISH, new ItemImpactForce(
				FISH_WEAPON_COLLECTABLE_REVEAL_IMPACT_FORCE, 
				FISH_WEAPON_COLLECTABLE_REVEAL_IMPACT_FORCE));
		collectableImpactForceByName.put(COL_GOLD_COIN, new ItemImpactForce(
				GOLD_COIN_COLLECTABLE_REVEAL_IMPACT_FORCE, 
				GOLD_COIN_COLLECTABLE_REVEAL_IMPACT_FORCE));
	}
	
	protected void setUpCollectableSizeByName() {
		collectableSizeByName = new HashMap<String, Vector2>();
		collectableSizeByName.put(COL_WEAPON_FISH, GameItemFactory.MEDIUM_BOX_SIZE);
		collectableSizeByName.put(COL_GOLD_COIN, GameItemFactory.SMALL_BOX_SIZE);
	}
	

	protected void setUpEnemyFixtureSizeInPixels() {
		enemyFixtureSizeInPixelsHalfResolutionByName = new HashMap<String, Vector2>();
		enemyFixtureSizeInPixelsHalfResolutionByName.put(ENEMY_NINJA_WALKING_TYPE_NAME, GameItemFactory.DEFAULT_ENEMY_SIZE);
		enemyFixtureSizeInPixelsHalfResolutionByName.put(ENEMY_NINJA_TEETH_WALKING_TYPE_NAME, GameItemFactory.DEFAULT_ENEMY_SIZE);
		enemyFixtureSizeInPixelsHalfResolutionByName.put(ENEMY_NINJA_SHORT_WALKING_TYPE_NAME, GameItemFactory.DEFAULT_ENEMY_SIZE);
		enemyFixtureSizeInPixelsHalfResolutionByName.put(ENEMY_NINJA_FLYING_TYPE_NAME, GameItemFactory.DEFAULT_ENEMY_SIZE);
		enemyFixtureSizeInPixelsHalfResolutionByName.put(ENEMY_BIRD_TYPE_NAME, GameItemFactory.PLATFORM_SIZE);
	}

	/**
	 * This table holds six names while the size tables hold five: ENEMY_SLIM appears only here,
	 * with zero vectors on both sides.
	 */
	protected void setUpEnemyImpactForceByName() {
		enemyImpactForceByName = new HashMap<String, ItemImpactForce>();
		enemyImpactForceByName.put(ENEMY_NINJA_WALKING_TYPE_NAME, new ItemImpactForce(
				new Vector2(1f, 0f), new Vector2(2f, 0f)));
		enemyImpactForceByName.put(ENEMY_NINJA_TEETH_WALKING_TYPE_NAME, new ItemImpactForce(
				new Vector2(1f, 0f), new Vector2(2f, 0f)));
		enemyImpactForceByName.put(ENEMY_NINJA_SHORT_WALKING_TYPE_NAME, new ItemImpactForce(
				new Vector2(1f, 2f), new Vector2(3f, 3f)));
		enemyImpactForceByName.put(ENEMY_NINJA_FLYING_TYPE_NAME, new ItemImpactForce(
				new Vector2(1f, 2f), new Vector2(3f, 4f)));
		enemyImpactForceByName.put("ENEMY_SLIM", new ItemImpactForce(
				new Vector2(0f, 0f), new Vector2(0f, 0f)));
		enemyImpactForceByName.put(ENEMY_BIRD_TYPE_NAME, new ItemImpactForce(
				new Vector2(1f, 3f), new Vector2(2f, 4f)));
	}

	/**
	 * Visual sizes per enemy type name: the four ninja types share LARGE_SQUARE_SIZE and the bird
	 * uses WIDE_BOX_SIZE.
	 */
	protected void setUpEnemySizeByName() {
		enemySizeByName = new HashMap<String, Vector2>();
		enemySizeByName.put(ENEMY_NINJA_WALKING_TYPE_NAME, GameItemFactory.LARGE_SQUARE_SIZE);
		enemySizeByName.put(ENEMY_NINJA_TEETH_WALKING_TYPE_NAME, GameItemFactory.LARGE_SQUARE_SIZE);
		enemySizeByName.put(ENEMY_NINJA_SHORT_WALKING_TYPE_NAME, GameItemFactory.LARGE_SQUARE_SIZE);
		enemySizeByName.put(ENEMY_NINJA_FLYING_TYPE_NAME, GameItemFactory.LARGE_SQUARE_SIZE);
		enemySizeByName.put(ENEMY_BIRD_TYPE_NAME, GameItemFactory.WIDE_BOX_SIZE);
	}


	@Override
	public void stop() {
		stopCreation = true;
	}

	/**
	 * Advances enemies first and then collectables by the same delta; while stopped neither sees
	 * time pass, and the skipped time is not made up after restart.
	 */
	public void update(float delta) {
		if(!stopCreation) {
			enemyCreationStrategy.onProgress(delta);
			collectableFactory.update(delta);
		}		
	}
}
