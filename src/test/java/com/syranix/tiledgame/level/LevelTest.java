package com.syranix.tiledgame.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.backends.headless.*;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.*;
import com.badlogic.gdx.maps.tiled.*;
import com.badlogic.gdx.math.*;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.syranix.tiledgame.*;
import com.syranix.tiledgame.platform.InterstitialAdGate;
import com.syranix.tiledgame.platform.Leaderboard;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.junit.Test;

/** A shipped level loaded, shown and rendered by level/LevelScreen as the game does, headless (GL draws nothing). */
public class LevelTest {
    private static final float STEP = 1 / 60f;
    private static final InputProcessor[] processor = new InputProcessor[1];
    private static final long[] now = {1};

    /** GL compiles every shader, Input keeps its processor and event time; the rest answer 0/false/null. */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.matches("glGet(Shader|Program)iv") && ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)) {
                ((IntBuffer) args[2]).put(0, 1);
            }
            if (name.equals("setInputProcessor")) processor[0] = (InputProcessor) args[0];
            if (name.equals("getInputProcessor")) return processor[0];
            if (name.equals("getCurrentEventTime")) return now[0];
            if (name.startsWith("glGen") || name.startsWith("glCreate")) return 1;
            Class<?> r = method.getReturnType();
            return r == boolean.class ? false : r == int.class ? 0 : r == float.class ? 0f : r == long.class ? (Object) 0L : null;
        });
    }

    @BeforeClass
    public static void startHeadless() {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        new HeadlessApplication(new ApplicationAdapter() {}, config);
        Gdx.gl = Gdx.gl20 = fake(GL20.class);
        Gdx.input = fake(Input.class);
        Gdx.graphics = new MockGraphics() {
            @Override public float getDeltaTime() { return STEP; }
            @Override public int getWidth() { return 1280; }
            @Override public int getHeight() { return 720; }
        };
    }

    /** Configured as LevelLoadingScreen.show configures it. */
    static LevelScreen level(String id, EnemyVariant character, Leaderboard scores) {
        LevelScreen level = new LevelScreen(16 / 9.0);
        level.setCharacterType(character);
        level.setLevelConfig(LevelConfigs.levels.get(id));
        level.setMainAction(new ClickListener());
        level.setScoreTracker(scores);
        level.setEnemyRoster(new CharacterRoster(Gdx.app.getPreferences("level-test")));
        level.setNextTransition(new InterstitialAdGate("next"), () -> { });
        level.setSameTransition(new InterstitialAdGate("retry"), () -> { });
        level.resetLoadState();
        return level;
    }

    /** One loading step per frame, as LevelLoadingScreen.render calls it, till the level is built. */
    static LevelScreen finishLoading(LevelScreen level) {
        for (long end = System.nanoTime() + 30_000_000_000L; !level.advanceLoading(); ) {
            assertTrue(System.nanoTime() < end);
        }
        return level;
    }

    /** DOJO1 loaded, then shown as the FightScreen hands over to it. */
    static LevelScreen dojo1(Leaderboard scores) {
        LevelScreen level = finishLoading(level("DOJO1", EnemyVariant.MOUSTACHE, scores));
        level.show();
        level.resize(1280, 720);
        return level;
    }

    static MainCharacter player(LevelScreen level) {
        return ((LevelItems) field(level, "levelEntities")).getPlayer();
    }

    static String state(MainCharacter player) {
        return String.valueOf((Object) field(player, "state"));
    }

    static boolean run(LevelScreen level, float seconds, BooleanSupplier until) {
        for (int i = 0; i < seconds / STEP && !until.getAsBoolean(); i++) {
            level.render(STEP);
        }
        return until.getAsBoolean();
    }

    static void run(LevelScreen level, float seconds) {
        run(level, seconds, () -> false);
    }

    static int count(TiledMap map, String prefix) {
        int n = 0;
        for (MapObject object : map.getLayers().get("items").getObjects()) {
            n += String.valueOf(object.getProperties().get("itemType")).startsWith(prefix) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void loadsEachShippedLevelStepByStepWithEveryObjectOfItsItemsLayer() {
        for (Object[] run : new Object[][] {{"DOJO1", EnemyVariant.MOUSTACHE}, {"DOJO2", EnemyVariant.GRANDPA}}) {
            LevelScreen level = level((String) run[0], (EnemyVariant) run[1], new Leaderboard());
            assertFalse(level.advanceLoading());
            TiledMap map = field(level, "tiledMap");
            // the first step builds the world, the map and only its static bodies
            assertEquals(map.getLayers().get("physics").getObjects().getCount(), ((World) field(level, "physicsWorld")).getBodyCount());
            assertFalse(level.advanceLoading() && level.advanceLoading());
            finishLoading(level);
            for (EnemyVariant character : EnemyVariant.values()) {
                String player = "data/box2D/map/common/items/PLAYER_" + character + ".json";
                assertEquals(character == run[1], ((AssetManager) field(level, "assetManager")).isLoaded(player));
            }
            LevelItems items = field(level, "levelEntities");
            assertEquals(1, count(map, "PLAYER"));
            assertNotNull(items.getPlayer());
            assertEquals(count(map, "ENEMY_"), items.getComplexEnemies().size());
            assertEquals(1, items.getEnemyFactories().size());
            assertEquals(count(map, "NOANIM") + count(map, "ROCKET"), items.getItems().size());
            assertEquals(count(map, "ANIM"), items.getAnimatedItems().size());
            level.hide();
        }
    }

    @Test
    public void stepsInFixedStepsAndSpawnsWhileUnlockedButHoldsStillWhileLocked() {
        LevelScreen level = dojo1(new Leaderboard());
        LevelItems items = field(level, "levelEntities");
        int placed = items.getComplexEnemies().size();
        assertTrue(run(level, 8f, () -> items.getComplexEnemies().size() > placed));
        Vector2 enemy = items.getComplexEnemies().get(placed).getPosition();
        float y = enemy.y;
        level.render(STEP / 2);
        assertEquals(y, enemy.y, 0f);
        level.render(STEP / 2);
        assertTrue(enemy.y != y);
        InputLockCounter lock = field(level, "inputLock");
        lock.lock();
        y = enemy.y;
        run(level, 1f);
        assertEquals(y, enemy.y, 0f);
        lock.unlock();
        level.render(STEP);
        assertTrue(enemy.y != y);
    }

    @Test
    public void cameraKeepsTheViewOnTheMapAndShakesWhenThePlayerIsHit() {
        LevelScreen level = dojo1(new Leaderboard());
        TiledMapTileLayer ground = (TiledMapTileLayer) ((TiledMap) field(level, "tiledMap")).getLayers().get(0);
        float width = ground.getWidth() * ground.getTileWidth() / 108f, height = ground.getHeight() * ground.getTileHeight() / 108f;
        OrthographicCamera camera = field(level, "camera");
        Vector2 centre = new Vector2(camera.position.x, camera.position.y);
        boolean shook = false;
        for (int i = 0; i < 360; i++) {
            if (i % 120 == 0) {
                Gdx.input.getInputProcessor().keyDown(i == 0 ? Keys.LEFT : Keys.RIGHT);
            }
            if (i == 240) {
                player(level).applyHitFromDirection(true, player(level).getPosition().cpy().add(1, 0));
            }
            level.render(STEP);
            Vector3 at = camera.position;
            assertTrue(at.x - 17.77f / 2 >= 0 && at.x + 17.77f / 2 <= width && at.y - 5 >= 0 && at.y + 5 <= height);
            shook |= i > 240 && !centre.epsilonEquals(camera.position.x, camera.position.y);
        }
        assertTrue(shook);
        assertTrue(centre.epsilonEquals(camera.position.x, camera.position.y));
    }

    @Test
    public void arrowKeysWalkThePlayerAndDAttacks() {
        LevelScreen level = dojo1(new Leaderboard());
        MainCharacter player = player(level);
        InputProcessor input = Gdx.input.getInputProcessor();
        run(level, 0.5f);
        float x = player.getPosition().x;
        assertTrue(input.keyDown(Keys.LEFT));
        run(level, 0.5f);
        assertTrue(player.getPosition().x < x - 0.5f);
        input.keyUp(Keys.LEFT);
        assertEquals("STANDUP", state(player));
        x = player.getPosition().x;
        input.keyDown(Keys.RIGHT);
        run(level, 0.5f);
        assertTrue(player.getPosition().x > x + 0.5f);
        input.keyUp(Keys.RIGHT);
        input.keyDown(Keys.D);
        assertEquals("ATTACKING", state(player));
        input.keyDown(Keys.Q);
    }

    /** A finger swipe from the middle of the screen, 80 ms long. */
    static void swipe(int dx, int dy) {
        InputProcessor input = Gdx.input.getInputProcessor();
        input.touchDown(640, 360, 0, 0);
        for (int i = 1; i <= 4; i++) {
            now[0] += 20_000_000L;
            input.touchDragged(640 + dx * i / 4, 360 + dy * i / 4, 0);
        }
        input.touchUp(640 + dx, 360 + dy, 0, 0);
    }

    @Test
    public void swipesPunchSidewaysAndKickUpAndFlipWithTheControls() {
        LevelScreen level = dojo1(new Leaderboard());
        MainCharacter player = player(level);
        run(level, 0.5f);
        swipe(-300, 0);
        assertEquals("ATTACKING", state(player));
        assertTrue(player.isMovingLeft());
        run(level, 1f);
        swipe(300, 0);
        assertEquals("ATTACKING", state(player));
        assertFalse(player.isMovingLeft());
        run(level, 1f);
        swipe(0, -300);
        assertEquals("ATTACKING_UP", state(player));
        run(level, 1f);
        // the flipped-controls mode, switched in as GameScreen.enterNarrowMode does
        Object screen = field(level, "levelController");
        ((ItemAction) field(screen, "soundController")).run();
        ((KeyboardController) field(screen, "effectsHandler")).togglePaused();
        swipe(300, 0);
        assertTrue(player.isMovingLeft());
        float x = player.getPosition().x;
        run(level, 1f);
        Gdx.input.getInputProcessor().keyDown(Keys.RIGHT);
        run(level, 0.5f);
        assertTrue(player.getPosition().x < x - 0.5f);
    }

    @Test
    public void playersDeathStopsSpawningEndsTheLevelAndReportsTheGems() {
        Leaderboard scores = new Leaderboard();
        LevelScreen level = dojo1(scores);
        LevelItems items = field(level, "levelEntities");
        Object screen = field(level, "levelController");
        ((StatsBundle) field(screen, "resourceProvider")).getGems().addValue(7);
        run(level, 1f);
        Gdx.input.getInputProcessor().keyDown(Keys.SPACE);
        assertTrue(player(level).isDead());
        assertEquals(1, scores.getScores().size());
        assertEquals(7f, scores.getScores().get(0), 0f);
        int enemies = items.getComplexEnemies().size();
        run(level, 10f);
        assertEquals(enemies, items.getComplexEnemies().size());
        assertFalse(((Actor) field(screen, "mainGroup")).isVisible());
        assertTrue(((Actor) field(screen, "centerOverlay")).isVisible());
    }

    @Test
    public void itemsLayerTakesOnlyConfigPropertiesAsAssetConfigs() {
        for (String key : new String[] {"CONFIG_ASSETS", "ASSETS"}) {
            TiledMap map = new TiledMap();
            MapLayer items = new MapLayer();
            items.setName("items");
            items.getProperties().put(key, "data/box2D/map/common/level_assets.json");
            map.getLayers().add(items);
            AssetManager assets = new AssetManager();
            assets.setLoader(AssetRegistry.class, new LevelAssetsLoader(new InternalFileHandleResolver(), new HashMap<>()));
            try {
                new LevelLoader(new World(new Vector2(0, -9.8f), true), 108, 2, assets).requestItemConfigs(map);
                assertEquals("CONFIG_ASSETS", key);
                assertEquals(1, assets.getQueuedAssets());
            } catch (IllegalArgumentException refused) {
                assertFalse(key.startsWith("CONFIG_"));
            }
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // in a superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
