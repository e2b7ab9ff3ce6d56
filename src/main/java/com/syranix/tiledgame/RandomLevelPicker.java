package com.syranix.tiledgame;

import java.util.Random;

/**
 * Picks a random level and pushes its title and subtitle to both loading screens, then hands
 * control to one of them.
 */
public class RandomLevelPicker implements com.badlogic.gdx.Screen {
    private Random random;
    private LevelLoadingScreen tutorialScreen;
    private LevelLoadingScreen quickScreen;
    private LevelLoadingScreen activeScreen;
    private TiledGame game;
    private String title = "DOJO1";
    private String lastTitle = "None";

    public RandomLevelPicker(TiledGame game,
                                LevelLoadingScreen tutorialScreen,
                                LevelLoadingScreen quickScreen) {
        this.game = game;
        this.tutorialScreen = tutorialScreen;
        this.quickScreen = quickScreen;
        random = new Random();
    }

    /**
     * Reuses a screen's existing next-level task by casting it to TitleUpdateTask. Any other
     * Command in that slot throws ClassCastException.
     */
    private void setNextLevelText(LevelLoadingScreen screen, String title) {
        Command nextLevel = screen.getNextLevel();
        if(nextLevel != null) {
            ((TitleUpdateTask) nextLevel).setText(title);
        }
        else {
            screen.setNextLevel(new TitleUpdateTask(game, this, title));
        }
    }

    /**
     * Same as setNextLevelText, but for the previous-level slot.
     */
    private void setPreviousLevelText(LevelLoadingScreen screen, String subtitle) {
        Command prevLevel = screen.getPreviousLevel();
        if(prevLevel != null) {
            ((TitleUpdateTask) prevLevel).setText(subtitle);
        }
        else {
            screen.setPreviousLevel(new TitleUpdateTask(game, this, subtitle));
        }
    }

    private LevelConfig pickRandomEntry() {
        // levelIds must not be empty, because nextInt(0) throws IllegalArgumentException.
        int index = random.nextInt(LevelConfigs.levelIds.size());
        return LevelConfigs.levels.get(LevelConfigs.levelIds.get(index));
    }

    @Override
    public void show() {
        // quickScreen is the default. tutorialScreen is used only when the tutorial flag exists and its
        // isDone() returns false.
        activeScreen = quickScreen;
        if(game.getTutorialFlag() != null && !game.getTutorialFlag().isDone()) {
            activeScreen = tutorialScreen;
        }
        LevelConfig config = pickRandomEntry();
        setTitle(config.getId());
        // Screens change only when the picked title differs from the last one, so a repeated pick
        // leaves them as they are.
        if(lastTitle != null && !lastTitle.equals(config.getId())) {
            lastTitle = config.getId();
            setPreviousLevelText(tutorialScreen,  config.getName());
            setPreviousLevelText(quickScreen, config.getName());

            setNextLevelText(tutorialScreen, config.getId());
            setNextLevelText(quickScreen, config.getId());
        }
    }

    @Override
    public void render(float delta) {
        // Every frame hands control to the screen chosen in show().
        game.setScreen(activeScreen);
    }

    @Override
    public void resize(int width, int height) {
        activeScreen.resize(width, height);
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
        this.tutorialScreen.setLevelName(text);
        this.quickScreen.setLevelName(text);
    }
}
