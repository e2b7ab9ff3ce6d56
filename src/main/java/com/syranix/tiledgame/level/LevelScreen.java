package com.syranix.tiledgame.level;

import com.badlogic.gdx.graphics.g2d.ae;
import com.badlogic.gdx.h_2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.ad;
import com.badlogic.gdx.math.an;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.t;
import com.syranix.tiledgame.Activatable;
import com.syranix.tiledgame.AnimationAssets;
import com.syranix.tiledgame.AssetRegistry;
import com.syranix.tiledgame.CharacterType;
import com.syranix.tiledgame.ChestGameItem;
import com.syranix.tiledgame.ChestGameItemAssets;
import com.syranix.tiledgame.ChestGameItemAssetsLoader;
import com.syranix.tiledgame.Collectable2;
import com.syranix.tiledgame.CollectableGameItemAssets;
import com.syranix.tiledgame.CollectableGameItemAssetsLoader;
import com.syranix.tiledgame.CollisionDispatcher;
import com.syranix.tiledgame.ComplexMovingEnemyGameItem;
import com.syranix.tiledgame.DecayingValue;
import com.syranix.tiledgame.FixedOffsetBody;
import com.syranix.tiledgame.GameItem;
import com.syranix.tiledgame.GameItemAsset;
import com.syranix.tiledgame.GameItemAssetsLoader;
import com.syranix.tiledgame.GameItemDef;
import com.syranix.tiledgame.GameItemSet;
import com.syranix.tiledgame.GameLevelObjects;
import com.syranix.tiledgame.GlobalFlag;
import com.syranix.tiledgame.HudBuilder;
import com.syranix.tiledgame.ItemEntry;
import com.syranix.tiledgame.ItemEntryContainer;
import com.syranix.tiledgame.ItemLookup;
import com.syranix.tiledgame.ItemUpdatable;
import com.syranix.tiledgame.LevelAssetsLoader;
import com.syranix.tiledgame.LevelConfig;
import com.syranix.tiledgame.LevelUiBuilder;
import com.syranix.tiledgame.Lifecycle;
import com.syranix.tiledgame.LiquidAnimatedGameItemAssetsLoader;
import com.syranix.tiledgame.Listener;
import com.syranix.tiledgame.MapBodyManager;
import com.syranix.tiledgame.MultipleLocationEnemyFactory;
import com.syranix.tiledgame.NonAnimatedGameItemAssetsLoader;
import com.syranix.tiledgame.ProgressCallback;
import com.syranix.tiledgame.RandomJitterAnimation;
import com.syranix.tiledgame.Resettable;
import com.syranix.tiledgame.RocketItemAssets;
import com.syranix.tiledgame.RocketItemAssetsLoader;
import com.syranix.tiledgame.SceneFactory;
import com.syranix.tiledgame.SpeedProvider;
import com.syranix.tiledgame.StatsBundle;
import com.syranix.tiledgame.TransitionType;
import com.syranix.tiledgame.Updatable;
import com.syranix.tiledgame.resolution.Positions;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Loading runs in steps through advanceLoading. a() and a(float) start the controller, music and
 * drawing only once loadState is POSTLOADED.
 */
public class LevelScreen implements t, Listener {
    private com.badlogic.gdx.h.a.c.d mainAction;
    private float innerScale;
    private float viewScale;
    private float viewWidth;
    private float viewWidthPixels;
    private Resettable sameAction;
    private Resettable nextAction;
    private com.badlogic.gdx.h.a.c.d nextTransition;
    private com.badlogic.gdx.h.a.c.d sameTransition;
    private StatsBundle playerStats;
    private Activatable sameCondition;
    private EnemyListener enemyListener;
    private ResetListener resetListener;
    private Updatable inputLock;
    private com.badlogic.gdx.b.f assetManager;
    private FlagTriggerListener flagListener;
    private TransitionType pendingTransition;
    protected Lifecycle levelController;
    protected SceneFactory levelBuilder;
    private ae batch;
    private boolean assetsRegistered;
    private GameItemSet levelEntities;
    private LoadState loadState;
    private float accumulator;
    private FlagTriggerListener triggerListener;
    private String currentMusicPath;
    private List<String> musicTracks;
    private com.badlogic.gdx.c.a music;
    private Activatable nextCondition;
    private HudBuilder audio;
    private CharacterType characterType;
    private boolean musicEnabled;
    private Collectable2 transitionEffect;
    private an cameraCenter;
    private ProgressCallback scoreTracker;
    private Random random;
    private com.badlogic.gdx.graphics.n camera;
    private com.badlogic.gdx.graphics.n hudCamera;
    private com.badlogic.gdx.graphics.n debugCamera;
    private com.badlogic.gdx.graphics.g color;
    private LevelConfig levelConfig;
    private com.badlogic.gdx.f.b.c tiledMap;
    private com.badlogic.gdx.f.b.a.b mapRenderer;
    private MapBodyManager physicsBodies;
    private World physicsWorld;
    private Vector2 startPosition;
    private com.badlogic.gdx.physics.box2d.c debugFlags;
    private GameLevelObjects levelObjects;
    private com.badlogic.gdx.utils.c.d viewport;
    private ItemEntryContainer stageRoster;

    /**
     * Each fixed physics step of 1/60 s runs 10 velocity and 8 position iterations.
     */
    private static final int VELOCITYITERATIONS = 10;
    private static final int POSITIONITERATIONS = 8;
    /**
     * 108 map pixels make one world unit. The map renderer scales by 1/PPM and
     * computeStartPosition divides by it.
     */
    private static final float PPM = 108;
    private static final float TIMESTEP = 1 / 60f;
    /**
     * This is half of the 17.777777 view width and serves as the margin on both camera bounds.
     */
    private static final float HALF_VIEW_WIDTH = 8.888888F;

    public LevelScreen(double dpi) {
        // All four entries are the same path, so every random pick yields that track.
        this.musicTracks = Arrays.asList(
                "data/music/level_background_music.ogg",
                "data/music/level_background_music.ogg",
                "data/music/level_background_music.ogg",
                "data/music/level_background_music.ogg");
        this.playerStats = new StatsBundle();
        this.pendingTransition = TransitionType.NONE;
        this.random = new Random();
        this.currentMusicPath = "data/music/level_background_music.ogg";
        this.color = new com.badlogic.gdx.graphics.g();
        this.assetsRegistered = false;
        this.accumulator = 0f;
        // Must run before initRenderers, which reads viewWidth and viewWidthPixels through the
        // getters.
        initViewSize(dpi);
        this.loadState = LoadState.INITIALIZED;
        RandomJitterAnimation animation = new RandomJitterAnimation(0.35f, 0.65f);
        this.triggerListener = new FlagTriggerListener(animation);
        this.batch = new ae();
        this.cameraCenter = defaultCameraCenter();
        this.musicEnabled = true;
        // While this counter is locked, a(float) feeds a zero delta, so the simulation pauses but
        // drawing goes on.
        this.inputLock = new InputLockCounter(this);
    }
    
    protected void initViewSize(double dpi) {
        // Example: with dpi 2.0, viewWidthPixels becomes round(8.888888) = 9. getViewHeight
        // returns this value.
        this.viewWidth = 17.777777F;
        this.viewWidthPixels = Math.round(viewWidth / dpi);
    }

    private void releaseInputLock() {
        // Drops one lock only. If the counter was locked several times, it stays locked.
        if (this.inputLock != null && this.inputLock.isLocked()) {
            this.inputLock.unlock();
        }
    }

    private void runSameStep() {
        runActionIfIdle(this.sameCondition);
    }

    private void runActionIfIdle(Activatable condition) {
        // A null, already active or finished condition is left alone, so activation happens at
        // most once per cycle.
        if (condition != null && !condition.isActive() && !condition.isDone()) {
            condition.activate();
        }
    }

    private void clearPendingTransition() {
        onEvent(TransitionType.NONE);
    }

    private void runPendingTransition() {
        // The pending value is cleared before reset, so a transition raised during reset is kept
        // for the next call. NONE does nothing.
        switch (this.pendingTransition) {
        case SAME:
            clearPendingTransition();
            this.sameAction.reset();
            break;
        case NEXT:
            clearPendingTransition();
            this.nextAction.reset();
            break;
        default:
            break;
        }
    }

    private float advanceSimulation(float accumulator, float timeStep) {
        // Consumes whole steps and returns the remainder, which is always below timeStep. Less
        // than one step of time runs nothing and carries over.
        while (accumulator >= timeStep) {
            accumulator -= timeStep;

            // True only on the last step, and only when a non-zero remainder will carry over.
            // Example: 0.04 s at 1/60 runs two steps, captures on the second and returns about
            // 0.0067.
            if (accumulator < timeStep && accumulator > 0.0f) {
                captureEnemyStates();
            }

            // Order per step is player, then enemies, then factories, then the physics world step.
            updatePlayer(timeStep);
            updateEnemies(timeStep);
            updateFactories(timeStep);
            this.physicsWorld.a(timeStep, VELOCITYITERATIONS,
                    POSITIONITERATIONS);
        }
        return accumulator;
    }

    private void captureEnemyStates() {
        Collection<ComplexMovingEnemyGameItem> enemies = this.levelEntities
                .getComplexEnemies();
        for (ComplexMovingEnemyGameItem enemy : enemies) {
            enemy.captureState();
        }
    }

    private void updatePlayer(final float timeStep) {
        this.levelEntities.getPlayer().update(timeStep);
    }

    private void updateEnemies(float timeStep) {
        final Collection<ComplexMovingEnemyGameItem> enemies = this.levelEntities
                .getComplexEnemies();
        for (ComplexMovingEnemyGameItem enemyGameItem : enemies) {
            enemyGameItem.performAllActions(timeStep);
        }
    }

    private void updateFactories(float timeStep) {
        final Collection<MultipleLocationEnemyFactory> enemyFactories = this.levelEntities
                .getEnemyFactories();
        for (MultipleLocationEnemyFactory factory : enemyFactories) {
            factory.update(timeStep);
        }
    }

    private com.badlogic.gdx.h.a.c.d createStateActor(Activatable actionOnReady,
            TransitionType transition, Resettable fallbackAction) {
        // Interval 1 means the actor checks its condition on every call.
        final int interval = 1;
        final Listener listener = this;
        return createStateActor(actionOnReady, transition, fallbackAction,
                interval, listener);
    }

    private com.badlogic.gdx.h.a.c.d createStateActor(final Activatable actionOnReady,
            final TransitionType transition, final Resettable fallbackAction,
            final int interval, final Listener listener) {
        final IntervalAction action = new IntervalAction(this, actionOnReady,
                transition, fallbackAction, listener, interval);
        return action;
    }

    private an clampCameraX(final float scale,
            final Vector2 scale2, final float camX,
            final an aCenter) {
        final Vector2 position = scale2;
        final float viewWidth = camX;
        // Example: player x 10, center 8, camX 7 and scale 7 give (10 - 8) / 7 * 7 + 8 = 10. Equal
        // camX and scale put the camera on the player.
        final float xPos = (position.x - aCenter.a) / viewWidth * scale
                + aCenter.a;
        // The bounds keep half a view width from the left edge and half a view width from
        // startPosition.x on the right.
        final float newX = ad.a(xPos, HALF_VIEW_WIDTH,
                this.startPosition.x - HALF_VIEW_WIDTH);
        return new an(newX, aCenter.b, 0);
    }

    protected an defaultCameraCenter() {
        // Centers the camera on tile (17, 12).
        return defaultCameraCenter(17, 12);
    }

    protected an defaultCameraCenter(final int tileX, final int tileY) {
        final Positions positions = new Positions();
        // Adding half a tile puts the point in the middle of the tile instead of on its corner.
        float halfTile = positions.tileToUnits(1) / 2.0f;
        float offsetX = positions.tileToUnits(tileX) + halfTile;
        float offsetY = positions.tileToUnits(tileY) + halfTile;
        return new an(offsetX, offsetY, 0);
    }

    private Lifecycle buildLevelController(final com.badlogic.gdx.b.f assetManager,
            final ae spriteBatch,
            final GameItemSet entities, final StatsBundle playerStats,
            final SceneFactory builder) {
        return builder.createController(assetManager, spriteBatch,
                entities, playerStats);
    }

    private void pickRandomMusic(final com.badlogic.gdx.b.f assets) {
        final int idx = this.random.nextInt(this.musicTracks.size());
        // loadMusic later reads currentMusicPath, so it must still hold the path passed here.
        this.currentMusicPath = this.musicTracks.get(idx);
        assets.b(this.currentMusicPath, com.badlogic.gdx.c.a.class);
    }

    private void renderLayers(final com.badlogic.gdx.graphics.n camera,
            final List<String> layerNames) {
        this.mapRenderer.a(camera);
        this.mapRenderer.a().a();
        // List order is draw order. Each name must exist in the map and be castable to
        // com.badlogic.gdx.f.b.g.
        for (final String name : layerNames) {
            final com.badlogic.gdx.f.b.g layer = (com.badlogic.gdx.f.b.g) this.tiledMap.a().a(name);
            this.mapRenderer.a(layer);
        }
        this.mapRenderer.a().b();
    }

    private boolean updateCamera(final com.badlogic.gdx.graphics.n camera,
            final float scale, final Vector2 playerPos, final float moveSpeed,
            final an gameCenter, ItemUpdatable updatable, boolean flag,
            boolean mapOn) {
        if (!flag) {
            an cameraCenter;
            // a(float) passes mapOn false, so from there the camera always sits at gameCenter and
            // clampCameraX is not reached.
            if (mapOn) {
                cameraCenter = clampCameraX(scale, playerPos,
                        moveSpeed, gameCenter);

            } else {
                cameraCenter = gameCenter;
            }
            camera.a.a = cameraCenter.a;
            camera.a.b = gameCenter.b;
            if (updatable != null) {
                updatable.render(camera);
            }
            camera.a();
            flag = (cameraCenter.a >= this.startPosition.x - HALF_VIEW_WIDTH);
        }
        return flag;
    }

    private void accumulateTime(final float deltaTime, final float timeStep) {
        this.accumulator += deltaTime;
        this.accumulator = advanceSimulation(this.accumulator, timeStep);

        final float alpha = this.accumulator / timeStep;
    }

    private com.badlogic.gdx.c.a loadMusic(final com.badlogic.gdx.b.f assetManager) {
        final com.badlogic.gdx.c.a music = assetManager
                .a(this.currentMusicPath, com.badlogic.gdx.c.a.class);
        return music;
    }

    private void renderNonPlayer() {
        for (GameItem item : levelEntities.getItems()) {
            item.render(this.mapRenderer.a());
        }
        for (ChestGameItem cItem : levelEntities.getDrawables()) {
            cItem.render(this.mapRenderer.a());
            if (cItem.getContents() != null && !cItem.getContents().isCollected()) {
                cItem.getContents().render(this.mapRenderer.a());
            }
        }
        final Collection<ComplexMovingEnemyGameItem> enemies = this.levelEntities
                .getComplexEnemies();
        for (ComplexMovingEnemyGameItem enemy : enemies) {
            enemy.render(this.mapRenderer.a());
        }
    }

    private void renderPlayer() {
        this.levelEntities.getPlayer().render(this.mapRenderer.a());
    }

    private void renderWeapons() {
        for (GameItem collectable : levelEntities.getAnimatedItems()) {
            collectable.render(this.mapRenderer.a());
        }
    }

    protected GameLevelObjects createLevelObjects(final World world,
            final float pixelsPerMeter, final com.badlogic.gdx.b.f assetManager) {
        final GameLevelObjects gameObjects = new GameLevelObjects(world,
                pixelsPerMeter, 2, assetManager);
        gameObjects.setLayout(createFixedStepper());
        return gameObjects;
    }
    
    private SpeedProvider createFixedStepper() {
        return new DecayingValue(65, 5,
                10, TIMESTEP);
    }

    @Override
    public void a() {
        // Renderers are rebuilt on every call. tiledMap must already be loaded by
        // createWorldAndMap, so loading has to have started.
        initRenderers();

        this.debugFlags = new com.badlogic.gdx.physics.box2d.c(true, true, false,
                true, false, true);
        this.mapRenderer = new com.badlogic.gdx.f.b.a.b(this.tiledMap,
                1 / PPM);
        // Before POSTLOADED, the controller and music are not started here.
        if (this.loadState == LoadState.POSTLOADED) {
            this.levelController.start();
            playMusicIfEnabled();
        }
        // Replaces playerStats with a new bundle. Objects built in buildGameObjects keep the
        // bundle they were given.
        resetPlayerStats();
        clearPendingTransition();
        releaseInputLock();
    }
    
    private com.badlogic.gdx.graphics.n createCamera() {
        final com.badlogic.gdx.graphics.n camera = new com.badlogic.gdx.graphics.n();
        // 17.777777 by 10 units is a 16:9 view, twice HALF_VIEW_WIDTH wide.
        camera.a(false, 17.777777F, 10.0F);
        camera.a.a(this.cameraCenter);
        return camera;
    }
    
    protected float getViewWidth() {
        return viewWidth;
    }
    
    protected float getViewHeight() {
        return viewWidthPixels;
    }

    protected void initRenderers() {
        this.camera = new com.badlogic.gdx.graphics.n();
        this.camera.a.a(this.cameraCenter);
        this.viewport = new com.badlogic.gdx.utils.c.a(this.getViewWidth(), this.getViewHeight(), this.camera);

        this.hudCamera = createCamera();
        this.debugCamera = createCamera();
    }
    
    private void playMusicIfEnabled() {
        // music is assigned in buildGameObjects, so this must run only once loadState is
        // POSTLOADED.
        if (!GlobalFlag.getInstance().getFlag() && musicEnabled && !this.music.d()) {
            this.music.a(true);
            this.music.a(0.55f);
            this.music.a();
        }
    }

    @Override
    public void a(int width, int height) {
        // viewport is created in initRenderers, so a() must have run first.
        this.viewport.a(width, height);
    }

    @Override
    public void a(float delta) {
        h_2.g.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        h_2.g.glClear(16384);

        this.viewport.a();
        // Until loading ends, each frame only clears the screen.
        if (this.loadState == LoadState.POSTLOADED) {
            
            runSameStep();
            // While the input lock is held, a zero delta is added: no step runs and the leftover
            // time is kept.
            accumulateTime(this.inputLock.isLocked() ? 0 : delta, TIMESTEP);

            ItemUpdatable item = null;
            if (this.flagListener.isTriggered()) {
                item = this.flagListener.getHitbox();
                // When update returns false, the latch and the item are both reset so the next
                // release starts fresh.
                if (!item.update(h_2.b.c())) {
                    this.flagListener.reset();
                    item.reset();
                }
            }
            // This is checked after flagListener, so when both are set, the trigger hitbox is the
            // one passed to updateCamera.
            if (this.triggerListener.isTriggered()) {
                item = this.triggerListener.getHitbox();
                if (!item.update(h_2.b.c())) {
                    this.triggerListener.reset();
                    item.reset();
                }
            }
            updateCamera(this.camera, 7.0f,
                    this.levelEntities.getPlayer().getPosition(), 7.0f,
                    this.cameraCenter, item, false, false);

            // Ground1_up and Ground2_up are drawn first, then Ground3_up in its own pass.
            // Ground4_up shares the next pass with the entities drawn over it.
            renderLayers(camera, Arrays.asList("Ground1_up", "Ground2_up"));

            renderLayers(camera, Arrays.asList("Ground3_up"));
            mapRenderer.a(camera);
            mapRenderer.a().a();
            mapRenderer.a((com.badlogic.gdx.f.b.g) this.tiledMap
                    .a().a("Ground4_up"));
            // Entity order sets layering: non-players, then the player, then animated items. The
            // controller draws last, over everything.
            renderNonPlayer();
            renderPlayer();
            renderWeapons();
            
            mapRenderer.a().b();
            this.levelController.render();
        }
    }
    
    public void resetLoadState() {
        this.loadState = LoadState.INITIALIZED;
    }
    
    private void resetPlayerStats() {
        this.playerStats = new StatsBundle();
    }
    
    private void registerLoaders() {
        // Runs once per asset manager. d() clears the flag, so the next load builds a fresh
        // manager and loaders.
        if (!this.assetsRegistered) {
            final com.badlogic.gdx.b.a.a.a assetResolver = new com.badlogic.gdx.b.a.a.a();
            this.assetManager = new com.badlogic.gdx.b.f(assetResolver);
            this.assetManager.a(AssetRegistry.class, new LevelAssetsLoader(
                    assetResolver, this.buildCharacterTags()));
            this.assetManager.a(GameItemDef.class,
                    new GameItemAssetsLoader(assetResolver, this.buildCharacterTags()));
            this.assetManager.a(CollectableGameItemAssets.class,
                    new CollectableGameItemAssetsLoader(assetResolver));
            this.assetManager.a(RocketItemAssets.class,
                    new RocketItemAssetsLoader(assetResolver));
            this.assetManager.a(ChestGameItemAssets.class,
                    new ChestGameItemAssetsLoader(assetResolver));
            this.assetManager.a(GameItemAsset.class,
                    new NonAnimatedGameItemAssetsLoader(assetResolver));
            this.assetManager.a(AnimationAssets.class,
                    new LiquidAnimatedGameItemAssetsLoader(assetResolver));
            this.assetsRegistered = true;
        }
    }

    public void setCharacterType(CharacterType type) {
        this.characterType = type;
    }

    public void setLevelConfig(LevelConfig levelConfig) {
        this.levelConfig = levelConfig;
    }

    private Vector2 computeStartPosition() {
        final com.badlogic.gdx.f.b.g layer = (com.badlogic.gdx.f.b.g) this.tiledMap
                .a().a(0);
        final float height = layer.f() * layer.h();
        final float tileSize = layer.e();
        final float width = layer.g() * tileSize;
        return new Vector2(width / PPM, height / PPM);
    }

    public void setScoreTracker(ProgressCallback tracker) {
        this.scoreTracker = tracker;
    }

    public void setTransitionEffect(Collectable2 effect,
            float viewScale) {
        this.transitionEffect = effect;
        this.viewScale = viewScale;
        // Example: viewScale 2.0 gives innerScale 1.8.
        this.innerScale = 0.9f * viewScale;
    }
    
    public void setSameTransition(Activatable condition, Resettable action) {
        this.sameCondition = condition;
        this.sameAction = action;
        // Uses interval 2, while setNextTransition uses the default of 1.
        this.sameTransition = createStateActor(condition,
                TransitionType.SAME, action, 2, this);
    }

    public void setNextTransition(Activatable condition, Resettable action) {
        this.nextCondition = condition;
        this.nextAction = action;
        this.nextTransition = createStateActor(condition,
                TransitionType.NEXT, action);
    }

    private void buildGameObjects() {
        this.levelObjects.applyItemConfigs(this.tiledMap);

        final LevelEndListener levelEndListener = new LevelEndListener(
                scoreTracker, playerStats);
        final ItemReleaseListener releaseListener = new ItemReleaseListener();
        final CollectListener collectListener = new CollectListener();
        final FixedOffsetBody hitbox = new FixedOffsetBody(0.13f, 0.07f);
        this.enemyListener = new EnemyListener();
        // triggerListener is built once in the constructor with a jitter animation. This latch, by
        // contrast, is rebuilt on every build with a fixed-offset hitbox.
        this.flagListener = new FlagTriggerListener(hitbox);
        // Only reached from the LOADED state, so the asset manager has finished loading by now.
        this.music = loadMusic(this.assetManager);
        final WeaponCollectListener weaponListener = new WeaponCollectListener();
        this.resetListener = new ResetListener();

        this.levelEntities = this.levelObjects.loadItemsLayer(
                this.tiledMap,
                this.enemyListener, 
                this.flagListener, 
                this.triggerListener,
                levelEndListener,
                weaponListener, 
                releaseListener, 
                collectListener, 
                this.playerStats);

        this.levelController = buildLevelController(this.assetManager,
                this.batch, this.levelEntities, this.playerStats,
                this.levelBuilder);
        
        // The listeners are created before the controller, so they are wired to it here
        this.resetListener.setController(this.levelController);
        levelEndListener.setController(this.levelController);
        weaponListener.setController(this.levelController);
        collectListener.setController(this.levelController);
        releaseListener.setController(this.levelController);
        this.enemyListener.setController(this.levelController);
    }

    public boolean advanceLoading() {
        if (this.levelConfig == null) {
            throw new IllegalStateException(
                    "Can't build a screen without a valid Game Level Config");
        }
        // Each call advances one step: INITIALIZED to PRELOADED, PRELOADED to LOADED once assets
        // report loaded, and LOADED to POSTLOADED. The earliest true comes on the third call.
        // Later calls change nothing and return true.
        if (this.loadState == LoadState.INITIALIZED) {
            registerLoaders();

            createWorldAndMap();

            this.loadState = LoadState.PRELOADED;
        } else if (this.loadState == LoadState.PRELOADED) {
            if (isAssetsLoaded()) {
                this.loadState = LoadState.LOADED;
            }
        } else if (this.loadState == LoadState.LOADED) {
            buildGameObjects();
            this.loadState = LoadState.POSTLOADED;
        }
        return this.loadState == LoadState.POSTLOADED;
    }

    private void createWorldAndMap() {
        // Gravity is 9.8 pointing down along y.
        this.physicsWorld = new World(new Vector2(0, -9.8f), true);
        this.physicsWorld.a(new CollisionDispatcher());
        final com.badlogic.gdx.f.b.k tmxLoader = new com.badlogic.gdx.f.b.k();
        this.tiledMap = tmxLoader
                .b(this.levelConfig.getMapPath());
        // Holds the extent of layer 0 in world units. The camera bounds use its x.
        this.startPosition = computeStartPosition();
        this.physicsBodies = new MapBodyManager(this.physicsWorld, PPM,
                h_2.e.b(this.levelConfig.getMaterialsPath()), 2);
        this.physicsBodies.createBodies(this.tiledMap);
        // assetManager must exist here, so registerLoaders has to run first.
        this.levelObjects = createLevelObjects(this.physicsWorld, PPM,
                this.assetManager);
        // Item configs are requested before assets load, and buildGameObjects applies them
        // afterwards.
        this.levelObjects.requestItemConfigs(this.tiledMap);
        final int idx = this.random.nextInt(this.musicTracks.size());
        this.currentMusicPath = this.musicTracks.get(idx);
        // createLevelBuilder reads mainAction, both transitions and stageRoster, so their setters
        // must be called before loading starts.
        this.levelBuilder = createLevelBuilder();
        loadSceneAssets(this.assetManager, this.levelBuilder);
        // This second pick decides the track that loadMusic will read.
        pickRandomMusic(this.assetManager);
    }
    
    protected SceneFactory createLevelBuilder() {
        final LevelUiBuilder builder = new LevelUiBuilder();
        builder.setBackListener(this.mainAction);
        builder.setFailListener(this.sameTransition);
        builder.setWinListener(this.nextTransition);
        builder.setHud(this.createEnemySpawnResolver());
        builder.setOverlay(this.stageRoster);
        builder.setConfig(inputLock);
        return builder;
    }
    
    private ItemLookup createEnemySpawnResolver() {
        // stageRoster must be set through setEnemyRoster first, or this throws.
        final Collection<ItemEntry> stageRoster = this.stageRoster.getEntries();
        final ItemLookup lookup = new ActiveItemFinder(
                stageRoster);
        return lookup;
    }

    private Map<String, String> buildCharacterTags() {
        Map<String, String> nameTags = new HashMap<String, String>();
        // The tag value is the enum constant's name.
        nameTags.put(":CHARACTERTYPE", this.characterType.name());
        return nameTags;
    }

    protected void setMusicEnabled(boolean b) {
        this.musicEnabled = b;
    }

    protected void loadSceneAssets(com.badlogic.gdx.b.f assetManager,
            SceneFactory backgroundFactory) {
        backgroundFactory.loadAssets(assetManager);
    }

    public boolean isAssetsLoaded() {
        return this.assetManager.a();
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
        // Runs any transition stored by onEvent.
        runPendingTransition();
    }

    @Override
    public void d() {
        // physicsBodies, physicsWorld and assetManager exist only once loading has started, so
        // this assumes it has.
        this.physicsBodies.clear();
        this.physicsWorld.c();
        if (this.levelEntities != null) {
            this.levelEntities.dispose();
        }
        if (this.levelController != null) {
            this.levelController.dispose();
        }
        if (this.audio != null) {
            this.audio.dispose();
        }
        if (this.transitionEffect != null) {
            this.transitionEffect.collect();
        }
        this.assetManager.d();
        // Lets a later advanceLoading register loaders on a fresh asset manager.
        this.assetsRegistered = false;
    }

    public com.badlogic.gdx.h.a.c.d getMainAction() {
        return this.mainAction;
    }

    public void setMainAction(com.badlogic.gdx.h.a.c.d action) {
        this.mainAction = action;
    }

    public void setEnemyRoster(ItemEntryContainer enemyRoster) {
        this.stageRoster = enemyRoster;
    }

    @Override
    public void onEvent(TransitionType transition) {
        // The value is only stored here. runPendingTransition acts on it from c().
        this.pendingTransition = transition;
    }
}
