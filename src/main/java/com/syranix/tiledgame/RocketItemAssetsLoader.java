package com.syranix.tiledgame;

import com.badlogic.gdx.b.a.b;
import com.badlogic.gdx.d.a;
import com.badlogic.gdx.utils.a_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;

/**
 * Parses the same JSON config twice: once to list dependencies, once to build the result. Both
 * passes must use the same file names, or the build pass asks for assets that were never queued.
 */
public class RocketItemAssetsLoader extends b<RocketItemAssets, RocketItemAssetsParameter> {

	/**
	 * Replaced with a new instance by each call of the four-argument a method and returned by b.
	 */
	private RocketItemAssets item;
	private GameItemFactory resourceHelper = new GameItemFactory();
	private com.badlogic.gdx.utils.ak logger = new com.badlogic.gdx.utils.ak("RocketGameItemAssetsLoader",
			2);
	
	public RocketItemAssetsLoader(com.badlogic.gdx.b.a.h resolver) {
		super(resolver);
		logger.b("initialising RocketGameItemAssetsLoader");
	}

	/**
	 * Adds one dependency per effect definition present, with its atlas file name in the load
	 * parameters. The build pass fetches these by the same effect file names.
	 */
	private void addEffectDependencies(a_2<com.badlogic.gdx.b.a_2> dependencies, RocketGameItemAssetsConfig config) { 
		// load the particle effects for this item
		if (config.getFlameEffectDef() != null) {
			// particle effect
			com.badlogic.gdx.b.a.p particleEffectLoadParams = new com.badlogic.gdx.b.a.p();
			particleEffectLoadParams.b = config.getFlameEffectDef().getParticleEffectAtlasFileName();
			// add as dependency
			dependencies.a( new com.badlogic.gdx.b.a_2(config.getFlameEffectDef().getParticleEffectFileName(),
				com.badlogic.gdx.graphics.g2d.l.class, particleEffectLoadParams));
		}
		if (config.getSmokeEffectDef() != null) {
			// particle effect
			com.badlogic.gdx.b.a.p particleEffectLoadParams = new com.badlogic.gdx.b.a.p();
			particleEffectLoadParams.b = config.getSmokeEffectDef().getParticleEffectAtlasFileName();
			// add as dependency
			dependencies.a( new com.badlogic.gdx.b.a_2(config.getSmokeEffectDef().getParticleEffectFileName(),
				com.badlogic.gdx.graphics.g2d.l.class, particleEffectLoadParams));
		}
	}
	
	private <T> void addOptionalAsset(String fileName, Class<T> type, a_2<com.badlogic.gdx.b.a_2> dependencies) {
		// Null and empty names both mean no asset. The build pass applies the same test before
		// fetching.
		if (isNonEmpty(fileName)) {
			dependencies.a( new com.badlogic.gdx.b.a_2(fileName, type));
		}
	}
	
	private boolean isNonEmpty(String str) {
		return str != null && !(str.equals(""));
	}
	
	@Override
	public a_2<com.badlogic.gdx.b.a_2> a(String fileName, a file,
			RocketItemAssetsParameter parameter) {
		a_2<com.badlogic.gdx.b.a_2> dependencies = new a_2<com.badlogic.gdx.b.a_2>();
		
		BufferedReader reader = new BufferedReader(file.l());
		com.badlogic.gdx.utils.v json = new com.badlogic.gdx.utils.v();
		// Parsed here only to collect file names. The build pass parses again from a fresh reader.
		RocketGameItemAssetsConfig config = json.a(RocketGameItemAssetsConfig.class, reader);
		
		// if the config specifies a texture atlas, add it as a dependency
		addOptionalAsset(config.getAssetsTextureAtlasFileName(), 
			com.badlogic.gdx.graphics.g2d.af.class, dependencies);
		// add the sound effect, if specified
		addOptionalAsset(config.getTakeOffSoundFileName(), com.badlogic.gdx.c.c.class, dependencies);
		// add effects
		addEffectDependencies(dependencies, config);
		
		// A failed close is only logged, so the dependency list is still returned, empty if the
		// config names nothing.
		try{
			reader.close();
		}catch(IOException ioe) {
			logger.b("Couldn't close the reader properly "+ioe.getMessage());
		}
		return dependencies;
	}

	@Override
	public void a(com.badlogic.gdx.b.f resolver, String fileName,
			a file,
			RocketItemAssetsParameter parameter) {
		BufferedReader reader = new BufferedReader(file.l());
		com.badlogic.gdx.utils.v json = new com.badlogic.gdx.utils.v();
		RocketGameItemAssetsConfig config = json.a(RocketGameItemAssetsConfig.class, reader);
		// populate the resources
		item = new RocketItemAssets();
		item.setName(config.getName());
		
		// this loader doesn't have the asset loading functionality, so we can immediately
		// request the resolver to retrieve the assets from its asset manager
		if (isNonEmpty(config.getAssetsTextureAtlasFileName())) {
			// The atlas was queued as a dependency above under this file name.
			com.badlogic.gdx.graphics.g2d.af commonAtlas = (com.badlogic.gdx.graphics.g2d.af) resolver.a(config.getAssetsTextureAtlasFileName());
			// Only a null texture name is skipped here. An empty one is still looked up in the
			// atlas.
			if (config.getRocketItemTextureName() != null) {
				item.setTextureRegion(commonAtlas.a(config.getRocketItemTextureName()));
			}
		}
		
		// load any specified sounds
		if (isNonEmpty(config.getTakeOffSoundFileName())) {
			item.setTakeOffSound(resolver.a(config.getTakeOffSoundFileName(), 
				com.badlogic.gdx.c.c.class));
		}

		// load any specified particle effects
		if (config.getFlameEffectDef() != null) {
			// A new instance is built from the fetched effect, and the configured scale is applied
			// to that new instance, not to the fetched one.
			com.badlogic.gdx.graphics.g2d.l particleEffect = new com.badlogic.gdx.graphics.g2d.l(resolver.a(config.getFlameEffectDef().getParticleEffectFileName(), 
				com.badlogic.gdx.graphics.g2d.l.class));
			particleEffect.a(config.getFlameEffectDef().getParticleEffectScale());
			item.setFlameEffect(particleEffect);
		}
		if (config.getSmokeEffectDef() != null) {
			com.badlogic.gdx.graphics.g2d.l particleEffect = new com.badlogic.gdx.graphics.g2d.l(resolver.a(config.getSmokeEffectDef().getParticleEffectFileName(), 
				com.badlogic.gdx.graphics.g2d.l.class));
			particleEffect.a(config.getSmokeEffectDef().getParticleEffectScale());
			item.setSmokeEffect(particleEffect);
		}
		
		// if the boarding action is specified as a class name, attempt to
		// instantiate the class and pass a Map of parameters to the 
		// constructor
		if (config.getBoardingActionDef() != null) {
			// The named class needs a public constructor taking a HashMap, which receives the
			// configured parameters. A missing class or constructor, or a class that is not a
			// CollectAction, aborts the load with a RuntimeException.
			try {
				Class actionClass = Class.forName(
					config.getBoardingActionDef().getActionClass());
				CollectAction boardingAction = 
					(CollectAction)actionClass.getConstructor(HashMap.class).newInstance(
					config.getBoardingActionDef().getParameters());
				item.setBoardingAction(boardingAction);
			}catch(Exception exc) {
				logger.b("Couldn't read the boardingActionDef information properly "+exc.getMessage());
				throw new RuntimeException("Couldn't read the boardingActionDef properly", exc);
			}
			
		}
		
		try{
			reader.close();
		}catch(IOException ioe) {
			logger.b("Couldn't close the reader properly "+ioe.getMessage());
		}
	}

	@Override
	public RocketItemAssets b(com.badlogic.gdx.b.f resolver, String fileName,
			a file,
			RocketItemAssetsParameter parameter) {
		// Builds into item through the other a overload, then hands it back.
		a(resolver, fileName, file, parameter);
		return item;
	}
}
