/*
 * Turns each movement command into a player attack: left, right and jump map to LEFT, RIGHT and UP
 * attack directions, and stop does nothing.
 */
package com.syranix.tiledgame;

public class PlayerSwipeInput implements PlayerInput {
    private MainCharacter player;

    public PlayerSwipeInput(MainCharacter player) {

        this.player = player;
    }

    @Override
    public void moveLeft() {
        player.attackInDirection(AttackDirection.LEFT);
    }

    @Override
    public void moveRight() {
        player.attackInDirection(AttackDirection.RIGHT);
    }

    @Override
    public void jump() {
        player.attackInDirection(AttackDirection.UP);
    }

    @Override
    public void stop() {
    }
}
