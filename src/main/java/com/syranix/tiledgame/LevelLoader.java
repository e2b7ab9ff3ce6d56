/*
 * Builds a level's game items from a tiled map in three steps. requestItemConfigs asks the
 * AssetManager to load each AssetRegistry named by a CONFIG property of the "items" layer. Once
 * those are loaded, applyItemConfigs merges their maps into one name-keyed loadedAssets map.
 * loadLayer then walks the layer's rectangle objects, converts pixel positions to world meters,
 * picks a branch by each object's itemType, looks the definition up by that name and builds the
 * item through GameItemFactory into a new LevelItems, which the enemy factory, ninja spawners and
 * player listener share.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.Json;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Turns the objects of a tiled map layer into game items. applyItemConfigs must run before
 * loadLayer, because loadLayer and the enemy factories read definitions only from loadedAssets.
 * setSpeedProvider must also run first, because its value goes into the enemy factory.
 */
public class LevelLoader {

	private Logger log;
	private World world;
	private AssetManager assetManager;
	/**
	 * Map pixels per world meter; every map position and size is divided by it.
	 */
	private float pixelsPerMeter;
	private GameItemFactory gameItemFactory;
	private SpeedProvider speedProvider;
	/**
	 * One flat map from asset name to definition, filled by applyItemConfigs. loadLayer casts each
	 * lookup to the type its branch expects.
	 */
	private Map<String, Object> loadedAssets;
	
	public LevelLoader(World world, float pixelsPerMeter, int debugLevel,AssetManager manager) {
		log = new Logger("LevelLoader",debugLevel);
		log.info("initialising");
		this.world = world;
		this.pixelsPerMeter = pixelsPerMeter;
		gameItemFactory = new GameItemFactory();
		assetManager = manager;
		loadedAssets = new HashMap<String, Object>();
	}

	/**
	 * loadLayer fixed to the layer named "items", the same layer whose properties the config
	 * methods read.
	 */
	public LevelItems loadItemsLayer(com.badlogic.gdx.maps.Map map, ReleaseListener doorEnteringListener, ReleaseListener doorLeavingListener, 
			ReleaseListener detachedHatListener, ReleaseListener deadWalkingItemListener, 
			CollectWeaponEventListener collectWeaponListener, ReleaseListener flyingItemListener,
			CollectEventListener collectEventListener, StatsBundle stats
			) {
		
		return loadLayer(map, "items", doorEnteringListener, doorLeavingListener
				,detachedHatListener, deadWalkingItemListener, collectWeaponListener, 
				flyingItemListener, collectEventListener, stats);
		
	}
	public LevelItems loadLayer(com.badlogic.gdx.maps.Map map, String layerName, ReleaseListener doorEnteringListener, ReleaseListener doorLeavingListener, 
			ReleaseListener detachedHatListener, ReleaseListener deadWalkingItemListener, 
			CollectWeaponEventListener collectWeaponListener, 
			ReleaseListener flyingItemListener,
			CollectEventListener collectEventListener, 
			StatsBundle stats) {
		com.badlogic.gdx.maps.MapLayer itemsLayer = map.getLayers().get(layerName);
		// A missing layer is logged and yields null, not an empty LevelItems.
		if (itemsLayer == null) {
			log.error("layer "+layerName+" does not exist");
			return null;
		}
		LevelItems levelItems = new LevelItems();
		List<EnemySpawnPoint> points = new ArrayList<EnemySpawnPoint>();
		// points is still empty here; the loop below adds FACTORY_ENEMY_LOCATION_DEF points to
		// this same list object after the factory has received it.
		MultipleLocationEnemyFactory factory = createEnemyFactory(points, doorEnteringListener, doorLeavingListener, levelItems, 0.050000004f, speedProvider);
		levelItems.addEnemyFactory(factory);
		// Only the player receives this wrapped listener, so the factory and the ninja spawners
		// are stopped before deadWalkingItemListener runs.
		ReleaseListener stoppingDeadListener = wrapWithStop(deadWalkingItemListener, factory, levelItems);
		for(com.badlogic.gdx.maps.MapObject mapObject : itemsLayer.getObjects()) {
			if (mapObject instanceof RectangleMapObject) {
				RectangleMapObject rectangle = (RectangleMapObject)mapObject;
				MapProperties properties = mapObject.getProperties();
				// Objects without itemType get "default", which matches no branch below, so they
				// are skipped without a log entry.
				String itemType = properties.get("itemType", "default", String.class);
				Vector2 location = new Vector2();
				rectangle.getRectangle().getPosition(location);
				// Example: at 32 pixels per meter, a rectangle at (64, 96) sized (32, 64) becomes
				// position (2, 3) with size (1, 2), and locationFix below is (2.5, 3).
				location.scl(1/pixelsPerMeter);
				Vector2 size = new Vector2();
				rectangle.getRectangle().getSize(size);
				size.scl(1/pixelsPerMeter);
				// horizontally centred on the object
				Vector2 locationFix = location.cpy().add(size.cpy().scl(0.5f, 0));
				
				
				// This uses contains, not startsWith, so any itemType holding ENEMY_NINJA
				// anywhere, such as one beginning FACTORY_ENEMY_NINJA, takes this branch before
				// the FACTORY tests.
				if (itemType.contains("ENEMY_NINJA")) { 
					TeleportingDef teleporting = readTeleportingDef(properties);
					String isFacingLeftProperty = properties.get("isFacingLeft", "no", String.class);
					// Only the exact text "yes" counts; "Yes" or "true" leave isFacingLeft false.
					boolean isFacingLeft = isFacingLeftProperty.equals("yes");
					// A name missing from loadedAssets hands a null definition to the factory.
					GameItemDef itemDef = (GameItemDef)loadedAssets.get(itemType);
					levelItems.addComplexEnemy(gameItemFactory.createDefaultEnemy(world, locationFix, itemDef, 
							true, isFacingLeft, teleporting, doorEnteringListener));
				} else if (itemType.equals("ENEMY_SLIM")) {
					TeleportingDef teleporting = readTeleportingDef(properties);
					String isFacingLeftProperty = properties.get("isFacingLeft", "no", String.class);
					boolean isFacingLeft = isFacingLeftProperty.equals("yes");
					GameItemDef itemDef = (GameItemDef)loadedAssets.get(itemType);
					levelItems.addComplexEnemy(gameItemFactory.createDefaultEnemy(world, locationFix, itemDef, 
							true, isFacingLeft, teleporting, doorEnteringListener));
				}
				else if(itemType.startsWith("FACTORY_ENEMY_LOCATION_DEF"))
				{
					// This prefix test has to stay ahead of the FACTORY_ENEMY test below, which
					// would also match it. Nothing is built here; the spawn point goes to the
					// enemy factory through the points list.
					String isFacingLeftProperty = properties.get("isFacingLeft", "no", String.class);
					boolean isFacingLeft = isFacingLeftProperty.equals("yes");
					
					String isBirdLocationProperty = properties.get("isBirdLocation", "no", String.class);
					boolean isBirdLocation = isBirdLocationProperty.equals("yes");
					
					String configFile = properties.get("configuration", "", String.class);
					// The motion config is read again for every location object, even when several
					// objects name the same file.
					EnemyMotionConf configuration = loadMotionConfig(configFile);
					// Shifts by 32 map pixels, which is 1 meter at 32 pixels per meter, measured
					// from the unshifted position rather than from locationFix.
					float xOffset = 32/pixelsPerMeter;
					Vector2 shiftedLocation = location.cpy().add(xOffset,0);
					points.add(new EnemySpawnPoint(shiftedLocation, isFacingLeft,isBirdLocation,configuration));
				}
				else if (itemType.startsWith("FACTORY_ENEMY")) {
					String isFacingLeftProperty = properties.get("isFacingLeft", "no", String.class);
					boolean isFacingLeft = isFacingLeftProperty.equals("yes");
					String delayValue = properties.get("creationStartDelay", "0", String.class);
					// The default "0" gives no delay. Text that is not a number makes parseFloat
					// throw, which aborts the whole layer load.
					Float delay = Float.parseFloat(delayValue);
					
					// Each spawner shares this LevelItems, which the player's stopping listener
					// walks when the player is released.
					levelItems.addNinjaSpawner(createNinjaSpawner(doorEnteringListener, 
							doorLeavingListener, levelItems,locationFix,isFacingLeft,delay));
				}
				else if (itemType.startsWith("PLAYER")) {
					NamedRegistry<EnemyActorState> playerEventsRegistry = 
							readPlayerBehaviour(properties);
					
					GameItemDef gameItemDef = (GameItemDef)loadedAssets.get(itemType);
					float xOffset = 32/pixelsPerMeter;
					Vector2 shiftedLocation = location.cpy().add(xOffset,0);
					MainCharacter player = gameItemFactory.createPlayer(
							world, shiftedLocation,
							detachedHatListener, stoppingDeadListener, gameItemDef,playerEventsRegistry);
					player.setWeaponListener(collectWeaponListener);
					player.setCollectListener(collectEventListener);
					player.setAttackListener(flyingItemListener);
					player.setPartsStat(stats.getParts());
					player.setEnemiesStat(stats.getEnemies());
					levelItems.setPlayer(player);
				} 
				else if (itemType.startsWith("NOANIM")) {
					GameItemAsset gameItemAsset = (GameItemAsset)loadedAssets.get(itemType);
					// Block items use the raw rectangle position and full size, without the
					// centring applied to enemies.
					levelItems.addItem(gameItemFactory.createBlockItem(world, location, size, gameItemAsset));
				} 
				else if (itemType.startsWith("ANIM")) {
					AnimationAssets animationAsset = (AnimationAssets)loadedAssets.get(itemType);
					// centre of the object
					Vector2 locationfix = location.cpy().add(size.cpy().scl(0.5f, 0.5f));
					// Example: position (2, 3) with size (1, 2) gives the centre (2.5, 4).
					levelItems.addAnimatedItem(gameItemFactory.createAreaItem(
							world,locationfix,size, animationAsset));
				}
				else if (itemType.startsWith("ROCKET")) {
					// Only the width, size.x, is passed, and the rocket gets the uncentred
					// position.
					levelItems.addItem(gameItemFactory.createRocket(
							world, location, size.x,true, (RocketItemAssets)loadedAssets.get(itemType)));
				}
				
			}else {
				// Non-rectangle objects are logged and skipped, and the load goes on.
				log.error("non suported shape "+mapObject);
			}
		}
		
		// getPlayer stays null when the layer has no PLAYER object.
		return levelItems;
				
	}
	
	/**
	 * Uses a fresh EnemyActorStateFactory on each call. The registry stays null unless
	 * playerHasBehaviour is exactly "true", unlike the "yes" that the other flags expect.
	 */
	protected NamedRegistry<EnemyActorState> readPlayerBehaviour(MapProperties properties) {
		EnemyActorStateFactory stateFactory = new EnemyActorStateFactory();
		String playerHasBehaviour = properties.get("playerHasBehaviour", "false", String.class);
		NamedRegistry<EnemyActorState> playerEventsRegistry = null;
		if (playerHasBehaviour.equals("true")) {
			playerEventsRegistry = stateFactory.createStates();
		}
		return playerEventsRegistry;
	}

	private void requestConfigProperty(String propertyKey, String value) {
		// The prefix is the text before the first underscore, so "CONFIG_enemies" gives CONFIG,
		// and a key with no underscore is taken whole. valueOf throws IllegalArgumentException for
		// any other prefix, such as "LEVEL_x", which stops the request loop.
		PropertyPrefix prefix = PropertyPrefix.valueOf(propertyKey.split("_")[0]);
		switch(prefix) {
		case CONFIG:
			// This only queues the file; applyConfigProperty can read it once the manager has
			// finished loading.
			assetManager.load(value,AssetRegistry.class);
			break;
		default: 
			log.info("incorrect property key name prefix "+propertyKey);
			break;
			
		}
	}
	private EnemyMotionConf loadMotionConfig(String configFile) {
		// The file is read from internal files on the calling thread, not through the asset
		// manager.
		FileHandle file = Gdx.files.internal(configFile);
		BufferedReader reader = new BufferedReader(file.reader());
        Json json = new Json();
        return json.fromJson(EnemyMotionConf.class, reader); 
	}
	
	private TeleportingDef readTeleportingDef(MapProperties properties) {
		String shouldTeleport = properties.get("shouldTeleport", "no", String.class);
		String useWalkPastDetection = properties.get("useWalkPastDetection", "no", String.class);
		
		boolean shouldTeleportBool = shouldTeleport.equals("yes");
		boolean useWalkPastDetectionBool = useWalkPastDetection.equals("yes");
		
		return new TeleportingDef()
				.setShouldTeleport(shouldTeleportBool)
				.setShouldUseWalkPastTeleportingDetection(useWalkPastDetectionBool);
	}
	
	private ReleaseListener wrapWithStop(ReleaseListener deadListener, Stoppable stoppable, LevelItems levelItems) {
		// StoppingListener reads the ninja spawners from levelItems at release time, so spawners
		// added after this call are stopped as well.
		return new StoppingListener(this, stoppable, deadListener, levelItems);
	}
	
	
	private void applyConfigProperty(String propertyKey, String value) {
		PropertyPrefix prefix = PropertyPrefix.valueOf(propertyKey.split("_")[0]);
		switch(prefix) {
		case CONFIG:
			// AssetManager.get throws when the file is not loaded yet, so the request and the
			// manager's loading must finish before this step.
			AssetRegistry assets = assetManager.get(value,AssetRegistry.class);
			addAllAssets(assets);
			break;
		default: 
			log.info("incorrect property key name prefix "+propertyKey);
			break;
			
		}
	}
	
	/**
	 * Merges every map into one key space. A name found in several maps keeps the value from the
	 * later map in this order, with the animated map last.
	 */
	private void addAllAssets(AssetRegistry assets) {
		loadedAssets.putAll(assets.getEnemyMap());
		loadedAssets.putAll(assets.getPlayerMap());
		loadedAssets.putAll(assets.getRocketMap());
		loadedAssets.putAll(assets.getChestMap());
		loadedAssets.putAll(assets.getCollectableMap());
		loadedAssets.putAll(assets.getNonAnimatedMap());
		loadedAssets.putAll(assets.getAnimatedMap());
		
	}

	/**
	 * Only the "items" layer is read, whatever layer loadLayer is later given. Each property value
	 * is cast to String.
	 */
	public void requestItemConfigs(com.badlogic.gdx.maps.Map map) {
		com.badlogic.gdx.maps.MapLayer itemsLayer = map.getLayers().get("items");
		Iterator<String> propertyKeys = itemsLayer.getProperties().getKeys();
		while(propertyKeys.hasNext()) {
			String next = propertyKeys.next();
			String value = (String)itemsLayer.getProperties().get(next);
			requestConfigProperty(next, value);
		}
	}

	/**
	 * A provider set after loadLayer does not reach factories that have already been built.
	 */
	public void setSpeedProvider(SpeedProvider speedProvider) {
		this.speedProvider = speedProvider;
		
	}
	
	/**
	 * Walks the same properties as requestItemConfigs, so each CONFIG value requested there is
	 * fetched and merged here. The order of the registries decides which value wins a shared name.
	 */
	public void applyItemConfigs(com.badlogic.gdx.maps.Map map) {
		com.badlogic.gdx.maps.MapLayer itemsLayer = map.getLayers().get("items");
		Iterator<String> propertyKeys = itemsLayer.getProperties().getKeys();
		while(propertyKeys.hasNext()) {
			String next = propertyKeys.next();
			String value = (String)itemsLayer.getProperties().get(next);
			applyConfigProperty(next, value);
		}
	}
	
	/**
	 * Both ninja definitions are looked up by fixed names on each call; a name that was never
	 * merged maps to null. Each spawner gets its own map.
	 */
	protected NinjaSpawner createNinjaSpawner(ReleaseListener doorEnteringListener,
			ReleaseListener doorLeavingListener, LevelItems levelItems,Vector2 position,
			boolean isFacingLeft, Float delay) {
		HashMap<String, GameItemDef> ninjaEnemies = new HashMap<String, GameItemDef>();
		ninjaEnemies.put("ENEMY_NINJA_WALKING",(GameItemDef)loadedAssets.get("ENEMY_NINJA_WALKING"));
		ninjaEnemies.put("ENEMY_NINJA_FLYING",(GameItemDef)loadedAssets.get("ENEMY_NINJA_FLYING"));
		return new NinjaSpawner(
				world, position, isFacingLeft, delay,3.0f,
				gameItemFactory, ninjaEnemies, 
				doorEnteringListener, doorLeavingListener, levelItems);
	}
	protected MultipleLocationEnemyFactory 
		createEnemyFactory(
						List<EnemySpawnPoint> locations, 
						ReleaseListener doorEnteringListener, 
						ReleaseListener doorLeavingListener, 
						LevelItems level,
						Float speedScaleMilis,
						SpeedProvider speedProvider) {
		
		// Both maps are new copies filtered from loadedAssets at this moment, so definitions
		// merged later do not reach this factory.
		HashMap<String, GameItemDef> enemies = collectEnemyAssets(loadedAssets);
		HashMap<String, CollectableGameItemAssets> collisionItems = collectCollisionAssets(loadedAssets);
		return new MultipleLocationEnemyFactory(
				world, locations, speedScaleMilis,speedProvider,
				gameItemFactory, enemies,collisionItems, 
				doorEnteringListener, doorLeavingListener,level);
		
	}
	
	private HashMap<String, CollectableGameItemAssets> collectCollisionAssets(Map<String, Object> assets) {
		HashMap<String, CollectableGameItemAssets> collisionItems = new HashMap<String, CollectableGameItemAssets>();
		for(String key:assets.keySet()) {
			if(key.startsWith("COL_")){
				// Every COL_ entry must be a CollectableGameItemAssets, and every ENEMY_ entry
				// below a GameItemDef, or the cast throws ClassCastException.
				collisionItems.put(key, (CollectableGameItemAssets)assets.get(key));
			}
		}
		return collisionItems;
	}
	private HashMap<String,GameItemDef> collectEnemyAssets(Map<String, Object> assets) {
		HashMap<String, GameItemDef>enemies = new HashMap<String, GameItemDef>();
		for(String key:assets.keySet()) {
			if(key.startsWith("ENEMY_")){
				enemies.put(key, (GameItemDef)assets.get(key));
			}
		}
		return enemies;
	}
}
