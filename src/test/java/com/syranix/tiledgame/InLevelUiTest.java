/*
 * These tests play the desktop game in a real window through GameWindow, driving it with a queue
 * of steps. then adds a one-off action, while waitUntil and waitFor add conditions; play() retries
 * the head step every frame and drops it once it returns true. elapsed counts time since the last
 * step finished, and waitUntil fails once that passes its limit. enterLevel clicks through the
 * menu and stores level, ui and player, which later steps read, so it must be queued before them.
 * play also swaps in fake sounds that record the file name of each sound played into played.
 */
package com.syranix.tiledgame;

import static com.syranix.tiledgame.Headless.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.syranix.tiledgame.actors.CountUpLabel;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import org.junit.Test;

/** The in-level UI (GameScreen as LevelUiBuilder builds it) in a level the launcher's game enters from its menu. */
public class InLevelUiTest {
    /**
     * Steps in order; the head is removed once it returns true.
     */
    private final List<BooleanSupplier> steps = new ArrayList<>();
    private final List<String> played = new ArrayList<>();
    /**
     * The constructor clears these test preferences and marks the tutorial as shown before the
     * game is created from them.
     */
    private final Preferences prefs = new Lwjgl3Preferences("inlevelui", ".prefs-test/");
    private final TiledGame game;
    private float elapsed;
    private com.syranix.tiledgame.level.LevelScreen level;
    private GameScreen ui;
    private MainCharacter player;

    public InLevelUiTest() {
        prefs.clear();
        prefs.putBoolean("tutorialShown", true);
        game = DesktopLauncher.createGame(prefs);
    }

    static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
    }

    /**
     * The search is depth-first and includes the actor itself; it returns the first match, or null
     * if nothing matches.
     */
    static Actor find(Actor actor, Predicate<Actor> test) {
        if (test.test(actor)) return actor;
        for (Actor child : actor instanceof Group ? ((Group) actor).getChildren().toArray() : new Actor[0]) {
            Actor found = find(child, test);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * An actor counts as shown only if it is on a stage and it and every ancestor are visible.
     */
    static boolean shown(Actor actor) {
        boolean shown = actor.getStage() != null;
        for (; actor != null; actor = actor.getParent()) shown &= actor.isVisible();
        return shown;
    }

    static <T> T input(Class<T> type) {
        // Gdx's input processor is cast to InputMultiplexer, and the first processor of the
        // requested type is returned; an AssertionError follows if none matches.
        for (InputProcessor p : ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors()) if (type.isInstance(p)) return type.cast(p);
        throw new AssertionError(type);
    }

    static void click(Actor actor) {
        // A press and release at the actor's centre, in screen coordinates, with pointer 0 and
        // button 0.
        Vector2 p = actor.localToScreenCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        Gdx.input.getInputProcessor().touchDown((int) p.x, (int) p.y, 0, 0);
        Gdx.input.getInputProcessor().touchUp((int) p.x, (int) p.y, 0, 0);
    }

    static void key(int keycode) { Gdx.input.getInputProcessor().keyDown(keycode); }
    static Label scoreLabel(GameScreen ui) { return field(ui.getHud(), "scoreLabel"); }

    void then(Runnable action) { steps.add(() -> { action.run(); return true; }); }
    void waitUntil(String what, float seconds, BooleanSupplier c) {
        steps.add(() -> {
            boolean done = c.getAsBoolean();
            // The step fails only while it is still unmet and elapsed has reached the limit; since
            // elapsed resets at each finished step, the limit counts from the previous step.
            assertTrue("timed out: " + what, done || elapsed < seconds);
            return done;
        });
    }
    /**
     * The limit is one second longer than the wait, so a plain wait never times out.
     */
    void waitFor(float seconds) { waitUntil("wait", seconds + 1, () -> elapsed >= seconds); }
    Actor ui(String field) { return field(ui, field); }
    int score() { return ui.getHud().getScore(); }
    /**
     * Collecting a null item repeats within one frame until the score reaches the target.
     */
    void collectUpTo(int target) { then(() -> { while (score() < target) player.notifyCollect(null); }); }

    /** Clicks the menu's play button once it shows, then waits through the 1 s loader and FIGHT! for the level. */
    void enterLevel() {
        waitUntil("level", 40, () -> {
            if (game.getScreen() instanceof InitialLevelScreen) {
                Object play = field(field(game.getScreen(), "levelController"), "playListener");
                // The play button is the actor whose listeners hold that exact playListener
                // instance.
                Actor button = find(input(Stage.class).getRoot(), a -> a.getListeners().contains((EventListener) play, true));
                // The click happens only once the button is shown, and the step retries every
                // frame until then.
                if (shown(button)) click(button);
            }
            // The class must be exactly LevelScreen; an instanceof check would accept other screen
            // types as well.
            if (game.getScreen() == null || game.getScreen().getClass() != com.syranix.tiledgame.level.LevelScreen.class) return false;
            level = (com.syranix.tiledgame.level.LevelScreen) game.getScreen();
            ui = field(level, "levelController");
            player = ((LevelItems) field(level, "levelEntities")).getPlayer();
            return true;
        });
    }

    /** Holds the left arrow for half a second: the player goes the expected way (-1 left, 0 stays, 1 right). */
    void walkLeft(int expected, boolean release) {
        // The start x is kept in an array so the press step and the check step can share it.
        final float[] x = new float[1];
        then(() -> { x[0] = player.getPosition().x; key(Keys.LEFT); });
        waitFor(0.5f);
        then(() -> {
            if (release) Gdx.input.getInputProcessor().keyUp(Keys.LEFT);
            // The sign of the move gives -1, 0 or 1; a move of -0.8 units, for example, gives -1.
            assertEquals(expected, (int) Math.signum(player.getPosition().x - x[0]));
        });
    }

    void assertModes(boolean periscope, boolean flipped) {
        // Periscope mode shows as a white score font, regular mode as black.
        assertEquals(periscope ? Color.WHITE : Color.BLACK, scoreLabel(ui).getStyle().fontColor);
        assertEquals(flipped, input(SwipeDetector.class).swipeListener.isFlipped());
    }

    /** Plays the steps in a window, with every sound the game makes recorded by its file name. */
    void play() throws Exception {
        // Every call is passed on to the game; only on create is Gdx.audio wrapped first, so the
        // sounds the game then loads are the fake ones.
        ApplicationListener app = proxy(ApplicationListener.class, (p, m, a) -> {
            if (m.getName().equals("create")) {
                final Audio audio = Gdx.audio;
                // newSound returns a fake Sound that records its file name on each play call,
                // while other Audio calls go to the real backend.
                Gdx.audio = proxy(Audio.class, (p2, m2, a2) -> !m2.getName().equals("newSound") ? m2.invoke(audio, a2)
                    : proxy(Sound.class, (p3, m3, a3) -> {
                        if (m3.getName().equals("play")) played.add(((FileHandle) a2[0]).name());
                        // Methods that return long, such as play, give 0, and every other method
                        // gives null.
                        return m3.getReturnType() == long.class ? (Object) 0L : null;
                    }));
            }
            return m.invoke(game, a);
        });
        GameWindow.play(app, frame -> {
            elapsed += Gdx.graphics.getDeltaTime();
            // Several steps may finish in one frame, and elapsed restarts after each one.
            while (!steps.isEmpty() && steps.get(0).getAsBoolean()) { steps.remove(0); elapsed = 0; }
            // Returning false closes the window; Integer.MAX_VALUE keeps GameWindow's frame cap
            // from firing.
            return !steps.isEmpty();
        }, Integer.MAX_VALUE);
    }

    @Test
    public void scoreShowsAKillAs1AnItemAs5AndAKillAs5AfterGreenRedGreenOrByAYellowBullet() throws Exception {
        enterLevel();
        final ComplexMovingEnemyGameItem[] enemy = new ComplexMovingEnemyGameItem[1];
        final List<Bullet> bullets = new ArrayList<>();
        then(() -> {
            enemy[0] = ((LevelItems) field(level, "levelEntities")).getComplexEnemies().get(0);
            for (String weapon : Arrays.asList("defaultWeapon", "secondaryWeapon", "primaryWeapon")) {
                // Bullets come from the default, secondary and primary weapons, at indexes 0, 1
                // and 2.
                bullets.add(((Weapon) field(player, weapon)).allBullets.iterator().next());
            }
            // Damage of 1000 with the default weapon's bullet kills the enemy.
            enemy[0].hit(false, enemy[0].getPosition(), 1000f, false, bullets.get(0));
        });
        waitUntil("the kill reaches the HUD", 10, () -> score() == 1);
        then(() -> {
            // Collecting adds 5, making the score 6 before the loop.
            player.notifyCollect(null);
            List<Integer> scores = new ArrayList<>();
            // The player's GREEN, RED and YELLOW weapons. RED, GREEN complete GREEN RED GREEN; a kill with no
            // bullet keeps the run; then GREEN, YELLOW, no bullet.
            for (int kill : new int[] {1, 0, -1, 0, 2, -1}) {
                if (kill < 0) enemy[0].resetKilledByBullet(); else enemy[0].flagKilledByBullet(bullets.get(kill));
                ui.onEnemyEvent(enemy[0]);
                scores.add(score());
            }
            // From 6 the steps are +1, +5, +5, +1, +5 and +1.
            assertEquals(Arrays.asList(7, 12, 17, 18, 23, 24), scores);
            assertEquals("24", scoreLabel(ui).getText().toString());
        });
        play();
    }

    @Test
    public void scoreBandsUnlockACharacterAndSwitchPeriscopeThenFlippedControlsOnAndOffWithMessageAndSound() throws Exception {
        enterLevel();
        collectUpTo(150);
        then(() -> {
            assertTrue(played.contains("change_mode_sound_4.ogg"));
            // The default true makes a missing key count as locked.
            assertFalse(prefs.getBoolean("locked.HUGE", true));
            assertTrue(prefs.getBoolean("locked.GRANDPA", true));
        });
        waitUntil("unlocked message", 3, () -> shown(ui("unlockIndicator")));
        collectUpTo(205);
        // Periscope mode starts at 205 and is complete when its overlay is shown at full alpha.
        waitUntil("periscope", 3, () -> shown(ui("leftPanelImage")) && shown(ui("periscopeOverlay")) && ui("periscopeOverlay").getColor().a == 1);
        then(() -> { assertTrue(played.contains("periscope_1.ogg")); assertModes(true, false); });
        collectUpTo(245);
        then(() -> assertTrue(played.contains("countdown_custom_5.ogg")));
        waitFor(5f);
        // Five seconds after the 245 countdown the overlay is still opaque, and then it must fade
        // to 0 within 3 s.
        then(() -> assertEquals(1, ui("periscopeOverlay").getColor().a, 0));
        waitUntil("periscope off", 3, () -> ui("periscopeOverlay").getColor().a == 0);
        then(() -> assertModes(false, false));
        walkLeft(-1, true);
        // At 405 the controls flip, so the left arrow moves the player right.
        collectUpTo(405);
        then(() -> { assertTrue(played.contains("change_mode_sound_3.ogg")); assertModes(false, true); });
        waitUntil("flipped message", 3, () -> shown(ui("flipModeIndicator")) && shown(ui("rightPanelImage")));
        waitUntil("flipped message gone", 5, () -> !shown(ui("flipModeIndicator")));
        waitFor(0.3f);
        walkLeft(1, true);
        collectUpTo(445);
        // Emptying played here means the later check sees only sounds from the switch back to
        // regular mode.
        then(() -> played.clear());
        waitUntil("regular message", 10, () -> shown(ui("regularModeIndicator")));
        then(() -> { assertTrue(played.contains("change_mode_sound_3.ogg")); assertModes(false, false); });
        waitUntil("regular message gone", 5, () -> !shown(ui("regularModeIndicator")));
        waitFor(0.3f);
        walkLeft(-1, true);
        play();
    }

    @Test
    public void backKeyOpensTheQuitDialogAndHoldsPlayCancelGoesOnAndOkLeavesForTheMenu() throws Exception {
        enterLevel();
        final Dialog[] dialog = new Dialog[1];
        then(() -> { dialog[0] = field(field(ui, "dialogBuilder"), "dialog"); key(Keys.K); });
        waitUntil("dialog", 4, () -> shown(dialog[0]));
        // With the dialog up, the held left arrow leaves the player in place.
        walkLeft(0, false);
        // Cancel is the button whose listener list names ScaleDownClickListener.
        then(() -> click(find(dialog[0], a -> a.getListeners().toString().contains("ScaleDownClickListener"))));
        walkLeft(-1, true);
        waitUntil("dialog closed", 4, () -> dialog[0].getStage() == null);
        then(() -> key(Keys.BACK));
        waitUntil("dialog again", 4, () -> shown(dialog[0]));
        // OK is the button that carries the level's main action listener.
        then(() -> click(find(dialog[0], a -> a.getListeners().contains(level.getMainAction(), true))));
        waitUntil("menu", 10, () -> game.getScreen() instanceof InitialLevelScreen);
        play();
    }

    @Test
    public void onDeathTheFailMessageShowsWithItsPlayButtonWhichStartsTheNextTry() throws Exception {
        enterLevel();
        final Object[] first = new Object[1];
        // The current ui is saved so the next try can be shown to be a new one.
        then(() -> { first[0] = ui; key(Keys.SPACE); played.clear(); });
        waitUntil("fail message", 5, () -> shown(ui("failOverlay")));
        then(() -> {
            assertTrue(played.contains("evil_laughter_2.ogg"));
            // The first ImageButton in the fail overlay is its play button.
            click(find(ui("failOverlay"), a -> a instanceof ImageButton));
        });
        enterLevel();
        // After the retry, the new try has a different ui, a living player and no fail overlay.
        then(() -> assertTrue(ui != first[0] && !player.isDead() && !shown(ui("failOverlay"))));
        play();
    }

    @Test
    public void wellDonePanelShowsItsSeparatorAndEachStatBarCountsUpToItsOwnStat() throws Exception {
        enterLevel();
        then(() -> {
            assertTrue("separator", find(ui("wellDoneOverlay"), a -> a instanceof Image && ((Image) a).getDrawable() instanceof NinePatchDrawable) != null);
            HudBuilder panel = field(ui, "wellDonePanel");
            StatsBundle stats = field(panel, "statsProvider");
            StatValue[] values = {stats.getParts(), stats.getGems(), stats.getEnemies()};
            String[] bars = {"partsBar", "gemsBar", "enemiesBar"};
            // The stats become 10, 20 and 30, so each bar has a different target.
            for (int i = 0; i < 3; i++) values[i].addValue(10 * (i + 1));
            for (int i = 0; i < 3; i++) {
                Actor bar = field(panel, bars[i]);
                // Acting for 100 s lets each count-up finish, so its label shows the final value.
                bar.act(100);
                assertEquals(bars[i], "" + (int) values[i].getValue(), ((Label) find(bar, a -> a instanceof CountUpLabel)).getText().toString());
            }
        });
        play();
    }
}
