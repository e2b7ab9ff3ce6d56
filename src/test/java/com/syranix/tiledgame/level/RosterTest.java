package com.syranix.tiledgame.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.syranix.tiledgame.CharacterRoster;
import com.syranix.tiledgame.EnemyVariant;
import com.syranix.tiledgame.ItemEntry;
import org.junit.Test;

/** The unlock rule as a level applies it to the launcher's roster, and the roster keeping it. */
public class RosterTest {
    @Test
    public void aScoreUnlocksTheFirstLockedCharacterItReachesAndTheRosterKeepsItUnlocked() {
        Preferences prefs = new Lwjgl3Preferences("roster", ".prefs-test/");
        prefs.clear();
        CharacterRoster roster = new CharacterRoster(prefs);
        ActiveItemFinder unlocks = new ActiveItemFinder(roster.getEntries());
        assertNull(unlocks.getItem(149));
        ItemEntry huge = unlocks.getItem(500);
        assertEquals(EnemyVariant.HUGE, huge.getItem());
        huge.setEnabled(false); // as the level's HUD does when the score reaches it
        roster.addEntry(huge);
        assertEquals(EnemyVariant.GRANDPA, unlocks.getItem(500).getItem());
        StringBuilder locked = new StringBuilder();
        for (ItemEntry entry : new CharacterRoster(prefs).getEntries()) {
            locked.append(entry.getItem()).append(entry.getCount()).append(entry.isEnabled() ? " locked " : " ");
        }
        assertEquals("MOUSTACHE0 HUGE150 GRANDPA450 locked ", locked.toString());
    }
}
