package com.syranix.tiledgame;

/**
 * Pairs a CharacterType with a count; only the enabled flag can change after construction.
 */
public class ItemEntry {
	public ItemEntry(CharacterType item, int count, boolean enabled) {
		this.enabled = enabled;
		this.item = item;
		this.count = count;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}	

	public boolean isEnabled() {
		return enabled;
	}

	public CharacterType getItem() {
		return item;
	}
	
	public int getCount() {
		return this.count;
	}

	private CharacterType item;

	private int count;

	private boolean enabled;
}
