/*
 * Collision handler base that keeps the main character it was built for; subclasses read it
 * through getCharacter().
 */
package com.syranix.tiledgame;

public abstract class PlayerContactListener implements CollisionHandler {

    private MainCharacter character;
    public PlayerContactListener(MainCharacter character) {
        this.character = character;
    }

    MainCharacter getCharacter() {
        return character;
    }

}
