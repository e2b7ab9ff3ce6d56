/*
 * Gesture detector that feeds its gestures to a directional touch listener and keeps that listener
 * so toggleFlipped() can be passed on to it.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.input.GestureDetector;

public class SwipeDetector extends GestureDetector {

	DirectionalTouchListener swipeListener;
	
	public SwipeDetector(DirectionalTouchListener target) {
		super(target);
		swipeListener = target;
	}

	public void toggleFlipped() {
		swipeListener.toggleFlipped();
	}
	
}
