/*
 * Scans a collection of entries in iteration order and returns the first enabled entry whose
 * threshold count is at or below the given count. It returns null when no entry qualifies,
 * including when the collection is empty.
 */
package com.syranix.tiledgame.level;

import com.syranix.tiledgame.ItemEntry;
import com.syranix.tiledgame.ItemLookup;

import java.util.Collection;

class ActiveItemFinder implements ItemLookup {
    private Collection<ItemEntry> items;
    
    public ActiveItemFinder(Collection<ItemEntry> items) {
        this.items = items;
    }
    
    @Override
    public ItemEntry getItem(int count) {
        for (ItemEntry item : items) {
            if (!item.isEnabled()) {
                continue;
            }
            if (count >= item.getCount()) {
                return item;
            }
        }
        return null;
    }
}
