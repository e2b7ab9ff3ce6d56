/*
 * Queues the menu's atlas, pop sound and intro music on an AssetManager, and once they are loaded
 * builds an InitialScreen from them. create() takes each button region from the atlas by name and
 * passes the regions, sound, music and this factory's click listeners to the screen through its
 * setters. It then fills a TiledGameDialogBuilder with the nine-patch background and the ok and
 * cancel buttons. The cancel button gets a ScaleDownListener and the back key a ScaleUpListener,
 * both aimed at the new screen. initialize() runs last because it reads everything set before it.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.syranix.tiledgame.level.BackKeyListener;

/**
 * Builds InitialScreen from preloaded assets. create() reads back the exact paths that queueAssets()
 * queues, so queueAssets() and the asset manager's loading must come first. The listener setters must be
 * called before create().
 */
public class InitialScreenFactory implements SceneFactory {

    /**
     * Listeners stored by the setters and handed on unchanged in create(); one that was never set
     * is passed on as null.
     */
    private ClickListener playListener;
    private ActionClickListener shareListener;
    private ClickListener levelsListener;
    private ClickListener trophyListener;
    /**
     * Goes to the dialog's yes button; the no button gets a ScaleDownListener instead.
     */
    private ClickListener dialogListener;
    /**
     * Replaced on each create(), so it refers to the controller of the most recently built screen.
     */
    private TiledGameDialogBuilder dialogController;
    /**
     * findRegion gives null for a name missing from the atlas, which then fails at getTexture().
     * The filter is set on the whole atlas page texture, so every region on that page becomes
     * linear, and repeated calls just set it again.
     */
    private com.badlogic.gdx.graphics.g2d.TextureRegion loadButton(AssetManager assetManager,
                                   String name) {
        com.badlogic.gdx.graphics.g2d.TextureRegion region =
                getButtonsAtlas(assetManager).findRegion(name);

        region.getTexture().setFilter(
                com.badlogic.gdx.graphics.Texture.TextureFilter.Linear,
                com.badlogic.gdx.graphics.Texture.TextureFilter.Linear
        );
        return region;
    }
    /**
     * Both listener builders pass this factory along, but the listeners' clicked() uses only the
     * screen: ScaleUp calls animateIn(0.15f) and ScaleDown calls animateOut(0.05f).
     */
    private ClickListener createScaleUpListener(Lifecycle screen) {
        return new ScaleUpListener(this, screen);
    }
    private ClickListener createScaleDownListener(Lifecycle screen) {
        return new ScaleDownListener(this, screen);
    }
    /**
     * This path must match getIntroMusic's exactly, as the sound and atlas paths must match their
     * getters; AssetManager.get throws for a path that was not loaded.
     */
    private void loadIntroMusic(AssetManager assetManager) {
        assetManager.load("data/music/intro_music.ogg",
                Music.class);
    }
    private Music getIntroMusic(AssetManager assetManager) {
        return assetManager.get("data/music/intro_music.ogg",
                Music.class);
    }
    private void loadPopSound(AssetManager assetManager) {
        assetManager.load("data/sounds/button_revealed_pop_3.ogg",
                Sound.class);
    }

    private Sound getPopSound(AssetManager assetManager) {
        return assetManager.get("data/sounds/button_revealed_pop_3.ogg",
                Sound.class);
    }

    private void loadButtonsPack(AssetManager assetManager) {
        assetManager.load("data/box2D/map/initialscreen/buttons.pack",
                TextureAtlas.class);
    }

    private com.badlogic.gdx.graphics.g2d.TextureRegion getPlayUp(AssetManager assetManager) {
        return loadButton(assetManager, "button_play");
    }
    private com.badlogic.gdx.graphics.g2d.TextureRegion getPlayDown(AssetManager assetManager) {
        return loadButton(assetManager, "button_play_down");
    }
    private com.badlogic.gdx.graphics.g2d.TextureRegion getShareUp(AssetManager assetManager) {
        return loadButton(assetManager, "button_share");
    }
    private com.badlogic.gdx.graphics.g2d.TextureRegion getShareDown(AssetManager assetManager) {
        return loadButton(assetManager, "button_share_down");
    }
    private com.badlogic.gdx.graphics.g2d.TextureRegion getLevelsUp(AssetManager assetManager) {
        return loadButton(assetManager, "button_levels");
    }
    private com.badlogic.gdx.graphics.g2d.TextureRegion getLevelsDown(AssetManager assetManager) {
        return loadButton(assetManager, "button_levels_down");
    }
    private com.badlogic.gdx.graphics.g2d.TextureRegion getTrophyUp(AssetManager assetManager) {
        return loadButton(assetManager, "button_trophy_up");
    }
    private com.badlogic.gdx.graphics.g2d.TextureRegion getTrophyDown(AssetManager assetManager) {
        return loadButton(assetManager, "button_trophy_down");
    }
    private com.badlogic.gdx.graphics.g2d.TextureRegion getMusicOn(AssetManager assetManager) {
        return loadButton(assetManager, "button_music_on");
    }
    private com.badlogic.gdx.graphics.g2d.TextureRegion getMusicOnDown(AssetManager assetManager) {
        return loadButton(assetManager, "button_music_on_down");
    }
    private com.badlogic.gdx.graphics.g2d.TextureRegion getMusicOff(AssetManager assetManager) {
        return loadButton(assetManager, "button_music_off");
    }
    private com.badlogic.gdx.graphics.g2d.TextureRegion getMusicOffDown(AssetManager assetManager) {
        return loadButton(assetManager, "button_music_off_down");
    }
    private com.badlogic.gdx.graphics.g2d.TextureRegion getOkUp(AssetManager assetManager) {
        return loadButton(assetManager, "button_ok_up");
    }
    private com.badlogic.gdx.graphics.g2d.TextureRegion getOkDown(AssetManager assetManager) {
        return loadButton(assetManager, "button_ok_down");
    }
    private com.badlogic.gdx.graphics.g2d.TextureRegion getCancelUp(AssetManager assetManager){
        return loadButton(assetManager, "button_cancel_up");
    }
    private com.badlogic.gdx.graphics.g2d.TextureRegion getCancelDown(AssetManager assetManager){
        return loadButton(assetManager, "button_cancel_down");
    }
    private com.badlogic.gdx.graphics.g2d.TextureRegion getDialogOverlay(AssetManager assetManager) {
        return loadButton(assetManager, "dialog_dark_overlay");
    }
    /**
     * createPatch uses the split data stored with the named region to build the stretchable frame
     * behind the dialog.
     */
    private com.badlogic.gdx.graphics.g2d.NinePatch getDialogNinePatch(AssetManager assetManager) {
        return getButtonsAtlas(assetManager).createPatch("dialogninepatch");
    }
    private TextureAtlas getButtonsAtlas(AssetManager assetManager) {
        return assetManager.get("data/box2D/map/initialscreen/buttons.pack",
                TextureAtlas.class);
    }
    /**
     * The queued paths must be fully loaded first. Every setter runs before initialize(), because
     * initialize() builds the board and dialog from those values; calling it earlier would build
     * the buttons from null regions.
     */
    @Override
    public Lifecycle create(AssetManager assetManager,
                            com.badlogic.gdx.graphics.g2d.SpriteBatch batch,
                            LevelItems items,
                            StatsBundle bundle) {
        InitialScreen initialScreen = new InitialScreen(batch);

        // set the actors
        initialScreen.setPlayUp(getPlayUp(assetManager));
        initialScreen.setPlayDown(getPlayDown(assetManager));
        initialScreen.setShareUp(getShareUp(assetManager));
        initialScreen.setShareDown(getShareDown(assetManager));
        initialScreen.setMusicOff(getMusicOff(assetManager));
        initialScreen.setMusicOffDown(getMusicOffDown(assetManager));
        initialScreen.setMusicOn(getMusicOn(assetManager));
        initialScreen.setMusicOnDown(getMusicOnDown(assetManager));
        initialScreen.setPlayListener(playListener);
        initialScreen.setShareListener(shareListener);
        initialScreen.setLevelsListener(levelsListener);
        initialScreen.setTrophyUp(getTrophyUp(assetManager));
        initialScreen.setTrophyDown(getTrophyDown(assetManager));
        initialScreen.setTrophyListener(trophyListener);
        initialScreen.setLevelsUp(getLevelsUp(assetManager));
        initialScreen.setLevelsDown(getLevelsDown(assetManager));

        // set the sound and music
        initialScreen.setSound(getPopSound(assetManager));
        initialScreen.setMusic(getIntroMusic(assetManager));

        // set the dialog overlay
        initialScreen.setDialogOverlay(getDialogOverlay(assetManager));

        // The back key listener wraps a ScaleUpListener, so this path calls animateIn(0.15f) on the
        // screen.
        initialScreen.setBackKeyListener(new BackKeyListener(createScaleUpListener(initialScreen)));

        // The nine-patch and the ok and cancel regions all come from the same buttons atlas as the
        // menu buttons.
        com.badlogic.gdx.graphics.g2d.NinePatch backNine = getDialogNinePatch(assetManager);

        // set the dialog controller
        dialogController = new TiledGameDialogBuilder();
        dialogController.setBackground(backNine);
        dialogController.setYesTextures(getOkUp(assetManager), getOkDown(assetManager));
        dialogController.setYesListener(dialogListener);
        dialogController.setNoTextures(getCancelUp(assetManager), getCancelDown(assetManager));
        // Cancel closes the dialog through the screen's animateOut(0.05f), which dismisses it and
        // hides the overlay.
        dialogController.setNoListener(createScaleDownListener(initialScreen));
        initialScreen.setDialogController(dialogController);

        // do the initialization
        initialScreen.initialize();
        return initialScreen;
    }

    /**
     * Only queues the three paths; the caller must let the AssetManager load them, for example
     * with update() or finishLoading(), before calling create().
     */
    @Override
    public void queueAssets(AssetManager assetManager) {
        loadButtonsPack(assetManager);
        loadPopSound(assetManager);
        // load the music
        loadIntroMusic(assetManager);
    }

    public void setPlayListener(ClickListener playListener) {
        this.playListener = playListener;
    }

    /**
     * Unlike the other setters, this one takes an ActionClickListener, so the share button's click
     * always runs an Updatable.
     */
    public void setShareListener(ActionClickListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setLevelsListener(ClickListener levelsListener) {
        this.levelsListener = levelsListener;
    }

    public void setTrophyListener(ClickListener trophyListener) {
        this.trophyListener = trophyListener;
    }

    /**
     * Used only by the dialog's yes button.
     */
    public void setDialogListener(ClickListener dialogListener) {
        this.dialogListener = dialogListener;
    }
}
