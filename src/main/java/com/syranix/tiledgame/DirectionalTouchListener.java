package com.syranix.tiledgame;

import com.badlogic.gdx.input.GestureDetector.GestureAdapter;

public class DirectionalTouchListener extends GestureAdapter {
	PlayerInput target;
	boolean toggled;

	public DirectionalTouchListener(PlayerInput target) {
		this.target = target;
	}

	private void dispatchHorizontal(boolean right) {
		if (right) {
			target.moveLeft();
		} else {
			target.moveRight();
		}
	}

	private void dispatchHorizontalInverted(boolean right) {
		dispatchHorizontal(!right);
	}

	private void dispatchVertical(boolean top) {
		if (top) {
			target.stop();
		} else {
			target.jump();
		}
	}

	private void dispatchVerticalInverted(boolean top) {
		dispatchVertical(!top);
	}

	public boolean isToggled() {
		return toggled;
	}

	@Override
	public boolean fling(float x, float y, int count) {
		// Ties go to the vertical branch. Untoggled, x > 0 moves right and otherwise left; y > 0
		// stops and otherwise jumps. toggle() swaps each pair.
		if (Math.abs(x) > Math.abs(y)) {
			if (x > 0) {
				dispatchHorizontal(isToggled());
			} else {
				dispatchHorizontalInverted(isToggled());
			}
		} else {
			if (y > 0) {
				dispatchVerticalInverted(isToggled());
			} else {
				dispatchVertical(isToggled());
			}
		}
		return true;
	}
	
	public void toggle() {
		toggled = !toggled;
	}
}
