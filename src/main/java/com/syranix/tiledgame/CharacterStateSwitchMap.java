/*
 * Fills a table indexed by CharacterState ordinal with a fixed case number from 1 to 8 for each
 * constant, in an order unlike the enum's declaration order.
 */
package com.syranix.tiledgame;

/** Maps {@link CharacterState} constants to switch case indices. */
class CharacterStateSwitchMap {

    /**
     * Sized to the enum's constant count; an unset slot stays 0, which matches no case. Example:
     * WALKING has ordinal 2 and holds 7.
     */
    static final int[] CASE_BY_ORDINAL = new int[CharacterState.values().length];

    static {
        // Each assignment has its own try, so a NoSuchFieldError for one constant leaves only that
        // slot at 0.
        try {
            CASE_BY_ORDINAL[CharacterState.HIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[CharacterState.ATTACKING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[CharacterState.JUMPING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[CharacterState.STANDUP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[CharacterState.DEAD.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[CharacterState.TELEPORTING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[CharacterState.WALKING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[CharacterState.HIDDEN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }

}
