/*
 * Contract for holders that accept ItemEntry values and hand them back as a collection.
 */
package com.syranix.tiledgame;

import java.util.Collection;

public interface ItemEntryContainer {

	public abstract void addEntry(ItemEntry entry);
	
	public abstract Collection<ItemEntry> getEntries();
}
