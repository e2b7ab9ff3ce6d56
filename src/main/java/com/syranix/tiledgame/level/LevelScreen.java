/*
 * Runs one level of a tiled physics game as a libGDX screen. The owner first calls the setters for
 * config, character type, roster, main action and transitions, then calls advanceLoading
 * repeatedly. Those calls create the Box2D world and map and queue assets, poll the AssetManager
 * until it finishes, and finally build the entities, listeners and level controller. Once loaded,
 * render steps physics at a fixed 1/60 s rate, drives the flag and trigger animations through the
 * camera, and draws map layers, items, player and the controller's output. The fail and win
 * listeners store a pending transition that resume() carries out, and hide() frees this load's
 * world, map, renderers and assets.
 */
package com.syranix.tiledgame.level;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.Screen;
import com.syranix.tiledgame.Activatable;
import com.syranix.tiledgame.AnimationAssets;
import com.syranix.tiledgame.AssetRegistry;
import com.syranix.tiledgame.CharacterType;
import com.syranix.tiledgame.ChestGameItem;
import com.syranix.tiledgame.ChestGameItemAssets;
import com.syranix.tiledgame.ChestGameItemAssetsLoader;
import com.syranix.tiledgame.MenuBanner;
import com.syranix.tiledgame.CollectableGameItemAssets;
import com.syranix.tiledgame.CollectableGameItemAssetsLoader;
import com.syranix.tiledgame.CollisionDispatcher;
import com.syranix.tiledgame.ComplexMovingEnemyGameItem;
import com.syranix.tiledgame.DecayingValue;
import com.syranix.tiledgame.HorizontalJitterAnimation;
import com.syranix.tiledgame.GameItem;
import com.syranix.tiledgame.GameItemAsset;
import com.syranix.tiledgame.GameItemAssetsLoader;
import com.syranix.tiledgame.GameItemDef;
import com.syranix.tiledgame.NinjaSpawner;
import com.syranix.tiledgame.LevelItems;
import com.syranix.tiledgame.LevelLoader;
import com.syranix.tiledgame.MuteFlag;
import com.syranix.tiledgame.HudBuilder;
import com.syranix.tiledgame.ItemEntryContainer;
import com.syranix.tiledgame.ItemLookup;
import com.syranix.tiledgame.ItemUpdatable;
import com.syranix.tiledgame.LevelAssetsLoader;
import com.syranix.tiledgame.LevelConfig;
import com.syranix.tiledgame.LevelUiBuilder;
import com.syranix.tiledgame.Lifecycle;
import com.syranix.tiledgame.LiquidAnimatedGameItemAssetsLoader;
import com.syranix.tiledgame.TransitionListener;
import com.syranix.tiledgame.MapBodyManager;
import com.syranix.tiledgame.MultipleLocationEnemyFactory;
import com.syranix.tiledgame.NonAnimatedGameItemAssetsLoader;
import com.syranix.tiledgame.ScoreTracker;
import com.syranix.tiledgame.RandomJitterAnimation;
import com.syranix.tiledgame.Command;
import com.syranix.tiledgame.RocketItemAssets;
import com.syranix.tiledgame.RocketItemAssetsLoader;
import com.syranix.tiledgame.SceneFactory;
import com.syranix.tiledgame.SpeedProvider;
import com.syranix.tiledgame.StatsBundle;
import com.syranix.tiledgame.TransitionType;
import com.syranix.tiledgame.Lockable;
import com.syranix.tiledgame.resolution.Positions;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Loading runs in steps through advanceLoading. show() and render(float) start the controller, music and
 * drawing only once loadState is POSTLOADED.
 */
public class LevelScreen implements Screen, TransitionListener {
    /**
     * Handed to the UI builder as its back listener in createLevelBuilder.
     */
    private com.badlogic.gdx.scenes.scene2d.utils.ClickListener mainAction;
    private float innerScale;
    private float viewScale;
    private float viewWidth;
    private float viewHeight;
    /**
     * Run by runPendingTransition for SAME, and also the fallback that the fail listener runs on
     * clicks that do not trigger the transition.
     */
    private Command sameAction;
    private Command nextAction;
    /**
     * Built with interval 1, so every click checks nextCondition.
     */
    private com.badlogic.gdx.scenes.scene2d.utils.ClickListener nextTransition;
    /**
     * Built with interval 2, so only every second click checks sameCondition; the other clicks run
     * sameAction directly.
     */
    private com.badlogic.gdx.scenes.scene2d.utils.ClickListener sameTransition;
    /**
     * Passed to the level loader, the controller and the level-end listener in buildGameObjects.
     * show() replaces it with a fresh bundle.
     */
    private StatsBundle playerStats;
    private Activatable sameCondition;
    private EnemyListener enemyListener;
    private ResetListener resetListener;
    private Lockable inputLock;
    private com.badlogic.gdx.assets.AssetManager assetManager;
    private FlagTriggerListener flagListener;
    /**
     * Written by onEvent and consumed by runPendingTransition; NONE means nothing is waiting.
     */
    private TransitionType pendingTransition;
    protected Lifecycle levelController;
    protected SceneFactory levelBuilder;
    private SpriteBatch batch;
    /**
     * Guards registerLoaders so the asset manager and its loaders are built once per load cycle.
     */
    private boolean assetsRegistered;
    private LevelItems levelEntities;
    /**
     * Drives advanceLoading; show() and render(float) do game work only once it reaches
     * POSTLOADED.
     */
    private LoadState loadState;
    /**
     * Frame time left over after whole physics steps, carried into the next render call; always
     * below one TIMESTEP after advanceSimulation returns.
     */
    private float accumulator;
    private FlagTriggerListener triggerListener;
    private String currentMusicPath;
    /**
     * Candidate music paths; createWorldAndMap picks one at random on each load.
     */
    private List<String> musicTracks;
    private com.badlogic.gdx.audio.Music music;
    private Activatable nextCondition;
    private HudBuilder hudBuilder;
    private CharacterType characterType;
    private boolean musicEnabled;
    private MenuBanner menuBanner;
    /**
     * Fixed camera position computed by defaultCameraCenter; render keeps the main camera here.
     */
    private Vector3 cameraCenter;
    private ScoreTracker scoreTracker;
    private Random random;
    private com.badlogic.gdx.graphics.OrthographicCamera camera;
    private com.badlogic.gdx.graphics.OrthographicCamera hudCamera;
    private com.badlogic.gdx.graphics.OrthographicCamera debugCamera;
    private com.badlogic.gdx.graphics.FPSLogger fpsLogger;
    private LevelConfig levelConfig;
    private com.badlogic.gdx.maps.tiled.TiledMap tiledMap;
    private com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer mapRenderer;
    private MapBodyManager physicsBodies;
    private World physicsWorld;
    /**
     * Map extent in world units from computeMapSize; bounds the camera's x range.
     */
    private Vector2 mapSize;
    private com.badlogic.gdx.physics.box2d.Box2DDebugRenderer debugRenderer;
    private LevelLoader levelLoader;
    private com.badlogic.gdx.utils.viewport.Viewport viewport;
    private ItemEntryContainer characterRoster;

    /**
     * Box2D velocity and position solver iterations for each world step.
     */
    private static final int VELOCITYITERATIONS = 10;
    private static final int POSITIONITERATIONS = 8;
    /**
     * 108 map pixels make one world unit. The map renderer scales by 1/PPM and
     * computeMapSize divides by it.
     */
    private static final float PPM = 108;
    /**
     * Fixed physics step of 1/60 s; also the step length handed to DecayingValue.
     */
    private static final float TIMESTEP = 1 / 60f;
    /**
     * Half of the 17.777777 view width; the camera x is kept between this value and mapSize.x
     * minus it.
     */
    private static final float HALF_VIEW_WIDTH = 8.888888F;

    public LevelScreen(double aspectRatio) {
        // All entries are the same path, so the random pick in createWorldAndMap always yields
        // this track, which currentMusicPath also starts at.
        this.musicTracks = Arrays.asList(
                "data/music/level_background_music.ogg",
                "data/music/level_background_music.ogg",
                "data/music/level_background_music.ogg",
                "data/music/level_background_music.ogg");
        this.playerStats = new StatsBundle();
        this.pendingTransition = TransitionType.NONE;
        this.random = new Random();
        this.currentMusicPath = "data/music/level_background_music.ogg";
        this.fpsLogger = new com.badlogic.gdx.graphics.FPSLogger();
        this.assetsRegistered = false;
        this.accumulator = 0f;
        // Must run before initRenderers, which reads viewWidth and viewHeight through the
        // getters.
        initViewSize(aspectRatio);
        this.loadState = LoadState.INITIALIZED;
        RandomJitterAnimation animation = new RandomJitterAnimation(0.35f, 0.65f);
        this.triggerListener = new FlagTriggerListener(animation);
        this.batch = new SpriteBatch();
        // Centre of tile (17, 12) in world units.
        this.cameraCenter = defaultCameraCenter();
        this.musicEnabled = true;
        // While this counter is locked, render(float) feeds a zero delta, so the simulation pauses but
        // drawing goes on.
        this.inputLock = new InputLockCounter(this);
    }
    
    protected void initViewSize(double aspectRatio) {
        // Example: with aspectRatio 2.0, viewHeight becomes round(8.888888) = 9. getViewHeight
        // returns this value.
        this.viewWidth = 17.777777F;
        this.viewHeight = Math.round(viewWidth / aspectRatio);
    }

    /**
     * Lowers the count by at most one, and only when it is above zero, so show() clears one
     * outstanding lock without pushing the count below zero.
     */
    private void releaseInputLock() {
        if (this.inputLock != null && this.inputLock.isLocked()) {
            this.inputLock.unlock();
        }
    }

    /**
     * Called once per rendered frame. It activates sameCondition whenever that condition is
     * neither active nor enabled.
     */
    private void runSameStep() {
        runActionIfIdle(this.sameCondition);
    }

    private void runActionIfIdle(Activatable condition) {
        // A null, already active or enabled condition is left alone, so activation happens at
        // most once per cycle.
        if (condition != null && !condition.isActive() && !condition.isEnabled()) {
            condition.activate();
        }
    }

    private void clearPendingTransition() {
        onEvent(TransitionType.NONE);
    }

    private void runPendingTransition() {
        // The pending value is cleared before execute, so a transition raised during execute is kept
        // for the next call. NONE does nothing.
        switch (this.pendingTransition) {
        case SAME:
            clearPendingTransition();
            this.sameAction.execute();
            break;
        case NEXT:
            clearPendingTransition();
            this.nextAction.execute();
            break;
        default:
            break;
        }
    }

    /**
     * Consumes whole timeSteps from the accumulator and returns the remainder. Example:
     * accumulator 0.04 with timeStep 1/60 runs two passes (0.04 → 0.0233 → 0.0067) and returns
     * 0.0067.
     */
    private float advanceSimulation(float accumulator, float timeStep) {
        while (accumulator >= timeStep) {
            accumulator -= timeStep;

            // Enemy states are captured only on the final pass of a frame, and only when a nonzero
            // remainder is left. In the example above this happens on the second pass; a remainder
            // of exactly zero skips the capture.
            if (accumulator < timeStep && accumulator > 0.0f) {
                captureEnemyStates();
            }

            // In each pass, items are updated first and the world step comes last.
            updatePlayer(timeStep);
            updateEnemies(timeStep);
            updateFactories(timeStep);
            this.physicsWorld.step(timeStep, VELOCITYITERATIONS,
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
        this.levelEntities.getPlayer().moveByState(timeStep);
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
        for (NinjaSpawner spawner : this.levelEntities.getNinjaSpawners()) {
            spawner.update(timeStep);
        }
    }

    /**
     * Interval 1 means every click checks actionOnReady, with this screen as the listener for the
     * transition.
     */
    private com.badlogic.gdx.scenes.scene2d.utils.ClickListener createTransitionListener(Activatable actionOnReady,
            TransitionType transition, Command fallbackAction) {
        final int interval = 1;
        final TransitionListener listener = this;
        return createTransitionListener(actionOnReady, transition, fallbackAction,
                interval, listener);
    }

    private com.badlogic.gdx.scenes.scene2d.utils.ClickListener createTransitionListener(final Activatable actionOnReady,
            final TransitionType transition, final Command fallbackAction,
            final int interval, final TransitionListener listener) {
        return new IntervalAction(this, actionOnReady,
                transition, fallbackAction, listener, interval);
    }

    private Vector3 clampCameraX(final float scale,
            final Vector2 position, final float viewWidth,
            final Vector3 aCenter) {
        // Example: player x 10, center 8, viewWidth 7 and scale 7 give (10 - 8) / 7 * 7 + 8 = 10. Equal
        // viewWidth and scale put the camera on the player.
        final float xPos = (position.x - aCenter.x) / viewWidth * scale
                + aCenter.x;
        // The bounds keep half a view width from the left edge and half a view width from
        // mapSize.x on the right.
        final float newX = MathUtils.clamp(xPos, HALF_VIEW_WIDTH,
                this.mapSize.x - HALF_VIEW_WIDTH);
        return new Vector3(newX, aCenter.y, 0);
    }

    protected Vector3 defaultCameraCenter() {
        return defaultCameraCenter(17, 12);
    }

    /**
     * Returns the centre of tile (tileX, tileY): the tile's start in world units plus half a tile
     * on each axis.
     */
    protected Vector3 defaultCameraCenter(final int tileX, final int tileY) {
        final Positions positions = new Positions();
        float halfTile = positions.tileToUnits(1) / 2.0f;
        float offsetX = positions.tileToUnits(tileX) + halfTile;
        float offsetY = positions.tileToUnits(tileY) + halfTile;
        return new Vector3(offsetX, offsetY, 0);
    }

    private Lifecycle buildLevelController(final com.badlogic.gdx.assets.AssetManager assetManager,
            final SpriteBatch spriteBatch,
            final LevelItems entities, final StatsBundle playerStats,
            final SceneFactory builder) {
        // The scene factory builds the controller from the shared batch, the entities and the
        // stats.
        return builder.create(assetManager, spriteBatch,
                entities, playerStats);
    }

    /**
     * Picks an index with nextInt(size) and queues that track as Music on the given manager. The
     * track list must not be empty, or nextInt throws.
     */
    private void pickRandomMusic(final com.badlogic.gdx.assets.AssetManager assets) {
        final int idx = this.random.nextInt(this.musicTracks.size());
        this.currentMusicPath = this.musicTracks.get(idx);
        assets.load(this.currentMusicPath, com.badlogic.gdx.audio.Music.class);
    }

    /**
     * Sets the view and wraps all named layers in a single begin/end of the renderer's batch.
     */
    private void renderLayers(final com.badlogic.gdx.graphics.OrthographicCamera camera,
            final List<String> layerNames) {
        this.mapRenderer.setView(camera);
        this.mapRenderer.getBatch().begin();
        // List order is draw order. Each name must exist in the map and be castable to
        // com.badlogic.gdx.maps.tiled.TiledMapTileLayer.
        for (final String name : layerNames) {
            final com.badlogic.gdx.maps.tiled.TiledMapTileLayer layer = (com.badlogic.gdx.maps.tiled.TiledMapTileLayer) this.tiledMap.getLayers().get(name);
            this.mapRenderer.renderTileLayer(layer);
        }
        this.mapRenderer.getBatch().end();
    }

    /**
     * When flag is false, moves the camera to the computed x and to gameCenter.y, lets the
     * updatable act on the camera, then updates the camera's matrices. It returns the incoming
     * flag when flag is already true.
     */
    private boolean updateCamera(final com.badlogic.gdx.graphics.OrthographicCamera camera,
            final float scale, final Vector2 playerPos, final float moveSpeed,
            final Vector3 gameCenter, ItemUpdatable updatable, boolean flag,
            boolean mapOn) {
        if (!flag) {
            Vector3 cameraCenter;
            // render(float) passes mapOn false, so from there the camera always sits at gameCenter and
            // clampCameraX is not reached.
            if (mapOn) {
                cameraCenter = clampCameraX(scale, playerPos,
                        moveSpeed, gameCenter);

            } else {
                cameraCenter = gameCenter;
            }
            camera.position.x = cameraCenter.x;
            camera.position.y = gameCenter.y;
            if (updatable != null) {
                // This runs before camera.update, so any change the updatable makes to the camera
                // is included in this frame's matrices.
                updatable.render(camera);
            }
            camera.update();
            // True once the camera x has reached the right clamp bound; render(float) discards the
            // result.
            flag = (cameraCenter.x >= this.mapSize.x - HALF_VIEW_WIDTH);
        }
        return flag;
    }

    private void accumulateTime(final float deltaTime, final float timeStep) {
        this.accumulator += deltaTime;
        this.accumulator = advanceSimulation(this.accumulator, timeStep);
    }

    /**
     * The track must already be loaded, so this is only called from buildGameObjects in the LOADED
     * stage.
     */
    private com.badlogic.gdx.audio.Music loadMusic(final com.badlogic.gdx.assets.AssetManager assetManager) {
        return assetManager
                .get(this.currentMusicPath, com.badlogic.gdx.audio.Music.class);
    }

    /**
     * Draws plain items, then chests with their contents unless the contents are gone, then
     * enemies. All of them use the map renderer's batch, which the caller must already have begun.
     */
    private void renderNonPlayer() {
        for (GameItem item : levelEntities.getItems()) {
            item.render(this.mapRenderer.getBatch());
        }
        for (ChestGameItem cItem : levelEntities.getDrawables()) {
            cItem.render(this.mapRenderer.getBatch());
            // Contents are drawn after their chest so they appear on top of it.
            if (cItem.getContents() != null && !cItem.getContents().isGone()) {
                cItem.getContents().render(this.mapRenderer.getBatch());
            }
        }
        final Collection<ComplexMovingEnemyGameItem> enemies = this.levelEntities
                .getComplexEnemies();
        for (ComplexMovingEnemyGameItem enemy : enemies) {
            enemy.render(this.mapRenderer.getBatch());
        }
    }

    private void renderPlayer() {
        this.levelEntities.getPlayer().render(this.mapRenderer.getBatch());
    }

    private void renderAnimatedItems() {
        for (GameItem item : levelEntities.getAnimatedItems()) {
            item.render(this.mapRenderer.getBatch());
        }
    }

    /**
     * Overridable hook; the returned loader gets its speed provider before use.
     */
    protected LevelLoader createLevelLoader(final World world,
            final float pixelsPerMeter, final com.badlogic.gdx.assets.AssetManager assetManager) {
        final LevelLoader levelLoader = new LevelLoader(world,
                pixelsPerMeter, com.badlogic.gdx.utils.Logger.INFO, assetManager);
        levelLoader.setSpeedProvider(createSpeedProvider());
        return levelLoader;
    }
    
    private SpeedProvider createSpeedProvider() {
        return new DecayingValue(65, 5,
                10, TIMESTEP);
    }

    /**
     * Renderers and cameras are rebuilt on every show. The map renderer wraps whatever tiledMap
     * the last load created.
     */
    @Override
    public void show() {
        initRenderers();

        this.debugRenderer = new com.badlogic.gdx.physics.box2d.Box2DDebugRenderer(true, true, false,
                true, false, true);
        this.mapRenderer = new com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer(this.tiledMap,
                1 / PPM);
        // Before the load completes, show only prepares renderers; the controller start and music
        // wait for POSTLOADED.
        if (this.loadState == LoadState.POSTLOADED) {
            this.levelController.start();
            playMusicIfEnabled();
        }
        resetPlayerStats();
        clearPendingTransition();
        releaseInputLock();
    }
    
    /**
     * Builds a camera of 17.777777 by 10 world units centred on cameraCenter; used for the HUD and
     * debug cameras.
     */
    private com.badlogic.gdx.graphics.OrthographicCamera createCamera() {
        final com.badlogic.gdx.graphics.OrthographicCamera camera = new com.badlogic.gdx.graphics.OrthographicCamera();
        camera.setToOrtho(false, 17.777777F, 10.0F);
        camera.position.set(this.cameraCenter);
        return camera;
    }
    
    protected float getViewWidth() {
        return viewWidth;
    }
    
    protected float getViewHeight() {
        return viewHeight;
    }

    /**
     * Only the main camera gets a FitViewport of getViewWidth by getViewHeight, which sizes that
     * camera when applied.
     */
    protected void initRenderers() {
        this.camera = new com.badlogic.gdx.graphics.OrthographicCamera();
        this.camera.position.set(this.cameraCenter);
        this.viewport = new com.badlogic.gdx.utils.viewport.FitViewport(this.getViewWidth(), this.getViewHeight(), this.camera);

        this.hudCamera = createCamera();
        this.debugCamera = createCamera();
    }
    
    /**
     * Three gates apply: the global mute, this screen's flag, and whether the music is already
     * playing. Because of the last one, a repeated show() does not restart the track.
     */
    private void playMusicIfEnabled() {
        if (!MuteFlag.getInstance().isMuted() && musicEnabled && !this.music.isPlaying()) {
            this.music.setLooping(true);
            this.music.setVolume(0.55f);
            this.music.play();
        }
    }

    @Override
    public void resize(int width, int height) {
        // viewport is created in initRenderers, so show() must have run first.
        this.viewport.update(width, height);
    }

    @Override
    public void render(float delta) {
        // Clearing to white and applying the viewport happen every frame, even before loading
        // finishes.
        Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        Gdx.gl.glClear(com.badlogic.gdx.graphics.GL20.GL_COLOR_BUFFER_BIT);

        this.viewport.apply();
        if (this.loadState == LoadState.POSTLOADED) {
            
            runSameStep();
            // Only the physics delta is zeroed while locked; the animations below read
            // Gdx.graphics.getDeltaTime() and keep running.
            accumulateTime(this.inputLock.isLocked() ? 0 : delta, TIMESTEP);

            ItemUpdatable item = null;
            if (this.flagListener.isTriggered()) {
                item = this.flagListener.getAnimation();
                // update returning false ends the animation, so both the latch and the animation
                // are reset and the next trigger starts from the beginning.
                if (!item.update(Gdx.graphics.getDeltaTime())) {
                    this.flagListener.reset();
                    item.reset();
                }
            }
            // This is checked after flagListener, so when both are set, the trigger's animation is the
            // one passed to updateCamera.
            if (this.triggerListener.isTriggered()) {
                item = this.triggerListener.getAnimation();
                if (!item.update(Gdx.graphics.getDeltaTime())) {
                    this.triggerListener.reset();
                    item.reset();
                }
            }
            updateCamera(this.camera, 7.0f,
                    this.levelEntities.getPlayer().getPosition(), 7.0f,
                    this.cameraCenter, item, false, false);

            // Layers are drawn back to front: Ground1_up and Ground2_up, then Ground3_up, then
            // Ground4_up in the same batch as all items, so items sit above every map layer.
            renderLayers(camera, Arrays.asList("Ground1_up", "Ground2_up"));

            renderLayers(camera, Arrays.asList("Ground3_up"));
            mapRenderer.setView(camera);
            mapRenderer.getBatch().begin();
            mapRenderer.renderTileLayer((com.badlogic.gdx.maps.tiled.TiledMapTileLayer) this.tiledMap
                    .getLayers().get("Ground4_up"));
            renderNonPlayer();
            renderPlayer();
            renderAnimatedItems();
            
            mapRenderer.getBatch().end();
            // The controller renders after the world batch has ended, so its output lands on top
            // of the level.
            this.levelController.render();
        }
    }
    
    /**
     * Moves back to INITIALIZED so the next advanceLoading call rebuilds the world, map and
     * assets.
     */
    public void resetLoadState() {
        this.loadState = LoadState.INITIALIZED;
    }
    
    private void resetPlayerStats() {
        this.playerStats = new StatsBundle();
    }
    
    private void registerLoaders() {
        // Runs once per asset manager. hide() clears the flag, so the next load builds a fresh
        // manager and loaders.
        if (!this.assetsRegistered) {
            final com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver assetResolver = new com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver();
            this.assetManager = new com.badlogic.gdx.assets.AssetManager(assetResolver);
            // Both tag-aware loaders call buildCharacterTags, so setCharacterType must come before
            // the first advanceLoading.
            this.assetManager.setLoader(AssetRegistry.class, new LevelAssetsLoader(
                    assetResolver, this.buildCharacterTags()));
            this.assetManager.setLoader(GameItemDef.class,
                    new GameItemAssetsLoader(assetResolver, this.buildCharacterTags()));
            this.assetManager.setLoader(CollectableGameItemAssets.class,
                    new CollectableGameItemAssetsLoader(assetResolver));
            this.assetManager.setLoader(RocketItemAssets.class,
                    new RocketItemAssetsLoader(assetResolver));
            this.assetManager.setLoader(ChestGameItemAssets.class,
                    new ChestGameItemAssetsLoader(assetResolver));
            this.assetManager.setLoader(GameItemAsset.class,
                    new NonAnimatedGameItemAssetsLoader(assetResolver));
            this.assetManager.setLoader(AnimationAssets.class,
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

    /**
     * Takes the map size from the first layer. Example: 40 tiles of 108 px across give 4320 / 108
     * = 40 world units.
     */
    private Vector2 computeMapSize() {
        final com.badlogic.gdx.maps.tiled.TiledMapTileLayer layer = (com.badlogic.gdx.maps.tiled.TiledMapTileLayer) this.tiledMap
                .getLayers().get(0);
        final float height = layer.getHeight() * layer.getTileHeight();
        final float widthInTiles = layer.getWidth();
        final float width = layer.getTileWidth() * widthInTiles;
        return new Vector2(width / PPM, height / PPM);
    }

    public void setScoreTracker(ScoreTracker tracker) {
        this.scoreTracker = tracker;
    }

    public void setMenuBanner(MenuBanner banner,
            float viewScale) {
        this.menuBanner = banner;
        this.viewScale = viewScale;
        // Example: viewScale 2 gives innerScale 1.8.
        this.innerScale = 0.9f * viewScale;
    }
    
    public void setSameTransition(Activatable condition, Command action) {
        this.sameCondition = condition;
        this.sameAction = action;
        // The fail listener checks condition only every second click, while runSameStep activates
        // the condition from render(float).
        this.sameTransition = createTransitionListener(condition,
                TransitionType.SAME, action, 2, this);
    }

    public void setNextTransition(Activatable condition, Command action) {
        this.nextCondition = condition;
        this.nextAction = action;
        // Every click checks condition: if it is active, NEXT is stored as pending; otherwise
        // action runs at once.
        this.nextTransition = createTransitionListener(condition,
                TransitionType.NEXT, action);
    }

    private void buildGameObjects() {
        // Item configs are applied to the map before the items layer is loaded from it.
        this.levelLoader.applyItemConfigs(this.tiledMap);

        final LevelEndListener levelEndListener = new LevelEndListener(
                scoreTracker, playerStats);
        final ItemReleaseListener releaseListener = new ItemReleaseListener();
        final CollectListener collectListener = new CollectListener();
        final HorizontalJitterAnimation animation = new HorizontalJitterAnimation(0.13f, 0.07f);
        this.enemyListener = new EnemyListener();
        // triggerListener is built once in the constructor with a jitter animation. This latch, by
        // contrast, is rebuilt on every build with a sideways jitter animation.
        this.flagListener = new FlagTriggerListener(animation);
        // The music asset is fetched here because the AssetManager has already reported the queue
        // done by the LOADED stage.
        this.music = loadMusic(this.assetManager);
        final WeaponCollectListener weaponListener = new WeaponCollectListener();
        this.resetListener = new ResetListener();

        this.levelEntities = this.levelLoader.loadItemsLayer(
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

    /**
     * Each call advances at most one stage and returns true once POSTLOADED. A full load takes at
     * least three calls: INITIALIZED to PRELOADED, PRELOADED to LOADED when update() reports done,
     * then LOADED to POSTLOADED. Later calls change nothing and return true.
     */
    public boolean advanceLoading() {
        // The config is checked on every call, including after loading has finished.
        if (this.levelConfig == null) {
            throw new IllegalStateException(
                    "Can't build a screen without a valid Game Level Config");
        }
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
        // Gravity points down the y axis, and the second argument lets idle bodies sleep.
        this.physicsWorld = new World(new Vector2(0, -9.8f), true);
        this.physicsWorld.setContactListener(new CollisionDispatcher());
        final com.badlogic.gdx.maps.tiled.TmxMapLoader tmxLoader = new com.badlogic.gdx.maps.tiled.TmxMapLoader();
        // The map is loaded synchronously here, not through the asset manager.
        this.tiledMap = tmxLoader
                .load(this.levelConfig.getMapPath());
        this.mapSize = computeMapSize();
        this.physicsBodies = new MapBodyManager(this.physicsWorld, PPM,
                Gdx.files.internal(this.levelConfig.getMaterialsPath()), com.badlogic.gdx.utils.Logger.INFO);
        this.physicsBodies.createBodies(this.tiledMap);
        this.levelLoader = createLevelLoader(this.physicsWorld, PPM,
                this.assetManager);
        this.levelLoader.requestItemConfigs(this.tiledMap);
        final int idx = this.random.nextInt(this.musicTracks.size());
        this.currentMusicPath = this.musicTracks.get(idx);
        // createLevelBuilder reads mainAction, both transitions and characterRoster, so their setters
        // must be called before loading starts.
        this.levelBuilder = createLevelBuilder();
        loadSceneAssets(this.assetManager, this.levelBuilder);
        pickRandomMusic(this.assetManager);
    }
    
    protected SceneFactory createLevelBuilder() {
        final LevelUiBuilder builder = new LevelUiBuilder();
        builder.setBackListener(this.mainAction);
        builder.setFailListener(this.sameTransition);
        builder.setWinListener(this.nextTransition);
        builder.setUnlockFinder(this.createUnlockFinder());
        builder.setCharacterRoster(this.characterRoster);
        builder.setInputLock(inputLock);
        return builder;
    }
    
    private ItemLookup createUnlockFinder() {
        // characterRoster must be set through setCharacterRoster first, or this throws.
        return new ActiveItemFinder(
                this.characterRoster.getEntries());
    }

    /**
     * Maps the ":CHARACTERTYPE" key to the enum constant's name; a null characterType makes this
     * throw NullPointerException.
     */
    private Map<String, String> buildCharacterTags() {
        Map<String, String> nameTags = new HashMap<String, String>();
        nameTags.put(":CHARACTERTYPE", this.characterType.name());
        return nameTags;
    }

    protected void setMusicEnabled(boolean b) {
        this.musicEnabled = b;
    }

    protected void loadSceneAssets(com.badlogic.gdx.assets.AssetManager assetManager,
            SceneFactory factory) {
        factory.queueAssets(assetManager);
    }

    /**
     * Each call runs one slice of loading and returns true only when every queued asset has
     * finished.
     */
    public boolean isAssetsLoaded() {
        return this.assetManager.update();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        // A transition stored by the fail or win listeners is carried out here, not at the moment
        // it is raised.
        runPendingTransition();
    }

    @Override
    public void hide() {
        // Map bodies are cleared while the world still exists, and the world is disposed
        // afterwards.
        this.physicsBodies.clear();
        this.physicsWorld.dispose();
        // The next load builds a new map with the new world, and show() new renderers.
        this.tiledMap.dispose();
        // The renderers exist only if show() has run, so their disposal is guarded.
        if (this.mapRenderer != null) {
            this.mapRenderer.dispose();
            this.debugRenderer.dispose();
        }
        if (this.levelEntities != null) {
            this.levelEntities.dispose();
        }
        if (this.levelController != null) {
            this.levelController.dispose();
        }
        if (this.hudBuilder != null) {
            this.hudBuilder.dispose();
        }
        if (this.menuBanner != null) {
            this.menuBanner.hide();
        }
        // Unloads every asset, including the music; together with the flag reset, the next
        // registerLoaders call builds a new manager.
        this.assetManager.clear();
        this.assetsRegistered = false;
    }

    @Override
    public void dispose() {
    }

    public com.badlogic.gdx.scenes.scene2d.utils.ClickListener getMainAction() {
        return this.mainAction;
    }

    public void setMainAction(com.badlogic.gdx.scenes.scene2d.utils.ClickListener action) {
        this.mainAction = action;
    }

    public void setCharacterRoster(ItemEntryContainer characterRoster) {
        this.characterRoster = characterRoster;
    }

    @Override
    public void onEvent(TransitionType transition) {
        // The value is only stored here. runPendingTransition acts on it from resume().
        this.pendingTransition = transition;
    }
}
