/*
 * Builds the game with its outside services and opens it in a 1280 by 720 desktop window;
 * createGame does all the wiring, and main only adds the window settings and a preferences file.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.syranix.tiledgame.platform.Banner;
import com.syranix.tiledgame.platform.InterstitialAdGate;
import com.syranix.tiledgame.platform.Leaderboard;
import com.syranix.tiledgame.platform.Share;

/**
 * Starts the game in a desktop window, with the roster and tutorial flag kept in the game's
 * preferences and the stand-ins of stubs/ for the phone's outside services.
 */
public class DesktopLauncher {
    public static TiledGame createGame(Preferences preferences) {
        // One Leaderboard object serves as both the leaderboard action and the score tracker, so
        // both roles share its state.
        Leaderboard leaderboard = new Leaderboard();
        TiledGame game = new TiledGame(new Share("I'm fighting ninjas on a Tiled dojo!"));
        game.setLeaderboardAction(leaderboard);
        game.setScoreTracker(leaderboard);
        // The roster and the tutorial flag read and write the same preferences object.
        game.setCharacterRoster(new CharacterRoster(preferences));
        game.setTutorialFlag(new TutorialFlag(preferences));
        // Each ad gate is a separate object with its own label.
        game.setNextLevelAd(new InterstitialAdGate("next level"));
        game.setRetryAd(new InterstitialAdGate("retry"));
        game.setBanner(new Banner());
        return game;
    }

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Tiled Game");
        config.setWindowedMode(1280, 720);
        // Preferences live in a file named tiledgame under the .prefs/ directory.
        new Lwjgl3Application(createGame(new Lwjgl3Preferences("tiledgame", ".prefs/")), config);
    }
}
