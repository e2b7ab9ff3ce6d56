package com.syranix.tiledgame;

class BulletScorer implements ScoreCalculator {

	private SequenceMatcher matcher;

	public BulletScorer(SequenceMatcher matcher) {
		this.matcher = matcher;
	}

	private boolean isSpecialBullet(Bullet bullet) {
		return bullet.getDamage() == BulletColor.YELLOW;
	}

	@Override
	public int scoreEnemy(ComplexMovingEnemyGameItem item) {
		// 5 if the pattern matches or the killer bullet is YELLOW, otherwise 1. Items always score
		// 5. A kill without a bullet (e.g. in liquid) has no killer bullet to look at.
		return matcher.isMatched() || item.isWasKilledByBullet() && isSpecialBullet(item.getKillerBullet()) ? 5 : 1;
	}

	@Override
	public int scoreItem(Collectable item) {
		return 5;
	}

}
