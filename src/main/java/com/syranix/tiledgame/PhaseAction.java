package com.syranix.tiledgame;

/**
 * Action that pauses its target when isStart is true and plays it otherwise. The target must be
 * non-null.
 */
class PhaseAction extends com.badlogic.gdx.h.a.a.m {
	private Updatable phaseTarget;
	private boolean isStart;

	public PhaseAction(Updatable phaseTarget, boolean isStart) {
		this.phaseTarget = phaseTarget;
		this.isStart = isStart;
	}

	@Override
	public void d() {
		if (isStart) {
			phaseTarget.pause();
		} else {
			phaseTarget.play();
		}
	}
}
