/*
 * Holds the three characters, the points each costs and their lock state; stored flags are read
 * once at construction, and each added entry's flag is written back to preferences at once.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.Preferences;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * The characters, the points that unlock each and which are still locked (an entry's enabled flag
 * means locked), kept between runs in the given preferences.
 */
public class CharacterRoster implements ItemEntryContainer {
    private static final String LOCKED = "locked.";

    private final Preferences preferences;
    private final Map<CharacterType, ItemEntry> entries = new EnumMap<CharacterType, ItemEntry>(CharacterType.class);

    public CharacterRoster(Preferences preferences) {
        this.preferences = preferences;
        put(CharacterType.MOUSTACHE, 0);
        put(CharacterType.HUGE, 150);
        put(CharacterType.GRANDPA, 450);
    }

    private void put(CharacterType character, int unlockPoints) {
        // A zero cost is never locked, whatever is stored; otherwise a missing key counts as
        // locked, so HUGE stays locked until locked.HUGE is saved as false.
        boolean locked = unlockPoints > 0 && preferences.getBoolean(LOCKED + character.name(), true);
        entries.put(character, new ItemEntry(character, unlockPoints, locked));
    }

    @Override
    public void addEntry(ItemEntry entry) {
        entries.put(entry.getItem(), entry);
        // Writes isEnabled as the locked flag under the same key that put reads, and flush saves
        // it before returning.
        preferences.putBoolean(LOCKED + entry.getItem().name(), entry.isEnabled());
        preferences.flush();
    }

    @Override
    public Collection<ItemEntry> getEntries() {
        // A live view in enum order: MOUSTACHE, HUGE, GRANDPA.
        return entries.values();
    }
}
