package com.syranix.tiledgame;

/**
 * Pairs an EnemyVariant with a count; only the enabled flag can change after construction.
 */
public class ItemEntry {
	public ItemEntry(EnemyVariant item, int count, boolean enabled) {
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

	public EnemyVariant getItem() {
		return item;
	}
	
	public int getCount() {
		return this.count;
	}

	private EnemyVariant item;

	private int count;

	private boolean enabled;
}
