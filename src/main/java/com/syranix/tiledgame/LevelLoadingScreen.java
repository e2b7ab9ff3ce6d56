/*
 * Drives a loading screen that shows an animated help scene while a shared LevelScreen loads. The
 * constructor's initialize() picks a resolution and loads the help atlas and background
 * synchronously. It then sets up the camera, viewport, batch, stage and loading font, and creates
 * the LevelScreen once. Each show() rewires that level, builds a fresh FightScreen and rebuilds
 * the help scene, and render() polls the level's loading every frame. The help scene is two Groups
 * of images and SwitchableLabels. Their scene2d actions loop a finger gesture, toggle the cowboy
 * between standing and attack animations, and swap from the sideways step to the up step after
 * five seconds.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.syranix.tiledgame.level.BackKeyListener;
import com.syranix.tiledgame.level.FightScreen;
import com.syranix.tiledgame.level.LevelScreen;
import com.syranix.tiledgame.resolution.LocalizedResolutionFileResolver;
import com.syranix.tiledgame.resolution.ResolutionHelper;

/**
 * Loading screen that shows an animated help scene while its level loads. It hands over to the
 * FightScreen only once the level is loaded and at least minLoadTime seconds have passed.
 */
public class LevelLoadingScreen implements com.badlogic.gdx.Screen {

    /**
     * Created in createViewport; centerCamera places it at the middle of the fixed world size, and
     * render copies its combined matrix into batch each frame.
     */
    private com.badlogic.gdx.graphics.OrthographicCamera camera;
    /**
     * World size is screenWidth by screenHeight, so the help layout keeps its aspect and is
     * letterboxed to fit the window.
     */
    private com.badlogic.gdx.utils.viewport.FitViewport viewport;
    /**
     * Shares viewport and batch; show() clears and refills it, so actors and actions from an
     * earlier show() do not carry over.
     */
    private com.badlogic.gdx.scenes.scene2d.Stage stage;
    private com.badlogic.gdx.graphics.g2d.SpriteBatch batch;
    /**
     * Kept open after the font is generated and released only in releaseResources.
     */
    private FreeTypeFontGenerator fontGenerator;
    /**
     * Built once, invisible, in initLoadingLabel; each show() adds a 0.75 s delayed show action to
     * it, and createHelpTable puts it in the bottom row.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.Label loadingLabel;
    /**
     * Holds only the glyphs of "LOADING.,"; the animated labels also use it, which works because
     * their text is empty.
     */
    private com.badlogic.gdx.graphics.g2d.BitmapFont font;
    /**
     * Factor applied to every layout distance and image size in the help scene, e.g. at 0.5 an
     * offset of 100 becomes 50.
     */
    private float scale;
    /**
     * Fixed world size of the viewport; resize() recentres on these values, not on the new window
     * size.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * render() polls its advanceLoading() each frame while state is LOADING_LEVEL.
     */
    private LevelScreen level;
    /**
     * Replaced on each show() and passed to game.setScreen once loading ends.
     */
    private FightScreen fightScreen;
    /**
     * Optional; when null, show() gives input to the stage alone.
     */
    private BackKeyListener backKeyListener;
    /**
     * Forwarded to the level on each show(); it is still null there if setMainAction was never
     * called.
     */
    private ClickListener mainAction;
    /**
     * A null value at the first show() leaves the matching transition unset for good, since later
     * show() calls skip the wiring.
     */
    private Command previousLevel;
    private Command nextLevel;
    /**
     * Resolves paths through LocalizedResolutionFileResolver; loadAssets fills it synchronously,
     * so every later get() in this class finds its asset.
     */
    private com.badlogic.gdx.assets.AssetManager assets;
    /**
     * Set back to LOADING_LEVEL on every show() call, so the same screen can load another level.
     */
    private LevelState state = LevelState.LOADING_LEVEL;
    /**
     * Shared helper for aspect ratio, world size, scale and scaled drawables; subclasses reach it
     * through getScaler.
     */
    private ResolutionHelper scaler = new ResolutionHelper();
    /**
     * Key into LevelConfigs.levels. setLevelName must name a key present there, because show() reads
     * getId() from the looked-up config without a null check.
     */
    private String levelName = "DOJO2";
    /**
     * Supplies the tutorial flag, score tracker, roster, ads and setScreen; it is read only from
     * show() and render().
     */
    private TiledGame game;
    /**
     * Guards the one-time wiring of next and previous levels in show(). It is false after
     * construction and true after the first show().
     */
    private boolean initialized;
    /**
     * Seconds since the last show(), summed from Gdx.graphics.getDeltaTime() while the state is
     * LOADING_LEVEL.
     */
    private float elapsedTime = 0.0f;

    /**
     * Protected so a subclass can change the minimum wait; at 0, render() switches on the first
     * frame where loading is done.
     */
    protected float minLoadTime = 10.0f;

    public LevelLoadingScreen(TiledGame game) {
        // initialize() runs before game is assigned, so it must not use game; show() is the first
        // place that reads it.
        initialize();
        this.game = game;
        this.initialized = false;
    }

    private com.badlogic.gdx.graphics.g2d.BitmapFont generateFont(float scale, float baseFontSize, String text, FreeTypeFontGenerator generator) {

        return generator.generateFont(createFontParameter(scale, baseFontSize, text));
    }

    /**
     * Only the characters of the given string get glyphs, so the font has no glyph for any other
     * character.
     */
    private com.badlogic.gdx.graphics.g2d.BitmapFont generateLoadingFont(float scale, FreeTypeFontGenerator generator) {
        final float baseFontSize = 56f;

        return generateFont(scale, baseFontSize, "LOADING.,", generator);
    }

    /**
     * The size is rounded: at scale 0.46, 56 * 0.46 = 25.76 becomes 26, where a plain cast would
     * give 25.
     */
    private com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter createFontParameter(float scale, float baseFontSize, String characters) {

        com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter parameter = new com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter();
        // Linear filtering smooths the glyph texture when the viewport scales it.
        parameter.magFilter = com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;
        parameter.minFilter = com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;
        parameter.size = Math.round(baseFontSize * scale);
        parameter.characters = characters;
        return parameter;
    }

    /**
     * Starts invisible; show() reveals it through a delayed action, so it appears 0.75 s after the
     * help scene.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.Label createLoadingLabel(com.badlogic.gdx.graphics.g2d.BitmapFont font) {

        com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle = createLabelStyle(font);
        com.badlogic.gdx.scenes.scene2d.ui.Label label = new com.badlogic.gdx.scenes.scene2d.ui.Label("LOADING", labelStyle);
        label.setVisible(false);

        return label;
    }

    /**
     * Each pass of the endless sequence does five things in order. It snaps the finger back to (x,
     * y) and switches label to its action style. It then slides the finger right by distance over
     * duration seconds, switches label back to standing and waits 1.35 s. From createSidewaysStep
     * at scale 0.5, the finger goes from x 118 to 218 in 0.25 s, so one pass lasts 1.6 s.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.Image createFingerSidewaysAction(float x, float y, float distance, float duration, SwitchableLabel label) {

        com.badlogic.gdx.scenes.scene2d.ui.Image fingerImage = fingerSidewaysImage(assets);

        fingerImage.setPosition(x, y);

        // Actions.addAction attaches both toggles to label rather than to the finger, which
        // StyleToggleAction needs because it casts its actor to SwitchableLabel.
        StyleToggleAction usePrimaryStyle = new StyleToggleAction(true);
        StyleToggleAction useSecondaryStyle = new StyleToggleAction(false);

        fingerImage.addAction(
                com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                                com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(x, y)
                                , com.badlogic.gdx.scenes.scene2d.actions.Actions.addAction(useSecondaryStyle, label)
                                , com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(distance, 0.0f, duration)
                                , com.badlogic.gdx.scenes.scene2d.actions.Actions.addAction(usePrimaryStyle, label),
                                com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(1.35f))
                )
        );

        return fingerImage;
    }

    private com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle createLabelStyle(com.badlogic.gdx.graphics.g2d.BitmapFont font) {

        com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();

        labelStyle.font = font;
        labelStyle.fontColor = com.badlogic.gdx.graphics.Color.BLACK;
        return labelStyle;
    }

    // Center camera on the screen
    private void centerCamera(int width, int height) {
        // Integer division drops a half pixel: a width of 541 puts x at 270.
        camera.position.x = width / 2;
        camera.position.y = height / 2;
        camera.update();
    }

    private void createViewport(int width, int height) {
        camera = new com.badlogic.gdx.graphics.OrthographicCamera();
        viewport = new com.badlogic.gdx.utils.viewport.FitViewport(width, height);
        viewport.setCamera(camera);
        // apply(false) leaves the camera where it is, so initialize() centres it afterwards with
        // centerCamera.
        viewport.apply(false);
        camera.update();
    }

    private com.badlogic.gdx.graphics.g2d.TextureRegion arrowsUpRegion(com.badlogic.gdx.assets.AssetManager assets) {

        return findRegion(assets, "arrows_up");
    }

    private com.badlogic.gdx.graphics.g2d.TextureRegion fingerUpRegion(com.badlogic.gdx.assets.AssetManager assets) {

        return findRegion(assets, "finger_up");
    }

    private void initialize() {

        // Each candidate is a portrait width, a portrait height and an asset folder name; highRes
        // comes first and is the one choose falls back to when none fits the back buffer.
        Resolution highRes = new Resolution(540, 960, "1920x1200");
        Resolution hdpi = new Resolution(720, 1024, "1920x1200");
        Resolution ipad = new Resolution(1200, 1920, "1920x1200");
        Resolution ipadHdpi = new Resolution(1536, 2048, "2560x1600");
        Resolution ipadNexus = new Resolution(1600, 2560, "2560x1600");

        // All five candidates take part in choosing resolution, but only highRes and hdpi are
        // handed to LocalizedResolutionFileResolver.
        Resolution resolution = com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.choose(highRes, hdpi, ipad, ipadHdpi, ipadNexus);

        // The window's aspect ratio feeds both the world-size calculation and the LevelScreen.
        double ratio = scaler.aspectRatio(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver baseResolver = new com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver();
        final LocalizedResolutionFileResolver resolver = new LocalizedResolutionFileResolver(baseResolver, highRes, hdpi);
        assets = new com.badlogic.gdx.assets.AssetManager(resolver);
        // Blocks until the help atlas and background are loaded, so the image builders called
        // later in show() can read them directly.
        loadAssets(assets);

        screenWidth = scaler.getWidthAtScale(resolution, ratio);
        screenHeight = scaler.getScaledWidth(resolution, ratio);
        createViewport(screenWidth, screenHeight);
        // scale relative to the 1200 pixel wide layout
        scale = scaler.ratio(1200.0f, scaler.getHeight(resolution).intValue());

        // Must exist before initLoadingLabel below, which generates the font from it; scale is
        // already set by then, so the font size follows the resolution.
        fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("data/score_text.ttf"));
        batch = new com.badlogic.gdx.graphics.g2d.SpriteBatch();

        stage = new com.badlogic.gdx.scenes.scene2d.Stage(viewport, batch);
        initLoadingLabel();
        centerCamera(screenWidth, screenHeight);

        // Built once here and reused, reconfigured, on every show() call.
        level = new LevelScreen(ratio);
    }

    private com.badlogic.gdx.graphics.g2d.TextureRegion arrowsSidewaysRegion(com.badlogic.gdx.assets.AssetManager assets) {

        return findRegion(assets, "arrows_sideways");
    }

    private com.badlogic.gdx.graphics.g2d.TextureRegion fingerSidewaysRegion(com.badlogic.gdx.assets.AssetManager assets) {

        return findRegion(assets, "finger_sideways");
    }

    private com.badlogic.gdx.graphics.g2d.TextureRegion cowboyPlatformRegion(com.badlogic.gdx.assets.AssetManager assets) {

        return findRegion(assets, "cowboy_platform");
    }

    private com.badlogic.gdx.graphics.g2d.TextureRegion cowboyBlackHaloRegion(com.badlogic.gdx.assets.AssetManager assets) {

        return findRegion(assets, "cowboy_black_halo");
    }

    /**
     * Frame times are seconds per frame: the standing loop shows each frame for 0.37 s, and the
     * punch and kick show each for 0.3 s.
     */
    private com.badlogic.gdx.graphics.g2d.Animation<com.badlogic.gdx.graphics.g2d.TextureRegion> cowboyStandingAnimation(com.badlogic.gdx.assets.AssetManager assets) {

        return createAnimation(assets, "cowboy_standing", 0.37f);
    }

    private com.badlogic.gdx.graphics.g2d.Animation<com.badlogic.gdx.graphics.g2d.TextureRegion> cowboyPunchAnimation(com.badlogic.gdx.assets.AssetManager assets) {

        return createAnimation(assets, "cowboy_punch", 0.3f);
    }

    private com.badlogic.gdx.graphics.g2d.Animation<com.badlogic.gdx.graphics.g2d.TextureRegion> cowboyKickAnimation(com.badlogic.gdx.assets.AssetManager assets) {

        return createAnimation(assets, "cowboy_kick", 0.3f);
    }

    private com.badlogic.gdx.scenes.scene2d.ui.Image fingerUpImage(com.badlogic.gdx.assets.AssetManager assets) {

        // Every help image follows the same pattern: look up the region, wrap it in a scaled
        // Drawable and build a new Image, so each call gives an independent actor.
        com.badlogic.gdx.scenes.scene2d.utils.Drawable image = scaler.createScaledDrawable(fingerUpRegion(assets), scale, 2);
        return new com.badlogic.gdx.scenes.scene2d.ui.Image(image);
    }

    private com.badlogic.gdx.scenes.scene2d.ui.Image arrowsUpImage(com.badlogic.gdx.assets.AssetManager assets) {

        com.badlogic.gdx.scenes.scene2d.utils.Drawable image = scaler.createScaledDrawable(arrowsUpRegion(assets), scale, 2);
        return new com.badlogic.gdx.scenes.scene2d.ui.Image(image);
    }

    private void initLoadingLabel() {

        // Needs scale and fontGenerator already set, which initialize() does beforehand.
        font = generateLoadingFont(scale, fontGenerator);
        loadingLabel = createLoadingLabel(font);
    }

    private com.badlogic.gdx.scenes.scene2d.ui.Image fingerSidewaysImage(com.badlogic.gdx.assets.AssetManager assets) {
        com.badlogic.gdx.scenes.scene2d.utils.Drawable image = scaler.createScaledDrawable(fingerSidewaysRegion(assets), scale, 2);
        return new com.badlogic.gdx.scenes.scene2d.ui.Image(image);
    }

    /**
     * Skips the tutorial flag entirely when game.getTutorialFlag() returns null.
     */
    private void markTutorialShown() {

        if (game.getTutorialFlag() != null) {
            if (!game.getTutorialFlag().isDone())
                game.getTutorialFlag().markDone();
        }

    }

    private com.badlogic.gdx.scenes.scene2d.ui.Image arrowsSidewaysImage(com.badlogic.gdx.assets.AssetManager assets) {
        com.badlogic.gdx.scenes.scene2d.utils.Drawable image = scaler.createScaledDrawable(arrowsSidewaysRegion(assets), scale, 2);
        return new com.badlogic.gdx.scenes.scene2d.ui.Image(image);
    }

    private void resetElapsedTime() {

        elapsedTime = 0.0f;
    }

    private com.badlogic.gdx.scenes.scene2d.ui.Image cowboyPlatformImage(com.badlogic.gdx.assets.AssetManager assets) {
        com.badlogic.gdx.scenes.scene2d.utils.Drawable image = scaler.createScaledDrawable(cowboyPlatformRegion(assets), scale, 2);
        return new com.badlogic.gdx.scenes.scene2d.ui.Image(image);
    }

    private com.badlogic.gdx.scenes.scene2d.ui.Image cowboyBlackHaloImage(com.badlogic.gdx.assets.AssetManager assets) {
        com.badlogic.gdx.scenes.scene2d.utils.Drawable image = scaler.createScaledDrawable(cowboyBlackHaloRegion(assets), scale, 2);
        return new com.badlogic.gdx.scenes.scene2d.ui.Image(image);
    }

    /**
     * Frames are all atlas regions named code, in index order, and each stays for
     * animationFrameTime seconds; whether it loops is left to the caller, and
     * LoadingAnimationDrawable asks getKeyFrame to loop.
     */
    protected com.badlogic.gdx.graphics.g2d.Animation<com.badlogic.gdx.graphics.g2d.TextureRegion> createAnimation(com.badlogic.gdx.assets.AssetManager assets, String code, float animationFrameTime) {

        com.badlogic.gdx.graphics.g2d.TextureAtlas atlas = getHelpAtlas(assets);

        return new com.badlogic.gdx.graphics.g2d.Animation<com.badlogic.gdx.graphics.g2d.TextureRegion>(animationFrameTime, atlas.findRegions(code));
    }

    protected com.badlogic.gdx.graphics.g2d.TextureAtlas getHelpAtlas(com.badlogic.gdx.assets.AssetManager assets) {
        // AssetManager.get needs the atlas already loaded, which loadAssets in initialize()
        // ensures.
        return assets.get("data/box2D/map/help/help_screen.atlas", com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
    }

    protected com.badlogic.gdx.graphics.g2d.TextureRegion findRegion(com.badlogic.gdx.assets.AssetManager assets, String code) {
        com.badlogic.gdx.graphics.g2d.TextureAtlas atlas = getHelpAtlas(assets);

        // TextureAtlas.findRegion gives null for a name the atlas does not hold.
        return atlas.findRegion(code);
    }

    /**
     * Same loop as createFingerSidewaysAction, but the slide goes up; from createUpStep at scale
     * 0.5 the finger rises from (5, 60) to (5, 110) in 0.25 s.
     */
    protected com.badlogic.gdx.scenes.scene2d.ui.Image createFingerUpAction(float x, float y, float distance, float duration, SwitchableLabel label) {

        com.badlogic.gdx.scenes.scene2d.ui.Image fingerImage = fingerUpImage(assets);

        fingerImage.setPosition(x, y);

        StyleToggleAction usePrimaryStyle = new StyleToggleAction(true);
        StyleToggleAction useSecondaryStyle = new StyleToggleAction(false);

        fingerImage.addAction(
                com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                                com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(x, y)
                                , com.badlogic.gdx.scenes.scene2d.actions.Actions.addAction(useSecondaryStyle, label)
                                , com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0.0f, distance, duration)
                                , com.badlogic.gdx.scenes.scene2d.actions.Actions.addAction(usePrimaryStyle, label),
                                com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(1.35f))
                )
        );

        return fingerImage;
    }

    /**
     * The up step is passed in as nextStep, so it must be built before this one. At scale 0.5 the
     * arrows sit at (5, 10) and the label centre is 50 to the right of the arrows plus
     * sidewaysArrows.getPrefWidth().
     */
    protected com.badlogic.gdx.scenes.scene2d.Group createSidewaysStep(com.badlogic.gdx.scenes.scene2d.Group nextStep) {

        com.badlogic.gdx.scenes.scene2d.Group step = new com.badlogic.gdx.scenes.scene2d.Group();

        // add arrows
        float arrowX = 10.0f * scale;
        float arrowY = 20.0f * scale;
        Vector2 arrowPosition = new Vector2(arrowX, arrowY);
        com.badlogic.gdx.scenes.scene2d.ui.Image sidewaysArrows = arrowsSidewaysImage(assets);
        sidewaysArrows.setPosition(arrowPosition.x, arrowPosition.y);

        // The step's height stops at the arrows' top edge; the label, halo and finger do not
        // extend it.
        final float maxY = arrowPosition.y + sidewaysArrows.getPrefHeight();

        // add label
        float labelY = arrowPosition.y + sidewaysArrows.getPrefHeight() / 2.0f;
        float labelX = arrowPosition.x + sidewaysArrows.getPrefWidth() + 100.0f * scale;
        Vector2 labelPosition = new Vector2(labelX, labelY);
        SwitchableLabel punchLabel = createPunchLabel(labelPosition);
        // add halo under label
        com.badlogic.gdx.scenes.scene2d.ui.Image cowboyBlackHaloImage = cowboyBlackHaloImage(assets);
        // center halo under label
        final float haloX = labelPosition.x - cowboyBlackHaloImage.getPrefWidth() / 2.0f;
        final float haloY = labelPosition.y - cowboyBlackHaloImage.getPrefHeight() / 2.0f;
        cowboyBlackHaloImage.setPosition(haloX, haloY);

        // add platform under halo
        com.badlogic.gdx.scenes.scene2d.ui.Image cowboyPlatformImage = cowboyPlatformImage(assets);

        // The platform's left edge lines up with the label's, and its top meets the label's bottom
        // edge.
        final float platformX = punchLabel.getX();
        final float platformY = punchLabel.getY() - cowboyPlatformImage.getPrefHeight();
        cowboyPlatformImage.setPosition(platformX, platformY);

        // add finger
        final float fingerX = arrowPosition.x + 226.0f * scale;
        com.badlogic.gdx.scenes.scene2d.ui.Image fingerImage =
                createFingerSidewaysAction(fingerX, arrowPosition.y, 200.0f * scale, 0.25f, punchLabel);
        // Children draw in the order added, so the halo is at the back and the finger is on top of
        // everything.
        step.addActor(cowboyBlackHaloImage);
        step.addActor(sidewaysArrows);
        step.addActor(cowboyPlatformImage);
        step.addActor(punchLabel);
        step.addActor(fingerImage);

        final float lastLabelX = labelPosition.x + punchLabel.getMinWidth();
        step.setWidth(lastLabelX);
        step.setHeight(maxY);

        step.setPosition(0.0f, 0.0f);

        // The sideways step is shown for 5 s, then hidden, and the up step is made visible;
        // nothing hands back afterwards, so the up step stays until the next show() rebuilds the
        // scene.
        step.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                com.badlogic.gdx.scenes.scene2d.actions.Actions.visible(true),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(5.0f),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.visible(false),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.visible(true), nextStep)

        ));
        return step;
    }

    /**
     * Only forwardStep's getWidth() and getHeight() are copied to the combined step. step1's values are ignored.
     */
    protected com.badlogic.gdx.scenes.scene2d.Group combineSteps(com.badlogic.gdx.scenes.scene2d.Group step1, com.badlogic.gdx.scenes.scene2d.Group forwardStep) {

        // forwardStep is added first, so step1 draws on top of it; both keep their (0, 0) position
        // inside fullStep.
        com.badlogic.gdx.scenes.scene2d.Group fullStep = new com.badlogic.gdx.scenes.scene2d.Group();

        fullStep.addActor(forwardStep);
        fullStep.addActor(step1);

        fullStep.setWidth(forwardStep.getWidth());
        fullStep.setHeight(forwardStep.getHeight());
        return fullStep;

    }

    /**
     * Same standing loop as the punch label, paired with the kick animation.
     */
    protected SwitchableLabel createKickLabel(Vector2 labelPosition) {

        com.badlogic.gdx.graphics.g2d.Animation<com.badlogic.gdx.graphics.g2d.TextureRegion> standingAnimation = cowboyStandingAnimation(assets);
        com.badlogic.gdx.graphics.g2d.Animation<com.badlogic.gdx.graphics.g2d.TextureRegion> actionAnimation = cowboyKickAnimation(assets);

        return createStyledLabel(labelPosition, standingAnimation, actionAnimation);
    }

    /**
     * Both styles share the loading font, and the label text is empty, so only the animation
     * drawables show. Each LoadingAnimationDrawable advances its own stateTime only inside its draw(...)
     * callback. Switching styles therefore resumes the other animation where it stopped instead of
     * restarting it.
     */
    protected SwitchableLabel createStyledLabel(Vector2 labelPosition,
                                                com.badlogic.gdx.graphics.g2d.Animation<com.badlogic.gdx.graphics.g2d.TextureRegion> standingAnimation,
                                                com.badlogic.gdx.graphics.g2d.Animation<com.badlogic.gdx.graphics.g2d.TextureRegion> actionAnimation) {

        // Each style gets its own drawable and clock; scale * 2 sets the drawn size, e.g. at scale
        // 0.5 a 120-pixel-wide frame draws 120 wide.
        com.badlogic.gdx.scenes.scene2d.utils.Drawable standingDrawable = new LoadingAnimationDrawable(this, standingAnimation, scale * 2.0f);
        LoadingAnimationDrawable actionDrawable = new LoadingAnimationDrawable(this, actionAnimation, scale * 2.0f);

        com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle primaryStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
        primaryStyle.background = standingDrawable;
        primaryStyle.font = font;

        com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle secondaryStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
        secondaryStyle.background = actionDrawable;
        secondaryStyle.font = font;

        // labelPosition is treated as a centre point. If the standing drawable's getMinWidth() and getMinHeight() are 200
        // and 300, the label is placed 100 left of and 150 below it.
        final float labelX = labelPosition.x - standingDrawable.getMinWidth() / 2;
        final float labelY = labelPosition.y - standingDrawable.getMinHeight() / 2;

        // Starts in primaryStyle, the standing animation, until the finger loop's toggles switch
        // it.
        SwitchableLabel label = new SwitchableLabel("", primaryStyle, secondaryStyle);

        label.setPosition(labelX,
                labelY);
        return label;
    }

    /**
     * Resets state and timer, then rewires level. Next and previous levels reach level
     * only on the first call, so setNextLevel or setPreviousLevel after that have no effect on it.
     */
    @Override
    public void show() {
        state = LevelState.LOADING_LEVEL;

        resetElapsedTime();

        this.markTutorialShown();

        final LevelConfig levelConfig = LevelConfigs.levels.get(levelName);
        // The character comes from the SelectedCharacter singleton on every show(), so a choice
        // made after the previous load is picked up.
        this.level.setCharacterType(SelectedCharacter.getInstance().getCharacter());
        this.level.setLevelConfig(levelConfig);
        this.level.setMainAction(mainAction);
        // Score tracker and roster are fetched from game again on each show().
        this.level.setScoreTracker(game.getScoreTracker());
        this.level.setCharacterRoster(game.getCharacterRoster());
        if (!initialized) {
            if (this.nextLevel != null) {
                this.level.setNextTransition(game.getNextLevelAd(), nextLevel);

            }
            if (this.previousLevel != null) {
                this.level.setSameTransition(game.getRetryAd(), previousLevel);

            }
            initialized = true;

        }

        // Must follow every setter above. The FightScreen is then built on the same level.
        this.level.resetLoadState();

        // A new FightScreen for each show(), built on the shared level and the config's id; the
        // one from an earlier show() is dropped.
        this.fightScreen = new FightScreen(game, level, levelConfig.getId());

        // Removes the previous help scene and its running actions before buildHelpScene adds a new
        // one.
        stage.clear();

        // build help scene with loading label
        this.buildHelpScene(stage);
        loadingLabel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.75f, com.badlogic.gdx.scenes.scene2d.actions.Actions.show()));

        // With a back key listener, both it and stage go into a com.badlogic.gdx.InputMultiplexer. Otherwise
        // stage alone is passed.
        if (backKeyListener != null)
            Gdx.input.setInputProcessor(new com.badlogic.gdx.InputMultiplexer(backKeyListener, stage));
        else
            Gdx.input.setInputProcessor(stage);

    }

    @Override
    public void render(float dt) {
        // Clears to opaque black before the stage draws.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(com.badlogic.gdx.graphics.GL20.GL_COLOR_BUFFER_BIT);

        if (state == LevelState.LOADING_LEVEL) {

            // Loading advances on every frame of the wait, including frames after elapsedTime has
            // passed minLoadTime.
            final boolean levelLoaded = this.level.advanceLoading();
            // The timer uses Gdx.graphics.getDeltaTime(), not the dt argument.
            elapsedTime += Gdx.graphics.getDeltaTime();

            // Both conditions are required. If the level loads in 3 s, the switch waits until 10
            // s. If loading takes 12 s, it switches on the first frame after that. Moving to
            // LEVEL_LOADED makes setScreen run once per show().
            if (levelLoaded && elapsedTime >= minLoadTime) {

                state = LevelState.LEVEL_LOADED;
                game.setScreen(this.fightScreen);

            }

        }

        // Apply camera rendering
        stage.getViewport().apply();
        // sync drawable with camera
        batch.setProjectionMatrix(camera.combined);
        // Actors and their actions advance by dt, while the cowboy frames advance by
        // Gdx.graphics.getDeltaTime() inside LoadingAnimationDrawable.draw.
        stage.act(dt);
        // Also runs on the frame that calls setScreen, so the help scene draws once more then.
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Updates the viewport without centring, then recentres on the fixed world size, so the
        // layout stays put in world units.
        viewport.update(width, height);
        centerCamera(screenWidth, screenHeight);
    }

    public void setMainAction(ClickListener listener) {
        this.mainAction = listener;
    }

    protected void buildHelpScene(com.badlogic.gdx.scenes.scene2d.Stage stage) {

        // Added before the table, so the background draws behind the steps and label.
        addBackground(stage);
        // connect steps
        com.badlogic.gdx.scenes.scene2d.Group upStep = createUpStep();

        // In the combined group, the up step draws above the sideways step but stays hidden until
        // the sideways step's action shows it.
        com.badlogic.gdx.scenes.scene2d.Group fullStep = combineSteps(upStep, createSidewaysStep(upStep));

        com.badlogic.gdx.scenes.scene2d.ui.Table helpTable = createHelpTable(fullStep);

        stage.addActor(helpTable);
    }

    public void setBackKeyListener(BackKeyListener backKeyListener) {
        this.backKeyListener = backKeyListener;
    }

    public void setPreviousLevel(Command previousLevel) {
        this.previousLevel = previousLevel;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    protected com.badlogic.gdx.scenes.scene2d.ui.Image createBackground(com.badlogic.gdx.assets.AssetManager assets) {

        com.badlogic.gdx.graphics.Texture background = assets.get(
                "data/box2D/map/help/scene_background.png",
                com.badlogic.gdx.graphics.Texture.class);

        return new com.badlogic.gdx.scenes.scene2d.ui.Image(background);
    }

    /**
     * Three rows: an empty top row that expands, the combined step centred, and the loading label
     * in an expanding bottom row. Spare height is split between the top and bottom rows, so the
     * steps sit between them.
     */
    protected com.badlogic.gdx.scenes.scene2d.ui.Table createHelpTable(com.badlogic.gdx.scenes.scene2d.Group fullStep) {
        com.badlogic.gdx.scenes.scene2d.ui.Table table = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        table.setFillParent(true);

        table.row().expand();

        table.add();

        table.row().expandX();
        // fullStep is a plain Group, so the cell sizes it from the width and height set in
        // combineSteps.
        table.add(fullStep).align(com.badlogic.gdx.utils.Align.center);

        table.row().expand();
        table.add(loadingLabel).align(com.badlogic.gdx.utils.Align.center);
        return table;
    }

    protected SwitchableLabel createPunchLabel(Vector2 labelPosition) {

        com.badlogic.gdx.graphics.g2d.Animation<com.badlogic.gdx.graphics.g2d.TextureRegion> standingAnimation = cowboyStandingAnimation(assets);
        com.badlogic.gdx.graphics.g2d.Animation<com.badlogic.gdx.graphics.g2d.TextureRegion> actionAnimation = cowboyPunchAnimation(assets);

        return createStyledLabel(labelPosition, standingAnimation, actionAnimation);
    }

    @Override
    public void pause() {
    }

    /**
     * Only queues the load; loadAssets finishes it.
     */
    protected void loadTexture(com.badlogic.gdx.assets.AssetManager assets, String file) {

        assets.load(file, com.badlogic.gdx.graphics.Texture.class);
    }

    protected void addBackground(com.badlogic.gdx.scenes.scene2d.Stage stage) {

        // Placed at the world origin at the texture's own size.
        com.badlogic.gdx.scenes.scene2d.ui.Image background = createBackground(assets);
        background.setPosition(0.0f, 0.0f);
        stage.addActor(background);
    }

    public void setNextLevel(Command nextLevel) {
        this.nextLevel = nextLevel;
    }

    @Override
    public void resume() {

    }

    protected void loadAssets(com.badlogic.gdx.assets.AssetManager assets) {

        loadAtlas(assets, "data/box2D/map/help/help_screen.atlas");
        loadTexture(assets, "data/box2D/map/help/scene_background.png");
        // Blocks until both files are loaded, so the constructor has done all loading before the
        // first frame.
        assets.finishLoading();
    }

    protected void loadAtlas(com.badlogic.gdx.assets.AssetManager assets, String file) {

        assets.load(file, com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {

    }

    protected com.badlogic.gdx.graphics.g2d.BitmapFont getFont() {
        return font;
    }

    protected com.badlogic.gdx.assets.AssetManager getAssetManager() {
        return assets;
    }

    protected float getScale() {
        return scale;
    }

    protected ResolutionHelper getScaler() {
        return scaler;
    }

    public Command getPreviousLevel() {
        return previousLevel;
    }

    public Command getNextLevel() {
        return nextLevel;
    }

    /**
     * Same layout as createSidewaysStep, except the finger sits 100 * scale above the arrows and
     * slides up, and the step starts hidden.
     */
    protected com.badlogic.gdx.scenes.scene2d.Group createUpStep() {
        com.badlogic.gdx.scenes.scene2d.Group step = new com.badlogic.gdx.scenes.scene2d.Group();

        // add arrows
        float arrowX = 10.0f * scale;
        float arrowY = 20.0f * scale;
        Vector2 arrowPosition = new Vector2(arrowX, arrowY);
        com.badlogic.gdx.scenes.scene2d.ui.Image upArrows = arrowsUpImage(assets);
        upArrows.setPosition(arrowPosition.x, arrowPosition.y);

        final float maxY = arrowPosition.y + upArrows.getPrefHeight();

        // add label
        float labelY = arrowPosition.y + upArrows.getPrefHeight() / 2.0f;
        float labelX = arrowPosition.x + upArrows.getPrefWidth() + 100.0f * scale;
        Vector2 labelPosition = new Vector2(labelX, labelY);
        SwitchableLabel kickLabel = createKickLabel(labelPosition);
        // add finger
        final float fingerX = arrowPosition.x;
        // At scale 0.5 this is 10 + 50 = 60.
        final float fingerY = arrowPosition.y + scale * 100.0f;
        com.badlogic.gdx.scenes.scene2d.ui.Image fingerImage =
                createFingerUpAction(fingerX, fingerY, scale * 100.0f, 0.25f, kickLabel);
        // add halo under label
        com.badlogic.gdx.scenes.scene2d.ui.Image cowboyBlackHaloImage = cowboyBlackHaloImage(assets);
        // center halo under label
        final float haloX = labelPosition.x - cowboyBlackHaloImage.getPrefWidth() / 2.0f;
        final float haloY = labelPosition.y - cowboyBlackHaloImage.getPrefHeight() / 2.0f;
        cowboyBlackHaloImage.setPosition(haloX, haloY);

        // add platform under halo
        com.badlogic.gdx.scenes.scene2d.ui.Image cowboyPlatformImage = cowboyPlatformImage(assets);

        final float platformX = kickLabel.getX();
        final float platformY = kickLabel.getY() - cowboyPlatformImage.getPrefHeight();
        cowboyPlatformImage.setPosition(platformX, platformY);
        step.addActor(cowboyBlackHaloImage);
        step.addActor(upArrows);
        step.addActor(cowboyPlatformImage);
        step.addActor(kickLabel);
        step.addActor(fingerImage);

        final float lastLabelX = labelPosition.x + kickLabel.getMinWidth();
        step.setWidth(lastLabelX);
        step.setHeight(maxY);

        step.setPosition(0.0f, 0.0f);
        // Stays hidden until the sideways step's action makes it visible 5 s after the scene is
        // built.
        step.setVisible(false);

        return step;
    }

    /**
     * The screen's own pause(), resume(), hide() and dispose() overrides are empty, so this must be called
     * explicitly. show() does not recreate font, assets, batch or stage, so the screen must not be shown again
     * afterwards.
     */
    public void releaseResources() {

        font.dispose();
        assets.dispose();
        fontGenerator.dispose();
        // The stage was built with this batch passed in, so stage.dispose() leaves it alone and it
        // is disposed here.
        batch.dispose();
        stage.dispose();
    }

}
