package com.syranix.tiledgame;

/**
 * Stops the motion first and only then forwards the item to the next listener.
 */
class StoppingListener implements ReleaseListener {
	final Stoppable motion;
	final ReleaseListener next;
	final LevelLoader loader;
	
	
	StoppingListener(LevelLoader loader,Stoppable motion, ReleaseListener next) {
		this.loader = loader;
		this.motion = motion;
		this.next = next;
	}
	
	@Override
	public void release(GameItem item) {
		motion.stop();
		next.release(item);
		
	}

}
