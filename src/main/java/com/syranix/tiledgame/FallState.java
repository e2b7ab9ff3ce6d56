/*
 * Restores gravity on the item and gives it a small upward impulse on its first update, then does
 * nothing on later updates. Only setParameters clears the gravityApplied flag; entering does not.
 * After one application, a re-entry skips the impulse unless setParameters ran first.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;

import java.util.Map;

class FallState extends ChasingEnemyAdapter {
    final EnemyStateFactory owner;
    private boolean gravityApplied = false;

    FallState(EnemyStateFactory owner) {
        this.owner = owner;
    }

    @Override
    public void onExit(ComplexMovingChasingEnemyGameItem bodyObject) {
        super.onExit(bodyObject);
    }

    @Override
    public void enter(ComplexMovingChasingEnemyGameItem object) {
        this.onEnter(object);
    }

    @Override
    public void setParameters(Map<String, Object> parameters) {
        gravityApplied = false;
    }

    @Override
    public void onEnter(ComplexMovingChasingEnemyGameItem bodyObject) {
        super.onEnter(bodyObject);
    }

    @Override
    public void update(ComplexMovingChasingEnemyGameItem bodyObject) {
        this.applyFallGravity(bodyObject);
    }

    public void applyFallGravity(ComplexMovingChasingEnemyGameItem bodyObject) {
        if (!gravityApplied) {
            bodyObject.reestablishGravity();
            // The impulse (0, 0.1) is applied at the body's world center, so it pushes without
            // adding spin.
            bodyObject.getItemBody().
                    applyLinearImpulse(new Vector2(0, 0.1f),
                            bodyObject.getItemBody().getWorldCenter(),
                            true);
            gravityApplied = true;
        }
    }

    @Override
    public void exit(ComplexMovingChasingEnemyGameItem object) {
        this.onExit(object);
    }

}
