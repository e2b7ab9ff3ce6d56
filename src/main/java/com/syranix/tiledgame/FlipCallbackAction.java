package com.syranix.tiledgame;

import com.badlogic.gdx.h.a.a.m;

/**
 * Reads owner.callback when run, not when the action is built.
 */
class FlipCallbackAction extends m {

	final FlipTransition owner;

	FlipCallbackAction(FlipTransition owner) {
		this.owner = owner;
	}

	@Override
	public void d() {
		owner.callback.run();
	}
}
