package com.syranix.tiledgame;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.syranix.tiledgame.level.LevelScreen;
import com.syranix.tiledgame.platform.InterstitialAdGate;
import com.syranix.tiledgame.platform.Leaderboard;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.function.BooleanSupplier;

/** A headless application with a GL that draws nothing, and shipped levels run by level/LevelScreen in it. */
public final class Headless {
    /** One fixed simulation step, also the frame time Gdx.graphics reports. */
    public static final float STEP = 1 / 60f;
    /** The event time Gdx.input reports, in nanoseconds. */
    public static final long[] now = {1};
    private static final InputProcessor[] processor = new InputProcessor[1];

    private Headless() {
    }

    /**
     * An instance of the interface that answers 0, false or null, but GL compiles every shader and
     * generates ids, and Input keeps its processor and reports the event time.
     */
    @SuppressWarnings("unchecked")
    public static <T> T inert(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.matches("glGet(Shader|Program)iv") && ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)) {
                ((IntBuffer) args[2]).put(0, 1);
            }
            if (name.equals("setInputProcessor")) processor[0] = (InputProcessor) args[0];
            if (name.equals("getInputProcessor")) return processor[0];
            if (name.equals("getCurrentEventTime")) return now[0];
            if (name.startsWith("glGen") || name.startsWith("glCreate")) return 1;
            Class<?> r = method.getReturnType();
            return r == boolean.class ? false : r == int.class ? 0 : r == float.class ? 0f : r == long.class ? (Object) 0L : null;
        });
    }

    public static void start() {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        new HeadlessApplication(new ApplicationAdapter() {}, config);
        Gdx.gl = Gdx.gl20 = inert(GL20.class);
        Gdx.input = inert(Input.class);
        Gdx.graphics = new MockGraphics() {
            @Override public float getDeltaTime() { return STEP; }
            @Override public int getWidth() { return 1280; }
            @Override public int getHeight() { return 720; }
        };
    }

    /** A level configured as LevelLoadingScreen.show configures it. */
    public static LevelScreen level(String id, CharacterType character, Leaderboard scores) {
        LevelScreen level = new LevelScreen(16 / 9.0);
        level.setCharacterType(character);
        level.setLevelConfig(LevelConfigs.levels.get(id));
        level.setMainAction(new ClickListener());
        level.setScoreTracker(scores);
        level.setCharacterRoster(new CharacterRoster(Gdx.app.getPreferences("level-test")));
        level.setNextTransition(new InterstitialAdGate("next"), () -> { });
        level.setSameTransition(new InterstitialAdGate("retry"), () -> { });
        level.resetLoadState();
        return level;
    }

    /** One loading step per frame, as LevelLoadingScreen.render calls it, till the level is built. */
    public static LevelScreen finishLoading(LevelScreen level) {
        for (long end = System.nanoTime() + 30_000_000_000L; !level.advanceLoading(); ) {
            assertTrue(System.nanoTime() < end);
        }
        return level;
    }

    /** The level loaded with the moustache cowboy, then shown as the FightScreen hands over to it. */
    public static LevelScreen shown(String id, Leaderboard scores) {
        LevelScreen level = finishLoading(level(id, CharacterType.MOUSTACHE, scores));
        level.show();
        level.resize(1280, 720);
        return level;
    }

    /** Renders frames of one step until the condition holds, at most for the given time; tells whether it held. */
    public static boolean run(LevelScreen level, float seconds, BooleanSupplier until) {
        for (int i = 0; i < Math.round(seconds / STEP) && !until.getAsBoolean(); i++) {
            level.render(STEP);
        }
        return until.getAsBoolean();
    }

    public static void run(LevelScreen level, float seconds) {
        run(level, seconds, () -> false);
    }

    /** The score the level's HUD shows. */
    public static int score(LevelScreen level) {
        return ((GameScreen) field(level, "levelController")).getHud().getScore();
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // in a superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
