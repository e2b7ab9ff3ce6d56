package com.syranix.tiledgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.audio.Music;
import com.syranix.tiledgame.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.syranix.tiledgame.actors.ApplyActorAction;
import com.syranix.tiledgame.actors.DelayedFadeAction;
import com.syranix.tiledgame.actors.MenuGroup;
import com.syranix.tiledgame.resolution.ColorPreservingActor;
import com.syranix.tiledgame.resolution.ResolutionHelper;

/**
 * Main menu screen. Every setter must be called before initialize(), which reads the images,
 * listeners, sound and music once to build the stage. Camera, stage and board stay null until
 * then.
 */
public class InitialScreen implements Lifecycle {
    private InputMultiplexer batch;
    private com.badlogic.gdx.graphics.n camera;
    private com.badlogic.gdx.graphics.g2d.ae gameView;
    private Stage stage;
    private com.badlogic.gdx.utils.c.c viewport;
    private ResolutionHelper actorFactory = new ResolutionHelper();
    private float scaleX, scaleY;
    private ClickListener topLeftListener;
    private ActionClickListener backListener;
    private ClickListener topRightListener;
    private ClickListener bottomLeftListener;
    private com.badlogic.gdx.graphics.g2d.am playUp, playDown;
    private com.badlogic.gdx.graphics.g2d.am shareUp, shareDown;
    private com.badlogic.gdx.graphics.g2d.am levelsUp, levelsDown;
    private com.badlogic.gdx.graphics.g2d.am trophyUp, trophyDown;
    private com.badlogic.gdx.graphics.g2d.am musicOn, musicOnDown, musicOff, musicOffDown;
    private com.badlogic.gdx.graphics.g2d.am dialogOverlay;
    private com.badlogic.gdx.q background;
    private MenuGroup board;
    private Sound sound;
    private Music music;
    private com.badlogic.gdx.h.a.b.x dialogWidget;
    private boolean dialogShown = false;
    private TiledGameDialogBuilder dialogController;
    private ColorPreservingActor overlayImage;
    /**
     * Only the multiplexer is made here so that show() can fill it. Everything else waits for
     * initialize().
     */
    public InitialScreen(com.badlogic.gdx.graphics.g2d.ae gameView) {
        this.gameView = gameView;
        this.batch = new InputMultiplexer();
    }
    /**
     * The 0.25 here is the same 0.25 that animateIn adds to its delay, so the dialog step starts
     * only after this step has run.
     */
    private void fadeIn(float delay, ColorPreservingActor actor) {
        actor.a(new Color(1, 1, 1, 0));
        actor.a(true);
        actor.a(Actions.a(
                delay, Actions.c(0.25f)));
    }
    /**
     * Shorter than fadeIn: 0.1 after the delay, followed by a step given false.
     */
    private void fadeOut(float delay, ColorPreservingActor actor) {
        actor.a(new Color(1, 1, 1, 1));
        actor.a(true);
        actor.a(Actions.a(
                Actions.a(
                        delay, Actions.c(0.1f)),
                Actions.a(false)));
    }
    /**
     * Gives null when no controller is set. initialize() then skips adding a dialog, and
     * animateIn/animateOut do nothing. So a non-null dialogWidget always means dialogController is
     * non-null.
     */
    private com.badlogic.gdx.h.a.b.x createDialog(float scale) {
        return dialogController != null ?
                dialogController.createLayout(scale) : null;
    }
    private com.badlogic.gdx.graphics.g2d.am getPlayUp() {
        return playUp;
    }
    private com.badlogic.gdx.graphics.g2d.am getPlayDown() {
        return playDown;
    }
    private com.badlogic.gdx.graphics.g2d.am getShareUp() {
        return shareUp;
    }
    private com.badlogic.gdx.graphics.g2d.am getShareDown() {
        return shareDown;
    }
    private com.badlogic.gdx.graphics.g2d.am getLevelsUp() {
        return levelsUp;
    }
    /**
     * Gives null for a null image, and initialize() then adds no overlay. The actor is built at
     * 0,0 and given false, as fadeOut leaves it.
     */
    private ColorPreservingActor createOverlay(com.badlogic.gdx.graphics.g2d.am image) {
        ColorPreservingActor pat = null;
        if(image != null) {
            pat = new ColorPreservingActor(image);
            pat.a(0f, 0f);
            pat.e(true);
            pat.a(false);
        }
        return pat;
    }
    private com.badlogic.gdx.graphics.g2d.am getLevelsDown() {
        return levelsDown;
    }
    private com.badlogic.gdx.graphics.g2d.am getTrophyUp() {
        return trophyUp;
    }
    private com.badlogic.gdx.graphics.g2d.am getTrophyDown() {
        return trophyDown;
    }
    private com.badlogic.gdx.graphics.g2d.am getMusicOn() {
        return musicOn;
    }
    private com.badlogic.gdx.graphics.g2d.am getMusicOnDown() {
        return musicOnDown;
    }
    private com.badlogic.gdx.graphics.g2d.am getMusicOff() {
        return musicOff;
    }
    private com.badlogic.gdx.graphics.g2d.am getMusicOffDown() {
        return musicOffDown;
    }
    private com.badlogic.gdx.graphics.g2d.am getDialogOverlay() {
        return dialogOverlay;
    }
    /**
     * The camera point is half of each viewport value. For values 1920 and 1088 it is (960, 544).
     */
    private void initCamera() {
        camera = new com.badlogic.gdx.graphics.n();
        viewport = new com.badlogic.gdx.utils.c.c(camera);
        camera.a.a(viewport.g() / 2,
                viewport.h() / 2,
                0f);
        camera.a();
    }
    /**
     * Needs scaleX and scaleY set first; initialize() does this before calling here. Every button
     * image is scaled with scaleX and 2f.
     */
    private MenuGroup buildBoard() {
        MenuGroup mg = new MenuGroup(scaleX, scaleY);
        // create the play button
        com.badlogic.gdx.h.a.c.e playUpActor =
                actorFactory.createScaledActor(getPlayUp(), scaleX, 2f);
        com.badlogic.gdx.h.a.c.e playDownActor =
                actorFactory.createScaledActor(getPlayDown(), scaleX, 2f);
        com.badlogic.gdx.h.a.b.l playButton = new com.badlogic.gdx.h.a.b.l(
                playUpActor,
                playDownActor);
        playButton.a(topLeftListener);
        // create the share button
        com.badlogic.gdx.h.a.c.e shareUpActor =
                actorFactory.createScaledActor(getShareUp(), scaleX, 2f);
        com.badlogic.gdx.h.a.c.e shareDownActor =
                actorFactory.createScaledActor(getShareDown(), scaleX, 2f);
        com.badlogic.gdx.h.a.b.l shareButton = new com.badlogic.gdx.h.a.b.l(
                shareUpActor,
                shareDownActor
        );
        // The share button gets the back listener, not a listener of its own.
        shareButton.a(backListener);
        // level select button
        com.badlogic.gdx.h.a.c.e levelsUpActor =
                actorFactory.createScaledActor(getLevelsUp(), scaleX, 2f);
        com.badlogic.gdx.h.a.c.e levelsDownActor =
                actorFactory.createScaledActor(getLevelsDown(), scaleX, 2f);
        com.badlogic.gdx.h.a.b.l levelsButton = new com.badlogic.gdx.h.a.b.l(
                levelsUpActor,
                levelsDownActor
        );
        levelsButton.a(topRightListener);
        // trophy button
        com.badlogic.gdx.h.a.c.e trophyUpActor =
                actorFactory.createScaledActor(getTrophyUp(), scaleX, 2f);
        com.badlogic.gdx.h.a.c.e trophyDownActor =
                actorFactory.createScaledActor(getTrophyDown(), scaleX, 2f);
        com.badlogic.gdx.h.a.b.l trophyButton = new com.badlogic.gdx.h.a.b.l(
                trophyUpActor,
                trophyDownActor
        );
        trophyButton.a(bottomLeftListener);
        // add the main items to the menu group
        mg.placeRightItems(playButton, shareButton);
        mg.placeLeftItems(levelsButton, trophyButton);
        // music button
        MusicToggleListener musicListener =
                new MusicToggleListener(
                        new com.badlogic.gdx.h.a.c.n(getMusicOn()),
                        new com.badlogic.gdx.h.a.c.n(getMusicOnDown()),
                        new com.badlogic.gdx.h.a.c.n(getMusicOff()),
                        new com.badlogic.gdx.h.a.c.n(getMusicOffDown()),
                        this.music
                );
        // The button is given the on, on-down and off images only. The listener swaps in its own
        // styles on each click.
        com.badlogic.gdx.h.a.b.l musicButton = new com.badlogic.gdx.h.a.b.l(
                new com.badlogic.gdx.h.a.c.n(getMusicOn()),
                new com.badlogic.gdx.h.a.c.n(getMusicOnDown()),
                new com.badlogic.gdx.h.a.c.n(getMusicOff())
        );
        musicButton.a(musicListener);
        mg.placeTopItem(musicButton);
        mg.setSound(sound);
        mg.setCommand(new DelayedFadeAction(music));
        return mg;
    }

    /**
     * Installs the multiplexer as the input processor. The background, when set, is handed to it
     * before stage. initialize() calls this once stage exists.
     */
    @Override
    public void show() {
        if(background != null) {
            batch.a(background);
        }
        batch.a(stage);
        Gdx.input.setInputProcessor(batch);
    }

    /**
     * dialogShown makes this run once until animateOut clears it. The dialog step waits delay +
     * 0.25. With the 0.15 from ScaleUpListener that is 0.40, after the overlay fade has finished.
     */
    @Override
    public void animateIn(float delay) {
        if(dialogWidget != null && !dialogShown) {
            fadeIn(delay, overlayImage);
            dialogWidget.a(
                    Actions.a(
                            Actions.a(
                                    delay + 0.25f,
                                    Actions.a(true)
                            ),
                            new ApplyActorAction(dialogController, stage)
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

    public void setPlayUp(com.badlogic.gdx.graphics.g2d.am playUp) {
        this.playUp = playUp;
    }

    public void setTopLeftListener(ClickListener listener) {
        topLeftListener = listener;
    }

    public void setBackground(com.badlogic.gdx.q background) {
        this.background = background;
    }

    @Override
    public void onComplexEnemy(ComplexMovingEnemyGameItem enemy) {
        // do nothing
    }

    @Override
    public void onCollectable(Collectable collectable) {
        // do nothing
    }

    public void setDialogController(TiledGameDialogBuilder dialogController) {
        this.dialogController = dialogController;
    }

    public void setBackListener(ActionClickListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public void pause() {
    }

    /**
     * Acts only while the dialog is shown. dialogController is non-null here because dialogWidget
     * is.
     */
    @Override
    public void animateOut(float delay) {
        if(dialogWidget != null && dialogShown) {
            fadeOut(delay, overlayImage);
            dialogController.dismissDialog();
            dialogShown = false;
        }
    }

    public void setPlayDown(com.badlogic.gdx.graphics.g2d.am playDown) {
        this.playDown = playDown;
    }

    public void setTopRightListener(ClickListener topRightListener) {
        this.topRightListener = topRightListener;
    }

    @Override
    public void resume() {
    }

    public void setShareUp(com.badlogic.gdx.graphics.g2d.am shareUp) {
        this.shareUp = shareUp;
    }

    public void setBottomLeftListener(ClickListener bottomLeftListener) {
        this.bottomLeftListener = bottomLeftListener;
    }

    @Override
    public void hide() {
    }

    public void setShareDown(com.badlogic.gdx.graphics.g2d.am shareDown) {
        this.shareDown = shareDown;
    }

    /**
     * board is null until initialize(), so this must not run before it.
     */
    @Override
    public void layout() {
        board.layoutItems();
    }

    public void setLevelsUp(com.badlogic.gdx.graphics.g2d.am levelsUp) {
        this.levelsUp = levelsUp;
    }

    public void setLevelsDown(com.badlogic.gdx.graphics.g2d.am levelsDown) {
        this.levelsDown = levelsDown;
    }

    @Override
    public void dispose() {

    }

    public void setTrophyUp(com.badlogic.gdx.graphics.g2d.am trophyUp) {
        this.trophyUp = trophyUp;
    }

    /**
     * Needs initialize() first, because camera, stage and gameView are all used here. gameView is
     * given camera.f again on every frame.
     */
    @Override
    public void render() {
        stage.h().a(false);
        camera.a();
        gameView.a(camera.f);
        stage.a(Gdx.graphics.c());
        stage.a();
    }

    public void setTrophyDown(com.badlogic.gdx.graphics.g2d.am trophyDown) {
        this.trophyDown = trophyDown;
    }

    @Override
    public void act() {
        stage.c();
    }

    /**
     * Order matters. camera and viewport must exist before the stage and the scale, and the scale
     * must exist before buildBoard() and createDialog(). Board, overlay and dialog are handed to
     * the stage in that order.
     */
    public void initialize() {
        initCamera();
        stage = new Stage(viewport, gameView);
        // calculate the scale
        scaleX = actorFactory.ratio(1920f, viewport.g());
        scaleY = actorFactory.ratio(1088f, viewport.h());

        // build the board
        board = buildBoard();
        dialogWidget = createDialog(scaleX);
        overlayImage = createOverlay(getDialogOverlay());

        if(board != null) {
            stage.b(board);
        }

        if(overlayImage != null) {
            stage.b(overlayImage);
        }

        if(dialogWidget != null) {
            stage.b(dialogWidget);
        }

        // Called last, so the stage handed to the multiplexer is never null.
        show();
    }

    public void setMusicOn(com.badlogic.gdx.graphics.g2d.am musicOn) {
        this.musicOn = musicOn;
    }

    public void setMusicOnDown(com.badlogic.gdx.graphics.g2d.am musicOnDown) {
        this.musicOnDown = musicOnDown;
    }

    public void setMusicOff(com.badlogic.gdx.graphics.g2d.am musicOff) {
        this.musicOff = musicOff;
    }

    public void setMusicOffDown(com.badlogic.gdx.graphics.g2d.am musicOffDown) {
        this.musicOffDown = musicOffDown;
    }

    public void setDialogOverlay(com.badlogic.gdx.graphics.g2d.am dialogOverlay) {
        this.dialogOverlay = dialogOverlay;
    }
}
