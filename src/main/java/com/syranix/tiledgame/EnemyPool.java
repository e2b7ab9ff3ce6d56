/*
 * Keeps a stack of prebuilt chasing enemies per type so spawns can reuse them. The constructor
 * installs an EnemyPoolCollector as the level's dead-ready listener and records the ENEMY_ type
 * names. The first obtainEnemy fills ten enemies per type. Enemies the collector reports gather in
 * activeItems, and recycleEnemies puts the ones marked for reuse back on their stack and removes
 * them from the level items. obtainEnemy pops and reconfigures a pooled enemy, or builds a new one
 * when the stack is empty.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.syranix.tiledgame.resolution.Positions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class EnemyPool {
	/**
	 * Keyed by enemy type name and null until initialize runs; returnToPool and obtainEnemy both
	 * read it.
	 */
	private Map<String, Stack<ComplexMovingChasingEnemyGameItem>> pools;
	/**
	 * Per type, each enemy the pool has created: seeded from the full stacks and extended whenever
	 * obtainEnemy builds past them.
	 */
	private Map<String, Collection<ComplexMovingChasingEnemyGameItem>> activeEnemies;
	private boolean initialized = false;
	private Collection<String> enemyTypeNames;
	private World world;
	private EnemyLevelData config;
	/**
	 * Package-visible so EnemyPoolCollector can append released enemies; recycleEnemies drains the
	 * ones marked for reuse.
	 */
	Collection<ComplexMovingChasingEnemyGameItem> activeItems;

	public EnemyPool(World world, EnemyLevelData config) {
		this.world = world;
		this.config = config;
		this.activeItems = new ArrayList<ComplexMovingChasingEnemyGameItem>();
		// This runs before any enemy is created, because EnemyFactory hands the reuse listener
		// to each enemy at creation time.
		registerReuseListener(config);
		loadEnemyTypes();
	}
	

	private Collectable createCollectable(ItemTracker collectableFactory, Vector2 collectablePosition) {
		return collectableFactory.getItemAt(collectablePosition);
	}


	private List<String> filterEnemyTypes(Collection<String> typeNames) {
		List<String> filteredTypeNames = new ArrayList<String>();
		for (String typeName : typeNames)
		{
			// Only keys with the ENEMY_ prefix get a pool; other definition keys are skipped.
			if (typeName.startsWith("ENEMY_"))
				filteredTypeNames.add(typeName);
		}
		return filteredTypeNames;
	}


	private void returnToPool(ComplexMovingChasingEnemyGameItem instance) {
		if (instance != null) {
			instance.setIsMarkedForReuse(false);
			String enemyType = instance.getGameItemAssets().getName();
			// The stack is found by the asset name, which must equal a type key from fillPool;
			// otherwise get returns null and push throws.
			pools.get(enemyType).push(instance);
			config.getLevelItems().removeComplexEnemy(instance);
		}
	}



	private void placeEnemy(ComplexMovingChasingEnemyGameItem instance, Vector2 position) {
		instance.setPosition(new Positions().attachPoint(instance.getGameItemAssets(), 
				position, instance.getSize()));

	}



	private void faceDirection(ComplexMovingChasingEnemyGameItem instance, boolean isFacingLeft) {
		// turnAround runs only when the current heading differs from the spawn point's, so an
		// enemy already facing the right way is left alone.
		if (instance.isMovingLeft() != isFacingLeft)
			instance.turnAround();
	}



	private void configureEnemy(ComplexMovingChasingEnemyGameItem instance,
			float jumpDelay, float speed) {
		// Both values are boxed as Float, which matches the (Float) cast in
		// WanderTilHitsObstacleState.setParameters.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("speed", speed);
		params.put("attacking.delay", jumpDelay);
		instance.getEnemyBehaviour().updateAll(params);
	}

	private void fillPool(String enemyType, int size, Vector2 position) {
        Stack<ComplexMovingChasingEnemyGameItem> pool = new Stack<ComplexMovingChasingEnemyGameItem>();
        for (int i = 0; i < size; i++) {
        	// Bird types are prebuilt through the collectable path with no collectable attached;
        	// obtainEnemy adds one when it hands the bird out. Each prebuilt enemy starts with
        	// delay 1, speed 1 and isMovingLeft true.
        	ComplexMovingChasingEnemyGameItem instance = 
        			hasCollectable(
        					config.getEnemyDefinitions().get(enemyType)) 
        					? EnemyFactory.createEnemyWithoutCollectable(config,
        							world, enemyType, 1f, 1f, position, true)
        							: EnemyFactory.createEnemy(config,
        									world, enemyType, 1f, 1f, position, true);
            pool.add(instance);
        }
        pools.put(enemyType, pool);
    }


	private boolean hasCollectable(GameItemDef gameItemDef) {
		return gameItemDef.isBird();
	}


	private ReleaseListener createReuseListener() {
		return new EnemyPoolCollector(this);
	}


	 private void loadEnemyTypes() {
	    enemyTypeNames = filterEnemyTypes(config.getEnemyDefinitions().keySet());
	}


	private void initActiveEnemies() {
		activeEnemies = new HashMap<String, Collection<ComplexMovingChasingEnemyGameItem>>();
		for (String enemyTypeName : enemyTypeNames) {
			Collection<ComplexMovingChasingEnemyGameItem> enemyList = 
					new ArrayList<ComplexMovingChasingEnemyGameItem>();
			enemyList.addAll(pools.get(enemyTypeName));
			activeEnemies.put(enemyTypeName, enemyList);
		}
	}


	private void initPools() {
		pools = new HashMap<String, Stack<ComplexMovingChasingEnemyGameItem>>();
		for (String enemyType : enemyTypeNames)
        {
        	// Ten per type, all at (0, 0); placeEnemy moves each one to its spawn point when it is
        	// popped.
        	fillPool(enemyType, 10, new Vector2(0,0));
        }
	}


	public ComplexMovingEnemyGameItem obtainEnemy(String enemyType, 
			EnemySpawnPoint spawnPoint, float jumpDelay, float speed) {
		// The pools are filled lazily on the first request, after the constructor has already
		// registered the reuse listener.
		if (!initialized) {
			initialize();
			initialized = true;
		}
		Vector2 position = spawnPoint.getPosition();
		boolean facingLeft = spawnPoint.isFacingLeft();
        Stack<ComplexMovingChasingEnemyGameItem> pool = pools.get(enemyType);
        ComplexMovingChasingEnemyGameItem instance;
        // enemyType must be one of the ENEMY_ names, or pool is null and this throws. An empty
        // stack means every pooled enemy of the type is out, so a new one is built with the
        // requested delay and speed.
        if (pool.isEmpty()) {
        	//NOTE: the only enemy type that currently has a collectable is the bird
        	if (hasCollectable(config.getEnemyDefinitions().get(enemyType))) {
        		// A new bird and its collectable are both placed 3 units above the spawn point;
        		// for example, a spawn at (5, 2) gives (5, 5).
        		Vector2 collectablePosition = position.cpy().add(0f, 3f);
        		Collectable collectable = createCollectable(config.getCollectableFactory(), collectablePosition);
                instance = EnemyFactory.createEnemyWithCollectable(config, world, enemyType, jumpDelay, 
        				speed, collectablePosition, facingLeft, collectable);
        	}
            else
            	instance = EnemyFactory.createEnemy(config, world, enemyType, jumpDelay, 
        				speed, position, facingLeft);
            activeEnemies.get(enemyType).add(instance);
        } else {
            instance = pool.pop();
            // Move, reset, turn to the spawn heading, then push the new delay and speed into the
            // behaviour states.
            placeEnemy(instance, position);
            instance.reset();
            faceDirection(instance, facingLeft);
            configureEnemy(instance, jumpDelay, speed);
            if (hasCollectable(config.getEnemyDefinitions().get(enemyType))) {
                // For a reused bird only the fresh collectable goes 3 units up; the bird itself
                // was placed at the spawn point above.
                Vector2 collectablePosition = position.cpy().add(0f, 3f);
                Collectable collectable = createCollectable(config.getCollectableFactory(), collectablePosition);
                ((ComplexMovingChasingBirdEnemyGameItem)instance).setCollectableItem(collectable);
            }
        }
        return instance;
    }
	
	 public void initialize() {
		initPools();
		initActiveEnemies();
	}


	protected void registerReuseListener(EnemyLevelData config) {
		config.setEnemyDeadReadyForHeavenListener(createReuseListener());
	}

	public void recycleEnemies() {
		// Before the first obtainEnemy there are no pools to return to, so nothing is recycled.
		if (initialized) {
			// The explicit iterator lets marked enemies be removed mid-loop without a
			// ConcurrentModificationException.
			for (Iterator<ComplexMovingChasingEnemyGameItem> itr = activeItems.iterator(); itr.hasNext(); ) {
				ComplexMovingChasingEnemyGameItem enemy = itr.next();
				if (enemy.isMarkedForReuse()) {
					returnToPool(enemy);
					itr.remove();
				}
			}
		}		
	}
}
