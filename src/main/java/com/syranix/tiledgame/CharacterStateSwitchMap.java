package com.syranix.tiledgame;

/** Maps {@link CharacterState} constants to switch case indices. */
class CharacterStateSwitchMap {

    /**
     * Indexed by ordinal, so the table always matches the enum's size. States without an entry map
     * to 0.
     */
    static final int[] $SwitchMap$com$syranix$tiledgame$CharacterState = new int[CharacterState.values().length];

    static {
        try {
            $SwitchMap$com$syranix$tiledgame$CharacterState[CharacterState.HIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$syranix$tiledgame$CharacterState[CharacterState.ATTACKING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$syranix$tiledgame$CharacterState[CharacterState.JUMPING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$syranix$tiledgame$CharacterState[CharacterState.STANDUP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$syranix$tiledgame$CharacterState[CharacterState.DEAD.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$syranix$tiledgame$CharacterState[CharacterState.TELEPORTING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$syranix$tiledgame$CharacterState[CharacterState.WALKING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$syranix$tiledgame$CharacterState[CharacterState.HIDDEN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }

}
