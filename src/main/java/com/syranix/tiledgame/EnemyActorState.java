package com.syranix.tiledgame;

import com.badlogic.gdx.ai.msg.Telegram;

import java.util.Map;

/**
 * Adds go to handleEvent and removals to onEvent, both empty by default. Objects must be
 * EnemyActor or the cast throws. Parameters are ignored.
 */
public abstract class EnemyActorState implements ParameterizedState<EnemyActor> {
    public void handleEvent(EnemyActor event) {
    }

    public void onEvent(EnemyActor event) {
    }

    @Override
    public void enter(EnemyActor object) {
        handleEvent((EnemyActor) object);
    }

    @Override
    public void exit(EnemyActor object) {
        onEvent((EnemyActor) object);
    }

    @Override
    public void setParameters(Map parameters) {
    }

    @Override
    public boolean onMessage(EnemyActor object, Telegram telegram) {
        return false;
    }
}
