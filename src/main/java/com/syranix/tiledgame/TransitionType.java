/*
 * Enum of three transition kinds: NONE, SAME and NEXT.
 */
package com.syranix.tiledgame;

public enum  TransitionType {
    NONE,
    SAME,
    NEXT
}
