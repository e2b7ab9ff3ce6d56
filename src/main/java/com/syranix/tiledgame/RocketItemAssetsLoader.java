/*
 * Loads a rocket item's assets through the libGDX AssetManager from a JSON config file.
 * getDependencies parses the config and lists the atlas, take-off sound and flame and smoke
 * effects, so the manager loads them first. loadAsync parses the config again and builds a
 * RocketItemAssets from those loaded dependencies. It also creates the boarding action by
 * reflection. loadSync calls loadAsync again and returns the item stored in the shared item field,
 * so when the manager calls both methods each load is built twice and the second result is kept.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;

public class RocketItemAssetsLoader extends AsynchronousAssetLoader<RocketItemAssets, RocketItemAssetsParameter> {

	/**
	 * Replaced with a new instance by each call of loadAsync and returned by loadSync.
	 */
	private RocketItemAssets item;
	private GameItemFactory resourceHelper = new GameItemFactory();
	/**
	 * Messages are logged at INFO level under a fixed tag.
	 */
	private com.badlogic.gdx.utils.Logger logger = new com.badlogic.gdx.utils.Logger("RocketGameItemAssetsLoader",
			com.badlogic.gdx.utils.Logger.INFO);
	
	public RocketItemAssetsLoader(com.badlogic.gdx.assets.loaders.FileHandleResolver resolver) {
		super(resolver);
		logger.info("initialising RocketGameItemAssetsLoader");
	}

	/**
	 * Each effect becomes a ParticleEffect dependency whose loader parameter names the atlas that
	 * the effect's images are taken from.
	 */
	private void addEffectDependencies(Array<com.badlogic.gdx.assets.AssetDescriptor> dependencies, RocketGameItemAssetsConfig config) { 
		// load the particle effects for this item
		if (config.getFlameEffectDef() != null) {
			// particle effect
			com.badlogic.gdx.assets.loaders.ParticleEffectLoader.ParticleEffectParameter particleEffectLoadParams = new com.badlogic.gdx.assets.loaders.ParticleEffectLoader.ParticleEffectParameter();
			particleEffectLoadParams.atlasFile = config.getFlameEffectDef().getParticleEffectAtlasFileName();
			// add as dependency
			dependencies.add( new com.badlogic.gdx.assets.AssetDescriptor(config.getFlameEffectDef().getParticleEffectFileName(),
				com.badlogic.gdx.graphics.g2d.ParticleEffect.class, particleEffectLoadParams));
		}
		if (config.getSmokeEffectDef() != null) {
			// particle effect
			com.badlogic.gdx.assets.loaders.ParticleEffectLoader.ParticleEffectParameter particleEffectLoadParams = new com.badlogic.gdx.assets.loaders.ParticleEffectLoader.ParticleEffectParameter();
			particleEffectLoadParams.atlasFile = config.getSmokeEffectDef().getParticleEffectAtlasFileName();
			// add as dependency
			dependencies.add( new com.badlogic.gdx.assets.AssetDescriptor(config.getSmokeEffectDef().getParticleEffectFileName(),
				com.badlogic.gdx.graphics.g2d.ParticleEffect.class, particleEffectLoadParams));
		}
	}
	
	/**
	 * Null or empty names are skipped, so an optional asset simply gets no dependency.
	 */
	private <T> void addOptionalAsset(String fileName, Class<T> type, Array<com.badlogic.gdx.assets.AssetDescriptor> dependencies) {
		if (isNonEmpty(fileName)) {
			dependencies.add( new com.badlogic.gdx.assets.AssetDescriptor(fileName, type));
		}
	}
	
	/**
	 * Treats null and "" alike as absent.
	 */
	private boolean isNonEmpty(String str) {
		return str != null && !(str.equals(""));
	}
	
	@Override
	public Array<com.badlogic.gdx.assets.AssetDescriptor> getDependencies(String fileName, FileHandle file,
			RocketItemAssetsParameter parameter) {
		Array<com.badlogic.gdx.assets.AssetDescriptor> dependencies = new Array<com.badlogic.gdx.assets.AssetDescriptor>();
		
		BufferedReader reader = new BufferedReader(file.reader());
		com.badlogic.gdx.utils.Json json = new com.badlogic.gdx.utils.Json();
		// The same config class and parsing are used again in loadAsync, so both methods see the
		// same file names.
		RocketGameItemAssetsConfig config = json.fromJson(RocketGameItemAssetsConfig.class, reader);
		
		// if the config specifies a texture atlas, add it as a dependency
		addOptionalAsset(config.getAssetsTextureAtlasFileName(), 
			com.badlogic.gdx.graphics.g2d.TextureAtlas.class, dependencies);
		// add the sound effect, if specified
		addOptionalAsset(config.getTakeOffSoundFileName(), com.badlogic.gdx.audio.Sound.class, dependencies);
		// add effects
		addEffectDependencies(dependencies, config);
		
		// A failure to close is only logged, and the dependency list is still returned.
		try{
			reader.close();
		}catch(IOException ioe) {
			logger.info("Couldn't close the reader properly "+ioe.getMessage());
		}
		return dependencies;
	}

	@Override
	public void loadAsync(com.badlogic.gdx.assets.AssetManager assetManager, String fileName,
			FileHandle file,
			RocketItemAssetsParameter parameter) {
		BufferedReader reader = new BufferedReader(file.reader());
		com.badlogic.gdx.utils.Json json = new com.badlogic.gdx.utils.Json();
		RocketGameItemAssetsConfig config = json.fromJson(RocketGameItemAssetsConfig.class, reader);
		// populate the resources
		item = new RocketItemAssets();
		item.setName(config.getName());
		
		// this loader doesn't have the asset loading functionality, so we can immediately
		// request the asset manager to retrieve the assets it loaded
		if (isNonEmpty(config.getAssetsTextureAtlasFileName())) {
			// Fetched under the same file name that getDependencies registered, so the atlas is
			// already loaded; findRegion returns null for an unknown region name.
			com.badlogic.gdx.graphics.g2d.TextureAtlas commonAtlas = assetManager.get(config.getAssetsTextureAtlasFileName());
			if (config.getRocketItemTextureName() != null) {
				item.setTextureRegion(commonAtlas.findRegion(config.getRocketItemTextureName()));
			}
		}
		
		// load any specified sounds
		if (isNonEmpty(config.getTakeOffSoundFileName())) {
			// Set only when getDependencies also listed the sound, which keeps the two methods
			// consistent.
			item.setTakeOffSound(assetManager.get(config.getTakeOffSoundFileName(), 
				com.badlogic.gdx.audio.Sound.class));
		}

		// load any specified particle effects
		if (config.getFlameEffectDef() != null) {
			// Copies the managed effect, so the scaling below does not change the shared instance
			// held by the AssetManager.
			com.badlogic.gdx.graphics.g2d.ParticleEffect particleEffect = new com.badlogic.gdx.graphics.g2d.ParticleEffect(assetManager.get(config.getFlameEffectDef().getParticleEffectFileName(), 
				com.badlogic.gdx.graphics.g2d.ParticleEffect.class));
			particleEffect.scaleEffect(config.getFlameEffectDef().getParticleEffectScale());
			item.setFlameEffect(particleEffect);
		}
		// Handled the same way as the flame effect: a scaled private copy is stored on the item.
		if (config.getSmokeEffectDef() != null) {
			com.badlogic.gdx.graphics.g2d.ParticleEffect particleEffect = new com.badlogic.gdx.graphics.g2d.ParticleEffect(assetManager.get(config.getSmokeEffectDef().getParticleEffectFileName(), 
				com.badlogic.gdx.graphics.g2d.ParticleEffect.class));
			particleEffect.scaleEffect(config.getSmokeEffectDef().getParticleEffectScale());
			item.setSmokeEffect(particleEffect);
		}
		
		// if the boarding action is specified as a class name, attempt to
		// instantiate the class and pass a Map of parameters to the 
		// constructor
		if (config.getBoardingActionDef() != null) {
			try {
				// The named class must have a public constructor that takes a HashMap and must
				// implement CollectAction. Any failure, such as a missing class, a missing
				// constructor or a failed cast, is logged and rethrown, which aborts the load.
				Class actionClass = Class.forName(
					config.getBoardingActionDef().getActionClass());
				CollectAction boardingAction = 
					(CollectAction)actionClass.getConstructor(HashMap.class).newInstance(
					config.getBoardingActionDef().getParameters());
				item.setBoardingAction(boardingAction);
			}catch(Exception exc) {
				logger.info("Couldn't read the boardingActionDef information properly "+exc.getMessage());
				throw new RuntimeException("Couldn't read the boardingActionDef properly", exc);
			}
			
		}
		
		// Closing happens only on the normal path, so a thrown boarding-action error skips it.
		try{
			reader.close();
		}catch(IOException ioe) {
			logger.info("Couldn't close the reader properly "+ioe.getMessage());
		}
	}

	@Override
	public RocketItemAssets loadSync(com.badlogic.gdx.assets.AssetManager assetManager, String fileName,
			FileHandle file,
			RocketItemAssetsParameter parameter) {
		// Builds into item through loadAsync, then hands it back.
		loadAsync(assetManager, fileName, file, parameter);
		// Returns the item created by the loadAsync call just above.
		return item;
	}
}
