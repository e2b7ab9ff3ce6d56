/*
 * Speed provider that starts at initialValue * scale and drops by stepSize * scale on each
 * getScaledSpeed call until maxSteps calls, then holds.
 */
package com.syranix.tiledgame;

public class DecayingValue implements SpeedProvider {

	private int initialValue;
	private int maxSteps;
	private int stepSize;
	private int steps;
	private float value;
	private float scale;

	public DecayingValue(int initialValue, int maxSteps, int stepSize, float scale) {
		this.initialValue = initialValue;
		this.maxSteps = maxSteps;
		this.stepSize = stepSize;
		this.value = initialValue * scale;
		this.steps = 0;
		this.scale = scale;
	}

	@Override
	public float getSpeed() {
		return value;
	}

	@Override
	public float getScaledSpeed(float scale) {
		if(steps < maxSteps) {
			steps++;
		}
		// Example: initial 10, stepSize 2, scale 0.5 and maxSteps 2 give 4, then 3, then 3 again;
		// getSpeed before any call gives 5.
		value = (initialValue - steps * stepSize) * this.scale;
		return value;
	}
}
