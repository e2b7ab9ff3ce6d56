/*
 * Keeps named asset and item definitions in seven separate string-keyed hash maps, one per kind.
 * Each kind has one put method to fill its map and one getter to read it. A put with a name
 * already present replaces the earlier value in that map only, so the same name can live in
 * several maps at once. The getters return the live maps rather than copies, so a caller that
 * changes one changes the registry, and reading a name never stored gives null.
 */
package com.syranix.tiledgame;

import java.util.HashMap;
import java.util.Map;

public class AssetRegistry {
    /**
     * HashMap allows a null name, which is kept as a key like any other.
     */
    private Map<String, AnimationAssets> animatedMap =
            new HashMap<String, AnimationAssets>();
    private Map<String, GameItemAsset> nonAnimatedMap =
            new HashMap<String, GameItemAsset>();
    private Map<String, CollectableGameItemAssets> collectableMap =
            new HashMap<String, CollectableGameItemAssets>();
    /**
     * playerMap and enemyMap share the GameItemDef value type, so nothing in the types stops a
     * definition landing in the wrong one; only the choice between putPlayer and putEnemy decides.
     */
    private Map<String, GameItemDef> playerMap =
            new HashMap<String, GameItemDef>();
    private Map<String, GameItemDef> enemyMap =
            new HashMap<String, GameItemDef>();
    /**
     * The value types are fixed by each put method. putChest stores ChestGameItemAssets and
     * putRocket stores RocketItemAssets. putCollectable stores CollectableGameItemAssets, and putPlayer and
     * putEnemy both store GameItemDef.
     */
    private Map<String, ChestGameItemAssets> chestMap =
            new HashMap<String, ChestGameItemAssets>();
    private Map<String, RocketItemAssets> rocketMap =
            new HashMap<String, RocketItemAssets>();

    public Map<String, RocketItemAssets> getRocketMap() {
        return rocketMap;
    }

    public void putChest(String name, ChestGameItemAssets chest) {
        chestMap.put(name, chest);
    }

    public void putCollectable(String name, CollectableGameItemAssets asset) {
        collectableMap.put(name, asset);
    }

    public void putPlayer(String name, GameItemDef playerDef) {
        playerMap.put(name, playerDef);
    }

    public void putAnimated(String name, AnimationAssets animationAssets) {
        this.animatedMap.put(name, animationAssets);
    }

    public void putNonAnimated(String name, GameItemAsset asset) {
        nonAnimatedMap.put(name, asset);
    }

    public void putRocket(String name, RocketItemAssets rocket) {
        rocketMap.put(name, rocket);
    }

    public Map<String, CollectableGameItemAssets> getCollectableMap() {
        return collectableMap;
    }

    public void putEnemy(String name, GameItemDef enemyDef) {
        enemyMap.put(name, enemyDef);
    }

    public Map<String, GameItemDef> getPlayerMap() {
        return playerMap;
    }

    public Map<String, GameItemDef> getEnemyMap() {
        return enemyMap;
    }

    public Map<String, ChestGameItemAssets> getChestMap() {
        return chestMap;
    }

    public Map<String, GameItemAsset> getNonAnimatedMap() {
        return nonAnimatedMap;
    }

    public Map<String, AnimationAssets> getAnimatedMap() {
        return animatedMap;
    }
}
