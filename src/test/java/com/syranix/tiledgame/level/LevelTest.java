/*
 * Loads shipped levels through LevelScreen in the headless backend and drives them frame by frame
 * with Headless.run and render, sending keys and touches straight to the current input processor.
 * Private state such as the item lists, the player's state, the camera and the input lock is read
 * by reflection. swipe advances the Headless.now clock between drags, so a gesture lasts a set
 * time. Setup only starts the backend; each test loads its own level.
 */
package com.syranix.tiledgame.level;

import static com.syranix.tiledgame.Headless.field;
import static com.syranix.tiledgame.Headless.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.syranix.tiledgame.*;
import com.syranix.tiledgame.platform.Leaderboard;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;

/** A shipped level loaded, shown and rendered by level/LevelScreen as the game does, headless (GL draws nothing). */
public class LevelTest {
    /**
     * One fixed physics step; as the fixed-step test shows, rendering half of one does not advance
     * the world.
     */
    private static final float STEP = Headless.STEP;

    @BeforeClass
    public static void startHeadless() {
        Headless.start();
    }

    /**
     * DOJO1 loaded and shown, with the given leaderboard receiving scores.
     */
    static LevelScreen dojo1(Leaderboard scores) {
        return Headless.shown("DOJO1", scores);
    }

    static MainCharacter player(LevelScreen level) {
        return ((LevelItems) field(level, "levelEntities")).getPlayer();
    }

    static String state(MainCharacter player) {
        // The cast selects String.valueOf(Object), so an enum state prints its name and a null
        // field prints null.
        return String.valueOf((Object) field(player, "state"));
    }

    static int count(TiledMap map, String prefix) {
        int n = 0;
        for (MapObject object : map.getLayers().get("items").getObjects()) {
            // A missing itemType becomes the string null and matches no prefix; NOANIM does not
            // start with ANIM, so those two counts stay apart.
            n += String.valueOf(object.getProperties().get("itemType")).startsWith(prefix) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void loadsEachShippedLevelStepByStepWithEveryObjectOfItsItemsLayer() {
        // Each level is loaded with a different character to check that only that character's
        // player file loads.
        for (Object[] run : new Object[][] {{"DOJO1", CharacterType.MOUSTACHE}, {"DOJO2", CharacterType.GRANDPA}}) {
            LevelScreen level = Headless.level((String) run[0], (CharacterType) run[1], new Leaderboard());
            // A single step never finishes loading.
            assertFalse(level.advanceLoading());
            TiledMap map = field(level, "tiledMap");
            // the first step builds the world, the map and only its static bodies
            assertEquals(map.getLayers().get("physics").getObjects().getCount(), ((World) field(level, "physicsWorld")).getBodyCount());
            // The second and third steps do not both report completion.
            assertFalse(level.advanceLoading() && level.advanceLoading());
            Headless.finishLoading(level);
            for (CharacterType character : CharacterType.values()) {
                String player = "data/box2D/map/common/items/PLAYER_" + character + ".json";
                // Only the chosen character's PLAYER_ file may be in the asset manager.
                assertEquals(character == run[1], ((AssetManager) field(level, "assetManager")).isLoaded(player));
            }
            LevelItems items = field(level, "levelEntities");
            assertEquals(1, count(map, "PLAYER"));
            assertNotNull(items.getPlayer());
            assertEquals(count(map, "ENEMY_"), items.getComplexEnemies().size());
            assertEquals(1, items.getEnemyFactories().size());
            assertEquals(count(map, "NOANIM"), items.getItems().size());
            assertEquals(count(map, "ANIM"), items.getAnimatedItems().size());
            level.hide();
        }
    }

    @Test
    public void stepsInFixedStepsAndSpawnsWhileUnlockedButHoldsStillWhileLocked() {
        LevelScreen level = dojo1(new Leaderboard());
        LevelItems items = field(level, "levelEntities");
        int placed = items.getComplexEnemies().size();
        // Runs up to 8 s until an enemy beyond the placed ones appears; the spawned one sits at
        // index placed.
        assertTrue(Headless.run(level, 8f, () -> items.getComplexEnemies().size() > placed));
        Vector2 enemy = items.getComplexEnemies().get(placed).getPosition();
        float y = enemy.y;
        // Half a step leaves the world untouched; the second half completes one fixed step and the
        // enemy moves.
        level.render(STEP / 2);
        assertEquals(y, enemy.y, 0f);
        level.render(STEP / 2);
        assertTrue(enemy.y != y);
        InputLockCounter lock = field(level, "inputLock");
        // While locked, a second of frames must leave the spawned enemy where it was.
        lock.lock();
        y = enemy.y;
        run(level, 1f);
        assertEquals(y, enemy.y, 0f);
        lock.unlock();
        // One full step after unlocking moves it again.
        level.render(STEP);
        assertTrue(enemy.y != y);
    }

    @Test
    public void cameraKeepsTheViewOnTheMapAndShakesWhenThePlayerIsHit() {
        LevelScreen level = dojo1(new Leaderboard());
        TiledMapTileLayer ground = (TiledMapTileLayer) ((TiledMap) field(level, "tiledMap")).getLayers().get(0);
        // Map size in world units: tile count times tile pixels, over 108.
        float width = ground.getWidth() * ground.getTileWidth() / 108f, height = ground.getHeight() * ground.getTileHeight() / 108f;
        OrthographicCamera camera = field(level, "camera");
        Vector2 centre = new Vector2(camera.position.x, camera.position.y);
        boolean shook = false;
        for (int i = 0; i < 360; i++) {
            // LEFT is pressed at frame 0 and RIGHT at frames 120 and 240, so the player walks both
            // ways.
            if (i % 120 == 0) {
                Gdx.input.getInputProcessor().keyDown(i == 0 ? Keys.LEFT : Keys.RIGHT);
            }
            if (i == 240) {
                // At frame 240 the player is hit from a point one unit to its right.
                player(level).applyHitFromDirection(true, player(level).getPosition().cpy().add(1, 0));
            }
            level.render(STEP);
            Vector3 at = camera.position;
            // The view, 17.77 wide and 10 high in world units, must stay within the map on every
            // frame.
            assertTrue(at.x - 17.77f / 2 >= 0 && at.x + 17.77f / 2 <= width && at.y - 5 >= 0 && at.y + 5 <= height);
            // Any frame after the hit with the camera away from its starting centre counts as a
            // shake; by the end it must be back on that centre.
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
        // Half a second of LEFT must carry the player more than half a unit left.
        assertTrue(player.getPosition().x < x - 0.5f);
        input.keyUp(Keys.LEFT);
        // Releasing the key sets STANDUP at once, before any frame runs.
        assertEquals("STANDUP", state(player));
        x = player.getPosition().x;
        input.keyDown(Keys.RIGHT);
        run(level, 0.5f);
        assertTrue(player.getPosition().x > x + 0.5f);
        input.keyUp(Keys.RIGHT);
        input.keyDown(Keys.D);
        // D starts an attack at once, without a render.
        assertEquals("ATTACKING", state(player));
    }

    /** A finger swipe from the middle of the screen, 80 ms long. */
    static void swipe(int dx, int dy) {
        InputProcessor input = Gdx.input.getInputProcessor();
        input.touchDown(640, 360, 0, 0);
        for (int i = 1; i <= 4; i++) {
            // The fake clock moves 20 ms before each of four drags, giving the 80 ms gesture.
            Headless.now[0] += 20_000_000L;
            // Quarter steps in integer maths: dx -300 drags x to 565, 490, 415 and 340.
            input.touchDragged(640 + dx * i / 4, 360 + dy * i / 4, 0);
        }
        input.touchUp(640 + dx, 360 + dy, 0, 0);
    }

    @Test
    public void swipesPunchSidewaysAndKickUpAndFlipWithTheControls() {
        LevelScreen level = dojo1(new Leaderboard());
        MainCharacter player = player(level);
        run(level, 0.5f);
        // A leftward swipe attacks and turns the player left.
        swipe(-300, 0);
        assertEquals("ATTACKING", state(player));
        assertTrue(player.isMovingLeft());
        run(level, 1f);
        swipe(300, 0);
        assertEquals("ATTACKING", state(player));
        assertFalse(player.isMovingLeft());
        run(level, 1f);
        // Screen y grows downward, so a negative dy is an upward swipe, which gives ATTACKING_UP.
        swipe(0, -300);
        assertEquals("ATTACKING_UP", state(player));
        run(level, 1f);
        // the flipped-controls mode, switched in as GameScreen.enterFlipMode does
        Object screen = field(level, "levelController");
        ((SwipeDetector) field(screen, "swipeDetector")).toggleFlipped();
        ((KeyboardController) field(screen, "keyboardController")).toggleFlipped();
        // With controls flipped, a rightward swipe turns the player left, and below, RIGHT walks
        // it left.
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
        List<Float> submitted = new ArrayList<>();
        LevelScreen level = dojo1(new Leaderboard() {
            @Override public void submitScore(float score) { submitted.add(score); }
        });
        LevelItems items = field(level, "levelEntities");
        Object screen = field(level, "levelController");
        ((StatsBundle) field(screen, "stats")).getGems().addValue(7);
        run(level, 1f);
        Gdx.input.getInputProcessor().keyDown(Keys.SPACE);
        assertTrue(player(level).isDead());
        // The score submitted on death is the gem count.
        assertEquals(Arrays.asList(7f), submitted);
        int enemies = items.getComplexEnemies().size();
        // Ten more seconds must bring no new enemy.
        run(level, 10f);
        assertEquals(enemies, items.getComplexEnemies().size());
        // The main group is hidden and the fail overlay shown.
        assertFalse(((Actor) field(screen, "mainGroup")).isVisible());
        assertTrue(((Actor) field(screen, "failOverlay")).isVisible());
    }

    @Test
    public void hidingALevelReleasesTheTexturesOfItsMap() {
        LevelScreen level = dojo1(new Leaderboard());
        TiledMap map = field(level, "tiledMap");
        // The texture behind the first tile of the first tileset.
        Texture tiles = map.getTileSets().getTileSet(0).iterator().next().getTextureRegion().getTexture();
        assertTrue(tiles.getTextureObjectHandle() != 0);
        level.hide();
        // Hiding disposes it, and a disposed libGDX texture has its GL handle reset to 0.
        assertEquals(0, tiles.getTextureObjectHandle());
    }
}
