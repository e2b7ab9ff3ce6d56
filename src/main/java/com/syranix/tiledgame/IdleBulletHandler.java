/*
 * Callback that keeps its timed owner but does nothing on either hook.
 */
package com.syranix.tiledgame;

class IdleBulletHandler implements AnimationCallback {

	final TimedItem owner;

	IdleBulletHandler(TimedItem theOwner) {
		this.owner = theOwner;
	}

	@Override
	public void onFrameStart() {
	}

	@Override
	public void onReset() {
		
	}

}
