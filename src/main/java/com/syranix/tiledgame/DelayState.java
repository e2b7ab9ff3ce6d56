/*
 * Waits before handing over to its next state. Each update adds step to an elapsed counter, and
 * the state changes once the counter reaches delay. Entering resets the counter. With delay 1 and
 * step 0.25, the change happens on the fourth update after entry. A parameter map can overwrite
 * the delay under updatingVarName.
 */
package com.syranix.tiledgame;

import java.util.Map;

class DelayState extends StateChangeState {
    final EnemyStateFactory owner;
    private float elapsed = 0;
    private float delay;
    private float step;
    private String updatingVarName;

    public DelayState(EnemyStateFactory owner, ChasingEnemyAdapter nextState,
                      float delay, float step) {
        super(owner, nextState);
        this.owner = owner;
        this.delay = delay;
        this.step = step;
    }

    public DelayState(EnemyStateFactory owner, ChasingEnemyAdapter nextState,
                      float delay, float step, String updatingVarName) {
        this(owner, nextState, delay, step);
        this.updatingVarName = updatingVarName;
    }

    @Override
    public void enter(ComplexMovingChasingEnemyGameItem object) {
        this.onEnter(object);
    }

    @Override
    public void setParameters(Map<String, Object> parameters) {
        // Only instances built with a non-empty updatingVarName accept parameters. A missing key
        // fails unboxing with NullPointerException, and a non-Float value fails the cast.
        if (updatingVarName == null || "".equals(updatingVarName)) {
            throw new IllegalArgumentException("can't update a " +
                    "DummyDelayedState with no updatingVarName");
        }
        this.delay = (Float) parameters.get(updatingVarName);
    }

    @Override
    public void onEnter(ComplexMovingChasingEnemyGameItem bodyObject) {
        super.onEnter(bodyObject);
        elapsed = 0;
    }

    @Override
    public void update(ComplexMovingChasingEnemyGameItem bodyObject) {
        this.transitionToNext(bodyObject);
    }

    @Override
    public void transitionToNext(ComplexMovingChasingEnemyGameItem bodyObject) {
        // If step is 0 and delay is positive, the counter never reaches delay and the state never
        // moves on. A delay of 0 or less moves on at the first update when step is not negative.
        elapsed += step;
        if (elapsed >= delay) {
            super.transitionToNext(bodyObject);
        }
    }
}
