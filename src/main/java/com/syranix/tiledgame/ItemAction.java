package com.syranix.tiledgame;

import com.badlogic.gdx.input.GestureDetector;

public class ItemAction extends GestureDetector {

	DirectionalTouchListener item;
	
	public ItemAction(DirectionalTouchListener target) {
		super(target);
		item = target;
	}

	/**
	 * Only toggles the target given to the constructor.
	 */
	public void run() {
		item.toggle();
	}
	
}
