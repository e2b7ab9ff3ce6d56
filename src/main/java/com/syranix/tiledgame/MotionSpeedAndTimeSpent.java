/*
 * Mutable pair of floats, a speed and a time spent, both starting at 0 and set with no checks.
 */
package com.syranix.tiledgame;

public class MotionSpeedAndTimeSpent {
	
	private float speed;
	private float timeSpent;
	
	public float getSpeed() {
		return speed;
	}
	public float getTimeSpent() {
		return timeSpent;
	}
	public void setSpeed(float speed) {
		this.speed = speed;
	}
	public void setTimeSpent(float timeSpent) {
		this.timeSpent = timeSpent;
	}

}
