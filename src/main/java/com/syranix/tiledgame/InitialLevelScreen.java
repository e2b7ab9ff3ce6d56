/*
 * Configures the opening level screen with music off, a level loader whose speed is fixed at 8,
 * and a camera centred on tile 15, 11. The listener setters only store their values, and
 * createLevelBuilder hands them to an InitialScreenFactory, so they must be set before it runs. On
 * dispose the screen also clears the global mute flag and disposes the levelController.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.physics.box2d.World;
import com.syranix.tiledgame.resolution.Positions;

public class InitialLevelScreen extends com.syranix.tiledgame.level.LevelScreen {
  private ClickListener levelsListener;
  private ClickListener playListener;
  private ActionClickListener shareListener;
  private ClickListener trophyListener;

  public InitialLevelScreen(double aspectRatio) {
    super(aspectRatio);
    setMusicEnabled(false);
  }

  /**
   * Always returns a constant speed of 8.
   */
  private SpeedProvider createSpeedProvider() {
    return new ConstantSpeedProvider(8.0f);
  }

  @Override
  protected LevelLoader createLevelLoader(World box2DWorld,
      float pixelsPerMeter, com.badlogic.gdx.assets.AssetManager assetManager) {
    // The loader logs at Logger.INFO level.
    LevelLoader levelLoader =
        new LevelLoader(box2DWorld, pixelsPerMeter,
            com.badlogic.gdx.utils.Logger.INFO, assetManager);
    levelLoader.setSpeedProvider(createSpeedProvider());
    return levelLoader;
  }

  @Override
  public void dispose() {
    // The parent screen is disposed first, then the mute flag is cleared, then the controller is
    // released.
    super.dispose();
    MuteFlag.getInstance().setMuted(false);
    levelController.dispose();
  }

  @Override
  protected void loadSceneAssets(com.badlogic.gdx.assets.AssetManager assetManager,
      SceneFactory factory) {
    // Queuing is left entirely to the factory, so its queueAssets decides what gets queued.
    factory.queueAssets(assetManager);
  }

  public void setPlayListener(ClickListener listener) {
    playListener = listener;
  }

  @Override
  protected com.badlogic.gdx.math.Vector3 defaultCameraCenter(int tileX,
      int tileY) {
    Positions converter = new Positions();
    converter.tileToUnits(1);
    // Each tile index is turned into world units through Positions, and z is fixed at 0.
    float tx = converter.tileToUnits(tileX);
    float ty = converter.tileToUnits(tileY);
    return new com.badlogic.gdx.math.Vector3(tx, ty, 0f);
  }

  public void setShareListener(ActionClickListener shareListener) {
    this.shareListener = shareListener;
  }

  public void setLevelsListener(ClickListener listener) {
    levelsListener = listener;
  }

  public void setTrophyListener(ClickListener listener) {
    this.trophyListener = listener;
  }

  @Override
  protected com.badlogic.gdx.math.Vector3 defaultCameraCenter() {
    return defaultCameraCenter(15, 11);
  }

  @Override
  protected SceneFactory createLevelBuilder() {
    InitialScreenFactory factory = new InitialScreenFactory();
    factory.setShareListener(shareListener);
    // The dialog listener comes from the parent's getMainAction, not from a setter on this class.
    factory.setDialogListener(getMainAction());
    factory.setPlayListener(playListener);
    factory.setLevelsListener(levelsListener);
    factory.setTrophyListener(trophyListener);
    return factory;
  }
}
