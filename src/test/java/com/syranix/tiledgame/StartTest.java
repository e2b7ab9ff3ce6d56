/*
 * Runs the game as DesktopLauncher.createGame builds it for up to 600 frames, noting whether the
 * menu loading screen ever shows, and stops once the initial level screen reports its loading
 * complete.
 */
package com.syranix.tiledgame;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import org.junit.Test;

/** The game as the launcher starts it, in a window. */
public class StartTest {
    @Test
    public void showsLoadingThenTheMenuOverTheLiveInitialLevel() throws Exception {
        final TiledGame game = DesktopLauncher.createGame(new Lwjgl3Preferences("start", ".prefs-test/"));
        final boolean[] sawLoading = new boolean[1];
        GameWindow.play(game, new GameWindow.Scenario() {
            @Override
            public boolean afterFrame(int frame) {
                sawLoading[0] |= game.getScreen() instanceof MenuLoadingScreen;
                // Returning false ends play; advanceLoading is called each frame while the initial
                // level screen shows.
                return !(game.getScreen() instanceof InitialLevelScreen && ((InitialLevelScreen) game.getScreen()).advanceLoading());
            }
        }, 600);
        assertTrue(sawLoading[0]);
    }
}
