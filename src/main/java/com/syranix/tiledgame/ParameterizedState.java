/*
 * gdx-ai state machine State that also accepts a map of named parameters through setParameters.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.ai.fsm.State;

import java.util.Map;

public interface ParameterizedState<T> extends State<T> {
    public void setParameters(Map<String, Object> params);
}
