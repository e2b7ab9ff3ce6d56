/*
 * Builds ChestGameItemAssets from a JSON chest config for libGDX's AssetManager, which calls the
 * loader in two phases. getDependencies parses the config and lists the texture atlas, hit sound
 * and explosion particle effect it names, so the manager loads them first. loadAsync parses the
 * config again and fetches those loaded assets from the manager into a new ChestGameItemAssets
 * kept in the chestItem field. loadSync runs loadAsync itself and returns that field.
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

public class ChestGameItemAssetsLoader extends AsynchronousAssetLoader<ChestGameItemAssets, ChestGameItemAssetsParameter>{

	/**
	 * Carries the latest built result from loadAsync to loadSync.
	 */
	private ChestGameItemAssets chestItem;
	private GameItemFactory blinkEffectFactory = new GameItemFactory();
	private Logger logger = new Logger("ChestGameItemAssetsLoader", Logger.INFO);

	public ChestGameItemAssetsLoader(FileHandleResolver resolver) {
		super(resolver);
		logger.info("initialising ChestGameItemAssetsLoader");
	}

	/**
	 * Frames are all atlas regions with the animation's name, ordered by index, each shown for the
	 * configured frame duration. With a blink definition the animation is replaced by the
	 * factory's blink version, built from the blank frame length in animation steps, the total
	 * blink time and the start delay, both in seconds.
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
			FileHandle file, ChestGameItemAssetsParameter parameter) {
		Array<AssetDescriptor> dependencies = new Array<AssetDescriptor>();
		BufferedReader reader = new BufferedReader(file.reader());
		Json json = new Json();
		ChestGameItemAssetsConfig config = json.fromJson(ChestGameItemAssetsConfig.class, reader);
		// addDependency skips null or empty names. loadAsync applies the same hasValue test before
		// each manager.get, and the two must stay in step, because get throws for an asset that
		// was never loaded.
		addDependency(config.getAssetsTextureAtlasFileName(), TextureAtlas.class, dependencies);
		addDependency(config.getChestHitSoundFileName(), Sound.class, dependencies);
		addExplosionEffectDependency(dependencies, config);
		
		try {
			reader.close();
		} catch (IOException e) {
			logger.info("Couldn't close the reader properly "+e.getMessage());
		}
		
		return dependencies;
	}

	private void addExplosionEffectDependency(Array<AssetDescriptor> dependencies,
			ChestGameItemAssetsConfig config) {
		// The effect's images come from the atlas named in its own definition, passed through
		// ParticleEffectParameter. Only the definition is tested for presence, not its file names.
		if(config.getChestExplosionEffectDef() != null) {
			ParticleEffectParameter parameters = new ParticleEffectParameter();
			parameters.atlasFile = config.getChestExplosionEffectDef().getParticleEffectAtlasFileName();
			dependencies.add(new AssetDescriptor(config.getChestExplosionEffectDef().getParticleEffectFileName(), ParticleEffect.class, parameters));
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
			FileHandle file, ChestGameItemAssetsParameter parameter) {
		BufferedReader reader = new BufferedReader(file.reader());
		Json json = new Json();
		ChestGameItemAssetsConfig config = json.fromJson(ChestGameItemAssetsConfig.class, reader);
		
		chestItem = new ChestGameItemAssets();
		chestItem.setName(config.getName());
		
		if(hasValue(config.getAssetsTextureAtlasFileName())) {
			TextureAtlas atlas = manager.get(config.getAssetsTextureAtlasFileName());
			// The still texture is looked up only when an atlas is named; a region missing from
			// the atlas leaves it null.
			if(config.getChestStillTextureName() != null) {
				TextureRegion stillTexture = atlas.findRegion(config.getChestStillTextureName());
				chestItem.setTexture(stillTexture);
			}
			
			if(config.getChestHitAnimationDef() != null) {
				Animation<TextureRegion> hitAnimation = createAnimation(atlas, config.getChestHitAnimationDef());
				chestItem.setHitAnimation(hitAnimation);
			}
			
			if(config.getChestExplosionAnimationDef() != null) {
				Animation<TextureRegion> explodedAnimation = createAnimation(atlas, config.getChestExplosionAnimationDef());
				chestItem.setExplosionAnimation(explodedAnimation);
			}
		}
		
		if(hasValue(config.getChestHitSoundFileName()))
			chestItem.setHitSound(manager.get(config.getChestHitSoundFileName(), Sound.class));
		
		// Left null when the config gives no health.
		if(config.getAbsoluteHealth() != null)
			chestItem.setHealth(config.getAbsoluteHealth());
		
		if(config.getChestExplosionEffectDef() != null) {
			// A new effect is built from the managed one, so scaling and drawing it leave the
			// shared asset untouched.
			ParticleEffect effect = 
					new ParticleEffect(manager.get(config.getChestExplosionEffectDef()
							.getParticleEffectFileName(),
					ParticleEffect.class));
			effect.scaleEffect(config.getChestExplosionEffectDef().getParticleEffectScale());
			chestItem.setExplosionEffect(effect);
		}
		
		try {
			// A failed close is only logged; the built assets are kept.
			reader.close();
		} catch (IOException e) {
			logger.info("Couldn't close the reader properly " + e.getMessage());
		}

	}

	@Override
	public ChestGameItemAssets loadSync(AssetManager manager,
			String fileName, FileHandle file,
			ChestGameItemAssetsParameter parameter) {
		// Parses the config and builds the assets again instead of reusing the object from the
		// async phase.
		loadAsync(manager, fileName, file, parameter);
		return chestItem;
	}

}
