package com.syranix.tiledgame;

/**
 * Something that can be locked and unlocked and can report whether it is locked.
 */
public interface Lockable {

	void unlock();

	void lock();

	boolean isLocked();

}
