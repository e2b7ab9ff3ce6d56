/*
 * The four directions that attackInDirection maps to attack states and turns.
 */
package com.syranix.tiledgame;

public enum AttackDirection {
    UP, DOWN, LEFT, RIGHT
}
