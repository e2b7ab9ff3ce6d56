package com.syranix.tiledgame;

import java.util.Map;

/**
    Adapter for {@link ParameterizedLoader} with empty default
    implementations for chasing enemy items.
 **/
public abstract class ChasingEnemyAdapter implements ParameterizedLoader {

    /**
     * Parameters are ignored by default.
     */
    @Override
    public void setParameters(Map parameters) {}

    public void onItemAdded(ComplexMovingChasingEnemyGameItem item) {}
    public void onItemRemoved(ComplexMovingChasingEnemyGameItem item) {}

    /**
     * A parameter that is not a ComplexMovingChasingEnemyGameItem throws ClassCastException.
     */
    @Override
    public void addObject(Object parameter) {
        onItemRemoved((ComplexMovingChasingEnemyGameItem) parameter);
    }

    @Override
    public void removeObject(Object parameter) {
        onItemAdded((ComplexMovingChasingEnemyGameItem) parameter);
    }

}
