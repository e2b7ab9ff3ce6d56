package com.syranix.tiledgame;

/**
 * Action that locks its target when isStart is true and unlocks it otherwise. The target must be
 * non-null.
 */
class PhaseAction extends com.badlogic.gdx.scenes.scene2d.actions.RunnableAction {
	private Lockable phaseTarget;
	private boolean isStart;

	public PhaseAction(Lockable phaseTarget, boolean isStart) {
		this.phaseTarget = phaseTarget;
		this.isStart = isStart;
	}

	@Override
	public void run() {
		if (isStart) {
			phaseTarget.lock();
		} else {
			phaseTarget.unlock();
		}
	}
}
