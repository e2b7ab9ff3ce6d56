/*
 * Flags a released item as ready and queues it in the pool's collectablesReadyForRelease; items
 * must be Collectable.
 */
package com.syranix.tiledgame;

class PoolReleaseListener implements ReleaseListener {
	
	final CollectablePool pool;
	
	PoolReleaseListener(CollectablePool pool) {
		this.pool = pool;
	}
	
	@Override
	public void release(GameItem item) {
		Collectable collectable = (Collectable)item;
		collectable.setReadyForRelease(true);
		pool.collectablesReadyForRelease.add(collectable);
	}
}
