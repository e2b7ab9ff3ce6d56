package com.syranix.tiledgame;

/**
 * Returns the item entry for a count.
 */
public interface ItemLookup {

	ItemEntry getItem(int count);

}
