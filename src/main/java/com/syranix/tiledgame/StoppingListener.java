package com.syranix.tiledgame;

/**
 * Stops the motion and the level's ninja spawners first and only then forwards the item to the
 * next listener.
 */
class StoppingListener implements ReleaseListener {
	final Stoppable motion;
	final ReleaseListener next;
	final LevelLoader loader;
	final LevelItems levelItems;
	
	
	StoppingListener(LevelLoader loader,Stoppable motion, ReleaseListener next, LevelItems levelItems) {
		this.loader = loader;
		this.motion = motion;
		this.next = next;
		this.levelItems = levelItems;
	}
	
	@Override
	public void release(GameItem item) {
		motion.stop();
		for (NinjaSpawner spawner : levelItems.getNinjaSpawners()) {
			spawner.stop();
		}
		next.release(item);
		
	}

}
