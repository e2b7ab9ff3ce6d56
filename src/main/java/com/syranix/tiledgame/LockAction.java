package com.syranix.tiledgame;

/**
 * Action that locks its target when lock is true and unlocks it otherwise. The target must be
 * non-null.
 */
class LockAction extends com.badlogic.gdx.scenes.scene2d.actions.RunnableAction {
	private Lockable target;
	private boolean lock;

	public LockAction(Lockable target, boolean lock) {
		this.target = target;
		this.lock = lock;
	}

	@Override
	public void run() {
		if (lock) {
			target.lock();
		} else {
			target.unlock();
		}
	}
}
