package com.syranix.tiledgame;

/**
 * Keeps the MainCharacter given at construction. There is no setter to replace it.
 */
public abstract class GameObjectContactListener implements CollisionHandler {

    private MainCharacter body;
    public GameObjectContactListener(MainCharacter body) {
        this.body = body;
    }

    MainCharacter getBody() {
        return body;
    }

}
