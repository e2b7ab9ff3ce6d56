package com.syranix.tiledgame.level;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.ae;
import com.badlogic.gdx.graphics.v;
import com.badlogic.gdx.h.a.b.x;
import com.syranix.tiledgame.GlobalFlag;
import com.syranix.tiledgame.resolution.ResolutionHelper;

/**
 * Cinematic displaying the FIGHT! animation.
 */
public class FightScreen implements Screen {
    private ResolutionHelper resolutionHelper = new ResolutionHelper();

    private Game game;
    private com.badlogic.gdx.h.a.j stage;
    private com.badlogic.gdx.graphics.n camera;
    private com.badlogic.gdx.graphics.g2d.e font;
    private ae batch;
    private Screen nextScreen;
    private float elapsed;

    private com.badlogic.gdx.h.a.b.n label;
    private com.badlogic.gdx.graphics.g2d.freetype.b fontGenerator;
    private int screenWidth;
    private int screenHeight;
    private float textScale;
    private com.badlogic.gdx.c.c fightSound;
    private boolean soundPlayed;
    private com.badlogic.gdx.utils.c.a viewport;

    /**
     * Everything is built here, so the font, sound and stage exist before the screen is first
     * shown.
     */
    public FightScreen(final Game game, final Screen nextScreen, final String msg) {
        this.game = game;
        this.nextScreen = nextScreen;
        initialize();
    }

    private com.badlogic.gdx.h.a.b.n createLabel(final com.badlogic.gdx.graphics.g2d.e font) {
        final com.badlogic.gdx.h.a.b.o style = new
            com.badlogic.gdx.h.a.b.o();
        style.a = font;
        style.b = com.badlogic.gdx.graphics.b.b;
        final com.badlogic.gdx.h.a.b.n label = new
            com.badlogic.gdx.h.a.b.n("FIGHT!", style);
        label.a(false);
        return label;
    }

    private x buildAnimation(com.badlogic.gdx.h.a.b.n label) {
        final x tag = new x();
        tag.f(true);
        tag.Q().g();
        tag.P();
        tag.P();
        tag.P();
        tag.Q().g();
        tag.P();
        tag.c(label).a(1);
        tag.P();
        tag.Q().g();
        tag.P();
        tag.P();
        tag.P();
        return tag;
    }

    private com.badlogic.gdx.graphics.g2d.e createFont(final float ratio) {
        final com.badlogic.gdx.graphics.g2d.freetype.d fontParams = new
            com.badlogic.gdx.graphics.g2d.freetype.d();
        fontParams.o = v.Linear;
        fontParams.n = v.Linear;
        // Pixel size is 120 times the text scale, e.g. a 1600 folder height gives 1600/1200 =
        // 1.333 and a 160 px font.
        fontParams.a = Math.round(120.0f * ratio);
        fontParams.i = "FIGHT!";
        this.fontGenerator = new com.badlogic.gdx.graphics.g2d.freetype.b(Gdx.e.b("data/score_text.ttf"));
        return this.fontGenerator.a(fontParams);
    }

    private void centerCamera(final int width, final int height) {
        // Integer halves, so an odd size rounds down: 1081 gives 540.
        camera.a.a = width / 2;
        camera.a.b = height / 2;
        this.camera.a();
    }

    private void setupViewport(final int width, final int height) {
        this.camera = new com.badlogic.gdx.graphics.n();
        this.viewport = new
            com.badlogic.gdx.utils.c.a(width, height);
        this.viewport.a(this.camera);
        this.viewport.a(false);
        this.camera.a();
    }

    private void initialize() {
        // Only the folder name of the chosen descriptor is used below, and it must read
        // WIDTHxHEIGHT or parseDimension throws.
        final com.badlogic.gdx.b.a.a.c resolution =
            com.badlogic.gdx.b.a.a.b.a(new
                                             com.badlogic.gdx.b.a.a.c(540, 960,
                                                                          "1920x1200"),
                                             new
                                             com.badlogic.gdx.b.a.a.c(720, 1024,
                                                                          "1920x1200"),
                                             new
                                             com.badlogic.gdx.b.a.a.c(1200, 1920,
                                                                          "1920x1200"),
                                             new
                                             com.badlogic.gdx.b.a.a.c(1536, 2048,
                                                                          "2560x1600"),
                                             new
                                             com.badlogic.gdx.b.a.a.c(1600, 2560,
                                                                          "2560x1600"));
        // Larger value over smaller, so argument order does not matter: 1920 and 1080 both ways
        // give 1.7778.
        final double ratio =
            this.resolutionHelper.aspectRatio(Gdx.b.a(),
                                              Gdx.b.b());
        this.screenWidth = this.resolutionHelper.getWidthAtScale(resolution, ratio);
        // Height is the folder width divided by the aspect ratio and rounded: 1920 / 1.7778 gives
        // 1080.
        this.screenHeight = this.resolutionHelper.getScaledWidth(resolution, ratio);
        this.setupViewport(this.screenWidth, this.screenHeight);
        // ResolutionHelper.ratio returns second over first, so this is folder height / 1200, e.g.
        // 1200 gives 1.0.
        this.textScale = this.resolutionHelper.ratio(1200.0f,
                                                           this.resolutionHelper.getHeight(resolution).intValue());
        this.batch = new ae();
        this.stage = new com.badlogic.gdx.h.a.j(this.viewport, this.batch);
        this.font = this.createFont(this.textScale);
        this.label = this.createLabel(this.font);
        final x tag = this.buildAnimation(this.label);
        // Needs the camera from setupViewport, so it must stay after it.
        this.centerCamera(this.screenWidth, this.screenHeight);
        this.fightSound =
            Gdx.c.a(Gdx.e.b("data/sounds/fight_2.ogg"));
        this.stage.b(tag);
    }

    @Override
    public void a() {
        // Resetting elapsed and soundPlayed here makes a reused instance run the whole sequence
        // again.
        this.label.a(com.badlogic.gdx.h.a.a.a.a(0.75f, com.badlogic.gdx.h.a.a.a.a()));
        this.elapsed = 0.0f;
        this.soundPlayed = false;
        Gdx.d.a(this.stage);
    }

    @Override
    public void render(final float ignored) {
        Gdx.g.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Gdx.g.glClear(16384);
        // With the global flag set, the sound is marked as played without playing, and the screen
        // only waits out the 2 second mark.
        if (GlobalFlag.getInstance().getFlag() && !this.soundPlayed) {
            this.soundPlayed = true;
        }
        // Sound fires once at 0.75 s and the next screen is set at 2.0 s; elapsed does not advance
        // on the frame either of these happens.
        if (!this.soundPlayed && this.elapsed >= 0.75f) {
            this.fightSound.a();
            this.soundPlayed = true;
        }
        else if (this.soundPlayed && this.elapsed >= 2.0f) {
            this.game.setScreen(this.nextScreen);
        }
        else {
            // Delta accumulates only on frames where neither timed step fires.
            this.elapsed += ignored;
        }
        this.stage.h().a();
        this.batch.a(this.camera.f);
        this.stage.a(ignored);
        this.stage.a();
    }

    @Override
    public void resize(final int width, final int height) {
        // Re-centres on the fixed virtual size from initialize, not on the new width and height.
        this.viewport.a(width, height);
        this.centerCamera(this.screenWidth, this.screenHeight);
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }
}
