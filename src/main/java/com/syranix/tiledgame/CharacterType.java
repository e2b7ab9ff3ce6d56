/*
 * Lists three character kinds as plain enum constants with no fields.
 */
package com.syranix.tiledgame;

public enum CharacterType {
    MOUSTACHE,
    HUGE,
    GRANDPA
}
