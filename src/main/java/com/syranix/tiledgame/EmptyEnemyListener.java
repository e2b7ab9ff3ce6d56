/*
 * Do-nothing EnemyListener whose callbacks are all empty. It can stand in wherever a listener is
 * required but no reaction is wanted.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;

class EmptyEnemyListener implements EnemyListener {
    @Override
    public void onPatrolStart() {
    }

    @Override
    public void onPlayerInReach(Vector2 v, int k) {

    }

    @Override
    public void onEnemyEvent(ComplexMovingChasingEnemyGameItem actor, String name) {
    }

    @Override
    public void onJumpStart(String name) {

    }

    @Override
    public void onWalkStep() {
    }

}
