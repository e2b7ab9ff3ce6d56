/*
 * Pairs a list of enemy type names with a list of motion speed and time entries; getters return
 * the stored lists themselves, and both stay null until set.
 */
package com.syranix.tiledgame;

import java.util.List;

public class EnemyMotionConf
{
	private List<String> enemyTypeNames;
	
	private List<MotionSpeedAndTimeSpent> motionSpeedsAndTimesSpent;

	public List<String> getEnemyTypeNames()
	{
		return enemyTypeNames;
	}

	public List<MotionSpeedAndTimeSpent> getMotionSpeedsAndTimesSpent()
	{
		return motionSpeedsAndTimesSpent;
	}

	public void setEnemyTypeNames(List<String> enemyTypeNames)
	{
		this.enemyTypeNames = enemyTypeNames;
	}

	public void setMotionSpeedsAndTimesSpent(
			List<MotionSpeedAndTimeSpent> motionSpeedsAndTimesSpent)
	{
		this.motionSpeedsAndTimesSpent = motionSpeedsAndTimesSpent;
	}
}
