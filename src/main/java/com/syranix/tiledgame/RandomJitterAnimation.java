/*
 * Shake whose x and y offsets are drawn independently and uniformly from -amplitude up to
 * amplitude; amplitude 2 and a random value 0.75 give (0.75 - 0.5) * 2 * 2 = 1.
 */
package com.syranix.tiledgame;

public class RandomJitterAnimation extends ShakeEffect {

	public RandomJitterAnimation(float theAmplitude, float theDurationSeconds){
		super(theAmplitude, theDurationSeconds);
	}

	@Override
	protected float computeOffsetY(){
		return (getRandom().nextFloat() - 0.5f)*2*getAmplitude();
	}

	@Override
	protected float computeOffsetX(){
		return (getRandom().nextFloat() - 0.5f)*2*getAmplitude();
	}

}
