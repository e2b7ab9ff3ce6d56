/*
 * Implements SceneFactory for a playing level. queueAssets queues an atlas and several sounds.
 * After loading, create builds a GameScreen wired to the player's keyboard and swipe input, health
 * bar, overlays, sounds, fail, complete and unlock messages, mode messages, a well-done stats
 * panel and a confirm dialog, then calls initStage. The last HudBuilder and dialog made are kept
 * in fields, so each create call replaces them. The scale listeners capture the screen being
 * built, which ties the back key and the dialog's cancel button to that screen's animateIn and
 * animateOut.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.syranix.tiledgame.level.BackKeyListener;

/**
 * Builds the in-level screen from atlas regions and sounds. Every listener, the inputLock, unlockFinder and
 * characterRoster must be set before create, because create reads them only at that moment.
 */
public class LevelUiBuilder implements SceneFactory {
  private Lockable inputLock;
  private ItemLookup unlockFinder;
  private ItemEntryContainer characterRoster;
  private ClickListener backListener;
  private TiledGameDialogBuilder dialog;
  private HudBuilder wellDonePanel;
  private ClickListener winListener;
  private ClickListener failListener;

  /**
   * Each call makes a fresh listener bound to the given screen, which calls animateIn(0.15f) on
   * that screen when clicked.
   */
  private ClickListener makeScaleUpListener(final Lifecycle screen) {
    return new ScaleUpClickListener(this, screen);
  }

  /**
   * Each call makes a fresh listener bound to the given screen, which calls animateOut(0.05f) on
   * that screen when clicked.
   */
  private ClickListener makeScaleDownListener(final Lifecycle screen) {
    return new ScaleDownClickListener(this, screen);
  }

  public LevelUiBuilder() {}

  @Override
  public Lifecycle create(com.badlogic.gdx.assets.AssetManager assets, com.badlogic.gdx.graphics.g2d.SpriteBatch batch,
      LevelItems items, StatsBundle stats) {
    GameScreen screen = new GameScreen(batch);
    // Keyboard and swipe input both drive the same player object from items.
    KeyboardController controller = new KeyboardController(items.getPlayer());
    screen.setKeyboardController(controller);

    // Swipes pass through DirectionalTouchListener to a PlayerSwipeInput for that player.
    SwipeDetector swipeDetector = new SwipeDetector(new DirectionalTouchListener(new PlayerSwipeInput(items.getPlayer())));
    screen.setSwipeDetector(swipeDetector);
    screen.setCharacterRoster(characterRoster);
    screen.setUnlockFinder(unlockFinder);
    // The back key is wired only when a backListener is set, yet a back key press calls animateIn
    // on the screen rather than backListener. backListener itself runs only from the complete
    // message button and the dialog's yes button.
    if (backListener != null) {
      screen.setBackKeyListener(new BackKeyListener(makeScaleUpListener(screen)));
    }
    screen.setHealthBar(items.getPlayer().getHealthBar());
    // Every asset fetched below must already be queued by queueAssets under the same path and
    // type.
    com.badlogic.gdx.graphics.g2d.TextureAtlas controlsAtlas = assets.get("data/control_messages.pack",
        com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
    screen.setDarkOverlayTexture(controlsAtlas.findRegion("dark_overlay"));
    screen.setDialogOverlayTexture(controlsAtlas.findRegion("dialog_dark_overlay"));
    screen.setPeriscopeSound(assets.get("data/sounds/periscope_1.ogg",
        Sound.class));
    screen.setCountdownSound(assets.get(
        "data/sounds/countdown_custom_5.ogg", Sound.class));
    screen.setPeriscopeTexture(controlsAtlas.findRegion("periscope"));
    screen.setNarrowPeriscopeTexture(controlsAtlas.findRegion("periscope_narrow"));
    screen.setWeaponTexture(controlsAtlas.findRegion("fish_weapon"));
    screen.setTopPanelPaddingTexture(controlsAtlas.findRegion("collected_item_padding"));
    screen.setPeriscopeFlagTexture(controlsAtlas.findRegion("periscope_mode_flag"));
    // The top panel and the side panel share the collected_item_padding region.
    screen.setSidePanelPaddingTexture(controlsAtlas
        .findRegion("collected_item_padding"));
    screen.setFlipModeFlagTexture(controlsAtlas.findRegion("control_flip_mode_flag"));
    screen.setEvilLaughterSound(assets.get(
          "data/sounds/evil_laughter_2.ogg", Sound.class));

    // The fail message uses the play buttons with failListener, while the complete message below
    // uses the back buttons with backListener.
    TiledGameControlsBuilder failMessage = new TiledGameControlsBuilder();
    failMessage.setButtonTextures(controlsAtlas.findRegion("button_play"), controlsAtlas.findRegion("button_play_down"));
    failMessage.setListener(failListener);
    failMessage.setMessageTexture(controlsAtlas.findRegion("you_failed_msg"));
    screen.setFailMessage(failMessage);

    TiledGameControlsBuilder completeMessage = new TiledGameControlsBuilder();
    completeMessage.setButtonTextures(controlsAtlas.findRegion("button_back"), controlsAtlas.findRegion("button_back_down"));
    completeMessage.setListener(backListener);
    completeMessage.setMessageTexture(controlsAtlas.findRegion("mission_complete_msg"));
    screen.setCompleteMessage(completeMessage);

    ScaledIconFactory unlockMessage = new ScaledIconFactory();
    unlockMessage.setIcon(controlsAtlas.findRegion("cowboy_unlocked"));
    screen.setUnlockMessage(unlockMessage);
    screen.setUnlockSound(assets.get("data/sounds/change_mode_sound_4.ogg", Sound.class));

    ScaledIconFactory flipModeMessage = new ScaledIconFactory();
    flipModeMessage.setIcon(controlsAtlas.findRegion("control_flip_mode"));
    screen.setFlipModeMessage(flipModeMessage);
    // Flip and regular mode use the same sound path, so both get the one Sound instance that the
    // manager holds.
    screen.setFlipModeSound(assets.get("data/sounds/change_mode_sound_3.ogg", Sound.class));
    screen.setRegularModeSound(assets.get("data/sounds/change_mode_sound_3.ogg", Sound.class));
    // This is whatever setInputLock stored, and stays null if that setter was never called.
    screen.setInputLock(getInputLock());

    ScaledIconFactory regularModeMessage = new ScaledIconFactory();
    regularModeMessage.setIcon(controlsAtlas.findRegion("control_regular_mode"));
    screen.setRegularModeMessage(regularModeMessage);

    wellDonePanel = new HudBuilder();
    wellDonePanel.setStatsProvider(stats);
    // HealthStatsValue reads the player's Health each time getValue is called, rather than copying
    // the current value.
    wellDonePanel.setHealthProvider(new HealthStatsValue(items.getPlayer().getHealthBar().getHealth()));
    wellDonePanel.setLeftRightIcons(controlsAtlas.findRegion("button_play"), controlsAtlas.findRegion("button_play_down"));
    wellDonePanel.setButtonListener(winListener);
    wellDonePanel.setBackgroundIcon(controlsAtlas.findRegion("well_done_msg"));
    // TextureAtlas.createPatch throws if the named region is missing or has no nine-patch split
    // data in the pack file.
    com.badlogic.gdx.graphics.g2d.NinePatch panelPatch = controlsAtlas.createPatch("forninepatch");
    wellDonePanel.setPanelBackground(panelPatch);
    com.badlogic.gdx.graphics.g2d.NinePatch rowPatch = controlsAtlas.createPatch("backsquare");
    wellDonePanel.setSeparatorDrawable(rowPatch);
    wellDonePanel.setGemsIcon(controlsAtlas.findRegion("gems_stats"));
    wellDonePanel.setPartsIcon(controlsAtlas.findRegion("parts_stats"));
    wellDonePanel.setEnemiesIcon(controlsAtlas.findRegion("enemies_stats"));
    wellDonePanel.setHealthIcon(controlsAtlas.findRegion("health_stats"));
    wellDonePanel.setCountSound(assets.get("data/score_calculator_3.ogg", Sound.class), 0.255F);
    wellDonePanel.setRowSound(assets.get("data/dialog_new_row_effect.ogg", Sound.class));
    screen.setWellDonePanel(wellDonePanel);

    com.badlogic.gdx.graphics.g2d.NinePatch dialogPatch = controlsAtlas.createPatch("dialogninepatch");
    dialog = new TiledGameDialogBuilder();
    dialog.setBackground(dialogPatch);
    dialog.setYesTextures(controlsAtlas.findRegion("button_ok_up"), controlsAtlas.findRegion("button_ok_down"));
    dialog.setYesListener(backListener);
    dialog.setNoTextures(controlsAtlas.findRegion("button_cancel_up"), controlsAtlas.findRegion("button_cancel_down"));
    // Cancel only animates this screen out, while yes runs backListener.
    dialog.setNoListener(makeScaleDownListener(screen));
    screen.setDialogBuilder(dialog);
    screen.setStats(stats);
    // initStage is called only after every setter above has run.
    screen.initStage();
    return screen;
  }

  public Lockable getInputLock() {
    return inputLock;
  }

  public void setInputLock(Lockable inputLock) {
    this.inputLock = inputLock;
  }

  public void setUnlockFinder(ItemLookup unlockFinder) {
    this.unlockFinder = unlockFinder;
  }

  public void setCharacterRoster(ItemEntryContainer characterRoster) {
    this.characterRoster = characterRoster;
  }

  public void setBackListener(ClickListener backListener) {
    this.backListener = backListener;
  }

  /**
   * This only queues the assets. AssetManager.get in create throws unless loading has finished,
   * for example by driving update or finishLoading.
   */
  @Override
  public void queueAssets(com.badlogic.gdx.assets.AssetManager assets) {
    assets.load("data/control_messages.pack", com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
    assets.load("data/score_calculator_3.ogg", Sound.class);
    assets.load("data/dialog_new_row_effect.ogg", Sound.class);
    assets.load("data/periscope.png", com.badlogic.gdx.graphics.Texture.class);
    assets.load("data/sounds/evil_laughter_2.ogg", Sound.class);
    assets.load("data/sounds/periscope_1.ogg", Sound.class);
    assets.load("data/sounds/change_mode_sound_3.ogg", Sound.class);
    assets.load("data/sounds/change_mode_sound_4.ogg", Sound.class);
    assets.load("data/sounds/countdown_custom_5.ogg", Sound.class);
  }

  public void setFailListener(ClickListener listener) {
    this.failListener  = listener;
  }

  public void setWinListener(ClickListener listener) {
    this.winListener  = listener;
  }
}
