/*
 * Base patrol state. Each update moves the item one speed-sized step along its heading, or one
 * step against it when a turn is pending. It switches to nextState once the item is at least its
 * one-way walk distance from the position recorded on entry. A parameter map can replace the speed
 * under updatingVarName, and JumpChaseState builds its jump on these helpers.
 */
package com.syranix.tiledgame;

import java.util.Map;

public class WanderState extends ChasingEnemyAdapter {
    protected ChasingEnemyAdapter nextState;
    protected float speed;
    protected String updatingVarName;

    public WanderState(float speed) {
        this.speed = speed;
    }

    public WanderState(float speed, String updatingVarName) {
        this(speed);
        this.updatingVarName = updatingVarName;
    }

    /**
     * Steps against isMovingLeft; used only for a pending turn. moveAlongDirection keeps the current
     * heading.
     */
    void moveAgainstDirection(ComplexMovingChasingEnemyGameItem bodyObject,
                         float step) {
        if (bodyObject.isMovingLeft()) {
            bodyObject.moveRight(step);
        } else {
            bodyObject.moveLeft(step);
        }
    }

    public void setNextState(ChasingEnemyAdapter nextState) {
        this.nextState = nextState;
    }

    @Override
    public void enter(ComplexMovingChasingEnemyGameItem object) {
        this.onEnter(object);
    }

    @Override
    public void setParameters(Map<String, Object> parameters) {
        super.setParameters(parameters);
        if (updatingVarName == null || "".equals(updatingVarName)) {
            throw new IllegalArgumentException("can't update a " +
                    "WanderMaxDistanceThenChangeEnemyState with no updatingVarName");
        }
        // Needs updatingVarName and a Float under that key; a missing key fails unboxing with
        // NullPointerException, and another type fails the cast.
        this.speed = (Float) parameters.get(updatingVarName);
    }

    @Override
    public void onEnter(ComplexMovingChasingEnemyGameItem bodyObject) {
        // Every entry restarts the distance count from the current position.
        bodyObject.setInitialPosition(bodyObject.getPosition());
    }

    void moveAlongDirection(ComplexMovingChasingEnemyGameItem bodyObject,
                        float step) {
        if (bodyObject.isMovingLeft()) {
            bodyObject.moveLeft(step);
        } else {
            bodyObject.moveRight(step);
        }
    }

    @Override
    public void update(ComplexMovingChasingEnemyGameItem bodyObject) {
        this.patrol(bodyObject);
    }

    public void patrol(ComplexMovingChasingEnemyGameItem bodyObject) {
        if (isFarFromStart(bodyObject)) {
            bodyObject.getStateMachine().changeState(nextState);
        } else {
            turnAndPatrol(bodyObject);
        }
    }

    boolean isFarFromStart(ComplexMovingChasingEnemyGameItem bodyObject) {
        // Example: initial x 4, max distance 3 and current x 7.2 give 3.2 >= 3, so true.
        return Math.abs(bodyObject.getPosition().x - bodyObject.getInitialPosition().x) >= bodyObject.getMaxDistanceToWalkOneWay();
    }

    void turnAndPatrol(ComplexMovingChasingEnemyGameItem bodyObject) {
        // A pending turn takes one step against the current heading and then clears the flag, so
        // the next update walks normally.
        if (bodyObject.shouldTurnAround()) {
            moveAgainstDirection(bodyObject, speed);
            bodyObject.setShouldTurnAround(false);
        } else {
            moveAlongDirection(bodyObject, speed);
        }
    }

}
