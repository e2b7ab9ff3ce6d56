package com.syranix.tiledgame;

import java.util.Random;

/**
 * Picks a random level and pushes its title and subtitle to both loading layers, then hands
 * control to one of them.
 */
public class RandomHintController implements com.badlogic.gdx.Screen {
    private Random random;
    private LevelLoadingScreen primaryLayer;
    private LevelLoadingScreen secondaryLayer;
    private LevelLoadingScreen activeLayer;
    private TiledGame game;
    private String title = "DOJO1";
    private String lastTitle = "None";

    public RandomHintController(TiledGame game,
                                LevelLoadingScreen primaryLayer,
                                LevelLoadingScreen secondaryLayer) {
        this.game = game;
        this.primaryLayer = primaryLayer;
        this.secondaryLayer = secondaryLayer;
        random = new Random();
    }

    /**
     * Reuses a layer's existing next-level task by casting it to TitleUpdateTask. Any other
     * Command in that slot throws ClassCastException.
     */
    private void setLayerTitle(LevelLoadingScreen layer, String title) {
        Command nextLevel = layer.getNextLevel();
        if(nextLevel != null) {
            ((TitleUpdateTask) nextLevel).setText(title);
        }
        else {
            layer.setNextLevel(new TitleUpdateTask(game, this, title));
        }
    }

    /**
     * Same as setLayerTitle, but for the previous-level slot.
     */
    private void setLayerSubtitle(LevelLoadingScreen layer, String subtitle) {
        Command prevLevel = layer.getPreviousLevel();
        if(prevLevel != null) {
            ((TitleUpdateTask) prevLevel).setText(subtitle);
        }
        else {
            layer.setPreviousLevel(new TitleUpdateTask(game, this, subtitle));
        }
    }

    private LevelConfig pickRandomEntry() {
        // levelIds must not be empty, because nextInt(0) throws IllegalArgumentException.
        int index = random.nextInt(LevelConfigs.levelIds.size());
        return LevelConfigs.levels.get(LevelConfigs.levelIds.get(index));
    }

    @Override
    public void show() {
        // secondaryLayer is the default. primaryLayer is used only when the tutorial flag exists and its
        // isDone() returns false.
        activeLayer = secondaryLayer;
        if(game.getTutorialFlag() != null && !game.getTutorialFlag().isDone()) {
            activeLayer = primaryLayer;
        }
        LevelConfig config = pickRandomEntry();
        setTitle(config.getId());
        // Layers change only when the picked title differs from the last one, so a repeated pick
        // leaves them as they are.
        if(lastTitle != null && !lastTitle.equals(config.getId())) {
            lastTitle = config.getId();
            setLayerSubtitle(primaryLayer,  config.getName());
            setLayerSubtitle(secondaryLayer, config.getName());

            setLayerTitle(primaryLayer, config.getId());
            setLayerTitle(secondaryLayer, config.getId());
        }
    }

    @Override
    public void render(float delta) {
        // Every frame hands control to the layer chosen in show().
        game.setScreen(activeLayer);
    }

    @Override
    public void resize(int width, int height) {
        activeLayer.resize(width, height);
    }

    @Override
    public void pause() {
        // noop
    }

    @Override
    public void resume() {
        //noop
    }

    @Override
    public void hide() {
        //noop
    }

    public void dispose() {
        //noop
    }

    public void setTitle(String text) {
        this.title = text;
        this.primaryLayer.setLevelName(text);
        this.secondaryLayer.setLevelName(text);
    }
}
