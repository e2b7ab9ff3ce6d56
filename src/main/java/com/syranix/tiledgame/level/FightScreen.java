/*
 * Shows a black screen on which the word FIGHT! appears 0.75 seconds after the screen is shown,
 * plays a sound at that moment unless the game is muted, and hands control to the next screen at
 * about two seconds. The constructor does all the setup: it picks a resolution descriptor, sizes a
 * fit viewport from that descriptor and the display's aspect ratio, generates a font scaled to the
 * descriptor's height, and builds a stage with a three-by-three table holding the label in its
 * middle cell. show arms the label's delayed appearance and resets the timer. render advances the
 * timer, fires the sound and switches screens.
 */
package com.syranix.tiledgame.level;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.syranix.tiledgame.MuteFlag;
import com.syranix.tiledgame.resolution.ResolutionHelper;

/**
 * Cinematic displaying the FIGHT! animation.
 */
public class FightScreen implements Screen {
    private ResolutionHelper resolutionHelper = new ResolutionHelper();

    private Game game;
    private com.badlogic.gdx.scenes.scene2d.Stage stage;
    private com.badlogic.gdx.graphics.OrthographicCamera camera;
    private com.badlogic.gdx.graphics.g2d.BitmapFont font;
    private SpriteBatch batch;
    /**
     * Passed to game.setScreen once the cinematic has run its course.
     */
    private Screen nextScreen;
    /**
     * Seconds counted by render since show; show resets it to zero, so showing the screen again
     * replays the timing.
     */
    private float elapsed;

    private com.badlogic.gdx.scenes.scene2d.ui.Label label;
    private com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator fontGenerator;
    private int screenWidth;
    private int screenHeight;
    /**
     * Font scale, the chosen descriptor's height divided by 1200.
     */
    private float textScale;
    private com.badlogic.gdx.audio.Sound fightSound;
    /**
     * True once the sound has played or been skipped because of muting; it also gates the switch
     * to the next screen.
     */
    private boolean soundPlayed;
    private com.badlogic.gdx.utils.viewport.FitViewport viewport;

    /**
     * All resources are built here, so the screen is ready before the game calls show.
     */
    public FightScreen(final Game game, final Screen nextScreen, final String msg) {
        this.game = game;
        this.nextScreen = nextScreen;
        initialize();
    }

    /**
     * The label starts hidden; the delayed action added in show makes it visible.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.Label createLabel(final com.badlogic.gdx.graphics.g2d.BitmapFont font) {
        final com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style = new
            com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
        style.font = font;
        style.fontColor = com.badlogic.gdx.graphics.Color.WHITE;
        final com.badlogic.gdx.scenes.scene2d.ui.Label label = new
            com.badlogic.gdx.scenes.scene2d.ui.Label("FIGHT!", style);
        label.setVisible(false);
        return label;
    }

    /**
     * The table fills the stage and has three rows of three cells, with only the centre cell used,
     * so the label sits in the middle of the viewport.
     */
    private Table buildLayout(com.badlogic.gdx.scenes.scene2d.ui.Label label) {
        final Table table = new Table();
        table.setFillParent(true);
        table.row().expandX();
        table.add();
        table.add();
        table.add();
        table.row().expandX();
        table.add();
        table.add(label).align(com.badlogic.gdx.utils.Align.center);
        table.add();
        table.row().expandX();
        table.add();
        table.add();
        table.add();
        return table;
    }

    private com.badlogic.gdx.graphics.g2d.BitmapFont createFont(final float ratio) {
        final com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter fontParams = new
            com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter();
        fontParams.magFilter = TextureFilter.Linear;
        fontParams.minFilter = TextureFilter.Linear;
        // For a 1920x1200 descriptor the ratio is 1.0 and the size is 120; for 2560x1600 it is
        // 1600/1200, giving round(160.0) = 160.
        fontParams.size = Math.round(120.0f * ratio);
        // Only these glyphs are generated, so the font can draw no other characters.
        fontParams.characters = "FIGHT!";
        // Kept in a field so initialize can dispose of the generator once the font exists.
        this.fontGenerator = new com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator(Gdx.files.internal("data/score_text.ttf"));
        return this.fontGenerator.generateFont(fontParams);
    }

    private void centerCamera(final int width, final int height) {
        // Integer division truncates: a width of 1920 gives 960, and 1081 gives 540.
        camera.position.x = width / 2;
        camera.position.y = height / 2;
        this.camera.update();
    }

    private void setupViewport(final int width, final int height) {
        this.camera = new com.badlogic.gdx.graphics.OrthographicCamera();
        this.viewport = new
            com.badlogic.gdx.utils.viewport.FitViewport(width, height);
        this.viewport.setCamera(this.camera);
        // apply(false) leaves the camera where it is; centerCamera later puts it in the middle of
        // the virtual area.
        this.viewport.apply(false);
        this.camera.update();
    }

    private void initialize() {
        // The library picks the descriptor that suits the current display. Its folder name
        // supplies the virtual width and height parsed below.
        final com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution resolution =
            com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.choose(new
                                             com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution(540, 960,
                                                                          "1920x1200"),
                                             new
                                             com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution(720, 1024,
                                                                          "1920x1200"),
                                             new
                                             com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution(1200, 1920,
                                                                          "1920x1200"),
                                             new
                                             com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution(1536, 2048,
                                                                          "2560x1600"),
                                             new
                                             com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution(1600, 2560,
                                                                          "2560x1600"));
        // Long side over short side, so a 1080x1920 display gives the same 1.777 as 1920x1080.
        final double ratio =
            this.resolutionHelper.aspectRatio(Gdx.graphics.getWidth(),
                                              Gdx.graphics.getHeight());
        // The width is parsed from the folder name, e.g. 1920 for 1920x1200.
        this.screenWidth = this.resolutionHelper.getWidthAtScale(resolution, ratio);
        // round(width / aspect): 1920 / (1920/1080) gives 1080, so the virtual height keeps the
        // display's proportions.
        this.screenHeight = this.resolutionHelper.getScaledWidth(resolution, ratio);
        this.setupViewport(this.screenWidth, this.screenHeight);
        // ResolutionHelper.ratio returns its second argument over its first, so this is the
        // descriptor height / 1200.
        this.textScale = this.resolutionHelper.ratio(1200.0f,
                                                           this.resolutionHelper.getHeight(resolution).intValue());
        this.batch = new SpriteBatch();
        // The stage draws with the fit viewport and this batch; dispose releases the two
        // separately.
        this.stage = new com.badlogic.gdx.scenes.scene2d.Stage(this.viewport, this.batch);
        this.font = this.createFont(this.textScale);
        // The font holds all its glyphs, so the generator is not needed after this.
        this.fontGenerator.dispose();
        this.label = this.createLabel(this.font);
        final Table table = this.buildLayout(this.label);
        // The camera has to exist first, and setupViewport creates it.
        this.centerCamera(this.screenWidth, this.screenHeight);
        this.fightSound =
            Gdx.audio.newSound(Gdx.files.internal("data/sounds/fight_2.ogg"));
        this.stage.addActor(table);
    }

    @Override
    public void show() {
        // The 0.75-second delay matches the sound threshold in render, so the word and the sound
        // appear together.
        this.label.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.75f, com.badlogic.gdx.scenes.scene2d.actions.Actions.show()));
        this.elapsed = 0.0f;
        this.soundPlayed = false;
        Gdx.input.setInputProcessor(this.stage);
    }

    @Override
    public void render(final float delta) {
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.glClear(com.badlogic.gdx.graphics.GL20.GL_COLOR_BUFFER_BIT);
        // When muted, the sound counts as played, so the play branch is skipped while the timer
        // still runs to the switch.
        if (MuteFlag.getInstance().isMuted() && !this.soundPlayed) {
            this.soundPlayed = true;
        }
        // On the frame that plays the sound, elapsed does not advance, so the switch comes one
        // frame later than the timer alone would give.
        if (!this.soundPlayed && this.elapsed >= 0.75f) {
            this.fightSound.play();
            this.soundPlayed = true;
        }
        else if (this.soundPlayed && this.elapsed >= 2.0f) {
            // Called on every frame until the game replaces this screen; the rest of this render
            // call still draws the stage.
            this.game.setScreen(this.nextScreen);
        }
        else {
            // elapsed only grows while neither branch above applies.
            this.elapsed += delta;
        }
        this.stage.getViewport().apply();
        // The batch is the stage's own, so it gets the camera's projection before the stage draws.
        this.batch.setProjectionMatrix(this.camera.combined);
        this.stage.act(delta);
        this.stage.draw();
    }

    @Override
    public void resize(final int width, final int height) {
        // After the viewport refits to the window, the camera is put back in the middle of the
        // virtual size, not the window size.
        this.viewport.update(width, height);
        this.centerCamera(this.screenWidth, this.screenHeight);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    /**
     * The font generator was already disposed of in initialize, so only these four resources
     * remain.
     */
    @Override
    public void dispose() {
        this.stage.dispose();
        this.batch.dispose();
        this.font.dispose();
        this.fightSound.dispose();
    }
}
