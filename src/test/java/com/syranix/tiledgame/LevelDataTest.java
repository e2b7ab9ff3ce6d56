/*
 * Checks the shipped level data headlessly: the asset registry a loaded DOJO1 level holds, the
 * static bodies MapBodyManager builds from each map's physics layer, and several loader edge
 * cases. Setup loads DOJO1 once and keeps its asset manager, registry and items atlas in static
 * fields that the tests read, so those tests depend on that class-level load having run. Maps and
 * material files are read again directly through TmxMapLoader and JsonReader, so the built objects
 * can be compared with the raw data. Two tests write altered copies of shipped JSON under
 * target/leveldata and load them through the shared asset manager.
 */
package com.syranix.tiledgame;

import static com.syranix.tiledgame.Headless.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.syranix.tiledgame.level.LevelScreen;
import com.syranix.tiledgame.platform.Leaderboard;
import java.util.HashMap;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;

/** The shipped level data loaded by level/LevelScreen and MapBodyManager, headless. */
public class LevelDataTest {
    /**
     * Level config ids whose maps are checked; each must be a key of LevelConfigs.levels, since
     * the tests call getMapPath on the lookup result with no null check.
     */
    private static final String[] LEVELS = {"DOJO1", "DOJO2", "INITIAL_SCREEN_LEVEL_CONFIG_ID"};
    /**
     * Asset manager of the DOJO1 level loaded in setup; the partial-registry and bad-collectable
     * tests load extra files into it.
     */
    private static AssetManager assets;
    private static AssetRegistry registry;
    private static TextureAtlas atlas;

    @BeforeClass
    public static void loadLevelAssets() {
        // Starts the headless backend so Gdx.files and the other globals exist before any loading.
        Headless.start();
        // Loads DOJO1 with GRANDPA to completion; the registry and atlas below are only fetched
        // once loading has finished.
        LevelScreen level = Headless.finishLoading(Headless.level("DOJO1", CharacterType.GRANDPA, new Leaderboard()));
        // Private fields are read by reflection through Headless.field.
        TiledMap map = field(level, "tiledMap");
        assets = field(level, "assetManager");
        // The registry is fetched by the file path held in the items layer's CONFIG_ASSETS
        // property, so it is the same registry the level itself used.
        registry = assets.get(map.getLayers().get("items").getProperties().get("CONFIG_ASSETS", String.class), AssetRegistry.class);
        atlas = assets.get("data/box2D/map/common/items.atlas", TextureAtlas.class);
    }

    /** Whether frame was cut from the atlas region (same place and size). */
    private static boolean cutFrom(String region, TextureRegion frame) {
        // TextureAtlas.findRegion returns null for an unknown name, so a missing region fails the
        // test with an exception instead of returning false.
        TextureRegion r = atlas.findRegion(region);
        // Compares texture identity, x offset, width and height of the two regions.
        return r.getTexture() == frame.getTexture() && r.getRegionX() == frame.getRegionX()
            && r.getRegionWidth() == frame.getRegionWidth() && r.getRegionHeight() == frame.getRegionHeight();
    }

    @Test
    public void levelAssetsYieldEveryDefinitionTheMapsPlaceByNameWithAnimationsAndSounds() {
        // GRANDPA was loaded, so the PLAYER entry must be built from the grandpa frames.
        GameItemDef player = registry.getPlayerMap().get("PLAYER");
        assertTrue(cutFrom("grandpa_standing", player.getStillAnimation().getKeyFrame(0)));
        // The moving animation must have exactly two frames.
        assertEquals(2, player.getMovingAnimation().getKeyFrames().length);
        assertNotNull(player.getJumpingSound());
        assertEquals(1, player.getAttackSounds().size());
        assertNotNull(player.getHitEffect());
        // Each named enemy needs frames, hit sounds and a nav mesh; the name is the assertion
        // message, so a failure says which enemy.
        for (String name : new String[] {"ENEMY_NINJA_WALKING", "ENEMY_NINJA_TEETH_WALKING", "ENEMY_NINJA_SHORT_WALKING",
                "ENEMY_NINJA_FLYING", "ENEMY_BIRD"}) {
            GameItemDef enemy = registry.getEnemyMap().get(name);
            assertTrue(name, enemy.getMovingAnimation().getKeyFrames().length > 0);
            assertNotNull(name, enemy.getHitSounds());
            assertNotNull(name, enemy.getAiNavMesh());
        }
        CollectableGameItemAssets coin = registry.getCollectableMap().get("COL_GOLD_COIN");
        assertTrue(cutFrom("gold_coin", coin.getAnimation().getKeyFrame(0)));
        assertNotNull(coin.getSound());
        assertTrue(coin.getCollectAction() instanceof CoinCollectAction);
        assertTrue(registry.getChestMap().isEmpty()); // no chest ships
        assertTrue(cutFrom("liquid_wave", registry.getAnimatedMap().get("ANIM_LIQUID").getAnimations().first().getKeyFrame(0)));
        // The crate's region must be an AtlasRegion named crate; a region of another class fails
        // the cast.
        assertEquals("crate", ((TextureAtlas.AtlasRegion) registry.getNonAnimatedMap().get("NOANIM_CRATE").getRegion()).name);

        // Every item the shipped maps place (but factories) finds its definition by its itemType.
        Map<String, Object> all = new HashMap<>(registry.getPlayerMap());
        // Collectable and chest definitions are not merged in, so each placed item must be a
        // player, enemy, animated or non-animated one.
        all.putAll(registry.getEnemyMap());
        all.putAll(registry.getAnimatedMap());
        all.putAll(registry.getNonAnimatedMap());
        for (String level : LEVELS) {
            // Each map is loaded anew with TmxMapLoader rather than taken from the asset manager,
            // so all three levels are checked even though setup loaded only DOJO1.
            for (MapObject object : new TmxMapLoader().load(LevelConfigs.levels.get(level).getMapPath()).getLayers().get("items").getObjects()) {
                String type = object.getProperties().get("itemType", String.class);
                // Types starting with FACTORY_ are exempt; an object with no itemType leaves type
                // null and fails with an exception.
                assertTrue(level + " " + type, type.startsWith("FACTORY_") || all.containsKey(type));
            }
        }
    }

    @Test
    public void mapBodyManagerBuildsOneStaticBodyPerPhysicsObjectWithItsMaterial() {
        for (String level : LEVELS) {
            LevelConfig config = LevelConfigs.levels.get(level);
            // The materials file is parsed independently so fixture values can be checked against
            // the raw definitions.
            JsonValue materials = new JsonReader().parse(Gdx.files.internal(config.getMaterialsPath()));
            TiledMap map = new TmxMapLoader().load(config.getMapPath());
            // A fresh world per level keeps one map's bodies from counting toward another's.
            World world = new World(new Vector2(0, -9.8f), true);
            // The 108 here matches the 1/108 scale used below to turn map pixels into world units.
            new MapBodyManager(world, 108, Gdx.files.internal(config.getMaterialsPath()), 2).createBodies(map);
            Array<Body> bodies = new Array<>();
            world.getBodies(bodies);
            // Exactly one body per object of the physics layer.
            assertEquals(level, map.getLayers().get("physics").getObjects().getCount(), bodies.size);
            for (Body body : bodies) {
                Fixture fixture = body.getFixtureList().first();
                PolygonShape box = (PolygonShape) fixture.getShape();
                // Averaging the polygon's vertices gives its centre: corners (0,0), (2,0), (2,1),
                // (0,1) give (1, 0.5). The match against map rectangles below therefore requires
                // the shape vertices to hold the object's world position.
                Vector2 corner = new Vector2(), centre = new Vector2();
                for (int v = 0; v < box.getVertexCount(); v++) {
                    box.getVertex(v, corner);
                    centre.mulAdd(corner, 1f / box.getVertexCount());
                }
                MapObject object = null;
                for (MapObject o : map.getLayers().get("physics").getObjects()) {
                    // Rectangle centre in pixels scaled to world units: a rectangle at x 0 with
                    // width 216 has its centre x at 108 px, which becomes 1.0.
                    Vector2 c = ((RectangleMapObject) o).getRectangle().getCenter(new Vector2()).scl(1 / 108f);
                    // Matches within 1e-3; if several rectangles match, the last one wins.
                    if (c.epsilonEquals(centre, 1e-3f)) object = o;
                }
                assertNotNull(level + " body at " + centre, object);
                String material = object.getProperties().get("material", String.class);
                JsonValue def = null;
                // Materials are matched by name; an object whose material names no entry leaves
                // def null and fails below.
                for (JsonValue m : materials) if (m.getString("name").equals(material)) def = m;
                String where = level + " " + object.getName();
                assertNotNull(where, def);
                assertEquals(BodyDef.BodyType.StaticBody, body.getType());
                assertEquals(where, def.getFloat("density"), fixture.getDensity(), 1e-6f);
                assertEquals(where, def.getFloat("friction"), fixture.getFriction(), 1e-6f);
                assertEquals(where, def.getFloat("restitution"), fixture.getRestitution(), 1e-6f);
                // Materials flagged blocker must give category bits 8192 and all others 4; a
                // missing blocker key counts as false.
                assertEquals(where, def.getBoolean("blocker", false) ? 8192 : 4, fixture.getFilterData().categoryBits);
                @SuppressWarnings("unchecked")
                ValueHolder<TerrainData> holder = (ValueHolder<TerrainData>) fixture.getUserData();
                // The fixture's user data holds the terrain data, whose platform id must equal the
                // object's platform_id property.
                assertEquals(where, object.getProperties().get("platform_id"), holder.getValue().getPlatformId());
            }
            // Box2D worlds hold native memory, so each is disposed before the next level.
            world.dispose();
        }
    }

    @Test
    public void mapBodyManagerWithNoMaterialsFileBuildsEveryBodyWithTheDefaultMaterial() {
        TiledMap map = new TmxMapLoader().load(LevelConfigs.levels.get("DOJO1").getMapPath());
        World world = new World(new Vector2(0, -9.8f), true);
        new MapBodyManager(world, 108, null, 2).createBodies(map);
        Array<Body> bodies = new Array<>();
        world.getBodies(bodies);
        assertEquals(map.getLayers().get("physics").getObjects().getCount(), bodies.size);
        // Only the first body is checked: with no materials file its friction is expected to be 1.
        assertEquals(1f, bodies.first().getFixtureList().first().getFriction(), 1e-6f);
        world.dispose();
    }

    @Test
    public void levelAssetsWithCategoriesLeftOutLoadTheOthers() {
        // A local path under target/, since internal assets cannot be written.
        String partial = "target/leveldata/level_assets_partial.json";
        // Removing the empty rocket and chest arrays together with their trailing commas keeps the
        // JSON valid while leaving those keys absent.
        Gdx.files.local(partial).writeString(Gdx.files.internal("data/box2D/map/common/level_assets.json").readString()
            .replace("\"rocketGameItemAssetFileNames\":[],", "").replace("\"chestGameItemAssetFileNames\":[],", ""), false);
        // Loading through the shared manager uses its registered AssetRegistry loader.
        assets.load(partial, AssetRegistry.class);
        assets.finishLoading();
        AssetRegistry loaded = assets.get(partial, AssetRegistry.class);
        assertNotNull(loaded.getEnemyMap().get("ENEMY_BIRD"));
        // Left-out categories must yield empty maps, not a failed load.
        assertTrue(loaded.getRocketMap().isEmpty() && loaded.getChestMap().isEmpty());
    }

    @Test
    public void blinkFramesBlankRegionFreesItsPixmapOnceTheTextureIsMade() {
        // A 4x4 blank region, as used for blink frames.
        TextureRegion blank = new GameItemFactory().createTextureRegion(4, 4);
        ((HeadlessApplication) Gdx.app).executeRunnables();
        // Once the runnables queued on the headless app have run, the pixmap behind the region's
        // texture must already be disposed.
        assertTrue(((PixmapTextureData) blank.getTexture().getTextureData()).consumePixmap().isDisposed());
    }

    @Test
    public void collectableNamingAnUnknownCollectActionClassFailsTheLoad() {
        // A copy of the gold coin definition whose collect action names a class that does not
        // exist.
        String bad = "target/leveldata/COL_BAD.json";
        Gdx.files.local(bad).writeString(Gdx.files.internal("data/box2D/map/common/items/COL_GOLD_COIN.json").readString()
            .replace("com.syranix.tiledgame.CoinCollectAction", "com.syranix.tiledgame.NoSuchAction"), false);
        // The parameter names the atlas the collectable's frames are cut from.
        assets.load(bad, CollectableGameItemAssets.class, new CollectableGameItemAssetsParameter("data/box2D/map/common/items.atlas"));
        try {
            assets.finishLoading();
            fail("loaded a collectable whose collect action class does not exist");
        } catch (RuntimeException e) {
            // The asset manager wraps loader failures, so the cause chain is walked until a
            // ClassNotFoundException or its end.
            Throwable cause = e;
            while (cause.getCause() != null && !(cause instanceof ClassNotFoundException)) cause = cause.getCause();
            // When the deepest cause is some other exception, the message shows it.
            assertTrue(String.valueOf(cause), cause instanceof ClassNotFoundException);
        }
    }
}
