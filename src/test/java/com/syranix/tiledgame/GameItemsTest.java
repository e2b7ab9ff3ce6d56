package com.syranix.tiledgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The game items in a real Box2D world, built through GameItemFactory from the shipped level
 * definitions (loaded as level/LevelScreen loads them) the way LevelLoader and the enemy factories
 * build them, and run frame by frame in level/LevelScreen's order: the player's moveByState, the
 * enemies' performAllActions, the world step, then every item's render into a batch that draws
 * nothing.
 */
public class GameItemsTest {
    private static final float STEP = Headless.STEP;
    private static final float PPM = 108f;
    /** Ground top, in world units. */
    private static final float GROUND = 1f;
    private static final Batch NO_DRAW = Headless.inert(Batch.class);
    private static final String LEVEL_ASSETS = "data/box2D/map/common/level_assets.json";
    /** Every loaded definition by name, merged as LevelLoader.addAllAssets merges them. */
    private static final Map<String, Object> definitions = new HashMap<>();

    private final GameItemFactory factory = new GameItemFactory();
    private final List<GameItem> items = new ArrayList<>();
    /** What the items' death listeners were handed. */
    private final List<GameItem> dead = new ArrayList<>();
    private World world;
    private MainCharacter player;
    private ComplexMovingEnemyGameItem enemy;

    @BeforeClass
    public static void loadDefinitions() {
        // Animations and timers advance by Gdx.graphics.getDeltaTime(): one fixed step per frame.
        Headless.start();
        AssetManager assets = Headless.levelAssets(EnemyVariant.MOUSTACHE);
        assets.load(LEVEL_ASSETS, AssetRegistry.class);
        assets.finishLoading();
        AssetRegistry registry = assets.get(LEVEL_ASSETS, AssetRegistry.class);
        definitions.putAll(registry.getTextureMap());
        definitions.putAll(registry.getFontMap());
        definitions.putAll(registry.getModelMap());
        definitions.putAll(registry.getMusicMap());
        definitions.putAll(registry.getSoundMap());
        definitions.putAll(registry.getAtlasMap());
        definitions.putAll(registry.getSkinMap());
    }

    @Before
    public void buildGround() {
        world = new World(new Vector2(0, -9.8f), true);
        world.setContactListener(new CollisionDispatcher());
        TiledMap map = new TiledMap();
        MapLayer physics = new MapLayer();
        physics.setName("physics");
        physics.getObjects().add(terrain("ground", 0, 40));
        physics.getObjects().add(terrain("blocker", 20, 20));
        map.getLayers().add(physics);
        new MapBodyManager(world, PPM, Gdx.files.internal("data/box2D/map/level1/materials.json"), 0)
            .createBodies(map);
    }

    @After
    public void disposeWorld() {
        world.dispose();
    }

    /** A physics-layer rectangle from x, width wide, with its top at GROUND. */
    private static RectangleMapObject terrain(String material, float x, float width) {
        RectangleMapObject object = new RectangleMapObject(x * PPM, 0, width * PPM, GROUND * PPM);
        object.getProperties().put("material", material);
        object.getProperties().put("platform_id", "1");
        return object;
    }

    private static <T> T definition(String name, Class<T> type) {
        assertTrue(name + " is not in " + LEVEL_ASSETS, definitions.containsKey(name));
        return type.cast(definitions.get(name));
    }

    /** The player as LevelLoader builds it for a PLAYER object standing at x on the ground. */
    private MainCharacter player(float x) {
        player = factory.createControlledEnemy(world, new Vector2(x, GROUND), null, dead::add,
            definition("PLAYER", GameItemDef.class), null);
        items.add(player);
        return player;
    }

    /** A walking ninja as EnemyFactory.createEnemy builds it, heading left at walkSpeed. */
    private ComplexMovingEnemyGameItem enemy(float x, float walkSpeed) {
        String type = MultipleLocationEnemyFactory.ENEMY_NINJA_WALKING_TYPE_NAME;
        NamedRegistry behaviour = new EnemyStateFactory().createSpeedState(0.1f, walkSpeed, STEP, null);
        enemy = factory.createChasingEnemy(world, new Vector2(x, GROUND), GameItemFactory.LARGE_SQUARE_SIZE,
            GameItemFactory.DEFAULT_ENEMY_SIZE, definition(type, GameItemDef.class), true, true,
            EnemyFactory.DEFAULT_TELEPORTING, null, dead::add, null, behaviour);
        enemy.setImpactForce(new Vector2(1f, 0f), new Vector2(2f, 0f));
        items.add(enemy);
        return enemy;
    }

    /**
     * A collectable as EnemyFactory.createCollectable builds it from MultipleLocationEnemyFactory's
     * tables, hidden until revealed; it hangs above the blocker at x 20..40.
     */
    private Collectable pickup(CollectableGameItemAssets assets) {
        boolean fish = assets.getName().equals(MultipleLocationEnemyFactory.COL_WEAPON_FISH);
        Collectable pickup = factory.createPickup(world, new Vector2(21f, 3f),
            (fish ? GameItemFactory.MEDIUM_BOX_SIZE : GameItemFactory.SMALL_BOX_SIZE).x, false, assets, player);
        pickup.setOffset(fish ? MultipleLocationEnemyFactory.FISH_WEAPON_COLLECTABLE_REVEAL_IMPACT_FORCE
            : MultipleLocationEnemyFactory.GOLD_COIN_COLLECTABLE_REVEAL_IMPACT_FORCE);
        items.add(pickup);
        return pickup;
    }

    /** Reveals the pickup as a hit bird or chest does, then lets it fly until it is collected. */
    private void revealAndCollect(Collectable pickup) {
        frames(10);
        assertFalse(pickup.isActive());
        pickup.reveal(false);
        runUntil("collected", () -> !pickup.isEnabled());
    }

    /**
     * The shipped level has no health item: this one is set up as CollectableGameItemAssetsLoader
     * sets one up, with the coin's looks and a HealthAffectingCollectAction.
     */
    private static CollectableGameItemAssets healthItem(String healthEffect) {
        CollectableGameItemAssets coin = definition(MultipleLocationEnemyFactory.COL_GOLD_COIN,
            CollectableGameItemAssets.class);
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put(HealthAffectingCollectAction.HEALTH_EFFECT_PARAMETER_NAME, healthEffect);
        CollectableGameItemAssets item = new CollectableGameItemAssets();
        item.setName("COL_HEALTH");
        item.setAnimation(coin.getAnimation());
        item.setTexture(coin.getTexture());
        item.setCollectAction(new HealthAffectingCollectAction(parameters));
        return item;
    }

    /** One frame in level/LevelScreen's order. */
    private void frame() {
        if (player != null) {
            player.moveByState(STEP);
        }
        if (enemy != null) {
            enemy.performAllActions(STEP);
        }
        world.step(STEP, 10, 8);
        for (GameItem item : items) {
            item.render(NO_DRAW);
        }
    }

    private void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    private void runUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            frame();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** The bullet now flying, or null. */
    private Bullet flyingBullet() {
        Array<Body> bodies = new Array<>();
        world.getBodies(bodies);
        for (Body body : bodies) {
            if (body.getUserData() instanceof Bullet && ((Bullet) body.getUserData()).isEnabled()) {
                return (Bullet) body.getUserData();
            }
        }
        return null;
    }

    private float health(MainCharacter character) {
        return character.getEnemy().getHealth().getPercent();
    }

    @Test
    public void playerStandsOnTheGroundAndWalksLeftAndRight() {
        player(5f);
        frames(60);
        assertTrue(player.isTouching());
        assertEquals(Integer.valueOf(1), player.getContactId());
        assertEquals(CharacterState2.STANDUP, player.state);
        float standingY = player.getPosition().y;

        player.moveRight(2f);
        frames(30);
        assertEquals(6f, player.getPosition().x, 0.05f);
        player.updateStateOnInput(false);
        assertEquals(CharacterState2.STANDUP, player.state);
        player.moveLeft(2f);
        frames(60);
        assertEquals(4f, player.getPosition().x, 0.05f);
        assertTrue(player.isMovingLeft());
        assertEquals(standingY, player.getPosition().y, 0.01f);
    }

    @Test
    public void jumpLandsIntoTheWalkInItsDirectionAndAHitWithNoStateBeforeItCannotLand() {
        player(5f);
        frames(30);
        // Nothing in the game enters a jump state yet (PlayerInput.jump kicks up), so the jump
        // starts here: the player leaves the ground in JUMP_RIGHT.
        player.changeState(CharacterState2.JUMP_RIGHT);
        player.moveRight(2f);
        player.getItemBody().setLinearVelocity(0, 5f);
        frames(5);
        assertFalse(player.isTouching());
        runUntil("lands", player::isTouching);
        assertEquals(CharacterState2.WALK_RIGHT, player.state);
        assertTrue(player.getPosition().x > 5.5f);

        // In the air and hit, with no state recorded before the hit: landing has none to return to.
        player.getItemBody().setLinearVelocity(0, 3f);
        frames(5);
        player.setState(CharacterState2.HIT);
        player.setPreviousState(null);
        try {
            frames(60);
            fail("a landing in HIT needs the state before the hit");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("previousCharacterState is null"));
        }
    }

    @Test
    public void punchesLeftAndRightAndKicksUpWithTheirWeaponsBullets() {
        player(5f);
        frames(30);
        float x = player.getPosition().x;
        float y = player.getPosition().y;

        player.attackInDirection(AttackDirection.RIGHT);
        assertEquals(CharacterState2.ATTACKING, player.state);
        runUntil("punch right", () -> flyingBullet() != null);
        assertEquals(BulletColor.GREEN, flyingBullet().getDamage());
        assertTrue(flyingBullet().getPosition().x > x);
        assertEquals(CharacterState2.STANDUP, player.state);
        runUntil("punch ends", () -> flyingBullet() == null);

        player.attackInDirection(AttackDirection.LEFT);
        assertTrue(player.isMovingLeft());
        runUntil("punch left", () -> flyingBullet() != null);
        assertEquals(BulletColor.GREEN, flyingBullet().getDamage());
        assertTrue(flyingBullet().getPosition().x < x);
        runUntil("punch ends", () -> flyingBullet() == null);

        player.attackInDirection(AttackDirection.UP);
        assertEquals(CharacterState2.ATTACKING_UP, player.state);
        runUntil("kick", () -> flyingBullet() != null);
        assertEquals(BulletColor.RED, flyingBullet().getDamage());
        assertTrue(flyingBullet().getPosition().y > y);
    }

    @Test
    public void punchThatHitsAnEnemyExpiresAndTakesItsHealthToZeroWhichKillsIt() {
        player(5f);
        enemy(6f, 0f);
        frames(60);
        assertEquals(CharacterState.WALKING, enemy.getCharacterState());

        player.attackInDirection(AttackDirection.RIGHT);
        runUntil("punch", () -> flyingBullet() != null);
        Bullet punch = flyingBullet();
        runUntil("enemy hit", () -> enemy.getCharacterState() == CharacterState.HIT);
        assertEquals(BulletState.HIT, punch.getState());
        assertFalse(punch.isEnabled());
        assertEquals(0f, enemy.healthDisplay.getHealth().getPercent(), 0.01f);

        runUntil("enemy dies", enemy::isDead);
        assertTrue(enemy.isWasKilledByBullet());
        assertEquals(Arrays.asList(enemy), dead);
        runUntil("dead enemy is done", () -> !enemy.isEnabled());
        assertTrue(enemy.isMarkedForReuse());
    }

    @Test
    public void enemyThatReachesThePlayerBitesAndHurtsIt() {
        player(5f);
        enemy(6.5f, 1f);
        runUntil("bitten", () -> player.state == CharacterState2.HIT);
        assertEquals(90f, health(player), 0.01f);
        assertTrue(dead.isEmpty());
    }

    @Test
    public void playerWhoseHealthTheLiquidTakesToZeroDies() {
        player(5f);
        // An ANIM_LIQUID object as LevelLoader places it: centred on its rectangle.
        items.add(factory.createAreaItem(world, new Vector2(8f, GROUND + 0.25f), new Vector2(2f, 0.5f),
            definition("ANIM_LIQUID", AnimationAssets.class)));
        player.moveRight(2f);
        runUntil("dies", player::isDead);
        assertEquals(0f, health(player), 0.01f);
        assertEquals(Arrays.asList(player), dead);
        assertFalse(player.isEnabled());
    }

    @Test
    public void revealedCoinIsCollectedIntoThePlayerAndReachesTheScore() {
        player(5f);
        List<Collectable> scored = new ArrayList<>();
        player.setCollectListener(scored::add);
        Collectable coin = pickup(definition(MultipleLocationEnemyFactory.COL_GOLD_COIN, CollectableGameItemAssets.class));
        revealAndCollect(coin);
        assertEquals(Arrays.asList(coin), scored);
        assertTrue(coin.isGone());
    }

    @Test
    public void fishWeaponBecomesThePrimaryWeaponUntilItExpires() {
        player(5f);
        List<Weapon> expiring = new ArrayList<>();
        player.setWeaponListener(expiring::add);
        Collectable fish = pickup(definition(MultipleLocationEnemyFactory.COL_WEAPON_FISH,
            CollectableGameItemAssets.class));
        revealAndCollect(fish);
        player.attackInDirection(AttackDirection.RIGHT);
        runUntil("fish attack", () -> flyingBullet() != null);
        assertEquals(BulletColor.YELLOW, flyingBullet().getDamage());

        frames(15 * 60);
        assertEquals(1, expiring.size());
        assertTrue(fish.isGone());
        player.attackInDirection(AttackDirection.RIGHT);
        runUntil("punch", () -> flyingBullet() != null);
        assertEquals(BulletColor.GREEN, flyingBullet().getDamage());
    }

    @Test
    public void healthItemsHurtOrHealThePlayer() {
        player(5f);
        // Any negative effect is one ordinary hit (10); a positive one heals by its value.
        revealAndCollect(pickup(healthItem("-5")));
        assertEquals(CharacterState2.HIT, player.state);
        assertEquals(90f, health(player), 0.01f);
        revealAndCollect(pickup(healthItem("10")));
        assertEquals(100f, health(player), 0.01f);
    }

    @Test
    public void playerBoardingTheRocketRunsItsCollectActionAndTheRocketTakesOff() {
        player(5f);
        RocketItemAssets assets = definition("ROCKET", RocketItemAssets.class);
        CollectAction boarding = assets.getBoardingAction();
        assertTrue(boarding instanceof RocketBoardingCollectAction);
        List<MainCharacter> boarded = new ArrayList<>();
        assets.setBoardingAction((character, collectable) -> {
            boarded.add(character);
            boarding.perform(character, collectable);
        });
        // A ROCKET object as LevelLoader places it, by its rectangle's corner and width.
        RocketItem rocket = factory.createRocket(world, new Vector2(8f, GROUND), 1f, true, assets);
        assets.setBoardingAction(boarding);
        items.add(rocket);
        frames(30);
        float groundY = rocket.getPosition().y;

        player.moveRight(3f);
        runUntil("boarded", () -> !boarded.isEmpty());
        assertEquals(Arrays.asList(player), boarded);
        assertFalse(player.isEnabled());
        frames(60);
        assertTrue(rocket.getPosition().y > groundY + 1f);
    }
}
