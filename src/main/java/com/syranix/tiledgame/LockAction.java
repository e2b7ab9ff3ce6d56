package com.syranix.tiledgame;

/**
 * Action that locks its lockable when lock is true and unlocks it otherwise. The lockable must be
 * non-null.
 */
class LockAction extends com.badlogic.gdx.scenes.scene2d.actions.RunnableAction {
	private Lockable lockable;
	private boolean lock;

	public LockAction(Lockable lockable, boolean lock) {
		this.lockable = lockable;
		this.lock = lock;
	}

	@Override
	public void run() {
		if (lock) {
			lockable.lock();
		} else {
			lockable.unlock();
		}
	}
}
