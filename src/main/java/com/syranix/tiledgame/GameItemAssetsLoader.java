/*
 * Loads a game item definition from a JSON config in two passes driven by the AssetManager.
 * getDependencies parses the config and queues the texture atlas named in the parameter, each
 * non-empty sound file name and the hit particle effect, so that loadAsync can later fetch each of
 * them by name with assetManager.get. loadAsync parses the same file again and builds a new
 * GameItemDef into the item field. It draws on the loaded atlas, sounds and effect, and reads the
 * navigation graph straight from disk. loadSync runs that build and returns item, which is the
 * state the load methods share.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns a JSON GameItemAssetsConfig into a GameItemDef. getDependencies queues the atlas, sounds
 * and hit effect, and loadSync builds the definition once they are loaded.
 */
public class GameItemAssetsLoader extends AsynchronousAssetLoader<GameItemDef, GameItemAssetsParameter> {
	private Map<String, String> pathMap;
	/**
	 * Tagged with the class name at INFO level, so both the constructor message and any
	 * reader-close failure are printed.
	 */
	private Logger logger;
	/**
	 * Holds the definition built by loadAsync until loadSync returns it; every call to loadAsync replaces it.
	 */
	private GameItemDef item;
	/**
	 * Used only by createAnimation to wrap animations whose definition carries a blink effect;
	 * this one instance serves every load made through this loader.
	 */
	private GameItemFactory blinkEffectFactory = new GameItemFactory();

	/**
	 * The resolver goes to the base loader, which uses it to turn the item config's file name into
	 * a file handle.
	 */
	public GameItemAssetsLoader(FileHandleResolver resolver, Map<String, String> paths) {
		super(resolver);
		pathMap = paths;
		logger = new Logger("GameItemAssetsLoader", Logger.INFO);
		logger.info("initialising GameItemAssetsLoader");
	}

	/**
	 * Builds frames from the atlas regions whose name matches the definition's animation name,
	 * ordered by region index, each shown for the definition's frame duration; a name with no
	 * regions gives an animation with no frames. When a blink definition is present, the plain
	 * animation goes to the factory with the blank-frame step count, total blink time and start
	 * delay, and the factory's result is returned instead. Callers that set a play mode therefore
	 * set it on that returned animation.
	 */
	private Animation<TextureRegion> createAnimation(TextureAtlas atlas, AnimationDef animationDef) {
		Animation<TextureRegion> animation = new Animation<TextureRegion>(animationDef.getFrameDuration(), atlas.createSprites(animationDef.getAnimationName()));
		if (animationDef.getBlinkEffectDef() != null) {
			return blinkEffectFactory.createBlinkAnimation(animation,
					animationDef.getBlinkEffectDef().getBlankFrameDurationInAnimationSteps(),
					animationDef.getBlinkEffectDef().getTotalBlinkDurationInSeconds(),
					animationDef.getBlinkEffectDef().getBlinkStartDelayInSeconds());
		}
		return animation;
	}

	/**
	 * The atlas file is passed as a loader parameter, so the effect is loaded against that atlas
	 * before loadAsync runs.
	 */
	private void addHitEffectAssets(Array<AssetDescriptor> dependencies, GameItemAssetsConfig config) {
		// A missing hitEffectDef queues nothing, and loadAsync skips the effect on the same null
		// check, so the queued and fetched effects stay in step.
		if (config.getHitEffectDef() != null) {
			ParticleEffectLoader.ParticleEffectParameter parameter = new ParticleEffectLoader.ParticleEffectParameter();
			parameter.atlasFile = config.getHitEffectDef().getParticleEffectAtlasFileName();
			dependencies.add(
					new AssetDescriptor(config.getHitEffectDef().getParticleEffectFileName(), ParticleEffect.class, parameter));
		}
	}

	/**
	 * Null and empty names are skipped, so an absent optional field queues nothing; a name that
	 * appears in several lists is added once for each appearance.
	 */
	private <T> void addAssetIfPresent(String assetFileName, Class<T> type,
			Array<AssetDescriptor> dependencies) {
		if (isNonEmptyString(assetFileName)) {
			dependencies.add(new AssetDescriptor(assetFileName, type));
		}
	}

	/**
	 * A null list queues nothing; each entry goes through addAssetIfPresent, so null or empty
	 * names inside the list are dropped one at a time.
	 */
	private <T> void addAssetsIfPresent(List<String> assetFileNames, Class<T> type,
			Array<AssetDescriptor> dependencies) {
		if (assetFileNames != null) {
			for (String assetFileName : assetFileNames) {
				addAssetIfPresent(assetFileName, type, dependencies);
			}
		}
	}

	/**
	 * Lets loadAsync skip an empty sound list, so the item's field stays null rather than becoming
	 * an empty list.
	 */
	private boolean isNonEmptyList(List<String> assetFileNames) {
		return assetFileNames != null && !assetFileNames.isEmpty();
	}
	/**
	 * Read straight from the file on the calling thread and never queued as a dependency; buildGraph()
	 * runs before the graph is handed out.
	 */
	private NavigationGraph loadNavMesh(String navMeshFileName) {
		// Resolved with Gdx.files.internal rather than the loader's resolver, so the name is taken
		// relative to the internal assets.
		FileHandle file = Gdx.files.internal(navMeshFileName);
		BufferedReader reader = new BufferedReader(file.reader());
		NavigationGraph navMesh = new Json().fromJson(NavigationGraph.class, reader);
		navMesh.buildGraph();
		return navMesh;
	}
	/**
	 * Whitespace-only names count as non-empty here.
	 */
	private boolean isNonEmptyString(String value) {
		return value != null && !value.equals("");
	}

	/**
	 * The atlas name comes from the parameter, not from the config, so parameter must be non-null.
	 * Every asset that loadAsync later fetches by name has to be queued here.
	 */
	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, GameItemAssetsParameter parameter) {
		Array<AssetDescriptor> dependencies = new Array<>();
		BufferedReader reader = new BufferedReader(file.reader());
		Json json = new Json();
		// Parsed separately from loadAsync's parse; both must read the same fields so that every
		// asset loadAsync fetches was queued here.
		GameItemAssetsConfig config = json.fromJson(GameItemAssetsConfig.class,
				reader);
		// loadAsync touches the atlas only when this same name is non-empty, matching the check
		// made here.
		addAssetIfPresent(parameter.getAtlasFileName(), TextureAtlas.class,
				dependencies);
		addAssetIfPresent(config.getJumpingSoundFileName(), Sound.class, dependencies);
		addAssetsIfPresent(config.getHitSoundFileNames(), Sound.class, dependencies);
		addAssetsIfPresent(config.getDeadSoundFileNames(), Sound.class, dependencies);
		addAssetsIfPresent(config.getAttackSoundFileNames(), Sound.class, dependencies);
		addAssetsIfPresent(config.getTeleportingSoundFileNames(), Sound.class, dependencies);
		addAssetsIfPresent(config.getDeadSecondarySoundFileNames(), Sound.class, dependencies);
		addHitEffectAssets(dependencies, config);
		// Closed only after the config has been read in full; a close failure is only logged and
		// the dependencies are still returned.
		try {
			reader.close();
		} catch (IOException e) {
			logger.info("Couldn't close the reader properly "+e.getMessage());
		}
		return dependencies;
	}

	/**
	 * Returns one SpritePair per definition, in list order; a definition with neither side still
	 * yields a pair with both halves null. A null list throws, so callers check for null first.
	 */
	protected List<SpritePair> createCompoundAnimations(List<CompoundAnimationDef> animations,
			TextureAtlas atlas) {
		List<SpritePair> finalList = new ArrayList<>();
		Animation<TextureRegion> primary = null;
		Animation<TextureRegion> secondary = null;
		for (CompoundAnimationDef animation : animations) {
			// Reset on every pass, so a definition that lacks one side gets null there instead of
			// the previous definition's animation.
			primary = null;
			secondary = null;
			if (animation.getPrimaryAnimationDef() != null)
				primary = createAnimation(atlas, animation.getPrimaryAnimationDef());

			if (animation.getSecondaryAnimationDef() != null)
				secondary = createAnimation(atlas, animation.getSecondaryAnimationDef());

			SpritePair pair = new SpritePair();
			pair.setPrimary(primary);
			pair.setSecondary(secondary);

			finalList.add(pair);
		}
		return finalList;
	}

	// TODO make this more atomic. Separate in various load option methods???
	@Override
	public void loadAsync(AssetManager assetManager, String fileName, FileHandle file,
			GameItemAssetsParameter parameter) {
		BufferedReader reader = new BufferedReader(file.reader());
		Json json = new Json();
		GameItemAssetsConfig config = json.fromJson(GameItemAssetsConfig.class,
				reader);
		// A fresh definition on every call, so fields this config leaves unset keep GameItemDef's
		// defaults instead of carrying over from an earlier load.
		item = new GameItemDef();

		// Without an atlas no name, animations or textures are set; the sounds, numeric settings,
		// nav mesh and hit effect below are still applied.
		if (isNonEmptyString(parameter.getAtlasFileName())) {
			if (config.getName() != null)
				item.setName(config.getName());
			
			// Fetched without a type, relying on the atlas that getDependencies queued under the
			// same name.
			TextureAtlas atlas = assetManager.get(parameter.getAtlasFileName());
			Animation<TextureRegion> animation;
			if (config.getStillAnimationDef() != null) {
				animation = createAnimation(atlas, config.getStillAnimationDef());
				// Only the still, moving, still-weapon and teleporting animations are set to loop;
				// the others keep Animation's default play mode.
				animation.setPlayMode(Animation.PlayMode.LOOP);
				item.setStillAnimation(animation);
			}
			if (config.getMovingAnimationDef() != null) {
				animation = createAnimation(atlas, config.getMovingAnimationDef());
				animation.setPlayMode(Animation.PlayMode.LOOP);
				item.setMovingAnimation(animation);
			}
			if (config.getHitAnimationDef() != null)
				item.setHitAnimation(createAnimation(atlas, config.getHitAnimationDef()));

			if (config.getShootingAnimationDef() != null)
				item.setShootingAnimation(createAnimation(atlas, config.getShootingAnimationDef()));

			if (config.getAttackingLeftAnimationDef() != null)
				item.setAttackingLeftAnimation(
						createAnimation(atlas, config.getAttackingLeftAnimationDef()));

			if (config.getAttackingRightAnimationDef() != null)
				item.setAttackingRightAnimation(
						createAnimation(atlas, config.getAttackingRightAnimationDef()));

			if (config.getAttackingUpAnimationDef() != null)
				item.setAttackingUpAnimation(
						createAnimation(atlas, config.getAttackingUpAnimationDef()));

			if (config.getAttackingDownAnimationDef() != null)
				item.setAttackingDownAnimation(
						createAnimation(atlas, config.getAttackingDownAnimationDef()));

			if (config.getJumpingAnimationDef() != null)
				item.setJumpingAnimation(createAnimation(atlas, config.getJumpingAnimationDef()));

			if (config.getHitHaloAnimationDef() != null)
				item.setHitHaloAnimation(createAnimation(atlas, config.getHitHaloAnimationDef()));

			if (config.getDeadOverHeadEffectAnimationDef() != null) {
				animation = createAnimation(atlas, config.getDeadOverHeadEffectAnimationDef());

				item.setDeadOverHeadEffectAnimation(animation);
			}

			// An empty config list still produces an empty list here, unlike the sound lists
			// below, which stay null when the config list is empty.
			if (config.getDeadAnimationDefs() != null) {
				List<Animation<TextureRegion>> deadAnimations = new ArrayList<Animation<TextureRegion>>();
				for (AnimationDef animationDef : config.getDeadAnimationDefs())
					deadAnimations.add(createAnimation(atlas, animationDef));
				item.setDeadAnimations(deadAnimations);
			}

			if (config.getHitAndDeadCompoundAnimationDefs() != null) {
				List<SpritePair> pairs = createCompoundAnimations(
						config.getHitAndDeadCompoundAnimationDefs(), atlas);
				item.setHitAndDeadCompoundAnimations(pairs);
			}
			if (config.getHitAndDeadBackCompoundAnimationDefs() != null) {
				List<SpritePair> pairs = createCompoundAnimations(
						config.getHitAndDeadBackCompoundAnimationDefs(), atlas);
				item.setHitAndDeadBackCompoundAnimations(pairs);
			}
			if (config.getStillWeaponAnimationDef() != null) {
				animation = createAnimation(atlas, config.getStillWeaponAnimationDef());
				animation.setPlayMode(Animation.PlayMode.LOOP);
				item.setStillWeaponAnimation(animation);
			}
			if (config.getAttackingWeaponAnimationDef() != null)
				item.setAttackingWeaponAnimation(
						createAnimation(atlas, config.getAttackingWeaponAnimationDef()));

			if (config.getBulletAnimationDef() != null)
				item.addBulletAnimation(createAnimation(atlas, config.getBulletAnimationDef()));
			
			if (config.getBulletHitAnimationDefs() != null) {
				List<Animation<TextureRegion>> animations = new ArrayList<Animation<TextureRegion>>();
				for (AnimationDef animationDef : config.getBulletHitAnimationDefs())
					animations.add(createAnimation(atlas, animationDef));
				item.setBulletHitAnimations(animations);
			}
			if (config.getTeleportingAnimationDef() != null) {
				animation = createAnimation(atlas, config.getTeleportingAnimationDef());
				animation.setPlayMode(Animation.PlayMode.LOOP);
				item.setTeleportingAnimation(animation);
				
				// The offset comes from the teleporting definition itself, so it is set only when
				// that animation is.
				Vector2 teleportingOffset = new Vector2(config.getTeleportingAnimationDef().getHorizontalOffsetFromCenter(),
						config.getTeleportingAnimationDef().getVerticalOffsetFromCenter());
				item.setTeleportingOffset(teleportingOffset);
			}
			if (config.getDamageTextureDef() != null) {
				// findRegion returns null for a name the atlas lacks, so a wrong region name
				// leaves that texture null.
				item.setDamageBackgroundTexture(atlas.findRegion(config.getDamageTextureDef().getDamageBackgroundTextureName()));
				item.setDamageForegroundTexture(atlas.findRegion(config.getDamageTextureDef().getDamageForegroundTextureName()));
				item.setDamageLostTexture(atlas.findRegion(config.getDamageTextureDef().getDamageLostTextureName()));
			}
		}
		// Each sound is fetched under the exact name getDependencies queued; the Sound objects
		// stay owned by the AssetManager.
		if (isNonEmptyString(config.getJumpingSoundFileName()))
			item.setJumpingSound(assetManager.get(config.getJumpingSoundFileName(),
				Sound.class));

		if (isNonEmptyList(config.getAttackSoundFileNames())) {
			List<Sound> sounds = new ArrayList<Sound>();
			for (String soundFileName : config.getAttackSoundFileNames())
				sounds.add(assetManager.get(soundFileName, Sound.class));
			item.setAttackSounds(sounds);
		}
		
		if (isNonEmptyList(config.getHitSoundFileNames())) {
			List<Sound> sounds = new ArrayList<Sound>();
			for (String soundFileName : config.getHitSoundFileNames())
				sounds.add(assetManager.get(soundFileName, Sound.class));
			item.setHitSounds(sounds);
		}
		
		if (isNonEmptyList(config.getDeadSoundFileNames())) {
			List<Sound> sounds = new ArrayList<Sound>();
			for (String soundFileName : config.getDeadSoundFileNames())
				sounds.add(assetManager.get(soundFileName, Sound.class));
			item.setDeadSounds(sounds);
		}
		if (isNonEmptyList(config.getDeadSecondarySoundFileNames())) {
			List<Sound> sounds = new ArrayList<Sound>();
			for (String soundFileName : config.getDeadSecondarySoundFileNames())
				sounds.add(assetManager.get(soundFileName, Sound.class));
			item.setDeadSecondarySounds(sounds);
		}
		if (isNonEmptyList(config.getTeleportingSoundFileNames())) {
			List<Sound> sounds = new ArrayList<Sound>();
			for (String soundFileName : config.getTeleportingSoundFileNames())
				sounds.add(assetManager.get(soundFileName, Sound.class));
			item.setTeleportingSounds(sounds);
		}
		// Loaded on this thread from disk, not through the AssetManager.
		if (isNonEmptyString(config.getAiNavMeshFileName()))
			item.setAiNavMesh(loadNavMesh(config.getAiNavMeshFileName()));
		// Config values are boxed: null means absent and leaves the definition's defaults, such as
		// a gravity scale of 1 and bird false.
		if (config.getAbsoluteHealth() != null)
			item.setAbsoluteHealth(config.getAbsoluteHealth());
		if (config.getGravityScale() != null)
			item.setGravityScale(config.getGravityScale());
		if (config.isBird() != null)
			item.setBird(config.isBird());
		if (config.getDistanceToPrimaryWeaponInPixels() != null)
			item.setPrimaryWeaponOffset(config.getDistanceToPrimaryWeaponInPixels());
		if (config.getDistanceToSecondaryWeaponInPixels() != null)
			item.setSecondaryWeaponOffset(config.getDistanceToSecondaryWeaponInPixels());
		if (config.getHitEffectDef() != null) {
			// Copies the managed effect so that scaling changes only this item's instance, not the
			// one the AssetManager holds.
			ParticleEffect hitEffect = new ParticleEffect(assetManager.get(config.getHitEffectDef()
					.getParticleEffectFileName(), ParticleEffect.class));
			hitEffect.scaleEffect(config.getHitEffectDef().getParticleEffectScale());			
			item.setHitEffect(hitEffect);
		}
		try {
			reader.close();
		} catch (IOException e) {
			logger.info("Couldn't close the reader properly "+e.getMessage());
		}
	}

	/**
	 * Runs the whole build through loadAsync and then returns the definition loadAsync stored in item.
	 */
	@Override
	public GameItemDef loadSync(AssetManager assetManager, String fileName, FileHandle file,
			GameItemAssetsParameter parameter) {
		loadAsync(assetManager, fileName, file, parameter);
		// item is the field loadAsync has just reassigned, so the value returned was built from
		// this call's file.
		return item;
	}

}
