/*
 * Base for a decaying shake. Update lowers the amplitude linearly, asks the subclass for x and y
 * offsets, then advances the elapsed time. While the effect runs, render moves the camera back by
 * those offsets, and reset restarts the timer. Subclasses supply only the two offset methods,
 * reading getAmplitude and getRandom.
 */
package com.syranix.tiledgame;

import java.util.Random;

public abstract class ShakeEffect implements ItemUpdatable {
	@Override
	public void reset() {
		elapsedTime = 0f;
	}

	protected float offsetX;
	protected float offsetY;

	@Override
	public void render(com.badlogic.gdx.graphics.OrthographicCamera camera) {
		if(elapsedTime <= duration) {			
			camera.position.set(camera.position.x - offsetX, camera.position.y - offsetY, 0);
		}
	}

	@Override
	public boolean update(float delta) {
		if(elapsedTime <= duration) {
			// amplitude decays linearly over the effect's duration
			amplitude = initialAmplitude * ((duration - elapsedTime)/duration);
			
			// Offsets are computed after the amplitude is set, so a subclass sees this frame's
			// value; for example, amplitude 10, duration 2 and elapsed 0.5 give 7.5.
			offsetX = computeOffsetX();
			offsetY = computeOffsetY();
			
			elapsedTime += delta;
		}
		
		// Returns true while the effect is running, including the update whose step lands exactly
		// on the duration.
		return elapsedTime <= duration;
	}

	abstract protected float computeOffsetX();

	abstract protected float computeOffsetY();

	public ShakeEffect(float initialAmplitude, float duration) {
		this.initialAmplitude = initialAmplitude;
		
		this.duration = duration;
		this.elapsedTime = 0f;
	}

	protected Random random = new Random();

	protected Random getRandom() {
		return random;
	}

	protected float amplitude;

	protected float getAmplitude() {
		return amplitude;
	}

	protected float initialAmplitude;
	protected float duration;
	protected float elapsedTime;
}
