package com.syranix.tiledgame;

/**
 * Returns the item entry for a numeric id.
 */
public interface ItemLookup {

	ItemEntry getItem(int id);

}
