/*
 * Base state for chasing enemy items: enter and exit forward to the onEnter and onExit hooks,
 * which do nothing until overridden, and parameters are ignored.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.ai.msg.Telegram;

import java.util.Map;

/**
    Adapter for {@link ParameterizedState} with empty default
    implementations for chasing enemy items.
 **/
public abstract class ChasingEnemyAdapter implements ParameterizedState<ComplexMovingChasingEnemyGameItem> {

    @Override
    public void setParameters(Map<String, Object> parameters) {}

    public void onExit(ComplexMovingChasingEnemyGameItem item) {}
    public void onEnter(ComplexMovingChasingEnemyGameItem item) {}

    @Override
    public void enter(ComplexMovingChasingEnemyGameItem parameter) {
        onEnter(parameter);
    }

    @Override
    public void exit(ComplexMovingChasingEnemyGameItem parameter) {
        onExit(parameter);
    }

    /**
     * Returns false, telling the state machine the message was not handled.
     */
    @Override
    public boolean onMessage(ComplexMovingChasingEnemyGameItem parameter, Telegram telegram) {
        return false;
    }

}
