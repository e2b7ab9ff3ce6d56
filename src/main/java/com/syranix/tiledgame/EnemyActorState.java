package com.syranix.tiledgame;

import com.badlogic.gdx.ai.msg.Telegram;

import java.util.Map;

/**
 * Entering goes to onEnter and exiting to onExit, both empty by default. Objects must be
 * EnemyActor or the cast throws. Parameters are ignored.
 */
public abstract class EnemyActorState implements ParameterizedState<EnemyActor> {
    public void onEnter(EnemyActor actor) {
    }

    public void onExit(EnemyActor actor) {
    }

    @Override
    public void enter(EnemyActor object) {
        onEnter(object);
    }

    @Override
    public void exit(EnemyActor object) {
        onExit(object);
    }

    @Override
    public void setParameters(Map parameters) {
    }

    @Override
    public boolean onMessage(EnemyActor object, Telegram telegram) {
        return false;
    }
}
