package com.syranix.tiledgame;

import com.badlogic.gdx.b.a.a.c;
import com.badlogic.gdx.graphics.g2d.freetype.b;
import com.badlogic.gdx.h.a.c.d;
import com.badlogic.gdx.h_2;
import com.badlogic.gdx.math.Vector2;
import com.syranix.tiledgame.level.BackKeyListener;
import com.syranix.tiledgame.level.FightScreen;
import com.syranix.tiledgame.level.LevelScreen;
import com.syranix.tiledgame.resolution.ResolutionFileResolver;
import com.syranix.tiledgame.resolution.ResolutionHelper;

/**
 * Loading screen that shows an animated help scene while levelLoader works. It hands over to the
 * FightScreen only once the level is loaded and at least minLoadTime seconds have passed.
 */
public class LevelLoadingScreen implements com.badlogic.gdx.t {

    private com.badlogic.gdx.graphics.n camera;
    private com.badlogic.gdx.utils.c.a viewport;
    private com.badlogic.gdx.h.a.j stage;
    private com.badlogic.gdx.graphics.g2d.ae batch;
    private b fontGenerator;
    private com.badlogic.gdx.h.a.b.n loadingLabel;
    private com.badlogic.gdx.graphics.g2d.e font;
    private float scale;
    private int screenWidth;
    private int screenHeight;
    private LevelScreen levelLoader;
    private FightScreen gameLevel;
    private BackKeyListener transition;
    private d gameListener;
    private Resettable previousLevel;
    private Resettable nextLevel;
    private com.badlogic.gdx.b.f assets;
    /**
     * Set back to LOADING_LEVEL on every a() call, so the same screen can load another level.
     */
    private LevelState state = LevelState.LOADING_LEVEL;
    private ResolutionHelper settings = new ResolutionHelper();
    /**
     * Key into LevelConfigs.levels. setLevelName must name a key present there, because a() reads
     * getLevelData() from the looked-up config without a null check.
     */
    private String levelName = "DOJO2";
    private GameScreen2 game;
    /**
     * Guards the one-time wiring of next and previous levels in a(). It is false after
     * construction and true after the first a().
     */
    private boolean initialized;
    private float elapsedTime = 0.0f;

    /**
     * Minimum seconds the help scene stays up, even when the level finishes loading sooner.
     */
    protected float minLoadTime = 10.0f;

    /**
     * initialize() runs before game is assigned, so nothing reached from initialize() may use
     * game.
     */
    public LevelLoadingScreen(GameScreen2 game) {
        initialize();
        this.game = game;
        this.initialized = false;
    }

    private com.badlogic.gdx.graphics.g2d.e generateFont(float scale, float baseFontSize, String text, b generator) {

        return generator.a(createFontParameter(scale, baseFontSize, text));
    }

    /**
     * Only the glyphs "LOADING.," are generated, so the label text must use only those characters.
     */
    private com.badlogic.gdx.graphics.g2d.e generateLoadingFont(float scale, b generator) {
        final float baseFontSize = 56f;

        return generateFont(scale, baseFontSize, "LOADING.,", generator);
    }

    /**
     * size is rounded before the int cast. At scale 0.46, 56 * 0.46 = 25.76 becomes 26, where a
     * plain cast would give 25.
     */
    private com.badlogic.gdx.graphics.g2d.freetype.d createFontParameter(float scale, float baseFontSize, String characters) {

        com.badlogic.gdx.graphics.g2d.freetype.d parameter = new com.badlogic.gdx.graphics.g2d.freetype.d();
        final float size = Math.round(baseFontSize * scale);
        parameter.o = com.badlogic.gdx.graphics.v.Linear;
        parameter.n = com.badlogic.gdx.graphics.v.Linear;
        parameter.a = (int) size;
        parameter.i = characters;
        return parameter;
    }

    private com.badlogic.gdx.h.a.b.n createLoadingLabel(com.badlogic.gdx.graphics.g2d.e font) {

        com.badlogic.gdx.h.a.b.o labelStyle = createLabelStyle(font);
        com.badlogic.gdx.h.a.b.n label = new com.badlogic.gdx.h.a.b.n("LOADING", labelStyle);
        label.a(false);

        return label;
    }

    /**
     * Same sequence as createFingerUpAction except the image and where distance goes: first slot
     * here, second there. The two StyleToggleActions bracket the distance/duration step. label
     * must be a SwitchableLabel, because StyleToggleAction casts to one.
     */
    private com.badlogic.gdx.h.a.b.k createFingerSidewaysAction(float x, float y, float distance, float duration, SwitchableLabel label) {

        com.badlogic.gdx.h.a.b.k fingerImage = fingerSidewaysImage(assets);

        fingerImage.a(x, y);

        StyleToggleAction usePrimaryStyle = new StyleToggleAction(true);
        StyleToggleAction useSecondaryStyle = new StyleToggleAction(false);

        fingerImage.a(
                com.badlogic.gdx.h.a.a.a.a(
                        com.badlogic.gdx.h.a.a.a.a(
                                com.badlogic.gdx.h.a.a.a.a(x, y)
                                , com.badlogic.gdx.h.a.a.a.a(useSecondaryStyle, label)
                                , com.badlogic.gdx.h.a.a.a.a(distance, 0.0f, duration)
                                , com.badlogic.gdx.h.a.a.a.a(usePrimaryStyle, label),
                                com.badlogic.gdx.h.a.a.a.d(1.35f))
                )
        );

        return fingerImage;
    }

    private com.badlogic.gdx.h.a.b.o createLabelStyle(com.badlogic.gdx.graphics.g2d.e font) {

        com.badlogic.gdx.h.a.b.o labelStyle = new com.badlogic.gdx.h.a.b.o();

        labelStyle.a = font;
        labelStyle.b = com.badlogic.gdx.graphics.b.c;
        return labelStyle;
    }

    // Center camera on the screen
    private void centerCamera(int width, int height) {
        // Integer division drops the odd half pixel, for example a width of 1201 gives 600.
        camera.a.a = width / 2;
        camera.a.b = height / 2;
        camera.a();
    }

    /**
     * Creates the camera that centerCamera and render use, so it must run before either.
     */
    private void createViewport(int width, int height) {
        camera = new com.badlogic.gdx.graphics.n();
        viewport = new com.badlogic.gdx.utils.c.a(width, height);
        viewport.a(camera);
        viewport.a(false);
        camera.a();
    }

    private com.badlogic.gdx.graphics.g2d.am arrowsUpRegion(com.badlogic.gdx.b.f assets) {

        return findRegion(assets, "arrows_up");
    }

    private com.badlogic.gdx.graphics.g2d.am fingerUpRegion(com.badlogic.gdx.b.f assets) {

        return findRegion(assets, "finger_up");
    }

    /**
     * Order matters here. Assets are queued before anything reads the help atlas. Screen size and
     * scale come before the font, whose size depends on scale. The stage needs viewport and batch,
     * and initLoadingLabel needs scale and fontGenerator.
     */
    private void initialize() {

        c highRes = new c(540, 960, "1920x1200");
        c hdpi = new c(720, 1024, "1920x1200");
        c ipad = new c(1200, 1920, "1920x1200");
        c ipadHdpi = new c(1536, 2048, "2560x1600");
        c ipadNexus = new c(1600, 2560, "2560x1600");

        // All five candidates take part in choosing resolution, but only highRes and hdpi are
        // handed to ResolutionFileResolver.
        c resolution = com.badlogic.gdx.b.a.a.b.a(highRes, hdpi, ipad, ipadHdpi, ipadNexus);

        // The same ratio feeds the screen size calculation and LevelScreen.
        double ratio = settings.getAspectRatio(h_2.b.a(), h_2.b.b());

        com.badlogic.gdx.b.a.a.a resolutionResolver = new com.badlogic.gdx.b.a.a.a();
        final ResolutionFileResolver resolver = new ResolutionFileResolver(resolutionResolver, highRes, hdpi);
        assets = new com.badlogic.gdx.b.f(resolver);
        loadAssets(assets);

        screenWidth = settings.getScreenWidth(resolution, ratio);
        screenHeight = settings.getScreenHeight(resolution, ratio);
        createViewport(screenWidth, screenHeight);
        // scale relative to the 1200 pixel wide layout
        scale = settings.getScale(1200.0f, settings.getResolutionWidth(resolution).intValue());

        fontGenerator = new b(h_2.e.b("data/score_text.ttf"));
        batch = new com.badlogic.gdx.graphics.g2d.ae();

        stage = new com.badlogic.gdx.h.a.j(viewport, batch);
        initLoadingLabel();
        centerCamera(screenWidth, screenHeight);

        // Built once here and reused, reconfigured, on every a() call.
        levelLoader = new LevelScreen(ratio);
    }

    private com.badlogic.gdx.graphics.g2d.am arrowsSidewaysRegion(com.badlogic.gdx.b.f assets) {

        return findRegion(assets, "arrows_sideways");
    }

    private com.badlogic.gdx.graphics.g2d.am fingerSidewaysRegion(com.badlogic.gdx.b.f assets) {

        return findRegion(assets, "finger_sideways");
    }

    private com.badlogic.gdx.graphics.g2d.am cowboyPlatformRegion(com.badlogic.gdx.b.f assets) {

        return findRegion(assets, "cowboy_platform");
    }

    private com.badlogic.gdx.graphics.g2d.am cowboyBlackHaloRegion(com.badlogic.gdx.b.f assets) {

        return findRegion(assets, "cowboy_black_halo");
    }

    private com.badlogic.gdx.graphics.g2d.a cowboyStandingAnimation(com.badlogic.gdx.b.f assets) {

        return createAnimation(assets, "cowboy_standing", 0.37f);
    }

    private com.badlogic.gdx.graphics.g2d.a cowboyPunchAnimation(com.badlogic.gdx.b.f assets) {

        return createAnimation(assets, "cowboy_punch", 0.3f);
    }

    private com.badlogic.gdx.graphics.g2d.a cowboyKickAnimation(com.badlogic.gdx.b.f assets) {

        return createAnimation(assets, "cowboy_kick", 0.3f);
    }

    private com.badlogic.gdx.h.a.b.k fingerUpImage(com.badlogic.gdx.b.f assets) {

        com.badlogic.gdx.h.a.c.e image = settings.createDrawable(fingerUpRegion(assets), scale, 2);
        return new com.badlogic.gdx.h.a.b.k(image);
    }

    private com.badlogic.gdx.h.a.b.k arrowsUpImage(com.badlogic.gdx.b.f assets) {

        com.badlogic.gdx.h.a.c.e image = settings.createDrawable(arrowsUpRegion(assets), scale, 2);
        return new com.badlogic.gdx.h.a.b.k(image);
    }

    private void initLoadingLabel() {

        font = generateLoadingFont(scale, fontGenerator);
        loadingLabel = createLoadingLabel(font);
    }

    private com.badlogic.gdx.h.a.b.k fingerSidewaysImage(com.badlogic.gdx.b.f assets) {
        com.badlogic.gdx.h.a.c.e image = settings.createDrawable(fingerSidewaysRegion(assets), scale, 2);
        return new com.badlogic.gdx.h.a.b.k(image);
    }

    /**
     * Skips audio entirely when game.getAudio() returns null.
     */
    private void playPreviousLevel() {

        if (game.getAudio() != null) {
            if (!game.getAudio().a())
                game.getAudio().b();
        }

    }

    private com.badlogic.gdx.h.a.b.k arrowsSidewaysImage(com.badlogic.gdx.b.f assets) {
        com.badlogic.gdx.h.a.c.e image = settings.createDrawable(arrowsSidewaysRegion(assets), scale, 2);
        return new com.badlogic.gdx.h.a.b.k(image);
    }

    private void resetElapsedTime() {

        elapsedTime = 0.0f;
    }

    private com.badlogic.gdx.h.a.b.k cowboyPlatformImage(com.badlogic.gdx.b.f assets) {
        com.badlogic.gdx.h.a.c.e image = settings.createDrawable(cowboyPlatformRegion(assets), scale, 2);
        return new com.badlogic.gdx.h.a.b.k(image);
    }

    private com.badlogic.gdx.h.a.b.k cowboyBlackHaloImage(com.badlogic.gdx.b.f assets) {
        com.badlogic.gdx.h.a.c.e image = settings.createDrawable(cowboyBlackHaloRegion(assets), scale, 2);
        return new com.badlogic.gdx.h.a.b.k(image);
    }

    /**
     * code must name a region sequence in the help atlas.
     */
    protected com.badlogic.gdx.graphics.g2d.a createAnimation(com.badlogic.gdx.b.f assets, String code, float animationFrameTime) {

        com.badlogic.gdx.graphics.g2d.af atlas = getHelpAtlas(assets);

        return new com.badlogic.gdx.graphics.g2d.a(animationFrameTime, atlas.b(code));
    }

    /**
     * This path must match the one queued in loadAssets.
     */
    protected com.badlogic.gdx.graphics.g2d.af getHelpAtlas(com.badlogic.gdx.b.f assets) {
        return assets.a("data/box2D/map/help/help_screen.atlas", com.badlogic.gdx.graphics.g2d.af.class);
    }

    protected com.badlogic.gdx.graphics.g2d.am findRegion(com.badlogic.gdx.b.f assets, String code) {
        com.badlogic.gdx.graphics.g2d.af atlas = getHelpAtlas(assets);

        return atlas.a(code);
    }

    protected com.badlogic.gdx.h.a.b.k createFingerUpAction(float x, float y, float distance, float duration, SwitchableLabel label) {

        com.badlogic.gdx.h.a.b.k fingerImage = fingerUpImage(assets);

        fingerImage.a(x, y);

        StyleToggleAction usePrimaryStyle = new StyleToggleAction(true);
        StyleToggleAction useSecondaryStyle = new StyleToggleAction(false);

        fingerImage.a(
                com.badlogic.gdx.h.a.a.a.a(
                        com.badlogic.gdx.h.a.a.a.a(
                                com.badlogic.gdx.h.a.a.a.a(x, y)
                                , com.badlogic.gdx.h.a.a.a.a(useSecondaryStyle, label)
                                , com.badlogic.gdx.h.a.a.a.a(0.0f, distance, duration)
                                , com.badlogic.gdx.h.a.a.a.a(usePrimaryStyle, label),
                                com.badlogic.gdx.h.a.a.a.d(1.35f))
                )
        );

        return fingerImage;
    }

    /**
     * The up step is passed in as nextStep, so it must be built before this one. At scale 0.5 the
     * arrows sit at (5, 10) and the label centre is 50 to the right of the arrows plus
     * upArrows.J().
     */
    protected com.badlogic.gdx.h.a.e createSidewaysStep(com.badlogic.gdx.h.a.e nextStep) {

        com.badlogic.gdx.h.a.e step = new com.badlogic.gdx.h.a.e();

        // add arrows
        float arrowX = 10.0f * scale;
        float arrowY = 20.0f * scale;
        Vector2 arrowPosition = new Vector2(arrowX, arrowY);
        com.badlogic.gdx.h.a.b.k upArrows = arrowsSidewaysImage(assets);
        upArrows.a(arrowPosition.x, arrowPosition.y);

        final float maxY = arrowPosition.y + upArrows.K();

        // add label
        float labelY = arrowPosition.y + upArrows.K() / 2.0f;
        float labelX = arrowPosition.x + upArrows.J() + 100.0f * scale;
        Vector2 labelPosition = new Vector2(labelX, labelY);
        SwitchableLabel kickLabel = createPunchLabel(labelPosition);
        // add halo under label
        com.badlogic.gdx.h.a.b.k cowboyBlackHaloImage = cowboyBlackHaloImage(assets);
        // center halo under label
        final float haloX = labelPosition.x - cowboyBlackHaloImage.J() / 2.0f;
        final float haloY = labelPosition.y - cowboyBlackHaloImage.K() / 2.0f;
        cowboyBlackHaloImage.a(haloX, haloY);

        // add platform under halo
        com.badlogic.gdx.h.a.b.k cowboyPlatformImage = cowboyPlatformImage(assets);

        final float platformX = kickLabel.i();
        final float platformY = kickLabel.j() - cowboyPlatformImage.K();
        cowboyPlatformImage.a(platformX, platformY);

        // add finger
        final float fingerX = arrowPosition.x + 226.0f * scale;
        com.badlogic.gdx.h.a.b.k fingerImage =
                createFingerSidewaysAction(fingerX, arrowPosition.y, 200.0f * scale, 0.25f, kickLabel);
        step.b(cowboyBlackHaloImage);
        step.b(upArrows);
        step.b(cowboyPlatformImage);
        step.b(kickLabel);
        step.b(fingerImage);

        final float lastLabelX = labelPosition.x + kickLabel.L();
        step.d(lastLabelX);
        step.e(maxY);

        step.a(0.0f, 0.0f);

        // nextStep is referenced from this step's action sequence. In buildHelpScene it is the up
        // step.
        step.a(com.badlogic.gdx.h.a.a.a.a(
                com.badlogic.gdx.h.a.a.a.a(true),
                com.badlogic.gdx.h.a.a.a.d(5.0f),
                com.badlogic.gdx.h.a.a.a.a(false),
                com.badlogic.gdx.h.a.a.a.a(com.badlogic.gdx.h.a.a.a.a(true), nextStep)

        ));
        return step;
    }

    /**
     * Only forwardStep's k() and l() are copied to the combined step. step1's values are ignored.
     */
    protected com.badlogic.gdx.h.a.e combineSteps(com.badlogic.gdx.h.a.e step1, com.badlogic.gdx.h.a.e forwardStep) {

        com.badlogic.gdx.h.a.e fullStep = new com.badlogic.gdx.h.a.e();

        fullStep.b(forwardStep);
        fullStep.b(step1);

        fullStep.d(forwardStep.k());
        fullStep.e(forwardStep.l());
        return fullStep;

    }

    protected SwitchableLabel createKickLabel(Vector2 labelPosition) {

        com.badlogic.gdx.graphics.g2d.a standingAnimation = cowboyStandingAnimation(assets);
        com.badlogic.gdx.graphics.g2d.a actionAnimation = cowboyKickAnimation(assets);

        return createStyledLabel(labelPosition, standingAnimation, actionAnimation);
    }

    /**
     * Both styles share the loading font, and the label text is empty, so only the animation
     * drawables show. Each AnimationActor advances its own stateTime only inside its a(...) draw
     * callback. Switching styles therefore resumes the other animation where it stopped instead of
     * restarting it.
     */
    protected SwitchableLabel createStyledLabel(Vector2 labelPosition,
                                                com.badlogic.gdx.graphics.g2d.a standingAnimation,
                                                com.badlogic.gdx.graphics.g2d.a actionAnimation) {

        com.badlogic.gdx.h.a.c.e standingActor = new AnimationActor(this, standingAnimation, scale * 2.0f);
        AnimationActor actionActor = new AnimationActor(this, actionAnimation, scale * 2.0f);

        com.badlogic.gdx.h.a.b.o primaryStyle = new com.badlogic.gdx.h.a.b.o();
        primaryStyle.c = standingActor;
        primaryStyle.a = font;

        com.badlogic.gdx.h.a.b.o secondaryStyle = new com.badlogic.gdx.h.a.b.o();
        secondaryStyle.c = actionActor;
        secondaryStyle.a = font;

        // labelPosition is treated as a centre point. If the standing actor's e() and f() are 200
        // and 300, the label is placed 100 left of and 150 below it.
        final float labelX = labelPosition.x - standingActor.e() / 2;
        final float labelY = labelPosition.y - standingActor.f() / 2;

        SwitchableLabel kickLabel = new SwitchableLabel("", primaryStyle, secondaryStyle);

        kickLabel.a(labelX,
                labelY);
        return kickLabel;
    }

    /**
     * Resets state and timer, then rewires levelLoader. Next and previous levels reach levelLoader
     * only on the first call, so setNextLevel or setPreviousLevel after that have no effect on it.
     */
    @Override
    public void a() {
        state = LevelState.LOADING_LEVEL;

        resetElapsedTime();

        this.playPreviousLevel();

        final LevelConfig levelConfig = LevelConfigs.levels.get(levelName);
        this.levelLoader.setCharacter(SelectedCharacter.getInstance().getCharacter());
        this.levelLoader.setLevelConfig(levelConfig);
        this.levelLoader.setGameListener(gameListener);
        this.levelLoader.setResources(game.getResources());
        this.levelLoader.setInputHandler(game.getInputHandler());
        if (!initialized) {
            if (this.nextLevel != null) {
                this.levelLoader.setNextLevel(game.getCamera(), nextLevel);

            }
            if (this.previousLevel != null) {
                this.levelLoader.setPreviousLevel(game.getOverlayCamera(), previousLevel);

            }
            initialized = true;

        }

        // Must follow every setter above. The FightScreen is then built on the same levelLoader.
        this.levelLoader.startLoading();

        this.gameLevel = new FightScreen(game, levelLoader, levelConfig.getLevelData());

        stage.d();

        // build help scene with loading label
        this.buildHelpScene(stage);
        loadingLabel.a(com.badlogic.gdx.h.a.a.a.a(0.75f, com.badlogic.gdx.h.a.a.a.a()));

        // With a transition, both transition and stage go into a com.badlogic.gdx.p. Otherwise
        // stage alone is passed.
        if (transition != null)
            h_2.d.a(new com.badlogic.gdx.p(transition, stage));
        else
            h_2.d.a(stage);

    }

    @Override
    public void a(float dt) {
        h_2.g.glClearColor(0, 0, 0, 1);
        // GL_COLOR_BUFFER_BIT
        h_2.g.glClear(16384);

        if (state == LevelState.LOADING_LEVEL) {

            final boolean levelLoaded = this.levelLoader.isLoaded();
            // The timer uses h_2.b.c(), not the dt argument.
            elapsedTime += h_2.b.c();

            // Both conditions are required. If the level loads in 3 s, the switch waits until 10
            // s. If loading takes 12 s, it switches on the first frame after that. Moving to
            // LEVEL_LOADED makes setCurrentState run once per a().
            if (levelLoaded && elapsedTime >= minLoadTime) {

                state = LevelState.LEVEL_LOADED;
                game.setCurrentState(this.gameLevel);

            }

        }

        // Apply camera rendering
        stage.h().a();
        // sync drawable with camera
        batch.a(camera.f);
        stage.a(dt);
        stage.a();
    }

    @Override
    public void a(int width, int height) {
        viewport.a(width, height);
        // Re-centres on the screenWidth and screenHeight fixed at init, not on the new width and
        // height.
        centerCamera(screenWidth, screenHeight);
    }

    public void setGameListener(d listener) {
        this.gameListener = listener;
    }

    /**
     * upStep goes to combineSteps as step1 and the sideways step as forwardStep. The background is
     * added to the stage before the help table.
     */
    protected void buildHelpScene(com.badlogic.gdx.h.a.j stage) {

        addBackground(stage);
        // connect steps
        com.badlogic.gdx.h.a.e upStep = createUpStep();

        com.badlogic.gdx.h.a.e fullStep = combineSteps(upStep, createSidewaysStep(upStep));

        com.badlogic.gdx.h.a.b.x helpTable = createHelpTable(fullStep);

        stage.b(helpTable);
    }

    public void setTransition(BackKeyListener transition) {
        this.transition = transition;
    }

    public void setPreviousLevel(Resettable previousLevel) {
        this.previousLevel = previousLevel;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    protected com.badlogic.gdx.h.a.b.k createBackground(com.badlogic.gdx.b.f assets) {

        com.badlogic.gdx.graphics.t background = assets.a(
                "data/box2D/map/help/scene_background.png",
                com.badlogic.gdx.graphics.t.class);

        return new com.badlogic.gdx.h.a.b.k(background);
    }

    protected com.badlogic.gdx.h.a.b.x createHelpTable(com.badlogic.gdx.h.a.e fullStep) {
        com.badlogic.gdx.h.a.b.x table = new com.badlogic.gdx.h.a.b.x();
        table.f(true);

        table.Q().f();

        table.P();

        table.Q().g();
        table.c(fullStep).a(1);

        table.Q().f();
        table.c(loadingLabel).a(1);
        return table;
    }

    protected SwitchableLabel createPunchLabel(Vector2 labelPosition) {

        com.badlogic.gdx.graphics.g2d.a standingAnimation = cowboyStandingAnimation(assets);
        com.badlogic.gdx.graphics.g2d.a actionAnimation = cowboyPunchAnimation(assets);

        return createStyledLabel(labelPosition, standingAnimation, actionAnimation);
    }

    @Override
    public void b() {
    }

    protected void loadTexture(com.badlogic.gdx.b.f assets, String file) {

        assets.b(file, com.badlogic.gdx.graphics.t.class);
    }

    protected void addBackground(com.badlogic.gdx.h.a.j stage) {

        com.badlogic.gdx.h.a.b.k background = createBackground(assets);
        background.a(0.0f, 0.0f);
        stage.b(background);
    }

    public void setNextLevel(Resettable nextLevel) {
        this.nextLevel = nextLevel;
    }

    @Override
    public void c() {

    }

    /**
     * Both paths must match those read in getHelpAtlas and createBackground.
     */
    protected void loadAssets(com.badlogic.gdx.b.f assets) {

        loadAtlas(assets, "data/box2D/map/help/help_screen.atlas");
        loadTexture(assets, "data/box2D/map/help/scene_background.png");
        assets.b();
    }

    protected void loadAtlas(com.badlogic.gdx.b.f assets, String file) {

        assets.b(file, com.badlogic.gdx.graphics.g2d.af.class);
    }

    @Override
    public void d() {

    }

    protected com.badlogic.gdx.graphics.g2d.e getFont() {
        return font;
    }

    protected com.badlogic.gdx.b.f getAssetManager() {
        return assets;
    }

    protected float getScale() {
        return scale;
    }

    protected ResolutionHelper getSettings() {
        return settings;
    }

    public Resettable getPreviousLevel() {
        return previousLevel;
    }

    public Resettable getNextLevel() {
        return nextLevel;
    }

    protected com.badlogic.gdx.h.a.e createUpStep() {
        com.badlogic.gdx.h.a.e step = new com.badlogic.gdx.h.a.e();

        // add arrows
        float arrowX = 10.0f * scale;
        float arrowY = 20.0f * scale;
        Vector2 arrowPosition = new Vector2(arrowX, arrowY);
        com.badlogic.gdx.h.a.b.k upArrows = arrowsUpImage(assets);
        upArrows.a(arrowPosition.x, arrowPosition.y);

        final float maxY = arrowPosition.y + upArrows.K();

        // add label
        float labelY = arrowPosition.y + upArrows.K() / 2.0f;
        float labelX = arrowPosition.x + upArrows.J() + 100.0f * scale;
        Vector2 labelPosition = new Vector2(labelX, labelY);
        SwitchableLabel kickLabel = createKickLabel(labelPosition);
        // add finger
        final float fingerX = arrowPosition.x;
        final float fingerY = arrowPosition.y + scale * 100.0f;
        com.badlogic.gdx.h.a.b.k fingerImage =
                createFingerUpAction(fingerX, fingerY, scale * 100.0f, 0.25f, kickLabel);
        // add halo under label
        com.badlogic.gdx.h.a.b.k cowboyBlackHaloImage = cowboyBlackHaloImage(assets);
        // center halo under label
        final float haloX = labelPosition.x - cowboyBlackHaloImage.J() / 2.0f;
        final float haloY = labelPosition.y - cowboyBlackHaloImage.K() / 2.0f;
        cowboyBlackHaloImage.a(haloX, haloY);

        // add platform under halo
        com.badlogic.gdx.h.a.b.k cowboyPlatformImage = cowboyPlatformImage(assets);

        final float platformX = kickLabel.i();
        final float platformY = kickLabel.j() - cowboyPlatformImage.K();
        cowboyPlatformImage.a(platformX, platformY);
        step.b(cowboyBlackHaloImage);
        step.b(upArrows);
        step.b(cowboyPlatformImage);
        step.b(kickLabel);
        step.b(fingerImage);

        final float lastLabelX = labelPosition.x + kickLabel.L();
        step.d(lastLabelX);
        step.e(maxY);

        step.a(0.0f, 0.0f);
        step.a(false);

        return step;
    }

    /**
     * The screen's own b(), c() and d() overrides are empty, so this must be called explicitly.
     * a() does not recreate font, assets, batch or stage, so the screen must not be shown again
     * afterwards.
     */
    public void releaseResources() {

        font.c();
        assets.c();
        fontGenerator.c();
        batch.c();
        stage.c();
    }

}
