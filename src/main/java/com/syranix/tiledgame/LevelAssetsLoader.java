/*
 * Loads an AssetRegistry from a JSON level-assets config through libGDX's AssetManager in two
 * passes. getDependencies parses the config and queues each named atlas and item file as a
 * dependency, so the manager loads those files first. loadAsync then parses the same file again
 * and fetches each loaded item from the manager into a new registry, keyed by the item's own name.
 * Path replacements given to the constructor are applied to the atlas name and to player paths in
 * both passes, so the queued and fetched player names match.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.Json;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LevelAssetsLoader extends AsynchronousAssetLoader<AssetRegistry, LevelAssetsLoaderParameters> {

	/**
	 * Regular-expression patterns mapped to replacement text, applied in the map's iteration order
	 * by applyReplacements.
	 */
	private Map<String, String> replacements;
	/**
	 * Written by loadAsync and read back by loadSync; each loadAsync call replaces it with a fresh
	 * registry.
	 */
	private AssetRegistry assets;
	private Logger log;
	
	public LevelAssetsLoader(FileHandleResolver resolver, Map<String,String> replacements) {
		super(resolver);
		this.replacements = replacements;
		log = new Logger("LevelAssetsLoader",Logger.INFO);
		log.info("initialising LevelAssetsLoader");
	}

	/**
	 * Returns a new list, never null, because a null input yields an empty list. Example: with a
	 * replacement from "low" to "high", ["p-low.json"] becomes ["p-high.json"].
	 */
	private List<String> resolvePaths(List<String> paths) {
		List<String> resolvedPaths = new ArrayList<String>();
		for (String path : orEmpty(paths)) {
			resolvedPaths.add(applyReplacements(path));
		}
		return resolvedPaths;
	}
	
	@Override
	public Array<com.badlogic.gdx.assets.AssetDescriptor>  getDependencies(String fileName, FileHandle file,
			LevelAssetsLoaderParameters parameter) {
	   
		Array<com.badlogic.gdx.assets.AssetDescriptor> deps = new Array<com.badlogic.gdx.assets.AssetDescriptor>();
		// The config is parsed here and again in loadAsync; nothing parsed in this pass is kept.
		BufferedReader reader = new BufferedReader(file.reader());
		Json json = new Json();
		LevelAssetsConfig assetsConfig = json.fromJson(LevelAssetsConfig.class, reader);
		// The manager loads each descriptor added to deps before loadAsync runs, which is what
		// lets the put methods below call get on the manager.
		queueAssets(assetsConfig, deps);
		
		// A failed close is only logged, and the dependencies are still returned.
		try {
			reader.close();
		} catch (IOException e) {
			log.info("Couldn't close the reader properly "+e.getMessage());
		}
		return deps;
	}

	@Override
	public void loadAsync(AssetManager assetManager, String fileName, FileHandle file,
			LevelAssetsLoaderParameters parameter) {
        
		BufferedReader reader = new BufferedReader(file.reader());
		Json json = new Json();
        LevelAssetsConfig  assetsConfig = json.fromJson(LevelAssetsConfig.class, reader);
        // A new registry on each call, so items from an earlier level file do not carry over.
        assets = new AssetRegistry();
        // The atlas is only a dependency here and is not put into the registry; the item
        // categories are fetched after it has loaded.
        addLoadedAssets(assets, assetsConfig, assetManager);
       
        
        try {
			reader.close();
		} catch (IOException e) {
			log.info("Couldn't close the reader properly "+e.getMessage());
		}
	}

	/**
	 * Delegates to loadAsync and returns the registry that call stored in the field.
	 */
	@Override
	public AssetRegistry loadSync(AssetManager manager, String fileName, FileHandle file,
			LevelAssetsLoaderParameters parameter) {
		loadAsync(manager, fileName, file, parameter);
		return assets;
	}
	
	
	private void queueAssets(LevelAssetsConfig assetsConfig, Array<com.badlogic.gdx.assets.AssetDescriptor> deps) {
		// Only the atlas name and the player paths pass through the replacements; enemy, rocket,
		// chest, collectable and animation paths are used as the config writes them.
		String assetsTextureAtlasFileName = applyReplacements(assetsConfig.getAssetsTextureAtlasFileName());
		
		
		// The atlas is queued ahead of the items whose loader parameters name it.
		queueTextureAtlas(assetsTextureAtlasFileName, deps);
		queuePlayerAssets(assetsTextureAtlasFileName,resolvePaths(assetsConfig.getPlayerGameItemAssetFileNames()), deps);
		queueEnemyAssets(assetsTextureAtlasFileName,assetsConfig.getEnemyGameItemAssetFileNames(), deps);
		queueRocketAssets(assetsConfig.getRocketGameItemAssetFileNames(), deps);
		
		queueChestAssets(assetsConfig.getChestGameItemAssetFileNames(), deps);
		queueCollectableAssets(assetsTextureAtlasFileName,assetsConfig.getCollectableGameItemAssetFileNames(), deps);
		queueAnimAssets(assetsConfig.getAnimGameItemAssetFileNames(), deps);
		queueNoAnimAssets(assetsConfig.getNoAnimGameItemAssetFileNames(),deps);
	}
	private void addLoadedAssets(AssetRegistry assets, LevelAssetsConfig assetsConfig, AssetManager assetManager) 
	{
		// resolvePaths must match the call in queueAssets, or the manager would be asked for a
		// player file name that was never queued.
		putPlayerItems(assets, resolvePaths(assetsConfig.getPlayerGameItemAssetFileNames()), assetManager);
		putEnemyItems(assets, assetsConfig.getEnemyGameItemAssetFileNames(), assetManager);
		putRocketItems(assets, assetsConfig.getRocketGameItemAssetFileNames(), assetManager);
		putCollectableItems(assets, assetsConfig.getCollectableGameItemAssetFileNames(), assetManager);
		putChestItems(assets, assetsConfig.getChestGameItemAssetFileNames(), assetManager);
		putAnimItems(assets, assetsConfig.getAnimGameItemAssetFileNames(), assetManager);
		putNoAnimItems(assets, assetsConfig.getNoAnimGameItemAssetFileNames(), assetManager);
	}
	
	private void putPlayerItems(AssetRegistry assets,
			List<String> playerGameItemAssetsFileNames,
			AssetManager assetManager) {
		
		for (String playerFileName : playerGameItemAssetsFileNames) {
			// The registry key is the name stored inside the loaded definition, not the file name.
			GameItemDef gameItem = assetManager.get(playerFileName,GameItemDef.class);
			assets.putPlayer(gameItem.getName(),gameItem);
		}
	}
	
	
	/**
	 * A null or empty file name is skipped, so blank config entries add no descriptor.
	 */
	private <T> void queueIfPresent(String fileName, Class<T> type, Array<com.badlogic.gdx.assets.AssetDescriptor> deps) {
		if (isPresent(fileName)) {
			deps.add(new com.badlogic.gdx.assets.AssetDescriptor(fileName, type));
		}
	}
	
	/**
	 * Like queueIfPresent, but the descriptor carries a loader parameter; every caller passes one
	 * that names the texture atlas.
	 */
	private <T> void queueWithLoader(String fileName, Class<T> type, Array<com.badlogic.gdx.assets.AssetDescriptor> deps,AssetLoaderParameters<T> loaderParameter) {
		if (isPresent(fileName)) {
			deps.add(new com.badlogic.gdx.assets.AssetDescriptor<T>(fileName, type,loaderParameter));
		}
	}
	
	private void queueTextureAtlas(String assetsTextureAtlasFileName,
			Array<com.badlogic.gdx.assets.AssetDescriptor> deps) {
		queueIfPresent(assetsTextureAtlasFileName, TextureAtlas.class, deps);
	}

	private void queuePlayerAssets(String assetsTextureAtlasFileName,List<String> playerGameItemAssetFileNames,
			Array<com.badlogic.gdx.assets.AssetDescriptor> deps) {
		for (String fileName : playerGameItemAssetFileNames) {
			// A new GameItemAssetsParameter for each file, each holding the atlas name after
			// replacements.
			queueWithLoader(fileName, GameItemDef.class, deps, new GameItemAssetsParameter(assetsTextureAtlasFileName));
		}
	}
	

	private void queueRocketAssets(List<String> rocketGameItems,Array<com.badlogic.gdx.assets.AssetDescriptor> deps) {
		for (String fileName : orEmpty(rocketGameItems)) {
			queueIfPresent(fileName, RocketItemAssets.class, deps);
		}
		
	}
	
	/**
	 * Each entry runs String.replaceAll on the output of the previous entry, so keys are regular
	 * expressions and a later entry can match text an earlier one inserted. For example, the key
	 * "a.b" also matches "axb". With an empty map the name comes back unchanged.
	 */
	private String applyReplacements(String originalFileName) {
		String result = originalFileName;
		for(Map.Entry<String, String> replaceEntry : replacements.entrySet()) {
			result = result.replaceAll(replaceEntry.getKey(), replaceEntry.getValue());
		}
		return result;
	}
	
	private void putEnemyItems(AssetRegistry assets,
			List<String> fileNames,
			AssetManager manager) {
		for (String fileName: orEmpty(fileNames)) {
			GameItemDef gameItem = manager.get(fileName,GameItemDef.class);
			assets.putEnemy(gameItem.getName(),gameItem);
		}		
	}
	private void queueChestAssets(List<String> chestGameItemAssetFileNames,
			Array<com.badlogic.gdx.assets.AssetDescriptor> deps) {
		for (String fileName : orEmpty(chestGameItemAssetFileNames)) {
			queueIfPresent(fileName,ChestGameItemAssets.class , deps);
		}
	}
	
	private void queueEnemyAssets(String assetsTextureAtlasFileName,List<String> enemyGameItemAssetFileNames, Array<com.badlogic.gdx.assets.AssetDescriptor> deps) {
		for (String fileName : orEmpty(enemyGameItemAssetFileNames)) {
			queueWithLoader(fileName, GameItemDef.class, deps, new GameItemAssetsParameter(assetsTextureAtlasFileName));
		}
		
	}
	
	private void putChestItems(AssetRegistry assets,
			List<String> chestItems,
			AssetManager manager) {
		for (String fileName: orEmpty(chestItems)) {
			ChestGameItemAssets gameItem = manager.get(fileName,ChestGameItemAssets.class);
			assets.putChest(gameItem.getName(),gameItem);
		}		
	}
	
	private void putRocketItems(AssetRegistry assets,
			List<String> rockets,
			AssetManager manager) {
		for (String fileName: orEmpty(rockets)) {
			RocketItemAssets rocket = manager.get(fileName,RocketItemAssets.class);
			assets.putRocket(rocket.getName(),rocket);
		}		
	}
	
	/**
	 * One CollectableGameItemAssetsParameter is shared by every collectable entry, whereas player and enemy entries
	 * each get their own GameItemAssetsParameter.
	 */
	private void queueCollectableAssets(String atlasFileName,List<String> collectables, Array<com.badlogic.gdx.assets.AssetDescriptor> deps) {
		CollectableGameItemAssetsParameter atlasResource = new CollectableGameItemAssetsParameter(atlasFileName);
		for (String fileName : orEmpty(collectables)) {
			queueWithLoader(fileName,CollectableGameItemAssets.class, deps, atlasResource);
		}
		
	}
	
	/**
	 * Non-animated items are queued as GameItemAsset, the same class putNoAnimItems asks for.
	 */
	private void queueNoAnimAssets(List<String> noAnimItems, Array<com.badlogic.gdx.assets.AssetDescriptor> deps) {
		for (String fileName : orEmpty(noAnimItems)) {
			queueIfPresent(fileName,GameItemAsset.class, deps);
		}
		
	}
	
	private boolean isPresent(String fileName) {
		return fileName != null && !fileName.equals("");
	}

	/**
	 * A category the config leaves out is null, and is walked as an empty list.
	 */
	private List<String> orEmpty(List<String> fileNames) {
		return fileNames != null ? fileNames : new ArrayList<String>();
	}
	
	private void putCollectableItems(AssetRegistry assets,
			List<String> collectables,
			AssetManager manager) {
		for (String fileName: orEmpty(collectables)) {
			CollectableGameItemAssets gameItem = manager.get(fileName,CollectableGameItemAssets.class);
			assets.putCollectable(gameItem.getName(),gameItem);
		}		
	}
	
	
	private void queueAnimAssets(List<String> animations, Array<com.badlogic.gdx.assets.AssetDescriptor> deps) {
		for (String fileName : orEmpty(animations)) {
			queueIfPresent(fileName, AnimationAssets.class, deps);
		}
	}
	
	
	private void putNoAnimItems(AssetRegistry assets,
			List<String> fileNames,
			AssetManager manager) {
		for (String fileName: orEmpty(fileNames)) {
			GameItemAsset gameItem = manager.get(fileName,GameItemAsset.class);
			assets.putNonAnimated(gameItem.getName(),gameItem);
		}		
	}
	
	
	
	
	/**
	 * Each put method asks for the same class its queue method registered, because the manager
	 * looks assets up by both file name and type.
	 */
	private void putAnimItems(AssetRegistry assets,
			List<String> fileNames,
			AssetManager manager) {
		for (String fileName: orEmpty(fileNames)) {
			AnimationAssets gameItem = manager.get(fileName,AnimationAssets.class);
			assets.putAnimated(gameItem.getName(),gameItem);
		}		
	}

}
