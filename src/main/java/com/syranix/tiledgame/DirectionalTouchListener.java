/*
 * Turns fling gestures into player commands. The axis with the larger velocity decides between
 * horizontal movement and jump/stop, and the sign decides which of the pair. A flipped flag,
 * switched by toggleFlipped, swaps each pair, so a rightward fling moves left while flipped.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.input.GestureDetector.GestureAdapter;

public class DirectionalTouchListener extends GestureAdapter {
	PlayerInput target;
	boolean flipped;

	public DirectionalTouchListener(PlayerInput target) {
		this.target = target;
	}

	private void dispatchHorizontal(boolean flipped) {
		if (flipped) {
			target.moveLeft();
		} else {
			target.moveRight();
		}
	}

	private void dispatchHorizontalInverted(boolean flipped) {
		dispatchHorizontal(!flipped);
	}

	private void dispatchVertical(boolean flipped) {
		if (flipped) {
			target.stop();
		} else {
			target.jump();
		}
	}

	private void dispatchVerticalInverted(boolean flipped) {
		dispatchVertical(!flipped);
	}

	public boolean isFlipped() {
		return flipped;
	}

	@Override
	public boolean fling(float x, float y, int count) {
		// Ties go to the vertical branch. Untoggled, x > 0 moves right and otherwise left; y > 0
		// stops and otherwise jumps. toggleFlipped() swaps each pair.
		if (Math.abs(x) > Math.abs(y)) {
			if (x > 0) {
				dispatchHorizontal(isFlipped());
			} else {
				dispatchHorizontalInverted(isFlipped());
			}
		} else {
			// In libGDX touch coordinates y grows downward, so a downward fling stops and an
			// upward one jumps.
			if (y > 0) {
				dispatchVerticalInverted(isFlipped());
			} else {
				dispatchVertical(isFlipped());
			}
		}
		// Returning true tells the gesture detector the fling was consumed.
		return true;
	}
	
	public void toggleFlipped() {
		flipped = !flipped;
	}
}
