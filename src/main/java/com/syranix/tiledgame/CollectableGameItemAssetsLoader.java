/*
 * Loads CollectableGameItemAssets for AssetManager in the same two phases as the chest loader.
 * getDependencies lists the atlas, the revealed sound and the collect particle effect. loadAsync
 * re-reads the JSON, takes the loaded assets from the manager, loops the revealed animation and
 * instantiates the configured collect action by class name. loadSync runs loadAsync and returns
 * the collectableItem field built by that run.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader.ParticleEffectParameter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;

/**
 * Builds collectable assets from a JSON config. The texture atlas file name comes from the
 * CollectableGameItemAssetsParameter parameter, not from the config.
 */
public class CollectableGameItemAssetsLoader extends AsynchronousAssetLoader<CollectableGameItemAssets, CollectableGameItemAssetsParameter>{

	/**
	 * Passes the result from loadAsync to loadSync.
	 */
	private CollectableGameItemAssets collectableItem;
	private GameItemFactory blinkEffectFactory = new GameItemFactory();
	private Logger logger = new Logger("CollectableGameItemAssetsLoader", Logger.INFO);

	public CollectableGameItemAssetsLoader(FileHandleResolver resolver) {
		super(resolver);
		logger.info("initialising CollectableGameItemAssetsLoader");
	}

	/**
	 * Frames are every atlas region with the animation name, in index order. A blink definition
	 * swaps in the factory's blink animation, built from the blank frame steps, total blink
	 * seconds and start delay.
	 */
	private Animation<TextureRegion> createAnimation(TextureAtlas atlas, AnimationDef animDef) {
		Animation<TextureRegion> animation = new Animation<TextureRegion>(animDef
				.	getFrameDuration(), atlas.findRegions(animDef.getAnimationName()));
		if(animDef.getBlinkEffectDef() != null) {
			animation = blinkEffectFactory.createBlinkAnimation(animation, animDef
					.getBlinkEffectDef()
					.getBlankFrameDurationInAnimationSteps(), animDef
					.getBlinkEffectDef()
					.getTotalBlinkDurationInSeconds(), animDef
					.getBlinkEffectDef()
					.getBlinkStartDelayInSeconds());
		}
		return animation;		
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName,
			FileHandle file, CollectableGameItemAssetsParameter parameter) {
		// parameter must not be null: this method and loadAsync both read the atlas name from it,
		// so a load without parameters fails with NullPointerException.
		Array<AssetDescriptor> dependencies = new Array<AssetDescriptor>();
		BufferedReader reader = new BufferedReader(file.reader());
		Json json = new Json();
		CollectableGameItemAssetsConfig config = json.fromJson(CollectableGameItemAssetsConfig.class, reader);
		// A null or empty atlas file name adds no atlas. loadAsync then sets neither the animation
		// nor the halo texture.
		addDependency(parameter.getAtlasFileName(), TextureAtlas.class, dependencies);
		// Null or empty sound names add nothing, and loadAsync skips the same names, since
		// manager.get throws for assets never loaded.
		addDependency(config.getCollectableRevealedSoundFileName(), Sound.class, dependencies);
		addCollectEffectDependency(dependencies, config);
		
		try {
			reader.close();
		} catch (IOException e) {
			logger.info("Couldn't close the reader properly "+e.getMessage());
		}
		
		return dependencies;
	}

	private void addCollectEffectDependency(Array<AssetDescriptor> dependencies,
			CollectableGameItemAssetsConfig config) {
		// Only a non-null definition is tested; its effect atlas reaches the particle loader
		// through ParticleEffectParameter.
		if(config.getCollectEffectDef() != null) {
			ParticleEffectParameter parameters = new ParticleEffectParameter();
			parameters.atlasFile = config.getCollectEffectDef().getParticleEffectAtlasFileName();
			dependencies.add(new AssetDescriptor(config.getCollectEffectDef().getParticleEffectFileName(), ParticleEffect.class, parameters));
		}
	}

	private <T> void addDependency(String fileName, Class<T> type,
			Array<AssetDescriptor> dependencies) {
		if(hasValue(fileName))
			dependencies.add(new AssetDescriptor(fileName, type));		
	}

	/**
	 * Null and the empty string both count as absent.
	 */
	private boolean hasValue(String value) {
		return value != null && !value.equals("");
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName,
			FileHandle file, CollectableGameItemAssetsParameter parameter) {
		BufferedReader reader = new BufferedReader(file.reader());
		Json json = new Json();
		CollectableGameItemAssetsConfig config = json.fromJson(CollectableGameItemAssetsConfig.class, reader);
		
		collectableItem = new CollectableGameItemAssets();
		
		collectableItem.setName(config.getName());
		
		if(hasValue(parameter.getAtlasFileName())) {
			TextureAtlas atlas = manager.get(parameter.getAtlasFileName());
			if(config.getCollectableItemRevealedAnimationDef() != null) {
				Animation<TextureRegion> collectableItemAnimation = createAnimation(atlas, config.getCollectableItemRevealedAnimationDef());
				// Looping is set on the final animation, so with a blink definition the blinking
				// version loops as a whole.
				collectableItemAnimation.setPlayMode(Animation.PlayMode.LOOP);
				
				collectableItem.setAnimation(collectableItemAnimation);
			}
			
			// A name missing from the atlas leaves the texture null.
			if(config.getCollectableItemReveleadBackgroundHaloTextureName() != null) {
				TextureRegion haloTexture = atlas.findRegion(config.getCollectableItemReveleadBackgroundHaloTextureName());
				collectableItem.setTexture(haloTexture);
			}
			
		}
		
		if(hasValue(config.getCollectableRevealedSoundFileName()))
			collectableItem.setSound(manager.get(config.getCollectableRevealedSoundFileName(), Sound.class));
		
		if(config.getCollectEffectDef() != null) {
			// A new effect is built from the managed one, so the scale applies to this copy only.
			ParticleEffect collectEffect = 
					new ParticleEffect(manager.get(config.getCollectEffectDef()
							.getParticleEffectFileName(),
							ParticleEffect.class));
			collectEffect.scaleEffect(config.getCollectEffectDef().getParticleEffectScale());
			collectableItem.setParticleEffect(collectEffect);
		}

		
		if(config.getCollectActionDef() != null ) {
			CollectAction action;
			try {
				// The class must implement CollectAction and have a public constructor taking a
				// HashMap, and the config's parameters must be a HashMap. Any failure, from an
				// unknown class to a wrong type, is logged and rethrown, which fails this asset's
				// load.
				action = (CollectAction) Class.forName(config.getCollectActionDef().getActionClass())
						.getConstructor(HashMap.class).newInstance(config.getCollectActionDef().getParameters());
				collectableItem.setCollectAction(action);
			} catch (Exception e) {
				logger.info("Couldn't read the CollectActionDef information properly "+e.getMessage());
				throw new RuntimeException("Couldn't read the CollectioActionDef properly", e);
			}			
		}
		
		try {
			reader.close();
		} catch (IOException e) {
			logger.info("Couldn't close the reader properly " + e.getMessage());
		}

	}

	@Override
	public CollectableGameItemAssets loadSync(AssetManager manager,
			String fileName, FileHandle file,
			CollectableGameItemAssetsParameter parameter) {
		// Parses and builds everything again rather than reusing the async result.
		loadAsync(manager, fileName, file, parameter);
		return collectableItem;
	}

}
