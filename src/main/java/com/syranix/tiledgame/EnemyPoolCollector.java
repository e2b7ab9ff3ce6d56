/*
 * Release listener that appends each released enemy to its pool's activeItems for recycleEnemies
 * to collect.
 */
package com.syranix.tiledgame;

class EnemyPoolCollector implements ReleaseListener {
	final EnemyPool pool;
	
	EnemyPoolCollector(EnemyPool pool) {
		this.pool = pool;
	}

	@Override
	public void release(GameItem gameItem) {
		pool.activeItems.add((ComplexMovingChasingEnemyGameItem)gameItem);
	}

}
