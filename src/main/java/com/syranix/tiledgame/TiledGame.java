package com.syranix.tiledgame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.syranix.tiledgame.resolution.Updatable;

/**
 * Holds references to the camera, audio, HUD and other services, which are set from outside. Only
 * the loading screen and the initial state are created here.
 */
public class TiledGame extends Game {
    private MenuLoadingScreen mainScreen;
    private Activatable camera;
    private Activatable overlayCamera;
    private ItemEntryContainer inputHandler;
    private Finishable audio;

    private ProgressCallback resources;

    private Collectable2 hud;

    private Updatable initialState;
    private Updatable currentState;

    public TiledGame() {
        // The default initial state does nothing, and it starts as the current state as well.
        this.initialState = createInitialState();
        this.currentState = initialState;
    }

    public TiledGame(Updatable initialState) {
        // currentState stays null here until setCurrentState is called.
        this.initialState = initialState;
    }

    private Updatable createInitialState() {
        return new NoOpScreenState(this);
    }

    @Override
    public void create() {
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        // The loading screen gets this screen so it can call the setters below.
        this.mainScreen = new MenuLoadingScreen(this);
        this.setScreen(this.mainScreen);
    }

    public void setInputHandler(ItemEntryContainer inputHandler) {
        this.inputHandler = inputHandler;
    }

    public void setCamera(Activatable camera) {
        this.camera = camera;
    }

    public void setCurrentState(Updatable currentState) {
        this.currentState = currentState;
    }

    public void setAudio(Finishable audio) {
        this.audio = audio;
    }

    public void setResources(ProgressCallback resources) {
        this.resources = resources;
    }

    public void setHud(Collectable2 hud) {
        this.hud = hud;
    }

    @Override
    public void render() {
        super.render();
    }

    public void setOverlayCamera(Activatable overlayCamera) {
        this.overlayCamera = overlayCamera;
    }

    @Override
    public void dispose() {
        super.dispose();
        // mainScreen is assigned only in create(), so that must have run before this.
        this.mainScreen.dispose();
    }

    public Updatable getInitialState() {
        return initialState;
    }

    public Updatable getCurrentState() {
        return currentState;
    }

    public Activatable getCamera() {
        return camera;
    }

    public ItemEntryContainer getInputHandler() {
        return inputHandler;
    }

    public Finishable getAudio() {
        return audio;
    }

    public ProgressCallback getResources() {
        return resources;
    }

    public Activatable getOverlayCamera() {
        return overlayCamera;
    }

    public Collectable2 getHud() {
        return hud;
    }
}
