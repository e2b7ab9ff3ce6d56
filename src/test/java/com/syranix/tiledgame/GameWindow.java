package com.syranix.tiledgame;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Runs an application in a real lwjgl3 window (under xvfb-run on a machine with no display) and
 * lets a test drive it: after each rendered frame the scenario is called with the frame number
 * until it returns false. A failure in the scenario or the game is rethrown to the test.
 */
public final class GameWindow {
    public interface Scenario {
        boolean afterFrame(int frame) throws Exception;
    }

    private GameWindow() {
    }

    public static void play(final ApplicationListener game, final Scenario scenario, final int maxFrames) throws Exception {
        final Exception[] failure = new Exception[1];
        ApplicationListener driven = new ApplicationListener() {
            private int frame;

            @Override public void create() { game.create(); }
            @Override public void resize(int width, int height) { game.resize(width, height); }
            @Override public void pause() { game.pause(); }
            @Override public void resume() { game.resume(); }
            @Override public void dispose() { game.dispose(); }

            @Override
            public void render() {
                try {
                    game.render();
                    if (!scenario.afterFrame(frame++) || frame >= maxFrames) {
                        if (frame >= maxFrames) {
                            throw new AssertionError("scenario not finished after " + maxFrames + " frames");
                        }
                        Gdx.app.exit();
                    }
                } catch (Exception | AssertionError e) {
                    failure[0] = e instanceof Exception ? (Exception) e : new Exception(e);
                    Gdx.app.exit();
                }
            }
        };
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(1280, 720);
        config.disableAudio(true);
        new Lwjgl3Application(driven, config);
        if (failure[0] != null) {
            throw failure[0];
        }
    }
}
