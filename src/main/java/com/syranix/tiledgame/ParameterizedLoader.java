package com.syranix.tiledgame;

import com.badlogic.gdx.a.a.b;

import java.util.Map;

/**
 * Adds setParameters, which takes named values in a map.
 */
public interface ParameterizedLoader<T> extends b<T> {
    public void setParameters(Map<String, Object> params);
}
