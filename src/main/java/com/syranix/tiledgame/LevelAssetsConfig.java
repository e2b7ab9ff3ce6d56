/*
 * Lists, for one level, the texture atlas file and the asset config file names for each item
 * category: player, rocket, collectable, enemy, non-animated, animated and chest. It is a plain
 * bean with no logic; every field is null until its setter runs, and getters return the stored
 * list itself rather than a copy, so edits through a returned list change this config.
 */
package com.syranix.tiledgame;

import java.util.List;

public class LevelAssetsConfig {

	/**
	 * Name and atlas file name are single strings, while each category gets its own list so
	 * callers can read one group at a time.
	 */
	private String name;
	private String assetsTextureAtlasFileName;
	/**
	 * Each list holds file names, not loaded configs; nothing here tells an empty list from a null
	 * one, so callers iterating a category must handle null.
	 */
	private List<String> playerGameItemAssetFileNames;
	private List<String> rocketGameItemAssetFileNames;
	private List<String> collectableGameItemAssetFileNames;
	private List<String> enemyGameItemAssetFileNames;
	private List<String> noAnimGameItemAssetFileNames;
	private List<String> animGameItemAssetFileNames;
	private List<String> chestGameItemAssetFileNames;
	
	public List<String> getAnimGameItemAssetFileNames() {
		return animGameItemAssetFileNames;
	}
	public String getAssetsTextureAtlasFileName() {
		return assetsTextureAtlasFileName;
	}
	public List<String> getChestGameItemAssetFileNames() {
		return chestGameItemAssetFileNames;
	}
	public List<String> getCollectableGameItemAssetFileNames() {
		return collectableGameItemAssetFileNames;
	}
	public List<String> getEnemyGameItemAssetFileNames() {
		return enemyGameItemAssetFileNames;
	}
	public String getName() {
		return name;
	}
	public List<String> getNoAnimGameItemAssetFileNames() {
		return noAnimGameItemAssetFileNames;
	}
	public List<String> getPlayerGameItemAssetFileNames() {
		return playerGameItemAssetFileNames;
	}
	public List<String> getRocketGameItemAssetFileNames() {
		return rocketGameItemAssetFileNames;
	}
	/**
	 * Every setter stores the caller's list reference, so later edits to that list are visible
	 * through the matching getter.
	 */
	public void setAnimGameItemAssetFileNames(List<String> animGameItemAssetFileNames) {
		this.animGameItemAssetFileNames = animGameItemAssetFileNames;
	}
	public void setAssetsTextureAtlasFileName(String assetsTextureAtlasFileName) {
		this.assetsTextureAtlasFileName = assetsTextureAtlasFileName;
	}
	public void setChestGameItemAssetFileNames(
			List<String> chestGameItemAssetFileNames) {
		this.chestGameItemAssetFileNames = chestGameItemAssetFileNames;
	}
	public void setCollectableGameItemAssetFileNames(
			List<String> collectableGameItemAssetFileNames) {
		this.collectableGameItemAssetFileNames = collectableGameItemAssetFileNames;
	}
	public void setEnemyGameItemAssetFileNames(
			List<String> enemyGameItemAssetFileNames) {
		this.enemyGameItemAssetFileNames = enemyGameItemAssetFileNames;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNoAnimGameItemAssetFileNames(
			List<String> noAnimGameItemAssetFileNames) {
		this.noAnimGameItemAssetFileNames = noAnimGameItemAssetFileNames;
	}
	public void setPlayerGameItemAssetFileNames(
			List<String> playerGameItemAssetFileNames) {
		this.playerGameItemAssetFileNames = playerGameItemAssetFileNames;
	}
	public void setRocketGameItemAssetFileNames(
			List<String> rocketGameItemAssetFileNames) {
		this.rocketGameItemAssetFileNames = rocketGameItemAssetFileNames;
	}
	
}
