/*
 * Drives the real game, built by DesktopLauncher.createGame, through menu flows in a window: each
 * test hands run a list of Steps that are polled once a frame, each until it returns true, and
 * then asserts on what was recorded. On the first frame the Gdx.files, Gdx.audio and logger
 * globals are swapped for recorders, so internal file opens, sounds played or looped and log lines
 * land in this test instance's lists. Finders walk the stage that currently takes input for
 * visible actors, and clicks and keys go straight to the input processor. Preferences live under
 * .prefs-test/ and are cleared per test.
 */
package com.syranix.tiledgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationLogger;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ScreenUtils;
import com.syranix.tiledgame.actors.MenuGroup;
import com.syranix.tiledgame.actors.SwitchableBranch;
import com.syranix.tiledgame.level.FightScreen;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import org.junit.Test;

/**
 * The menu and the screens its buttons lead to, with the game as the launcher starts it, in a
 * window. Sounds and music go to a recorder; the files opened and the log are noted.
 */
public class MenuTest {
    /**
     * A condition polled each frame; throwing ends the run with the step index in the error.
     */
    interface Step { boolean done() throws Exception; }

    /**
     * played keeps every play or loop call in order, opened every internal path, and logged every
     * "tag: message" line.
     */
    private final List<String> played = new ArrayList<String>(), opened = new ArrayList<String>(), logged = new ArrayList<String>();
    /**
     * Names currently playing; keyed by file name, so two sounds from the same file share one
     * entry.
     */
    private final Set<String> playing = new HashSet<String>();
    private static final Class<?> LEVEL = com.syranix.tiledgame.level.LevelScreen.class;
    private TiledGame game;
    /**
     * Size of played at a chosen moment, read after run to check what played later.
     */
    private int mark;

    private static Preferences prefs(String name) {
        Preferences prefs = new Lwjgl3Preferences(name, ".prefs-test/");
        // Cleared so each test starts from empty preferences, whatever an earlier run stored.
        prefs.clear();
        return prefs;
    }

    /** Tries each step once a frame until it returns true (90 s in all). */
    private void run(Preferences prefs, final Step... steps) throws Exception {
        // Flushed before the game is created, so the launcher reads the values each test put in.
        prefs.flush();
        game = DesktopLauncher.createGame(prefs);
        // A one-element array so the frame lambda can advance the step index.
        final int[] step = new int[1];
        final long end = System.currentTimeMillis() + 90000;
        try {
            GameWindow.play(game, frame -> {
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
                // Frame 0 only installs the recorders, once the application has set up the Gdx
                // globals; each later frame polls the current step and moves on when it returns
                // true.
                if (frame == 0) record();
                else if (steps[step[0]].done()) step[0]++;
                // Returning false once past the last step ends play; with a frame limit of
                // Integer.MAX_VALUE, the timeout and the game's own exit are the other ways out.
                return step[0] < steps.length;
            }, Integer.MAX_VALUE);
        } catch (Exception e) {
            // Any failure is rethrown with the step index and the screen showing at that moment.
            throw new AssertionError("at step " + step[0] + " on " + game.getScreen(), e);
        }
    }

    private void record() {
        final Files files = Gdx.files;
        // Every call goes to the real Files; only internal calls are noted, by their path
        // argument.
        Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[] {Files.class}, (p, m, a) -> {
            if (m.getName().equals("internal")) opened.add((String) a[0]);
            return m.invoke(files, a);
        });
        // Every Audio call returns a fake of the method's return type named after the file's name,
        // so nothing is actually played.
        Gdx.audio = (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class[] {Audio.class},
                (p, m, a) -> fake(m.getReturnType(), ((FileHandle) a[0]).name()));
        Gdx.app.setApplicationLogger(new Lwjgl3ApplicationLogger() {
            @Override public void log(String tag, String message) { logged.add(tag + ": " + message); }
        });
    }

    private Object fake(Class<?> type, final String name) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (p, m, a) -> {
            switch (m.getName()) {
                // play and loop both count as played and mark the name playing; pause and stop
                // unmark it.
                case "play": case "loop": played.add(name); playing.add(name); break;
                case "pause": case "stop": playing.remove(name); break;
                case "isPlaying": return playing.contains(name);
                // hashCode and equals go by identity, so fakes behave when kept in sets or maps.
                case "hashCode": return System.identityHashCode(p);
                case "equals": return p == a[0];
            }
            Class<?> r = m.getReturnType();
            // Primitive returns get zero or false, because a proxy returning null for a primitive
            // type throws NullPointerException.
            return r == long.class ? 0L : r == float.class ? 0f : r == int.class ? 0 : r == boolean.class ? false : null;
        });
    }

    /** The visible actors of a type on the stage that takes the input now. */
    private static <T extends Actor> List<T> find(Class<T> type) {
        // Stages are searched in processor order until one yields a match, so actors from later
        // stages are not mixed in.
        List<T> found = new ArrayList<T>();
        InputProcessor in = Gdx.input.getInputProcessor();
        // A single processor is wrapped in an Array so both cases loop the same way.
        for (InputProcessor p : in instanceof InputMultiplexer ? ((InputMultiplexer) in).getProcessors() : Array.with(in)) {
            if (p instanceof Stage && found.isEmpty()) collect(((Stage) p).getRoot(), type, found);
        }
        return found;
    }

    private static <T extends Actor> void collect(Group group, Class<T> type, List<T> found) {
        for (Actor a : group.getChildren()) {
            if (type.isInstance(a) && a.isVisible()) found.add(type.cast(a));
            // An invisible group is not entered, so actors under a hidden parent are never found.
            if (a instanceof Group && a.isVisible()) collect((Group) a, type, found);
        }
    }

    private static boolean click(Actor actor) {
        // The touch lands on the actor's centre, converted from its local coordinates to screen
        // coordinates.
        Vector2 at = actor.localToScreenCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        Gdx.input.getInputProcessor().touchDown((int) at.x, (int) at.y, 0, 0);
        // Always true, so a click can end a step chained with &&; the step counts as done whether
        // or not the touch was handled.
        return Gdx.input.getInputProcessor().touchUp((int) at.x, (int) at.y, 0, 0) || true;
    }

    private static boolean key(int keycode) {
        // Always true, for the same reason as click.
        return Gdx.input.getInputProcessor().keyDown(keycode) || true;
    }

    /** The menu button at index (play, share, levels, trophy, music), once all have popped in. */
    private static Actor menuButton(int index) {
        List<MenuGroup> menu = find(MenuGroup.class);
        if (menu.isEmpty()) return null;
        // Null until every button is visible, at full scale and free of actions, that is, once the
        // pop-in has finished.
        for (Actor b : menu.get(0).getChildren()) if (!b.isVisible() || b.getScaleX() < 1f || b.hasActions()) return null;
        return menu.get(0).getChildren().get(index);
    }

    private Step clickMenu(final int index) {
        // Fires only on the initial level screen, where the menu sits.
        return () -> game.getScreen() instanceof InitialLevelScreen && menuButton(index) != null && click(menuButton(index));
    }

    private Step screen(final Class<?> type) {
        // Exact class match: a subclass of type does not count.
        return () -> game.getScreen() != null && game.getScreen().getClass() == type;
    }

    /** Yes (0) or Cancel (1) of the quit dialog once it is in. */
    private Step dialogButton(final int index) {
        return () -> {
            List<ImageButton> buttons = new ArrayList<ImageButton>();
            // Dialogs still running actions are skipped, and the step waits until exactly two
            // image buttons are found.
            for (Dialog d : find(Dialog.class)) if (!d.hasActions()) collect(d, ImageButton.class, buttons);
            return buttons.size() == 2 && click(buttons.get(index));
        };
    }

    /** On the FIGHT! screen until something lights up its black middle (the label). */
    private Step fightShown() {
        return () -> {
            assertTrue("FIGHT! not seen", game.getScreen() instanceof FightScreen);
            // Reads a 400x200 block at (440, 260) of the frame buffer as RGBA bytes.
            byte[] px = ScreenUtils.getFrameBufferPixels(440, 260, 400, 200, false);
            // Every fourth byte (index % 4 == 3) is alpha and is skipped; any non-zero colour byte
            // means something was drawn.
            for (int i = 0; i < px.length; i++) if (i % 4 != 3 && px[i] != 0) return true;
            return false;
        };
    }

    private String lastMap() {
        // The newest .tmx opened, found by walking the list backwards.
        for (int i = opened.size() - 1; i >= 0; i--) if (opened.get(i).endsWith(".tmx")) return opened.get(i);
        return null;
    }

    @Test
    public void playShowsTutorialFightADojoToTheFailPanelAndBack() throws Exception {
        final List<String> maps = new ArrayList<String>();
        // One step object serves both level points, since it keeps no state.
        Step level = screen(LEVEL);
        // Play leads through the loading and FIGHT! screens into a level; SPACE and the button
        // with an IntervalAction listener lead through the quick loader to another level; BACK and
        // Yes return to the menu, where Play then goes straight to the quick loader.
        run(prefs("play"), clickMenu(0), screen(LevelLoadingScreen.class), screen(FightScreen.class), fightShown(), level,
                () -> maps.add(lastMap()) && key(Keys.SPACE),
                () -> {
                    for (ImageButton b : find(ImageButton.class)) {
                        // The button is found by the simple class name of one of its listeners.
                        for (Object l : b.getListeners()) if (l.getClass().getSimpleName().equals("IntervalAction")) return click(b);
                    }
                    return false;
                },
                screen(QuickLevelLoadingScreen.class), screen(FightScreen.class), level, () -> maps.add(lastMap()) && key(Keys.BACK),
                dialogButton(0), screen(MenuLoadingScreen.class), clickMenu(0), screen(QuickLevelLoadingScreen.class));
        // Each map shown must be level1 or level2.
        for (String map : maps) assertTrue(map, map.matches("data/box2D/map/level[12]/level.tmx"));
    }

    @Test
    public void eachPlayPicksADojoAndNextAndRetryNameLevels() throws Exception {
        // TreeSets keep their elements sorted, so their string form is stable for the comparison.
        final Set<String> picked = new TreeSet<String>(), named = new TreeSet<String>();
        run(prefs("choice"), () -> {
            // Polls until the initial level screen shows; the whole check then runs within that
            // one frame.
            if (!(game.getScreen() instanceof InitialLevelScreen)) return false;
            Object main = Headless.field(game, "menuLoadingScreen");
            RandomLevelPicker levelPicker = Headless.field(main, "levelPicker");
            LevelLoadingScreen[] layers = {Headless.field(main, "tutorialLoadingScreen"), Headless.field(main, "quickLoadingScreen")};
            // Forty picks; the picked name is read alternately from the tutorial and quick loading
            // screens, while both screens' next and previous names are collected every time.
            for (int i = 0; i < 40; i++) {
                levelPicker.show();
                picked.add(Headless.field(layers[i % 2], "levelName"));
                for (LevelLoadingScreen layer : layers) {
                    named.add(Headless.field(layer.getNextLevel(), "text"));
                    named.add(Headless.field(layer.getPreviousLevel(), "text"));
                }
            }
            return true;
        });
        // Forty picks must have produced both dojos and nothing else.
        assertEquals("[DOJO1, DOJO2]", picked.toString());
        // The next and previous level names must cover exactly the picked set.
        assertEquals(picked, named);
    }

    @Test
    public void levelsShowsTheRosterAndSelectsAnUnlockedOneForTheNextLevel() throws Exception {
        Preferences prefs = prefs("levels");
        // HUGE is unlocked in the stored preferences before the game starts.
        prefs.putBoolean("locked.HUGE", false);
        prefs.putBoolean("tutorialShown", true);
        final List<String> labels = new ArrayList<String>();
        final List<SwitchableBranch> cowboys = new ArrayList<SwitchableBranch>();
        // The levels button, index 2, opens the selection screen.
        run(prefs, clickMenu(2), screen(SelectionScreen.class), () -> {
                    for (Label l : find(Label.class)) labels.add(l.getText().toString());
                    cowboys.addAll(find(SwitchableBranch.class));
                    return click(cowboys.get(1));
                }, () -> {
                    // Selecting the second branch makes HUGE the selected character and plays
                    // punch_1.ogg.
                    assertEquals(CharacterType.HUGE, SelectedCharacter.getInstance().getCharacter());
                    assertEquals("punch_1.ogg", played.get(played.size() - 1));
                    return click(cowboys.get(2));
                }, () -> {
                    // The third branch plays the locked sound; then the first image button that is
                    // not a branch is clicked to leave.
                    assertEquals("locked_button_selection.ogg", played.get(played.size() - 1));
                    for (ImageButton b : find(ImageButton.class)) if (!(b instanceof SwitchableBranch)) return click(b);
                    return false;
                }, screen(MenuLoadingScreen.class), clickMenu(0), screen(LEVEL));
        // Enabled flags of the three branches as they stand at the end of the run.
        assertEquals("[false, false, true]", "" + cowboys.stream().map(c -> c.isEnabled()).collect(Collectors.toList()));
        assertEquals("[450  POINTS]", labels.toString());
        // The level started afterwards loaded the HUGE player definition.
        assertTrue(opened.contains("data/box2D/map/common/items/PLAYER_HUGE.json"));
    }

    @Test
    public void shareAndTrophyReachTheirStandIns() throws Exception {
        run(prefs("share"), clickMenu(1), () -> logged.contains("Share: I'm fighting ninjas on a Tiled dojo!") && clickMenu(3).done(),
                () -> logged.contains("Leaderboard: scores: []"));
    }

    @Test
    public void musicTogglesTheMusicAndEverySound() throws Exception {
        // Waits for the intro music before muting, so the mute is seen to stop it.
        run(prefs("music"), () -> playing.contains("intro_music.ogg") && clickMenu(4).done(), () -> {
                    assertTrue(MuteFlag.getInstance().isMuted());
                    assertFalse(playing.contains("intro_music.ogg"));
                    return clickMenu(4).done();
                }, () -> {
                    assertFalse(MuteFlag.getInstance().isMuted());
                    assertTrue(playing.contains("intro_music.ogg"));
                    // Everything played from this mark on, starting with the click that mutes
                    // again, must turn out to be nothing.
                    mark = played.size();
                    return clickMenu(4).done();
                }, clickMenu(2), screen(SelectionScreen.class), () -> click(find(SwitchableBranch.class).get(0)),
                () -> key(Keys.BACK), screen(InitialLevelScreen.class), () -> menuButton(4) != null);
        assertEquals("[]", played.subList(mark, played.size()).toString());
    }

    @Test
    public void backOpensTheQuitDialogCancelClosesYesExits() throws Exception {
        // The last step never ends: only the game's exit ends the run before the time is up.
        run(prefs("quit"), () -> menuButton(0) != null && key(Keys.BACK), dialogButton(1),
                () -> find(Dialog.class).isEmpty() && key(Keys.BACK), dialogButton(0), () -> false);
    }
}
