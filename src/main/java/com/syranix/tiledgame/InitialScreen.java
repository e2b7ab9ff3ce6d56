/*
 * Builds and runs the opening menu: a scene2d stage holding a button board, an optional
 * full-screen overlay image and an optional dialog table. Textures, listeners, sound, music and
 * the dialog builder arrive through setters and must all be set before initialize(). initialize()
 * creates the camera and stage, derives the scale factors, builds the actors and installs input.
 * After that, render() draws each frame, animateIn() fades the overlay in and shows the dialog,
 * and animateOut() hides both, with the dialogShown flag keeping those two calls alternating. Of
 * the remaining Lifecycle callbacks only onItemReleased() acts, laying out the board again.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.syranix.tiledgame.actors.ShowDialogAction;
import com.syranix.tiledgame.actors.DelayedFadeAction;
import com.syranix.tiledgame.actors.MenuGroup;
import com.syranix.tiledgame.resolution.ColorPreservingActor;
import com.syranix.tiledgame.resolution.ResolutionHelper;

public class InitialScreen implements Lifecycle {
    private InputMultiplexer inputMultiplexer;
    private com.badlogic.gdx.graphics.OrthographicCamera camera;
    private com.badlogic.gdx.graphics.g2d.SpriteBatch batch;
    private Stage stage;
    private com.badlogic.gdx.utils.viewport.ScreenViewport viewport;
    private ResolutionHelper scaler = new ResolutionHelper();
    /**
     * Both come from ResolutionHelper.ratio against a 1920 by 1088 reference in initialize();
     * scaleX alone sizes the buttons and the dialog, while MenuGroup receives both.
     */
    private float scaleX, scaleY;
    private ClickListener playListener;
    private ClickListener shareListener;
    private ClickListener levelsListener;
    private ClickListener trophyListener;
    private com.badlogic.gdx.graphics.g2d.TextureRegion playUp, playDown;
    private com.badlogic.gdx.graphics.g2d.TextureRegion shareUp, shareDown;
    private com.badlogic.gdx.graphics.g2d.TextureRegion levelsUp, levelsDown;
    private com.badlogic.gdx.graphics.g2d.TextureRegion trophyUp, trophyDown;
    private com.badlogic.gdx.graphics.g2d.TextureRegion musicOn, musicOnDown, musicOff, musicOffDown;
    private com.badlogic.gdx.graphics.g2d.TextureRegion dialogOverlay;
    private com.badlogic.gdx.InputProcessor backKeyListener;
    private MenuGroup board;
    private Sound sound;
    private Music music;
    private com.badlogic.gdx.scenes.scene2d.ui.Table dialogWidget;
    /**
     * Set when animateIn schedules the dialog and cleared by animateOut, so a repeated call of
     * either does nothing until the other one has run.
     */
    private boolean dialogShown = false;
    private TiledGameDialogBuilder dialogController;
    /**
     * Full-screen image added between the board and the dialog, so when shown it covers the board
     * but not the dialog.
     */
    private ColorPreservingActor overlayImage;
    /**
     * Only the multiplexer is made here so that start() can fill it. Everything else waits for
     * initialize().
     */
    public InitialScreen(com.badlogic.gdx.graphics.g2d.SpriteBatch batch) {
        this.batch = batch;
        this.inputMultiplexer = new InputMultiplexer();
    }
    /**
     * Alpha is set to zero before the actor is made visible, so it never shows a frame at full
     * opacity; after delay seconds alpha rises to 1 over 0.25 s, so with delay 0.15 it is fully
     * opaque at 0.40 s.
     */
    private void fadeIn(float delay, ColorPreservingActor actor) {
        actor.setColor(new Color(1, 1, 1, 0));
        actor.setVisible(true);
        actor.addAction(Actions.delay(
                delay, Actions.fadeIn(0.25f)));
    }
    /**
     * The actor starts opaque and fadeIn from alpha 1 leaves it at 1, so the sequence only waits
     * delay plus 0.1 s and then hides it; with the 0.05 s from ScaleDownListener the overlay
     * vanishes 0.15 s after the click.
     */
    private void hideOverlay(float delay, ColorPreservingActor actor) {
        actor.setColor(new Color(1, 1, 1, 1));
        actor.setVisible(true);
        actor.addAction(Actions.sequence(
                Actions.delay(
                        delay, Actions.fadeIn(0.1f)),
                Actions.visible(false)));
    }
    /**
     * Returns null when no controller was set, and with a null dialogWidget both animateIn and
     * animateOut do nothing.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.Table createDialog(float scale) {
        return dialogController != null ?
                dialogController.createLayout(scale) : null;
    }
    private com.badlogic.gdx.graphics.g2d.TextureRegion getPlayUp() {
        return playUp;
    }
    private com.badlogic.gdx.graphics.g2d.TextureRegion getPlayDown() {
        return playDown;
    }
    private com.badlogic.gdx.graphics.g2d.TextureRegion getShareUp() {
        return shareUp;
    }
    private com.badlogic.gdx.graphics.g2d.TextureRegion getShareDown() {
        return shareDown;
    }
    private com.badlogic.gdx.graphics.g2d.TextureRegion getLevelsUp() {
        return levelsUp;
    }
    /**
     * Gives null for a null image, and initialize() then adds no overlay. The actor is built at
     * 0,0 and given false, as hideOverlay leaves it.
     */
    private ColorPreservingActor createOverlay(com.badlogic.gdx.graphics.g2d.TextureRegion image) {
        ColorPreservingActor overlay = null;
        if(image != null) {
            overlay = new ColorPreservingActor(image);
            overlay.setPosition(0f, 0f);
            overlay.setFillParent(true);
            overlay.setVisible(false);
        }
        return overlay;
    }
    private com.badlogic.gdx.graphics.g2d.TextureRegion getLevelsDown() {
        return levelsDown;
    }
    private com.badlogic.gdx.graphics.g2d.TextureRegion getTrophyUp() {
        return trophyUp;
    }
    private com.badlogic.gdx.graphics.g2d.TextureRegion getTrophyDown() {
        return trophyDown;
    }
    private com.badlogic.gdx.graphics.g2d.TextureRegion getMusicOn() {
        return musicOn;
    }
    private com.badlogic.gdx.graphics.g2d.TextureRegion getMusicOnDown() {
        return musicOnDown;
    }
    private com.badlogic.gdx.graphics.g2d.TextureRegion getMusicOff() {
        return musicOff;
    }
    private com.badlogic.gdx.graphics.g2d.TextureRegion getMusicOffDown() {
        return musicOffDown;
    }
    private com.badlogic.gdx.graphics.g2d.TextureRegion getDialogOverlay() {
        return dialogOverlay;
    }
    /**
     * The camera is centred on half the viewport's screen size using integer division, so a
     * 1081-pixel width gives x = 540; render() later applies the viewport without recentring, so
     * this position is kept.
     */
    private void initCamera() {
        camera = new com.badlogic.gdx.graphics.OrthographicCamera();
        viewport = new com.badlogic.gdx.utils.viewport.ScreenViewport(camera);
        camera.position.set(viewport.getScreenWidth() / 2,
                viewport.getScreenHeight() / 2,
                0f);
        camera.update();
    }
    /**
     * Every button drawable goes through createScaledDrawable with scaleX and 2f, while scaleY
     * reaches only the MenuGroup itself; the music button's regions are wrapped unscaled.
     */
    private MenuGroup buildBoard() {
        MenuGroup menu = new MenuGroup(scaleX, scaleY);
        // create the play button
        com.badlogic.gdx.scenes.scene2d.utils.Drawable playUpDrawable =
                scaler.createScaledDrawable(getPlayUp(), scaleX, 2f);
        com.badlogic.gdx.scenes.scene2d.utils.Drawable playDownDrawable =
                scaler.createScaledDrawable(getPlayDown(), scaleX, 2f);
        com.badlogic.gdx.scenes.scene2d.ui.ImageButton playButton = new com.badlogic.gdx.scenes.scene2d.ui.ImageButton(
                playUpDrawable,
                playDownDrawable);
        playButton.addListener(playListener);
        // create the share button
        com.badlogic.gdx.scenes.scene2d.utils.Drawable shareUpDrawable =
                scaler.createScaledDrawable(getShareUp(), scaleX, 2f);
        com.badlogic.gdx.scenes.scene2d.utils.Drawable shareDownDrawable =
                scaler.createScaledDrawable(getShareDown(), scaleX, 2f);
        com.badlogic.gdx.scenes.scene2d.ui.ImageButton shareButton = new com.badlogic.gdx.scenes.scene2d.ui.ImageButton(
                shareUpDrawable,
                shareDownDrawable
        );
        shareButton.addListener(shareListener);
        // level select button
        com.badlogic.gdx.scenes.scene2d.utils.Drawable levelsUpDrawable =
                scaler.createScaledDrawable(getLevelsUp(), scaleX, 2f);
        com.badlogic.gdx.scenes.scene2d.utils.Drawable levelsDownDrawable =
                scaler.createScaledDrawable(getLevelsDown(), scaleX, 2f);
        com.badlogic.gdx.scenes.scene2d.ui.ImageButton levelsButton = new com.badlogic.gdx.scenes.scene2d.ui.ImageButton(
                levelsUpDrawable,
                levelsDownDrawable
        );
        levelsButton.addListener(levelsListener);
        // trophy button
        com.badlogic.gdx.scenes.scene2d.utils.Drawable trophyUpDrawable =
                scaler.createScaledDrawable(getTrophyUp(), scaleX, 2f);
        com.badlogic.gdx.scenes.scene2d.utils.Drawable trophyDownDrawable =
                scaler.createScaledDrawable(getTrophyDown(), scaleX, 2f);
        com.badlogic.gdx.scenes.scene2d.ui.ImageButton trophyButton = new com.badlogic.gdx.scenes.scene2d.ui.ImageButton(
                trophyUpDrawable,
                trophyDownDrawable
        );
        trophyButton.addListener(trophyListener);
        // add the main items to the menu group
        menu.placeRightItems(playButton, shareButton);
        menu.placeLeftItems(levelsButton, trophyButton);
        // music button
        MusicToggleListener musicListener =
                new MusicToggleListener(
                        new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(getMusicOn()),
                        new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(getMusicOnDown()),
                        new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(getMusicOff()),
                        new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(getMusicOffDown()),
                        this.music
                );
        // The up, down and checked images equal MusicToggleListener's onMusicOff style, so the
        // button looks the same before its first click as after any click that unmutes.
        com.badlogic.gdx.scenes.scene2d.ui.ImageButton musicButton = new com.badlogic.gdx.scenes.scene2d.ui.ImageButton(
                new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(getMusicOn()),
                new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(getMusicOnDown()),
                new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(getMusicOff())
        );
        musicButton.addListener(musicListener);
        menu.placeTopItem(musicButton);
        // sound and music are read here, so setSound and setMusic must come before initialize(); a
        // later setMusic reaches neither the toggle listener nor the fade action.
        menu.setSound(sound);
        menu.setMusicFade(new DelayedFadeAction(music));
        return menu;
    }

    /**
     * Installs the multiplexer as the input processor. The back key listener, when set, is handed to it
     * before stage. initialize() calls this once stage exists.
     */
    @Override
    public void start() {
        if(backKeyListener != null) {
            inputMultiplexer.addProcessor(backKeyListener);
        }
        // The multiplexer offers each event to its processors in order until one handles it, so
        // the back key listener sees key presses before the stage does.
        inputMultiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    /**
     * Runs only when a dialog exists and is not already shown. With delay 0.15 the overlay fades
     * in from 0.15 to 0.40 s; at 0.40 s the dialog becomes visible and ShowDialogAction runs with
     * the controller and stage. dialogShown is set at once, before the actions play, so a second
     * call during the animation is ignored.
     */
    @Override
    public void animateIn(float delay) {
        if(dialogWidget != null && !dialogShown) {
            fadeIn(delay, overlayImage);
            dialogWidget.addAction(
                    Actions.sequence(
                            Actions.delay(
                                    delay + 0.25f,
                                    Actions.visible(true)
                            ),
                            new ShowDialogAction(dialogController, stage)
                    )
            );
            dialogShown = true;
        }
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    public void setSound(Sound sound) {
        this.sound = sound;
    }

    public void setPlayUp(com.badlogic.gdx.graphics.g2d.TextureRegion playUp) {
        this.playUp = playUp;
    }

    public void setPlayListener(ClickListener listener) {
        playListener = listener;
    }

    public void setBackKeyListener(com.badlogic.gdx.InputProcessor backKeyListener) {
        this.backKeyListener = backKeyListener;
    }

    @Override
    public void onEnemyEvent(ComplexMovingEnemyGameItem enemy) {
        // do nothing
    }

    @Override
    public void onCollect(Collectable collectable) {
        // do nothing
    }

    public void setDialogController(TiledGameDialogBuilder dialogController) {
        this.dialogController = dialogController;
    }

    public void setShareListener(ClickListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onReset() {
    }

    @Override
    public void animateOut(float delay) {
        // Unlike animateIn, the dialog is dismissed at once through the controller, while the
        // overlay is hidden only after delay plus 0.1 s; clearing the flag lets the next animateIn
        // show the dialog again.
        if(dialogWidget != null && dialogShown) {
            hideOverlay(delay, overlayImage);
            dialogController.dismissDialog();
            dialogShown = false;
        }
    }

    public void setPlayDown(com.badlogic.gdx.graphics.g2d.TextureRegion playDown) {
        this.playDown = playDown;
    }

    public void setLevelsListener(ClickListener levelsListener) {
        this.levelsListener = levelsListener;
    }

    @Override
    public void onWeaponCollected() {
    }

    public void setShareUp(com.badlogic.gdx.graphics.g2d.TextureRegion shareUp) {
        this.shareUp = shareUp;
    }

    public void setTrophyListener(ClickListener trophyListener) {
        this.trophyListener = trophyListener;
    }

    @Override
    public void finishLevel() {
    }

    public void setShareDown(com.badlogic.gdx.graphics.g2d.TextureRegion shareDown) {
        this.shareDown = shareDown;
    }

    /**
     * board is set only by initialize(), so this callback must not arrive before it.
     */
    @Override
    public void onItemReleased() {
        board.layoutItems();
    }

    public void setLevelsUp(com.badlogic.gdx.graphics.g2d.TextureRegion levelsUp) {
        this.levelsUp = levelsUp;
    }

    public void setLevelsDown(com.badlogic.gdx.graphics.g2d.TextureRegion levelsDown) {
        this.levelsDown = levelsDown;
    }

    @Override
    public void onLevelEnd() {

    }

    public void setTrophyUp(com.badlogic.gdx.graphics.g2d.TextureRegion trophyUp) {
        this.trophyUp = trophyUp;
    }

    /**
     * Needs initialize() first, because camera, stage and batch are all used here. batch is
     * given camera.combined again on every frame.
     */
    @Override
    public void render() {
        // apply(false) sets the viewport without moving the camera, keeping the position from
        // initCamera. The stage then acts on the frame's delta time before drawing, so this
        // frame's actions show in this frame's draw.
        stage.getViewport().apply(false);
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    public void setTrophyDown(com.badlogic.gdx.graphics.g2d.TextureRegion trophyDown) {
        this.trophyDown = trophyDown;
    }

    @Override
    public void dispose() {
        // Only the stage is disposed; the batch was passed in and the stage was built around it,
        // so the batch stays with the caller.
        stage.dispose();
    }

    /**
     * Runs after every setter. It builds the camera and stage, computes scaleX from a 1920
     * reference width and scaleY from a 1088 reference height, then builds the board, dialog and
     * overlay. Actors are added as board, overlay, dialog, and the stage draws them in that order,
     * so the dialog sits on top. A null dialog or overlay is simply left out, and start() then
     * installs input.
     */
    public void initialize() {
        initCamera();
        stage = new Stage(viewport, batch);
        // calculate the scale
        scaleX = scaler.ratio(1920f, viewport.getScreenWidth());
        scaleY = scaler.ratio(1088f, viewport.getScreenHeight());

        // build the board
        board = buildBoard();
        dialogWidget = createDialog(scaleX);
        overlayImage = createOverlay(getDialogOverlay());

        if(board != null) {
            stage.addActor(board);
        }

        if(overlayImage != null) {
            stage.addActor(overlayImage);
        }

        if(dialogWidget != null) {
            stage.addActor(dialogWidget);
        }

        start();
    }

    public void setMusicOn(com.badlogic.gdx.graphics.g2d.TextureRegion musicOn) {
        this.musicOn = musicOn;
    }

    public void setMusicOnDown(com.badlogic.gdx.graphics.g2d.TextureRegion musicOnDown) {
        this.musicOnDown = musicOnDown;
    }

    public void setMusicOff(com.badlogic.gdx.graphics.g2d.TextureRegion musicOff) {
        this.musicOff = musicOff;
    }

    public void setMusicOffDown(com.badlogic.gdx.graphics.g2d.TextureRegion musicOffDown) {
        this.musicOffDown = musicOffDown;
    }

    public void setDialogOverlay(com.badlogic.gdx.graphics.g2d.TextureRegion dialogOverlay) {
        this.dialogOverlay = dialogOverlay;
    }
}
