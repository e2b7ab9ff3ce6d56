package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;

import java.util.List;
import java.util.Map;

/**
 * Plain holder for per-level enemy settings. Getters return the stored references without copying,
 * so callers share and can change the same maps and list.
 */
public class EnemyLevelData {
	/**
	 * These maps are keyed by enemy type name. EnemyFactory looks each type up in the definitions,
	 * size, fixture size and impact-force maps. An absent impact force fails with NullPointerException.
	 */
	private Map<String, GameItemDef> enemyDefinitions;
	private Map<String, Vector2> enemySizes, enemyFixtureSizes;
	private float scale;
    private Map<String, ItemImpactForce> impactForces;
    private List<EnemySpawnPoint> spawnPoints;
    private SpeedProvider speedProvider;
    /**
     * EnemyFactory reads these when it creates each enemy and passes them in. Replacing one later
     * does not reach enemies already created.
     */
    private ReleaseListener enemyDeadReadyForHeavenListener, enemyDeadListener, enemyHitListener;
    private ItemTracker collectableFactory;
    /**
     * EnemyFactory calls createChasingEnemy or createChasingBirdEnemy on this for every new enemy.
     */
    private GameItemFactory gameItemFactory;
    /**
     * EnemyPool removes each recycled enemy from this.
     */
    private LevelItems levelItems;
    private float timeScale;
    /**
	 * @return the scale
	 */
	public float getScale() {
		return scale;
	}
	/**
	 * @param scale the scale to set
	 */
	public void setScale(float scale) {
		this.scale = scale;
	}
	/**
	 * @param collectableFactory the collectableFactory to set
	 */
	public void setCollectableFactory(ItemTracker collectableFactory) {
		this.collectableFactory = collectableFactory;
	}
	/**
	 * @param enemyDeadReadyForHeavenListener the enemyDeadReadyForHeavenListener to set
	 */
	public void setEnemyDeadReadyForHeavenListener(ReleaseListener enemyDeadReadyForHeavenListener) {
		// EnemyPool's constructor overwrites this with its own collector, so a listener set before
		// the pool is built is replaced.
		this.enemyDeadReadyForHeavenListener = enemyDeadReadyForHeavenListener;
	}
	/**
	 * @param speedProvider the speedProvider to set
	 */
	public void setSpeedProvider(SpeedProvider speedProvider) {
		this.speedProvider = speedProvider;
	}
	/**
	 * @param gameItemFactory the gameItemFactory to set
	 */
	public void setGameItemFactory(GameItemFactory gameItemFactory) {
		this.gameItemFactory = gameItemFactory;
	}
	/**
	 * @param levelItems the levelItems to set
	 */
	public void setLevelItems(LevelItems levelItems) {
		this.levelItems = levelItems;
	}
	/**
	 * @param spawnPoints the spawnPoints to set
	 */
	public void setSpawnPoints(List<EnemySpawnPoint> spawnPoints) {
		this.spawnPoints = spawnPoints;
	}
	/**
	 * @param enemyDefinitions the enemyDefinitions to set
	 */
	public void setEnemyDefinitions(Map<String, GameItemDef> enemyDefinitions) {
		this.enemyDefinitions = enemyDefinitions;
	}
	/**
	 * @return the collectableFactory
	 */
	public ItemTracker getCollectableFactory() {
		return collectableFactory;
	}
	/**
	 * @param timeScale the timeScale to set
	 */
	public void setTimeScale(float timeScale) {
		this.timeScale = timeScale;
	}
	/**
	 * @param enemyDeadListener the enemyDeadListener to set
	 */
	public void setEnemyDeadListener(ReleaseListener enemyDeadListener) {
		this.enemyDeadListener = enemyDeadListener;
	}
	/**
	 * @param enemySizes the enemySizes to set
	 */
	public void setEnemySizes(Map<String, Vector2> enemySizes) {
		this.enemySizes = enemySizes;
	}
	/**
	 * @return the speedProvider
	 */
	public SpeedProvider getSpeedProvider() {
		return speedProvider;
	}
	/**
	 * @param enemyHitListener the enemyHitListener to set
	 */
	public void setEnemyHitListener(ReleaseListener enemyHitListener) {
		this.enemyHitListener = enemyHitListener;
	}
	/**
	 * @param impactForces the impactForces to set
	 */
	public void setImpactForces(Map<String, ItemImpactForce> impactForces) {
		this.impactForces = impactForces;
	}
	/**
	 * @return the spawnPoints
	 */
	public List<EnemySpawnPoint> getSpawnPoints() {
		return spawnPoints;
	}
	/**
	 * @param enemyFixtureSizes the enemyFixtureSizes to set
	 */
	public void setEnemyFixtureSizes(Map<String, Vector2> enemyFixtureSizes) {
		this.enemyFixtureSizes = enemyFixtureSizes;
	}
	/**
	 * @return the enemyDefinitions
	 */
	public Map<String, GameItemDef> getEnemyDefinitions() {
		return enemyDefinitions;
	}
	/**
	 * @return the enemyDeadListener
	 */
	public ReleaseListener getEnemyDeadListener() {
		return enemyDeadListener;
	}
	/**
	 * @return the enemyDeadReadyForHeavenListener
	 */
	public ReleaseListener getEnemyDeadReadyForHeavenListener() {
		return enemyDeadReadyForHeavenListener;
	}
	/**
	 * @return the enemyHitListener
	 */
	public ReleaseListener getEnemyHitListener() {
		return enemyHitListener;
	}
	/**
	 * @return the gameItemFactory
	 */
	public GameItemFactory getGameItemFactory() {
		return gameItemFactory;
	}
	/**
	 * @return the levelItems
	 */
	public LevelItems getLevelItems() {
		return levelItems;
	}
	/**
	 * @return the enemySizes
	 */
	public Map<String, Vector2> getEnemySizes() {
		return enemySizes;
	}
	/**
	 * @return the impactForces
	 */
	public Map<String, ItemImpactForce> getImpactForces() {
		return impactForces;
	}
	/**
	 * @return the enemyFixtureSizes
	 */
	public Map<String, Vector2> getEnemyFixtureSizes() {
		return enemyFixtureSizes;
	}
	/**
	 * @return the timeScale
	 */
	public float getTimeScale() {
		return timeScale;
	}
}
