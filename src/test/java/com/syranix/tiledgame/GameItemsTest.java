/*
 * Tests drive the DOJO1 level through Headless, and each one starts from quietDojo1. That setup
 * builds and shows the level, reads its entity list and Box2D world by reflection, stops the first
 * enemy factory and the first ninja spawner, then lets the level settle. Tests act on the player
 * directly, by changing state, moving, hitting or attacking it. They advance time with frames, a
 * fixed number of steps, or with runUntil, which fails after 10 simulated seconds. Bullets are
 * seen only through the physics world, via flyingBullet, and pickups come from the stopped
 * factory's own collectable spawner.
 */
package com.syranix.tiledgame;

import static com.syranix.tiledgame.Headless.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.syranix.tiledgame.level.LevelScreen;
import com.syranix.tiledgame.platform.Leaderboard;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The player and what it meets in DOJO1, run by level/LevelScreen headless, with the level's enemy factory
 * and ninja spawner stopped, as the player's death stops them, so that no enemy walks in.
 */
public class GameItemsTest {
    private static final float STEP = Headless.STEP;
    private LevelScreen level;
    private LevelItems items;
    private World world;
    private MainCharacter player;

    @BeforeClass
    public static void startHeadless() {
        Headless.start();
    }

    @Before
    public void quietDojo1() {
        // Every test gets its own freshly built and shown level, so states and HUD scores start
        // over each time.
        level = Headless.shown("DOJO1", new Leaderboard());
        items = field(level, "levelEntities");
        world = field(level, "physicsWorld");
        player = items.getPlayer();
        // dropAndCollect later reads collectableFactory from this same stopped factory at index 0.
        items.getEnemyFactories().get(0).stop();
        items.getNinjaSpawners().get(0).stop();
        // 30 steps of 1/60 s give half a second of simulation before any test body runs.
        frames(30);
    }

    private void frames(int count) {
        // Headless.run turns seconds back into renders by rounding seconds / STEP, so frames(5)
        // gives 5/60 s and exactly 5 renders.
        Headless.run(level, count * STEP);
    }

    private void runUntil(String what, BooleanSupplier condition) {
        // The limit is 10 s, at most 600 renders, and stepping stops early once the condition
        // holds; the assertion fails with what as its message if it never does.
        assertTrue(what, Headless.run(level, 10f, condition));
    }

    /** The level's next collectable, as a hit bird drops it: revealed above the player, then left to fly until collected. */
    private Collectable dropAndCollect() {
        CollectableSpawner spawner = field(items.getEnemyFactories().get(0), "collectableFactory");
        // cpy keeps add from changing the vector that getPosition returned, and the item appears 2
        // units above the player.
        Collectable pickup = spawner.getItemAt(player.getPosition().cpy().add(0f, 2f));
        pickup.reveal(false);
        // A collected pickup shows up as disabled, so this waits for the player to touch it.
        runUntil("collected", () -> !pickup.isEnabled());
        return pickup;
    }

    /** The bullet now flying, or null. */
    private Bullet flyingBullet() {
        Array<Body> bodies = new Array<>();
        world.getBodies(bodies);
        for (Body body : bodies) {
            // Only enabled bullets count, so one that has hit something or expired is skipped; the
            // first match is returned, and the tests keep at most one in flight.
            if (body.getUserData() instanceof Bullet && ((Bullet) body.getUserData()).isEnabled()) {
                return (Bullet) body.getUserData();
            }
        }
        return null;
    }

    @Test
    public void jumpLandsIntoTheWalkInItsDirection() {
        // Nothing in the game enters a jump state yet (PlayerInput.jump kicks up), so the jump
        // starts here: the player leaves the ground in JUMP_RIGHT.
        float x = player.getPosition().x;
        player.changeState(MainCharacterState.JUMP_RIGHT);
        player.moveRight(2f);
        // An upward velocity of 5 lifts the player off the ground, and five frames later it must
        // no longer be touching.
        player.getItemBody().setLinearVelocity(0, 5f);
        frames(5);
        assertFalse(player.isTouching());
        runUntil("lands", player::isTouching);
        assertEquals(MainCharacterState.WALK_RIGHT, player.state);
        // Moving right during the jump must carry the player more than 0.5 units past where it
        // started.
        assertTrue(player.getPosition().x > x + 0.5f);
    }

    @Test
    public void playerHitOnTheGroundOutOfAWalkLandsBackInTheWalk() {
        player.moveRight(2f);
        frames(10);
        assertEquals(MainCharacterState.WALK_RIGHT, player.state);
        // The hit comes from a point 1 unit to the player's right.
        player.applyHitFromDirection(true, player.getPosition().cpy().add(1, 0));
        // Held on the ground, as by a body in the way, until the HIT sprite has finished.
        for (int i = 0; i < 120; i++) {
            // Zeroing the velocity every frame for 120 frames (2 s) cancels the knockback, so the
            // player stays on the ground.
            player.getItemBody().setLinearVelocity(0, 0);
            frames(1);
        }
        assertTrue(player.isTouching());
        assertEquals(MainCharacterState.HIT, player.state);
        // An upward velocity of 3 takes the player off the ground, so it lands again and leaves
        // HIT.
        player.getItemBody().setLinearVelocity(0, 3f);
        frames(5);
        runUntil("lands", player::isTouching);
        assertEquals(MainCharacterState.WALK_RIGHT, player.state);
    }

    @Test
    public void playerHitAgainOnTheGroundWithNoHealthBarStaysHit() {
        player.setHealthBar(null);
        player.applyHitFromDirection(true, player.getPosition().cpy().add(1, 0));
        // The second hit comes with the health bar gone and must leave the player in HIT.
        player.applyHitWithForce(true, new Vector2(0, 1), -100);
        assertEquals(MainCharacterState.HIT, player.state);
    }

    @Test
    public void punchesLeftAndRightAndKicksUpWithTheirWeaponsBullets() {
        float x = player.getPosition().x;
        float y = player.getPosition().y;

        player.attackInDirection(AttackDirection.RIGHT);
        assertEquals(MainCharacterState.ATTACKING, player.state);
        runUntil("punch right", () -> flyingBullet() != null);
        assertEquals(BulletColor.GREEN, flyingBullet().getDamage());
        assertTrue(flyingBullet().getPosition().x > x);
        // Once the punch's bullet is flying, the player is already back in STANDUP.
        assertEquals(MainCharacterState.STANDUP, player.state);
        // Waiting until this bullet is disabled keeps flyingBullet from returning it for the next
        // attack.
        runUntil("punch ends", () -> flyingBullet() == null);

        player.attackInDirection(AttackDirection.LEFT);
        assertTrue(player.isMovingLeft());
        runUntil("punch left", () -> flyingBullet() != null);
        assertEquals(BulletColor.GREEN, flyingBullet().getDamage());
        assertTrue(flyingBullet().getPosition().x < x);
        runUntil("punch ends", () -> flyingBullet() == null);

        player.attackInDirection(AttackDirection.UP);
        assertEquals(MainCharacterState.ATTACKING_UP, player.state);
        runUntil("kick", () -> flyingBullet() != null);
        // Punches fly GREEN bullets and the upward kick flies RED ones.
        assertEquals(BulletColor.RED, flyingBullet().getDamage());
        assertTrue(flyingBullet().getPosition().y > y);
    }

    @Test
    public void punchThatHitsAnEnemyExpiresAndTakesItsHealthToZeroWhichKillsIt() {
        // The level's placed ninja, brought down in front of the player, once landed put in its chasing
        // behaviour, which gives no walk orders, and stopped there.
        ComplexMovingChasingEnemyGameItem enemy = (ComplexMovingChasingEnemyGameItem) items.getComplexEnemies().get(0);
        enemy.getItemBody().setTransform(player.getPosition().cpy().add(1f, 0f), 0f);
        // The result is compared as Integer.valueOf(1).equals(...), so a null platform before
        // landing reads as false rather than throwing.
        runUntil("enemy lands", () -> Integer.valueOf(1).equals(enemy.getMovingOnPlatform()));
        // Behaviours are looked up by the enum constant's name.
        enemy.getStateMachine().changeState(enemy.getEnemyBehaviour().get(EnemyState.CHASING.name()));
        enemy.stopMoving();
        // One second (60 frames) lets the stopped enemy settle beside the player.
        frames(60);

        player.attackInDirection(AttackDirection.RIGHT);
        runUntil("punch", () -> flyingBullet() != null);
        Bullet punch = flyingBullet();
        runUntil("enemy hit", () -> enemy.getCharacterState() == CharacterState.HIT);
        assertEquals(BulletState.HIT, punch.getState());
        assertFalse(punch.isEnabled());
        // A single punch takes the enemy's health to 0 percent.
        assertEquals(0f, enemy.healthDisplay.getHealth().getPercent(), 0.01f);

        runUntil("enemy dies", enemy::isDead);
        assertTrue(enemy.isWasKilledByBullet());
        // A kill by the punch adds 1 to the HUD score.
        assertEquals(1, Headless.score(level));
        runUntil("dead enemy is done", () -> !enemy.isEnabled());
        assertTrue(enemy.isMarkedForReuse());
    }

    @Test
    public void droppedCoinScores5AndTheFifthDropIsAFishWeaponThatIsThePrimaryWeaponUntilItExpires() {
        for (int coins = 1; coins <= 4; coins++) {
            Collectable coin = dropAndCollect();
            assertEquals(MultipleLocationEnemyFactory.COL_GOLD_COIN, coin.getName());
            assertTrue(coin.isGone());
            // Each coin adds 5, so after coins 1 to 4 the score reads 5, 10, 15 and 20.
            assertEquals(5 * coins, Headless.score(level));
        }
        Collectable fish = dropAndCollect();
        assertEquals(MultipleLocationEnemyFactory.COL_WEAPON_FISH, fish.getName());
        player.attackInDirection(AttackDirection.RIGHT);
        runUntil("fish attack", () -> flyingBullet() != null);
        assertEquals(BulletColor.YELLOW, flyingBullet().getDamage());

        // 15 s (900 frames) runs the fish weapon out, after which a punch fires GREEN again.
        frames(15 * 60);
        assertTrue(fish.isGone());
        player.attackInDirection(AttackDirection.RIGHT);
        runUntil("punch", () -> flyingBullet() != null);
        assertEquals(BulletColor.GREEN, flyingBullet().getDamage());
    }
}
