/*
 * Keeps the damage values of the bullets behind the most recent bullet kills, holding no more
 * entries than the pattern has, and reports a match when they equal the pattern in order.
 */
package com.syranix.tiledgame;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

class BulletSequenceTracker implements SequenceMatcher {

	private Queue<Short> bulletHistory;
	private Queue<Short> pattern;

	public BulletSequenceTracker(List<Short> pattern) {
		this.bulletHistory = new LinkedList<Short>();
		this.pattern = new LinkedList<Short>(pattern);
	}

	private void recordBullet(Bullet bullet) {
		if (bulletHistory.size() >= pattern.size()) {
			bulletHistory.remove();
		}
		bulletHistory.add(bullet.getDamage());
	}

	public void recordKill(ComplexMovingEnemyGameItem enemy) {
		if (enemy.isWasKilledByBullet()) {
			recordBullet(enemy.getKillerBullet());
		}
	}

	@Override
	public boolean isMatched() {
		return bulletHistory.equals(pattern);
	}

}
