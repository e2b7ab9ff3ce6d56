/*
 * Converts an enemy kill or a collected item into points.
 */
package com.syranix.tiledgame;

interface ScoreCalculator {

	int scoreEnemy(ComplexMovingEnemyGameItem item);

	int scoreItem(Collectable item);

}
