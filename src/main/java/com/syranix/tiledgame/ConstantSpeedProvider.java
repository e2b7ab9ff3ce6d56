/*
 * Supplies one fixed speed, set at construction, from both speed methods; getScaledSpeed returns
 * it without using its scale argument.
 */
package com.syranix.tiledgame;

public class ConstantSpeedProvider implements SpeedProvider {
	private float value;
	public ConstantSpeedProvider(float value) {
		this.value = value;
	}
	@Override
	public float getSpeed() {
		return value;
	}
	@Override
	public float getScaledSpeed(float scale) {
		return value;
	}
	
}
