package com.syranix.tiledgame;

import com.badlogic.gdx.c.c;
import com.badlogic.gdx.h.a.c.d;
import com.syranix.tiledgame.level.BackKeyListener;

/**
 * Builds the in-level screen from atlas regions and sounds. Every listener, the config, hud and
 * overlay must be set before create, because create reads them only at that moment.
 */
public class LevelUiBuilder implements SceneFactory {
  private Updatable config;
  private ItemLookup hud;
  private ItemEntryContainer overlay;
  private d backListener;
  private TiledGameDialogBuilder dialog;
  private HudBuilder wellDonePanel;
  private d winListener;
  private d failListener;

  private d makeScaleUpListener(final Lifecycle buttonsWrapper) {
    return new ScaleUpClickListener(this, buttonsWrapper);
  }

  private d makeScaleDownListener(final Lifecycle buttonsWrapper) {
    return new ScaleDownClickListener(this, buttonsWrapper);
  }

  public LevelUiBuilder() {}

  /**
   * Each call builds a new screen and replaces the stored wellDonePanel and dialog, so these
   * fields always belong to the latest screen.
   */
  @Override
  public Lifecycle create(com.badlogic.gdx.b.f assets, com.badlogic.gdx.graphics.g2d.ae batch,
      LevelItems items, StatsBundle stats) {
    GameScreen screen = new GameScreen(batch);
    KeyboardController controller = new KeyboardController(items.getPlayer());
    screen.addKeyboardController(controller);

    ItemAction jump = new ItemAction(new DirectionalTouchListener(new PlayerKeyboardInput(items.getPlayer())));
    screen.addInputAction(jump);
    screen.setSpawnSink(overlay);
    screen.setItemLookup(hud);
    // Without a back listener, the back key gets no listener here, and the complete message and
    // the dialog OK button are given null.
    if (backListener != null) {
      screen.addBackKeyListener(new BackKeyListener(makeScaleUpListener(screen)));
    }
    screen.setHealthBar(items.getPlayer().getHealthBar());
    // Every asset fetched below must already be queued by onAssetsLoaded under the same path and
    // type.
    com.badlogic.gdx.graphics.g2d.af controlsAtlas = assets.a("data/control_messages.pack",
        com.badlogic.gdx.graphics.g2d.af.class);
    screen.setLeftTexture(controlsAtlas.a("dark_overlay"));
    screen.setDialogOverlayTexture(controlsAtlas.a("dialog_dark_overlay"));
    screen.enterTunnelVision(assets.a("data/sounds/periscope_1.ogg",
        c.class));
    screen.setCountdownSound(assets.a(
        "data/sounds/countdown_custom_5.ogg", c.class));
    screen.setPeriscopeTexture(controlsAtlas.a("periscope"));
    screen.setPeriscopeNarrowTexture(controlsAtlas.a("periscope_narrow"));
    screen.setLeftButtonTexture(controlsAtlas.a("fish_weapon"));
    screen.setRightButtonTexture(controlsAtlas.a("collected_item_padding"));
    screen.setPeriscopeModeFlag(controlsAtlas.a("periscope_mode_flag"));
    screen.setLeftPanelTexture(controlsAtlas
        .a("collected_item_padding"));
    screen.setRightPanelTexture(controlsAtlas.a("control_flip_mode_flag"));
    screen.setEvilLaughterSound(assets.a(
          "data/sounds/evil_laughter_2.ogg", c.class));

    ButtonMessage failMessage = new ButtonMessage();
    failMessage.setButtonTextures(controlsAtlas.a("button_play"), controlsAtlas.a("button_play_down"));
    failMessage.setListener(failListener);
    failMessage.setMessage(controlsAtlas.a("you_failed_msg"));
    screen.setFailMessage(failMessage);

    ButtonMessage completeMessage = new ButtonMessage();
    completeMessage.setButtonTextures(controlsAtlas.a("button_back"), controlsAtlas.a("button_back_down"));
    completeMessage.setListener(backListener);
    completeMessage.setMessage(controlsAtlas.a("mission_complete_msg"));
    screen.setCompleteMessage(completeMessage);

    FlashMessage unlockMessage = new FlashMessage();
    unlockMessage.setMessage(controlsAtlas.a("cowboy_unlocked"));
    screen.setUnlockMessage(unlockMessage);
    screen.setUnlockSound(assets.a("data/sounds/change_mode_sound_4.ogg", c.class));

    FlashMessage flipModeMessage = new FlashMessage();
    flipModeMessage.setMessage(controlsAtlas.a("control_flip_mode"));
    screen.setFlipModeMessage(flipModeMessage);
    // The flip and regular mode changes share one sound file.
    screen.setFlipModeSound(assets.a("data/sounds/change_mode_sound_3.ogg", c.class));
    screen.setRegularModeSound(assets.a("data/sounds/change_mode_sound_3.ogg", c.class));
    screen.setConfig(getConfig());

    FlashMessage regularModeMessage = new FlashMessage();
    regularModeMessage.setMessage(controlsAtlas.a("control_regular_mode"));
    screen.setRegularModeMessage(regularModeMessage);

    wellDonePanel = new HudBuilder();
    wellDonePanel.setStats(stats);
    // HealthStatsValue keeps the player's Health object itself, so the panel reads health when it
    // is shown, not when it is built.
    wellDonePanel.setHealthStat(new HealthStatsValue(items.getPlayer().getHealthBar().getHealth()));
    wellDonePanel.setButtonTextures(controlsAtlas.a("button_play"), controlsAtlas.a("button_play_down"));
    wellDonePanel.setListener(winListener);
    wellDonePanel.setMessage(controlsAtlas.a("well_done_msg"));
    com.badlogic.gdx.graphics.g2d.k panelPatch = controlsAtlas.e("forninepatch");
    wellDonePanel.setBackground(panelPatch);
    com.badlogic.gdx.graphics.g2d.k rowPatch = controlsAtlas.e("backsquare");
    wellDonePanel.setRowBackground(rowPatch);
    wellDonePanel.setGemsIcon(controlsAtlas.a("gems_stats"));
    wellDonePanel.setPartsIcon(controlsAtlas.a("parts_stats"));
    wellDonePanel.setEnemiesIcon(controlsAtlas.a("enemies_stats"));
    wellDonePanel.setHealthIcon(controlsAtlas.a("health_stats"));
    wellDonePanel.setScoreSound(assets.a("data/score_calculator_3.ogg", c.class), 0.255F);
    wellDonePanel.setNewRowSound(assets.a("data/dialog_new_row_effect.ogg", c.class));
    screen.setWellDonePanel(wellDonePanel);

    com.badlogic.gdx.graphics.g2d.k dialogPatch = controlsAtlas.e("dialogninepatch");
    dialog = new TiledGameDialogBuilder();
    dialog.setBackground(dialogPatch);
    dialog.setOkButtonTextures(controlsAtlas.a("button_ok_up"), controlsAtlas.a("button_ok_down"));
    dialog.setOkListener(backListener);
    dialog.setCancelButtonTextures(controlsAtlas.a("button_cancel_up"), controlsAtlas.a("button_cancel_down"));
    // Cancel hides the dialog that the back key opens through makeScaleUpListener.
    dialog.setCancelListener(makeScaleDownListener(screen));
    screen.setDialog(dialog);
    screen.setStats(stats);
    // init runs only after every texture, sound, message, panel and dialog has been handed to the
    // screen.
    screen.init();
    return screen;
  }

  public Updatable getConfig() {
    return config;
  }

  public void setConfig(Updatable config) {
    this.config = config;
  }

  public void setHud(ItemLookup hud) {
    this.hud = hud;
  }

  public void setOverlay(ItemEntryContainer overlay) {
    this.overlay = overlay;
  }

  public void setBackListener(d backListener) {
    this.backListener = backListener;
  }

  /**
   * create fetches these same paths and types, so the two lists must change together.
   */
  @Override
  public void onAssetsLoaded(com.badlogic.gdx.b.f assets) {
    assets.b("data/control_messages.pack", com.badlogic.gdx.graphics.g2d.af.class);
    assets.b("data/score_calculator_3.ogg", c.class);
    assets.b("data/dialog_new_row_effect.ogg", c.class);
    assets.b("data/periscope.png", com.badlogic.gdx.graphics.t.class);
    assets.b("data/sounds/evil_laughter_2.ogg", c.class);
    assets.b("data/sounds/periscope_1.ogg", c.class);
    assets.b("data/sounds/change_mode_sound_3.ogg", c.class);
    assets.b("data/sounds/change_mode_sound_4.ogg", c.class);
    assets.b("data/sounds/countdown_custom_5.ogg", c.class);
  }

  public void setFailListener(d listener) {
    this.failListener  = listener;
  }

  public void setWinListener(d listener) {
    this.winListener  = listener;
  }
}
