/*
 * Loads shipped levels headless and checks how their enemies spawn, act and are reused. The Level
 * helper shows a LevelScreen, pulls its physics world and entity container out by reflection, and
 * remembers the enemies present at load so that spawned() can single out those added later. Tests
 * advance the screen with run, or with runUntil, whose boolean result is asserted as whether the
 * condition came true within the time. States are checked by comparing the state machine's current
 * state with entries of the enemy's behaviour map keyed by EnemyState name. Some tests stop the
 * factory or the ninja spawner first, so only enemies the test obtains itself are in play.
 */
package com.syranix.tiledgame;

import static com.syranix.tiledgame.Headless.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ai.pfa.Connection;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.syranix.tiledgame.level.LevelScreen;
import com.syranix.tiledgame.platform.Leaderboard;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The enemies of the shipped levels, run by level/LevelScreen headless. The level's pool, spawn points and
 * collectable spawner are private to the factory; the tests read them by reflection.
 */
public class EnemiesTest {
    private static final float STEP = Headless.STEP;
    private static final String LEVEL2 = "DOJO2";

    /**
     * Runs once before any test, so it has run before the first Level is built.
     */
    @BeforeClass
    public static void startHeadless() {
        Headless.start();
    }

    /** A shipped level loaded, shown and rendered by level/LevelScreen. */
    static class Level {
        final LevelScreen screen;
        final World world;
        final LevelItems items;
        /**
         * A copy taken at construction: later additions to the live enemy list do not change it,
         * and spawned() relies on that to tell factory enemies from placed ones.
         */
        final List<ComplexMovingEnemyGameItem> placed;

        Level(String id) {
            screen = Headless.shown(id, new Leaderboard());
            world = field(screen, "physicsWorld");
            items = field(screen, "levelEntities");
            placed = new ArrayList<>(items.getComplexEnemies());
        }

        void run(float seconds) {
            Headless.run(screen, seconds);
        }

        boolean runUntil(BooleanSupplier condition, float seconds) {
            return Headless.run(screen, seconds, condition);
        }

        /** The enemies the factory has added so far, oldest first. */
        List<ComplexMovingChasingEnemyGameItem> spawned() {
            // Rebuilt on every call from the live list, so a condition that calls it sees enemies
            // added since the last frame.
            List<ComplexMovingChasingEnemyGameItem> spawned = new ArrayList<>();
            for (ComplexMovingEnemyGameItem enemy : items.getComplexEnemies()) {
                if (!placed.contains(enemy) && enemy instanceof ComplexMovingChasingEnemyGameItem) {
                    spawned.add((ComplexMovingChasingEnemyGameItem) enemy);
                }
            }
            return spawned;
        }

        /** The first enemy the factory adds, once it has landed. */
        ComplexMovingChasingEnemyGameItem firstSpawned() {
            // spawned() is read again after the wait because no list is kept between calls;
            // assertTrue fails the test if nothing lands within 6 seconds.
            assertTrue(runUntil(() -> !spawned().isEmpty() && spawned().get(0).getMovingOnPlatform() != null, 6f));
            return spawned().get(0);
        }

        MultipleLocationEnemyFactory factory() {
            // Only the level's first factory is used by these tests.
            return items.getEnemyFactories().get(0);
        }

        EnemyPool pool() {
            return field(factory(), "enemyPool");
        }

        /** The FACTORY_ENEMY_LOCATION_DEF points, birds' (isBirdLocation) or the others. */
        List<EnemySpawnPoint> points(boolean birds) {
            List<EnemySpawnPoint> points = new ArrayList<>();
            for (EnemySpawnPoint point : ((EnemyLevelData) field(pool(), "config")).getSpawnPoints()) {
                // The filter keys on isInitiallyActive, so each point falls in exactly one of the
                // two lists.
                if (point.isInitiallyActive() == birds) {
                    points.add(point);
                }
            }
            return points;
        }
    }

    static ChasingEnemyAdapter behaviour(ComplexMovingChasingEnemyGameItem enemy, EnemyState state) {
        return enemy.getEnemyBehaviour().get(state.name());
    }

    /**
     * Returned as Object so callers can test identity against behaviour() or use instanceof on the
     * state classes.
     */
    static Object current(ComplexMovingChasingEnemyGameItem enemy) {
        return enemy.getStateMachine().getCurrentState();
    }

    @Test
    public void factorySpawnsItsConfiguredKindsAtItsLocationsOutOfItsPool() {
        assertSpawnsItsKindsAtItsPointsOutOfItsPool(new Level("DOJO1"));
        assertSpawnsItsKindsAtItsPointsOutOfItsPool(new Level(LEVEL2));
    }

    static void assertSpawnsItsKindsAtItsPointsOutOfItsPool(Level level) {
        level.items.getNinjaSpawners().get(0).stop(); // its ninjas are new bodies, not from the pool
        // Maps each spawned enemy to a copy of its position when first seen; putIfAbsent keeps
        // that first value and cpy keeps later movement from changing it.
        Map<ComplexMovingChasingEnemyGameItem, Vector2> firstSeen = new HashMap<>();
        BooleanSupplier record = () -> {
            for (ComplexMovingChasingEnemyGameItem enemy : level.spawned()) {
                firstSeen.putIfAbsent(enemy, enemy.getPosition().cpy());
            }
            return !firstSeen.isEmpty();
        };
        // At least one spawn must have happened before the body count below is taken.
        assertTrue(level.runUntil(record, 5f));
        int bodies = level.world.getBodyCount();
        // The wait stops as soon as eight are seen, so the next assertion also shows no ninth
        // enemy appeared in the same step.
        level.runUntil(() -> record.getAsBoolean() && firstSeen.size() >= 8, 12f);
        assertEquals(8, firstSeen.size());
        // The pool built every enemy when it first handed one out: spawning adds no bodies.
        assertEquals(bodies, level.world.getBodyCount());
        List<EnemySpawnPoint> points = level.points(false);
        for (Map.Entry<ComplexMovingChasingEnemyGameItem, Vector2> seen : firstSeen.entrySet()) {
            boolean atAPoint = false;
            for (EnemySpawnPoint point : points) {
                // Only x is compared; the point must also list the enemy's kind name.
                atAPoint |= Math.abs(point.getPosition().x - seen.getValue().x) < 0.1f
                    && point.getEnemyTypeNames().contains(seen.getKey().getGameItemAssets().getName());
            }
            assertTrue(seen.getKey().getGameItemAssets().getName() + " at " + seen.getValue(), atAPoint);
        }
    }

    @Test
    public void killedEnemyIsReportedTakenBackIntoItsPoolAndHandedOutAgainAsNew() {
        Level level = new Level(LEVEL2);
        ComplexMovingChasingEnemyGameItem enemy = level.firstSpawned();
        // A hit of 1000 is enough to kill; the enemy then has up to 3 seconds to be marked for
        // reuse.
        enemy.hit(false, enemy.getPosition(), 1000f, false, null);
        assertTrue(level.runUntil(enemy::isMarkedForReuse, 3f));
        assertTrue(enemy.isDead());
        assertFalse(enemy.isEnabled());
        assertEquals(1, Headless.score(level.screen)); // a kill with no bullet scores 1
        // Compared by class here, while the WANDERING check below compares the instance itself.
        assertSame(behaviour(enemy, EnemyState.DEAD).getClass(), current(enemy).getClass());
        // Recycling removes marked enemies from the level's list, as the next line checks.
        level.pool().recycleEnemies();
        assertFalse(level.items.getComplexEnemies().contains(enemy));

        EnemySpawnPoint point = level.points(false).get(0);
        // The pool hands back the same instance it took in, with health, state and position reset
        // as checked below.
        assertSame(enemy, level.pool().obtainEnemy(enemy.getGameItemAssets().getName(), point, 0.25f, 2f));
        assertFalse(enemy.isDead());
        assertEquals(100f, enemy.healthDisplay.getHealth().getPercent(), 0f);
        assertSame(behaviour(enemy, EnemyState.WANDERING), current(enemy));
        assertEquals(point.getPosition().x, enemy.getPosition().x, 0.01f);
    }

    @Test
    public void flyingNinjaHandedOutAgainByItsPoolFallsBackToTheFloorAfterItsJumpAttack() {
        Level level = new Level(LEVEL2);
        // With the factory and the spawner stopped, the test's ninja is the only new enemy.
        level.factory().stop();
        level.items.getNinjaSpawners().get(0).stop();
        EnemySpawnPoint point = level.points(false).get(0);
        ComplexMovingChasingEnemyGameItem ninja =
            (ComplexMovingChasingEnemyGameItem) level.pool().obtainEnemy("ENEMY_NINJA_FLYING", point, 0.25f, 2f);
        level.items.addComplexEnemy(ninja);
        // Half a second lets the ninja settle; its height then is the floor height for every later
        // check.
        level.run(0.5f);
        float floorY = ninja.getPosition().y;
        // Two lives: the first as handed out, the second after a kill, recycle and reissue, so a
        // reused ninja must also come back to the floor.
        for (int life = 1; life <= 2; life++) {
            assertTrue(level.runUntil(() -> current(ninja) instanceof FallState, 20f));
            assertTrue("life " + life, level.runUntil(() -> Math.abs(ninja.getPosition().y - floorY) < 0.1f, 3f));
            level.run(1f);
            // A second later it is still at the floor height, not bouncing or floating.
            assertEquals(floorY, ninja.getPosition().y, 0.1f);
            ninja.hit(false, ninja.getPosition(), 1000f, false, null);
            assertTrue(level.runUntil(ninja::isMarkedForReuse, 3f));
            level.pool().recycleEnemies();
            assertSame(ninja, level.pool().obtainEnemy("ENEMY_NINJA_FLYING", point, 0.25f, 2f));
            // Added again because recycling took it out of the level's list.
            level.items.addComplexEnemy(ninja);
        }
    }

    @Test
    public void factoryEnemyObjectSpawnsANinjaAfterItsDelayThenEveryPeriodTillThePlayerDies() {
        Level level = new Level(LEVEL2);
        RectangleMapObject object = (RectangleMapObject) ((TiledMap) field(level.screen, "tiledMap"))
            .getLayers().get("items").getObjects().get("ninja_factory");
        // The delay is stored as a string property on the map object and parsed here.
        float delay = Float.parseFloat(object.getProperties().get("creationStartDelay", String.class));
        NinjaSpawner spawner = level.items.getNinjaSpawners().get(0);
        List<ComplexMovingEnemyGameItem> enemies = level.items.getComplexEnemies();
        List<Float> spawnTimes = new ArrayList<>();
        // Only the spawner is ticked, frame by frame for 12 seconds, so spawn times are counted in
        // whole frames.
        for (int i = 1; i <= Math.round(12 / STEP); i++) {
            // The player dies at the frame nearest 9 seconds.
            if (i == Math.round(9 / STEP)) {
                level.items.getPlayer().die();
            }
            spawner.update(STEP); // as level/LevelScreen runs it, after the enemy factories
            // A new entry beyond the placed enemies and the spawns already counted marks a spawn
            // at this frame's time.
            if (enemies.size() > level.placed.size() + spawnTimes.size()) {
                spawnTimes.add(i * STEP);
            }
        }
        // At the delay, then every 3 s, then none once the player's death has stopped it.
        assertEquals(3, spawnTimes.size());
        for (int n = 0; n < spawnTimes.size(); n++) {
            // Expected times are delay, delay+3 and delay+6, allowed 1.5 frames either way; all
            // three come before the death at 9 seconds only if the delay is under 3 seconds.
            assertEquals(delay + 3 * n, spawnTimes.get(n), 1.5f * STEP);
            ComplexMovingEnemyGameItem ninja = enemies.get(level.placed.size() + n);
            // Each spawn is one of the two ninja kinds.
            assertTrue(ninja.getGameItemAssets().getName().matches("ENEMY_NINJA_(WALKING|FLYING)"));
            assertEquals(object.getRectangle().getCenter(new Vector2()).x / 108, ninja.getPosition().x, 0.01f);
        }
    }

    @Test
    public void spawnedEnemyWandersNoticesThePlayerStopsAttacksAndOnceHitWalksAgain() {
        Level level = new Level(LEVEL2);
        Health player = level.items.getPlayer().getHealthBar().getHealth();
        Map<ComplexMovingChasingEnemyGameItem, Float> startX = new HashMap<>();
        // A one-element array so the lambda can store the enemy it finds.
        ComplexMovingChasingEnemyGameItem[] noticing = new ComplexMovingChasingEnemyGameItem[1];
        assertTrue(level.runUntil(() -> {
            for (ComplexMovingChasingEnemyGameItem enemy : level.spawned()) {
                startX.putIfAbsent(enemy, enemy.getPosition().x);
                // Picks an enemy whose wandering behaviour is a CowboyWithinReachState, which is
                // now in its shooting behaviour with the cowboy in reach.
                if (behaviour(enemy, EnemyState.WANDERING) instanceof CowboyWithinReachState
                        && current(enemy) == behaviour(enemy, EnemyState.SHOOTING) && enemy.hasCowboyWithinReach()) {
                    noticing[0] = enemy;
                }
            }
            return noticing[0] != null;
        }, 20f));
        ComplexMovingChasingEnemyGameItem enemy = noticing[0];
        assertEquals(CharacterState.STANDUP, enemy.getCharacterState());
        // It moved over a unit from where first seen, so it wandered before noticing.
        assertTrue(Math.abs(enemy.getPosition().x - startX.get(enemy)) > 1f);
        assertTrue(level.runUntil(() -> enemy.getCharacterState() == CharacterState.ATTACKING, 2f));
        // The attack must cost the player health within 2 seconds.
        assertTrue(level.runUntil(() -> player.getPercent() < 100f, 2f));
        // Hit, it wanders again: the stop ordered on noticing the player gives way to walking.
        MainCharacter cowboy = level.items.getPlayer();
        // Moves the cowboy 8 units further away on the side he is already on.
        cowboy.getItemBody().setTransform(cowboy.getPosition().x + (enemy.getPosition().x < cowboy.getPosition().x ? 8f : -8f), cowboy.getPosition().y, 0);
        enemy.hit(false, enemy.getPosition(), 1f, false, null);
        // Taken right after the hit; the enemy must then move over a unit from here within 5
        // seconds.
        float stoppedX = enemy.getPosition().x;
        assertTrue(level.runUntil(() -> Math.abs(enemy.getPosition().x - stoppedX) > 1f, 5f));
    }

    @Test
    public void hitEnemyPlaysItsHitThenWandersAgain() {
        Level level = new Level(LEVEL2);
        ComplexMovingChasingEnemyGameItem enemy = level.firstSpawned();
        enemy.hit(false, enemy.getPosition(), 1f, false, null);
        // A hit of 1 puts the enemy into its hit behaviour at once, and after a second it wanders
        // again, alive and with no score.
        assertEquals(CharacterState.HIT, enemy.getCharacterState());
        assertSame(behaviour(enemy, EnemyState.HIT), current(enemy));
        level.run(1f);
        assertSame(behaviour(enemy, EnemyState.WANDERING), current(enemy));
        assertFalse(enemy.isDead());
        assertEquals(0, Headless.score(level.screen));
    }

    @Test
    public void birdCarriesTheNextCollectableAndDropsItWhenHit() {
        Level level = new Level(LEVEL2);
        level.firstSpawned();
        EnemySpawnPoint point = level.points(true).get(0);
        ComplexMovingChasingBirdEnemyGameItem bird =
            (ComplexMovingChasingBirdEnemyGameItem) level.pool().obtainEnemy("ENEMY_BIRD", point, 0f, 2f);
        level.items.addComplexEnemy(bird);
        // The carried collectable is taken as the last item in the level, added along with the
        // bird.
        Collectable carried = (Collectable) level.items.getItems().get(level.items.getItems().size() - 1);
        assertEquals(MultipleLocationEnemyFactory.COL_GOLD_COIN, carried.getName());
        float birdY = bird.getPosition().y;
        // Far enough from the wall's blocker that the dropped coin falls before it reaches it (and is collected).
        level.run(1.5f);
        // While carrying, the bird keeps its height, moves more than half a unit from its point
        // and the coin stays inactive.
        assertEquals(birdY, bird.getPosition().y, 0.01f);
        assertTrue(bird.getPosition().x - point.getPosition().x > 0.5f);
        assertFalse(carried.isActive());

        bird.hit(false, bird.getPosition(), 1f, false, null);
        level.run(0.1f);
        // Within a tenth of a second of the hit the coin is active, enabled and within a unit of
        // the bird's x.
        assertTrue(carried.isActive());
        assertTrue(carried.isEnabled());
        assertEquals(bird.getPosition().x, carried.getPosition().x, 1f);
        float dropY = carried.getPosition().y;
        // The dropped coin must then fall more than a unit within 3 seconds.
        assertTrue(level.runUntil(() -> carried.getPosition().y < dropY - 1f, 3f));
    }

    /** The placed ninja of level 2, landed on the middle platform (4); the player is on the floor (1). */
    static ComplexMovingChasingEnemyGameItem ninjaOnTheMiddlePlatform(Level level) {
        ComplexMovingChasingEnemyGameItem ninja = (ComplexMovingChasingEnemyGameItem) level.placed.get(0);
        // Waits until the ninja stands on platform 4 and the player is touching a platform.
        assertTrue(level.runUntil(() -> Integer.valueOf(4).equals(ninja.getMovingOnPlatform())
            && level.items.getPlayer().isTouching(), 2f));
        return ninja;
    }

    static void putPlayerOn(Level level, int platform, float x, float y) {
        MainCharacter player = level.items.getPlayer();
        player.getItemBody().setTransform(x, y, 0f);
        // setTransform moves the body at once; the wait ends only when the player rests on the
        // requested platform.
        assertTrue(level.runUntil(() -> player.isTouching() && player.getContactId() == platform, 2f));
    }

    @Test
    public void chasePlayerChasesOnlyAPlayerInReachWithNoPlatformBetween() {
        Level level = new Level(LEVEL2);
        MainCharacter player = level.items.getPlayer();
        ComplexMovingChasingEnemyGameItem ninja = ninjaOnTheMiddlePlatform(level);
        ChasingEnemyAdapter wandering = behaviour(ninja, EnemyState.WANDERING);
        // With the player on the floor below, asking to chase leaves the ninja wandering.
        ninja.chasePlayer(true, player);
        assertSame(wandering, current(ninja));
        putPlayerOn(level, 4, ninja.getPosition().x + 1.5f, 10.5f);
        // With the player 1.5 units away on the ninja's platform, the same call switches it to
        // chasing.
        ninja.chasePlayer(true, player);
        assertSame(behaviour(ninja, EnemyState.CHASING), current(ninja));
        // Passing false keeps it chasing but reports the player as out of reach.
        ninja.chasePlayer(false, player);
        assertSame(behaviour(ninja, EnemyState.CHASING), current(ninja));
        assertFalse(ninja.isPlayerWithinReach());
    }

    /** The link types along the route the tracker holds, after a planning update; empty without a route. */
    static List<LinkType> plannedLinks(EnemyPlatformTracker tracker) {
        // markReady then update(0) forces a planning step without time passing.
        tracker.markReady();
        tracker.update(0f);
        List<LinkType> links = new ArrayList<>();
        com.badlogic.gdx.utils.Array<Connection<NavNode>> path = field(tracker, "path");
        for (int i = 0; path != null && i < path.size; i++) {
            NavNode from = path.get(i).getFromNode();
            // Each step's link type comes from the from-node's links, looked up by the to-node's
            // id.
            links.add(from.getLinks().get(path.get(i).getToNode().getId()).getLinkType());
        }
        return links;
    }

    @Test
    public void chaseTrackerPlansARouteToThePlayersPlatformOverWalkJumpAndFallLinks() {
        Level level = new Level(LEVEL2);
        MainCharacter player = level.items.getPlayer();
        ComplexMovingChasingEnemyGameItem ninja = ninjaOnTheMiddlePlatform(level);
        ninja.chasePlayer(true, player);
        EnemyPlatformTracker tracker = ninja.getChaseHelper();
        // With the player on the floor below, the route is a single fall.
        assertEquals(Collections.singletonList(LinkType.FALL), plannedLinks(tracker));
        putPlayerOn(level, 2, 4f, 8f);
        assertTrue(plannedLinks(tracker).containsAll(Arrays.asList(LinkType.FALL, LinkType.WALK, LinkType.JUMP)));
        putPlayerOn(level, 4, ninja.getPosition().x + 1.5f, 10.5f);
        // On the ninja's own platform there is no route to plan.
        assertTrue(plannedLinks(tracker).isEmpty());
    }
}
