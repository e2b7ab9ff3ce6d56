/*
 * Action step that runs the owner's callback as it is set when the step is reached.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

class FlipCallbackAction extends RunnableAction {

	final FlipTransition owner;

	FlipCallbackAction(FlipTransition owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.callback.run();
	}
}
