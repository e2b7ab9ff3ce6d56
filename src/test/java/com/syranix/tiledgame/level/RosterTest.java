/*
 * Saves a change to a roster's second entry through file-backed preferences and reads it back
 * through a new roster, flattening each entry's item, count and enabled flag into one string.
 */
package com.syranix.tiledgame.level;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.syranix.tiledgame.CharacterRoster;
import com.syranix.tiledgame.ItemEntry;
import org.junit.Test;

/** The launcher's roster keeping a character unlocked between runs. */
public class RosterTest {
    @Test
    public void theRosterKeepsAnUnlockedCharacterUnlockedInTheNextRun() {
        Preferences prefs = new Lwjgl3Preferences("roster", ".prefs-test/");
        // Preferences persist on disk under .prefs-test/, so values left by earlier runs are
        // cleared first.
        prefs.clear();
        CharacterRoster roster = new CharacterRoster(prefs);
        ItemEntry huge = roster.getEntries().toArray(new ItemEntry[0])[1];
        huge.setEnabled(false); // as the level's HUD does when the score reaches it
        roster.addEntry(huge);
        StringBuilder locked = new StringBuilder();
        // A fresh roster built over the same preferences stands in for the next run.
        for (ItemEntry entry : new CharacterRoster(prefs).getEntries()) {
            locked.append(entry.getItem()).append(entry.getCount()).append(entry.isEnabled() ? " locked " : " ");
        }
        assertEquals("MOUSTACHE0 HUGE150 GRANDPA450 locked ", locked.toString());
    }
}
