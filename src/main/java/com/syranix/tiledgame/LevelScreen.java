package com.syranix.tiledgame;

import com.badlogic.gdx.h.a.c.d;
import com.badlogic.gdx.physics.box2d.World;
import com.syranix.tiledgame.resolution.Positions;

public class LevelScreen extends com.syranix.tiledgame.level.LevelScreen {
  private d quitListener;
  private d pauseListener;
  private ActionClickListener resources;
  private d restartListener;

  public LevelScreen(double d) {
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
      float pixelsPerMeter, com.badlogic.gdx.b.f assetManager) {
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
    levelController.e();
  }

  @Override
  protected void queueAssets(com.badlogic.gdx.b.f assetManager,
      SceneFactory factory) {
    // Queuing is left entirely to the factory, so its onAssetsLoaded decides what gets queued.
    factory.onAssetsLoaded(assetManager);
  }

  public void setPauseListener(d listener) {
    pauseListener = listener;
  }

  @Override
  protected com.badlogic.gdx.math.an defaultCameraCenter(int outsideSideWidth,
      int tileCenter) {
    Positions converter = new Positions();
    converter.tileToUnits(1);
    float tx = converter.tileToUnits(outsideSideWidth);
    float ty = converter.tileToUnits(tileCenter);
    return new com.badlogic.gdx.math.an(tx, ty, 0f);
  }

  public void setResources(ActionClickListener resources) {
    this.resources = resources;
  }

  public void setQuitListener(d listener) {
    quitListener = listener;
  }

  public void setRestartListener(d listener) {
    this.restartListener = listener;
  }

  /**
   * Centres the camera at tile 15 across and tile 11 up, converted to units by Positions.
   */
  @Override
  protected com.badlogic.gdx.math.an defaultCameraCenter() {
    return defaultCameraCenter(15, 11);
  }

  /**
   * Reads the listeners when called, so the setters must run first. Any that are unset are passed
   * on as null.
   */
  @Override
  protected SceneFactory createLevelBuilder() {
    InitialScreenFactory registry = new InitialScreenFactory();
    registry.setBackListener(pauseListener);
    registry.setResources(resources);
    registry.setPlayListener(quitListener);
    registry.setLevelsListener(restartListener);
    registry.setMusicListener(getMainAction());
    return registry;
  }
}
