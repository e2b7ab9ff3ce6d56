package com.syranix.tiledgame;

public class TitleUpdateTask implements Command {
    private TiledGame game;
    private RandomLevelPicker controller;
    private String text;
    public TitleUpdateTask(TiledGame game,
                           RandomLevelPicker controller,
                           String text) {
        this.game = game;
        this.controller = controller;
        this.text = text;
    }

    @Override
    public void execute() {
        controller.setTitle(text);
        game.setScreen(controller);
    }

    /**
     * The text is mutable so a loading screen keeps one task and only its text changes.
     */
    public void setText(String text) {
        this.text = text;
    }
}
