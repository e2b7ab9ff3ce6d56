package com.syranix.tiledgame.actors;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.syranix.tiledgame.TiledGameDialogBuilder;

/**
 * Shows the builder's dialog on the stage when the action runs, then finishes at once. It has no
 * delay of its own: it is meant as a step after a delay in a sequence.
 */
public class ShowDialogAction extends DelayAction {
	private final TiledGameDialogBuilder dialogBuilder;
	private final Stage stage;

	public ShowDialogAction(TiledGameDialogBuilder dialogBuilder, Stage stage) {
		this.dialogBuilder = dialogBuilder;
		this.stage = stage;
	}

	@Override
	protected boolean delegate(float delta) {
		dialogBuilder.showDialog(stage);
		return true;
	}
}
