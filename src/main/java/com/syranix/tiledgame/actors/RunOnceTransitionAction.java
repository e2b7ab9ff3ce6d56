package com.syranix.tiledgame.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * The first time it runs, adds the first actor as a new row of the widget's content. Later rows
 * are added by TransitionCommands.
 */
public class RunOnceTransitionAction extends RunnableAction {
	private final ScaledWidget widget;
	private final Actor first;

	public RunOnceTransitionAction(ScaledWidget widget, Actor first) {
		this.widget = widget;
		this.first = first;
	}

	@Override
	public void run() {
		Table content = widget.getContentTable();
		content.add(first).expandX().fillX();
		content.row();
	}
}
