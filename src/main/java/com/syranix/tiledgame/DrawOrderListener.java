package com.syranix.tiledgame;

import java.util.ArrayList;
import java.util.List;

public class DrawOrderListener implements ReleaseListener {

	final LevelItems level;
	
	public DrawOrderListener(LevelItems level) {
		this.level = level;
	}
	
	/**
	 * Accepts only ChestGameItem; any other GameItem throws ClassCastException. An item not yet in
	 * the list is simply appended.
	 */
	@Override
	public void release(GameItem item) {
		ChestGameItem chestItem = (ChestGameItem)item;
		List<ChestGameItem>  newDrawables = new ArrayList<ChestGameItem>();
		// moves the released item to the end of the draw order on a fresh copy
		newDrawables.addAll(level.drawables);
		newDrawables.remove(chestItem);
		newDrawables.add(chestItem);
		level.drawables = newDrawables;
		
	}

}
