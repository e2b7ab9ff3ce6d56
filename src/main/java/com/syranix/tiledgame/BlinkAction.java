/*
 * Blinks the actor it is attached to: each time the toggle timer reaches the interval, visibility
 * flips and the timer restarts, with the first flip hiding the actor, until total time reaches the
 * duration.
 */
package com.syranix.tiledgame;

public class BlinkAction extends com.badlogic.gdx.scenes.scene2d.Action {

	private float toggleInterval;
	private float duration;
	private boolean blinkOn;
	private float toggleElapsed;
	private float elapsedTime;

	public BlinkAction(float theToggleInterval, float theDuration){
		this.toggleInterval = theToggleInterval;
		this.duration = theDuration;
		this.blinkOn = false;
	}

	@Override
	public boolean act(float delta) {
		// Checked before delta is added, so the call after time runs out hides the target and
		// returns true.
		boolean actionComplete = (elapsedTime >= duration);

		if (!actionComplete) {
			elapsedTime += delta;
			toggleElapsed += delta;

			boolean toggleReady = toggleElapsed >= toggleInterval;

			if (toggleReady) {
				target.setVisible(blinkOn);
				blinkOn = blinkOn ? false : true;
				toggleElapsed = 0f;
			}
		} else {
			target.setVisible(false);
		}

		return actionComplete;
	}
}
