package com.syranix.tiledgame;

import com.badlogic.gdx.b.a.a.c;
import com.badlogic.gdx.graphics.g2d.freetype.b;
import com.badlogic.gdx.h.a.c.d;
import com.badlogic.gdx.h_2;
import com.syranix.tiledgame.level.BackKeyListener;
import com.syranix.tiledgame.resolution.ResolutionFileResolver;
import com.syranix.tiledgame.resolution.ResolutionHelper;

/**
 * Shows a LOADING label while the level loads step by step, then hands the level to the game as
 * its current state.
 */
public class LoadingScreen2 implements com.badlogic.gdx.t {

  private float loadingFontSize;

  private int screenWidth;
  TiledGame game;
  private com.badlogic.gdx.graphics.g2d.ae batch;
  private b font;
  private com.badlogic.gdx.h.a.b.n loadingLabel;
  private com.badlogic.gdx.graphics.g2d.e loadingFont;
  private com.badlogic.gdx.h.a.j stage;

  private ResolutionFileResolver resolutions;

  private LevelLoadingScreen pauseScreen;

  private LevelLoadingScreen hudScreen;

  private int screenHeight;

  private RandomHintController gameLoop;
  private LoadingScreen menuScreen;
  private ActionClickListener primaryAssets;
  private ActionClickListener secondaryAssets;

  private LevelLoadState loadState =
      LevelLoadState.LOADING_LEVEL;
  private ResolutionHelper scaler = new ResolutionHelper();

  private LevelScreen level;
  private String levelName = "DOJO1";
  private d screenListener;
  private BackKeyListener listenerWrapper;
  private com.badlogic.gdx.graphics.n camera;
  private com.badlogic.gdx.utils.c.a viewport;

  public LoadingScreen2(TiledGame game) {
    // initLayout does not use game, so it can run before that field is set.
    initLayout();
    this.game = game;
  }

  private com.badlogic.gdx.graphics.g2d.e generateFont(float scale, float size, String chars,
      b generator) {
    com.badlogic.gdx.graphics.g2d.freetype.d parameter = createFontParameter(scale, size, chars);
    return generator.a(parameter);
  }

  private com.badlogic.gdx.graphics.g2d.e generateLoadingFont(float scale, b generator) {
    float size = 56;
    // Only these glyphs are generated, so the label text must use just these characters.
    String chars = "LOADING.,";
    return generateFont(scale, size, chars,
        generator);
  }

  private com.badlogic.gdx.graphics.g2d.freetype.d createFontParameter(float scale, float size, String chars) {
    com.badlogic.gdx.graphics.g2d.freetype.d parameter = new com.badlogic.gdx.graphics.g2d.freetype.d();
    parameter.o = com.badlogic.gdx.graphics.v.Linear;
    parameter.n = com.badlogic.gdx.graphics.v.Linear;
    // The pixel size is 56 times loadingFontSize, rounded to a whole number.
    parameter.a = Math.round(size * scale);
    parameter.i = chars;
    return parameter;
  }

  private com.badlogic.gdx.h.a.b.n createLoadingLabel(
      com.badlogic.gdx.graphics.g2d.e font) {
    com.badlogic.gdx.h.a.b.o labelStyle = createLabelStyle(font);
    String text = "LOADING";
    com.badlogic.gdx.h.a.b.n label = new com.badlogic.gdx.h.a.b.n(text,
        labelStyle);

    label.a(false);
    return label;
  }

  private com.badlogic.gdx.h.a.b.x createLoadingTable(
      com.badlogic.gdx.h.a.b.n label) {
    com.badlogic.gdx.h.a.b.x table = new com.badlogic.gdx.h.a.b.x();
    table.f(true);
    table.Q()
        .g();
    table.P();
    table.c(label)
        .d(100.0f * loadingFontSize)
        .a(1);
    table.P();
    return table;
  }

  private d createStartListener(final com.badlogic.gdx.t startScreen) {
    return new StartLevelListener(this, startScreen);
  }

  private com.badlogic.gdx.h.a.b.o createLabelStyle(
      com.badlogic.gdx.graphics.g2d.e font) {
    com.badlogic.gdx.h.a.b.o labelStyle = new com.badlogic.gdx.h.a.b.o();
    labelStyle.a = font;
    labelStyle.b = com.badlogic.gdx.graphics.b.b;
    return labelStyle;
  }

  private d createBackListener(
      com.badlogic.gdx.t screen) {
    return createScreenListener(screen);
  }

  /**
   * Uses integer division, so a width of 721 centres at 360.
   */
  private void centerCamera(int screenWidth, int screenHeight) {
    camera.a.a =
        screenWidth / 2;
    camera.a.b =
        screenHeight / 2;
    camera.a();
  }

  private d createMenuListener(
      com.badlogic.gdx.t screen) {
    return createScreenListener(screen);
  }

  private void initCamera(int screenWidth, int screenHeight) {
    camera = new com.badlogic.gdx.graphics.n();
    viewport = new com.badlogic.gdx.utils.c.a(screenWidth, screenHeight);
    viewport.a(camera);
    viewport.a(false);
    camera.a();
  }

  private d createScreenListener(
      final com.badlogic.gdx.t screen) {
    return new SelectLevelListener(this, screen);
  }

  private void initLayout() {
    c small = new c(540, 960, "1920x1200");
    c medium = new c(720, 1024, "1920x1200");
    c large = new c(1200, 1920, "1920x1200");
    c xlarge =
        new c(1536, 2048, "2560x1600");
    c xxlarge =
        new c(1600, 2560, "2560x1600");
    c resolution =
        com.badlogic.gdx.b.a.a.b.a(small, medium, large, xlarge, xxlarge);
    double ratio =
        scaler.aspectRatio(h_2.b.a(), h_2.b.b());
    resolutions =
        new ResolutionFileResolver(new com.badlogic.gdx.b.a.a.a(), small, medium);
    screenWidth = scaler.getWidthAtScale(resolution, ratio);
    screenHeight = scaler.getHeightAtScale(resolution, ratio);
    initCamera(screenWidth, screenHeight);
    loadingFontSize =
        scaler.ratio(1200f, scaler.getHeight(resolution).intValue());
    font =
        new b(h_2.e.b("data/score_text.ttf"));
    batch = new com.badlogic.gdx.graphics.g2d.ae();
    stage = new com.badlogic.gdx.h.a.j(viewport, batch);
    // Generate font
    loadingFont = generateLoadingFont(loadingFontSize,
        font);
    loadingLabel = createLoadingLabel(loadingFont);
    centerCamera(screenWidth, screenHeight);
    level = new LevelScreen(ratio);
    initAssets();
  }

  private void initAssets() {
    SelectedCharacter.getInstance();
  }

  private void initGameLoop() {
    initScreens();
    gameLoop = new RandomHintController(game, hudScreen,
        pauseScreen);
  }

  private void initScreens() {
    hudScreen = new LevelLoadingScreen(game);
    hudScreen.setGameListener(screenListener);
    hudScreen.setBackListener(new BackKeyListener(screenListener));
    pauseScreen = new LoadingScreen3(game);
    pauseScreen.setGameListener(screenListener);
    pauseScreen.setBackListener(new BackKeyListener(screenListener));
  }

  private void initMenu() {

    menuScreen = new LoadingScreen(game);
    // The menu's level listener leads back to this loading screen.
    d levelScreen = createScreenListener(this);
    menuScreen.setLevel(levelScreen);
  }

  @Override
  public void a() {

    // Reset on every call so that render drives level loading again.
    loadState = LevelLoadState.LOADING_LEVEL;
    // Must exist before initGameLoop, because initScreens hands it to both loading screens.
    screenListener = createStartListener(this);
    listenerWrapper = new BackKeyListener(screenListener);
    initGameLoop();
    initMenu();
    primaryAssets =
        new ActionClickListener(
            game.getInitialState());
    secondaryAssets =
        new ActionClickListener(game.getCurrentState());
    LevelConfig initialConfig = LevelConfigs.levels
        .get("INITIAL_SCREEN_LEVEL_CONFIG_ID");
    level.setCharacterType(EnemyVariant.MOUSTACHE);
    level.setLevelConfig(initialConfig);
    level.setMainAction(screenListener);
    // gameLoop and menuScreen are built above, and these listeners need them to be non-null.
    level.setPauseListener(createBackListener(gameLoop));
    level.setResources(primaryAssets);
    level.setQuitListener(createMenuListener(menuScreen));
    level.setRestartListener(secondaryAssets);
    level.setEnemyRoster(game.getInputHandler());
    level.setMainAction(new ExitListener());
    level.resetLoadState();
    level.setTransitionEffect(game.getHud(), 60f);
    com.badlogic.gdx.h.a.b.x grid = createLoadingTable(loadingLabel);
    stage.d();
    stage.b(grid);
    loadingLabel.a(com.badlogic.gdx.h.a.a.a.a(0.75f, com.badlogic.gdx.h.a.a.a.a()));
    h_2.d.a(stage);
  }

  @Override
  public void a(float deltaTime) {
    h_2.g.glClearColor(0, 0, 0, 1);
    h_2.g.glClear(16384);
    // advanceLoading is polled once per frame until it reports done. The level is then set as
    // current exactly once.
    if (loadState == LevelLoadState.LOADING_LEVEL) {
      boolean loaded = level.advanceLoading();
      if (loaded) {
        loadState = LevelLoadState.LEVEL_LOADED;
        game.setCurrentState(level);
      }
    }
    stage.h()
        .a();
    // tell SpriteBatch to render in
    // screen coordinates.
    batch.a(camera.f);
    stage.a(deltaTime);
    stage.a();
  }

  @Override
  public void b() {

  }

  @Override
  public void c() {

  }

  @Override
  public void a(int width, int height) {
    viewport.a(width, height);
    // The camera stays centred on the fixed virtual size, not on the new window size.
    centerCamera(screenWidth, screenHeight);

  }

  @Override
  public void d() {

  }

  /**
   * Only valid after a() has run, because gameLoop, hudScreen, pauseScreen and menuScreen are
   * created there.
   */
  public void e() {
    loadingFont.c();
    font.c();
    gameLoop.e();
    hudScreen.releaseResources();
    pauseScreen.releaseResources();
    menuScreen.e();
    batch.c();
    stage.c();
  }
}
