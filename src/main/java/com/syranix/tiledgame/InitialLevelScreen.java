package com.syranix.tiledgame;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.physics.box2d.World;
import com.syranix.tiledgame.resolution.Positions;

public class InitialLevelScreen extends com.syranix.tiledgame.level.LevelScreen {
  private ClickListener quitListener;
  private ClickListener pauseListener;
  private ActionClickListener resources;
  private ClickListener restartListener;

  public InitialLevelScreen(double d) {
    super(d);
    // Music starts disabled for this screen.
    setMusicEnabled(false);
  }

  /**
   * Always returns a constant speed of 8, whatever the music setting.
   */
  private SpeedProvider playMusicIfEnabled() {
    return new ConstantSpeedProvider(8.0f);
  }

  @Override
  protected LevelLoader createLevelObjects(World box2DWorld,
      float pixelsPerMeter, com.badlogic.gdx.assets.AssetManager assetManager) {
    LevelLoader levelObjects =
        new LevelLoader(box2DWorld, pixelsPerMeter,
            2, assetManager);
    levelObjects.setLayout(playMusicIfEnabled());
    return levelObjects;
  }

  @Override
  public void dispose() {
    super.dispose();
    GlobalFlag.getInstance().setFlag(false);
    levelController.dispose();
  }

  @Override
  protected void loadSceneAssets(com.badlogic.gdx.assets.AssetManager assetManager,
      SceneFactory factory) {
    // Queuing is left entirely to the factory, so its onAssetsLoaded decides what gets queued.
    factory.onAssetsLoaded(assetManager);
  }

  public void setPauseListener(ClickListener listener) {
    pauseListener = listener;
  }

  @Override
  protected com.badlogic.gdx.math.Vector3 defaultCameraCenter(int outsideSideWidth,
      int tileCenter) {
    Positions converter = new Positions();
    converter.tileToUnits(1);
    float tx = converter.tileToUnits(outsideSideWidth);
    float ty = converter.tileToUnits(tileCenter);
    return new com.badlogic.gdx.math.Vector3(tx, ty, 0f);
  }

  public void setResources(ActionClickListener resources) {
    this.resources = resources;
  }

  public void setQuitListener(ClickListener listener) {
    quitListener = listener;
  }

  public void setRestartListener(ClickListener listener) {
    this.restartListener = listener;
  }

  /**
   * Centres the camera at tile 15 across and tile 11 up, converted to units by Positions.
   */
  @Override
  protected com.badlogic.gdx.math.Vector3 defaultCameraCenter() {
    return defaultCameraCenter(15, 11);
  }

  /**
   * Reads the listeners when called, so the setters must run first. Any that are unset are passed
   * on as null.
   */
  @Override
  protected SceneFactory createLevelBuilder() {
    InitialScreenFactory registry = new InitialScreenFactory();
    registry.setBackListener(resources);
    registry.setDialogListener(getMainAction());
    registry.setPlayListener(pauseListener);
    registry.setLevelsListener(quitListener);
    registry.setMusicListener(restartListener);
    return registry;
  }
}
