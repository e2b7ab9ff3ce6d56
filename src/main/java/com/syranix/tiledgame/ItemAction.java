package com.syranix.tiledgame;

import com.badlogic.gdx.e.a;

public class ItemAction extends a {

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
