/*
 * Runs the menu's loading phase. The constructor fixes a virtual screen size from five candidate
 * resolutions and builds the camera, viewport, font, label and the InitialLevelScreen. Each call
 * to show rebuilds the loading screens, level picker and level selection, wires them into the
 * level as listeners and puts a delayed LOADING label on the stage. render then polls the level's
 * loading once per frame and hands the level to the game as its screen once loading is done.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.Gdx;
import com.syranix.tiledgame.level.BackKeyListener;
import com.syranix.tiledgame.resolution.LocalizedResolutionFileResolver;
import com.syranix.tiledgame.resolution.ResolutionHelper;

/**
 * Shows a LOADING label while the level loads step by step, then hands the level to the game as
 * its current state.
 */
public class MenuLoadingScreen implements com.badlogic.gdx.Screen {

  /**
   * Scale factor that scaler.ratio derives from 1200 and the chosen resolution's height; it sizes
   * both the font and the label's top padding.
   */
  private float loadingFontSize;

  /**
   * Virtual width, set once in initLayout; the viewport fits it into the window and the camera
   * centres on it.
   */
  private int screenWidth;
  TiledGame game;
  private com.badlogic.gdx.graphics.g2d.SpriteBatch batch;
  private FreeTypeFontGenerator fontGenerator;
  private com.badlogic.gdx.scenes.scene2d.ui.Label loadingLabel;
  private com.badlogic.gdx.graphics.g2d.BitmapFont loadingFont;
  private com.badlogic.gdx.scenes.scene2d.Stage stage;

  private LocalizedResolutionFileResolver resolutions;

  private LevelLoadingScreen quickLoadingScreen;

  private LevelLoadingScreen tutorialLoadingScreen;

  private int screenHeight;

  private RandomLevelPicker levelPicker;
  private SelectionLoadingScreen selectionLoadingScreen;
  private ActionClickListener shareListener;
  private ActionClickListener leaderboardListener;

  /**
   * Starts at LOADING_LEVEL and is set back to it by each show; render switches it to LEVEL_LOADED
   * when loading finishes.
   */
  private LevelLoadState loadState =
      LevelLoadState.LOADING_LEVEL;
  private ResolutionHelper scaler = new ResolutionHelper();

  /**
   * Built once in the constructor and reused, so each show rewires the same level.
   */
  private InitialLevelScreen level;
  private String levelName = "DOJO1";
  private ClickListener screenListener;
  private BackKeyListener listenerWrapper;
  private com.badlogic.gdx.graphics.OrthographicCamera camera;
  private com.badlogic.gdx.utils.viewport.FitViewport viewport;

  public MenuLoadingScreen(TiledGame game) {
    // initLayout does not use game, so it can run before that field is set.
    initLayout();
    this.game = game;
  }

  private com.badlogic.gdx.graphics.g2d.BitmapFont generateFont(float scale, float size, String chars,
      FreeTypeFontGenerator generator) {
    com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter parameter = createFontParameter(scale, size, chars);
    return generator.generateFont(parameter);
  }

  private com.badlogic.gdx.graphics.g2d.BitmapFont generateLoadingFont(float scale, FreeTypeFontGenerator generator) {
    // Base size before scaling; with loadingFontSize 0.5 the font is 28 pixels.
    float size = 56;
    // Only these glyphs are generated, so the label text must use just these characters.
    String chars = "LOADING.,";
    return generateFont(scale, size, chars,
        generator);
  }

  private com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter createFontParameter(float scale, float size, String chars) {
    com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter parameter = new com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter();
    parameter.magFilter = com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;
    parameter.minFilter = com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;
    // The pixel size is 56 times loadingFontSize, rounded to a whole number.
    parameter.size = Math.round(size * scale);
    // Limits glyph generation to these characters.
    parameter.characters = chars;
    return parameter;
  }

  private com.badlogic.gdx.scenes.scene2d.ui.Label createLoadingLabel(
      com.badlogic.gdx.graphics.g2d.BitmapFont font) {
    com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle = createLabelStyle(font);
    String text = "LOADING";
    com.badlogic.gdx.scenes.scene2d.ui.Label label = new com.badlogic.gdx.scenes.scene2d.ui.Label(text,
        labelStyle);

    // Starts hidden; show attaches a delayed show action, so the text appears only after 0.75
    // seconds of stage time.
    label.setVisible(false);
    return label;
  }

  private com.badlogic.gdx.scenes.scene2d.ui.Table createLoadingTable(
      com.badlogic.gdx.scenes.scene2d.ui.Label label) {
    com.badlogic.gdx.scenes.scene2d.ui.Table table = new com.badlogic.gdx.scenes.scene2d.ui.Table();
    // The table fills the stage, and empty cells flank the label on a row that expands across; the
    // top padding scales with loadingFontSize, for example 50 units at 0.5.
    table.setFillParent(true);
    table.row()
        .expandX();
    table.add();
    table.add(label)
        .padTop(100.0f * loadingFontSize)
        .align(com.badlogic.gdx.utils.Align.center);
    table.add();
    return table;
  }

  private ClickListener createStartListener(final com.badlogic.gdx.Screen startScreen) {
    return new StartLevelListener(this, startScreen);
  }

  private com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle createLabelStyle(
      com.badlogic.gdx.graphics.g2d.BitmapFont font) {
    com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
    labelStyle.font = font;
    labelStyle.fontColor = com.badlogic.gdx.graphics.Color.WHITE;
    return labelStyle;
  }

  private ClickListener createPlayListener(
      com.badlogic.gdx.Screen screen) {
    return createScreenListener(screen);
  }

  /**
   * Uses integer division, so a width of 721 centres at 360.
   */
  private void centerCamera(int screenWidth, int screenHeight) {
    camera.position.x =
        screenWidth / 2;
    camera.position.y =
        screenHeight / 2;
    camera.update();
  }

  private ClickListener createLevelsListener(
      com.badlogic.gdx.Screen screen) {
    return createScreenListener(screen);
  }

  private void initCamera(int screenWidth, int screenHeight) {
    camera = new com.badlogic.gdx.graphics.OrthographicCamera();
    viewport = new com.badlogic.gdx.utils.viewport.FitViewport(screenWidth, screenHeight);
    viewport.setCamera(camera);
    // apply(false) leaves the camera uncentred; centerCamera centres it later in initLayout.
    viewport.apply(false);
    camera.update();
  }

  private ClickListener createScreenListener(
      final com.badlogic.gdx.Screen screen) {
    return new SelectLevelListener(this, screen);
  }

  private void initLayout() {
    // Resolution takes portrait width, portrait height and an asset folder; choose returns the
    // largest candidate that fits the current screen, or small when none does.
    Resolution small = new Resolution(540, 960, "1920x1200");
    Resolution medium = new Resolution(720, 1024, "1920x1200");
    Resolution large = new Resolution(1200, 1920, "1920x1200");
    Resolution xlarge =
        new Resolution(1536, 2048, "2560x1600");
    Resolution xxlarge =
        new Resolution(1600, 2560, "2560x1600");
    Resolution resolution =
        com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.choose(small, medium, large, xlarge, xxlarge);
    double ratio =
        scaler.aspectRatio(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    // This resolver is given only small and medium, not all five candidates used to pick the size.
    resolutions =
        new LocalizedResolutionFileResolver(new com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver(), small, medium);
    screenWidth = scaler.getWidthAtScale(resolution, ratio);
    screenHeight = scaler.getScaledWidth(resolution, ratio);
    initCamera(screenWidth, screenHeight);
    loadingFontSize =
        scaler.ratio(1200f, scaler.getHeight(resolution).intValue());
    fontGenerator =
        new FreeTypeFontGenerator(Gdx.files.internal("data/score_text.ttf"));
    batch = new com.badlogic.gdx.graphics.g2d.SpriteBatch();
    // The stage draws with this batch but does not own it, which is why dispose frees both.
    stage = new com.badlogic.gdx.scenes.scene2d.Stage(viewport, batch);
    // Generate font
    loadingFont = generateLoadingFont(loadingFontSize,
        fontGenerator);
    loadingLabel = createLoadingLabel(loadingFont);
    centerCamera(screenWidth, screenHeight);
    // The level gets the aspect ratio measured here, at construction, not on later resizes.
    level = new InitialLevelScreen(ratio);
    initAssets();
  }

  private void initAssets() {
    // Called only for its side effect; the returned instance is discarded.
    SelectedCharacter.getInstance();
  }

  private void initGameLoop() {
    initScreens();
    // initScreens must run first, because the picker takes both loading screens it creates.
    levelPicker = new RandomLevelPicker(game, tutorialLoadingScreen,
        quickLoadingScreen);
  }

  private void initScreens() {
    tutorialLoadingScreen = new LevelLoadingScreen(game);
    // Both loading screens share the start listener, as their main action and behind the back key.
    tutorialLoadingScreen.setMainAction(screenListener);
    tutorialLoadingScreen.setBackKeyListener(new BackKeyListener(screenListener));
    quickLoadingScreen = new QuickLevelLoadingScreen(game);
    quickLoadingScreen.setMainAction(screenListener);
    quickLoadingScreen.setBackKeyListener(new BackKeyListener(screenListener));
  }

  private void initMenu() {

    selectionLoadingScreen = new SelectionLoadingScreen(game);
    // The menu's level listener leads back to this loading screen.
    ClickListener backListener = createScreenListener(this);
    selectionLoadingScreen.setBackListener(backListener);
  }

  @Override
  public void show() {

    // Reset on every call so that render drives level loading again.
    loadState = LevelLoadState.LOADING_LEVEL;
    // Must exist before initGameLoop, because initScreens hands it to both loading screens.
    screenListener = createStartListener(this);
    listenerWrapper = new BackKeyListener(screenListener);
    initGameLoop();
    initMenu();
    // These wrap the share and leaderboard actions held by the game, so those actions must be set
    // on the game before show runs.
    shareListener =
        new ActionClickListener(
            game.getShareAction());
    leaderboardListener =
        new ActionClickListener(game.getLeaderboardAction());
    // The level receives its config from this lookup, so the key must exist in
    // LevelConfigs.levels.
    LevelConfig initialConfig = LevelConfigs.levels
        .get("INITIAL_SCREEN_LEVEL_CONFIG_ID");
    level.setCharacterType(CharacterType.MOUSTACHE);
    level.setLevelConfig(initialConfig);
    level.setMainAction(screenListener);
    // levelPicker and selectionLoadingScreen are built above, and these listeners need them to be non-null.
    level.setPlayListener(createPlayListener(levelPicker));
    level.setShareListener(shareListener);
    level.setLevelsListener(createLevelsListener(selectionLoadingScreen));
    level.setTrophyListener(leaderboardListener);
    level.setCharacterRoster(game.getCharacterRoster());
    level.setMainAction(new ExitListener());
    // Comes after the listener setters, because InitialLevelScreen reads its listeners only when
    // it builds the scene.
    level.resetLoadState();
    level.setMenuBanner(game.getBanner(), 60f);
    com.badlogic.gdx.scenes.scene2d.ui.Table grid = createLoadingTable(loadingLabel);
    // Clearing first keeps repeated show calls from stacking tables.
    stage.clear();
    stage.addActor(grid);
    // stage.act in render counts down this delay.
    loadingLabel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.75f, com.badlogic.gdx.scenes.scene2d.actions.Actions.show()));
    // Input goes to the loading stage until the level becomes the screen.
    Gdx.input.setInputProcessor(stage);
  }

  @Override
  public void render(float deltaTime) {
    Gdx.gl.glClearColor(0, 0, 0, 1);
    Gdx.gl.glClear(com.badlogic.gdx.graphics.GL20.GL_COLOR_BUFFER_BIT);
    // advanceLoading is polled once per frame until it reports done. The level is then set as
    // current exactly once.
    if (loadState == LevelLoadState.LOADING_LEVEL) {
      // Loading is spread across frames, one call per frame; the call returns true once done, so a
      // slow load keeps this screen drawing the label.
      boolean loaded = level.advanceLoading();
      if (loaded) {
        loadState = LevelLoadState.LEVEL_LOADED;
        // The stage is still drawn below for the rest of this frame.
        game.setScreen(level);
      }
    }
    stage.getViewport()
        .apply();
    // tell SpriteBatch to render in
    // screen coordinates.
    batch.setProjectionMatrix(camera.combined);
    // Advances the label's delayed show action by the frame time.
    stage.act(deltaTime);
    stage.draw();
  }

  @Override
  public void pause() {

  }

  @Override
  public void resume() {

  }

  @Override
  public void resize(int width, int height) {
    // Keeps the virtual size and rescales it into the new window.
    viewport.update(width, height);
    // The camera stays centred on the fixed virtual size, not on the new window size.
    centerCamera(screenWidth, screenHeight);

  }

  @Override
  public void hide() {

  }

  /**
   * Only valid after show() has run, because levelPicker, tutorialLoadingScreen, quickLoadingScreen and
   * selectionLoadingScreen are created there.
   */
  public void dispose() {
    // The font is freed before the generator that made it.
    loadingFont.dispose();
    fontGenerator.dispose();
    levelPicker.dispose();
    tutorialLoadingScreen.releaseResources();
    quickLoadingScreen.releaseResources();
    selectionLoadingScreen.dispose();
    batch.dispose();
    stage.dispose();
  }
}
