package com.syranix.tiledgame;

import java.util.Map;

/**
 * Adds go to handleEvent and removals to onEvent, both empty by default. Objects must be
 * EnemyActor or the cast throws. Parameters are ignored.
 */
public abstract class GameEventListener implements ParameterizedLoader {
    public void handleEvent(EnemyActor event) {
    }

    public void onEvent(EnemyActor event) {
    }

    @Override
    public void addObject(Object object) {
        handleEvent((EnemyActor) object);
    }

    @Override
    public void removeObject(Object object) {
        onEvent((EnemyActor) object);
    }

    @Override
    public void setParameters(Map parameters) {
    }
}
