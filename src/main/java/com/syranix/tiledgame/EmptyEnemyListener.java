package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;

/**
 * Every callback is empty; use it where a listener is required but no reaction is wanted.
 */
class EmptyEnemyListener implements EnemyListener {
    @Override
    public void onStart() {
    }

    @Override
    public void onJump(Vector2 v, int k) {

    }

    @Override
    public void onAnimation(ComplexMovingChasingEnemyGameItem actor, String name) {
    }

    @Override
    public void onAnimation(String name) {

    }

    @Override
    public void onStop() {
    }

}
