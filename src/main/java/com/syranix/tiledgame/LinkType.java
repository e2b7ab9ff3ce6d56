/*
 * Kinds of navigation link; NavEdge weights edge costs by them, and NavigationGraph checks for
 * WALK.
 */
package com.syranix.tiledgame;

public enum LinkType {
    WALK, JUMP, FALL
}
