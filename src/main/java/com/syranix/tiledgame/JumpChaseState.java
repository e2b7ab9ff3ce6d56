/*
 * Patrol that walks until it reaches its one-way distance and then launches a single jump. On
 * landing far enough from its initial position, it stops and hands over to the next state. The
 * jump flags are reset by setParameters, not by entering; onEnter only resets the initial position
 * through WanderState. The optional listener hears patrol start, each walk step and the jump
 * start.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;

import java.util.Map;

class JumpChaseState extends WanderState {
    /**
     * Passed to computeJumpVelocity as the target y, not as a height above the start.
     */
    private static final float JUMP_ARC_HEIGHT = 6.75f;

    private static final int SPRITE_SHEET_JUMP_FRAMES = 105;

    private static final float JUMP_GRAVITY_METERS_PER_SECOND_SQUARED = -0.135f;
    final EnemyStateFactory owner;
    private EnemyListener listener;
    private float lastY = 0;
    private boolean jumpStarted = false;
    private boolean landed = false;

    public JumpChaseState(EnemyStateFactory owner, float caughtWalkSpeed,
                          String updatingVarName) {
        super(caughtWalkSpeed, updatingVarName);
        this.owner = owner;
    }

    // vertical velocity for a jump from y0 towards yTarget over k steps
    private float computeJumpVelocity(int k, float y0, float yTarget, float
            fakeGravity) {
        // Solves y0 + k*v + 0.016666668*g*(k*k+k)/2 = yTarget for v. Example: with k 105, y0 2,
        // target 6.75 and g -0.135, the gravity term is about -12.52, so v = (4.75 + 12.52) / 105,
        // about 0.164.
        return (yTarget - y0 - 0.016666668f * fakeGravity * (k * k + k) / 2.0f) / k;
    }

    public void setListener(EnemyListener jumpListener) {
        this.listener = jumpListener;
    }

    @Override
    public void enter(ComplexMovingChasingEnemyGameItem object) {
        this.onEnter(object);
    }

    @Override
    public void setParameters(Map<String, Object> parameters) {
        super.setParameters(parameters);
        lastY = 0;
        jumpStarted = false;
        landed = false;
    }

    /**
     * Entering also resets the initial position and sends onPatrolStart and the "walking" animation.
     */
    @Override
    public void onEnter(ComplexMovingChasingEnemyGameItem bodyObject) {
        super.onEnter(bodyObject);
        if (listener != null) {
            listener.onPatrolStart();
            listener.onEnemyEvent(bodyObject, "walking");
        }
    }

    @Override
    public void update(ComplexMovingChasingEnemyGameItem bodyObject) {
        this.patrol(bodyObject);
    }

    @Override
    public void patrol(ComplexMovingChasingEnemyGameItem bodyObject) {
        if (lastY > bodyObject.getPosition().y) {
        }
        lastY = bodyObject.getPosition().y;
        // Landing: after the jump, the first update that passes isFarFromInitialPosition stops the
        // item and changes state, and landed prevents a repeat.
        if (jumpStarted && owner.isFarFromInitialPosition(bodyObject) && !landed) {
            bodyObject.stopMoving();
            landed = true;
            bodyObject.getStateMachine().changeState(nextState);
        } else if (!jumpStarted && isFarFromStart(bodyObject)) {
            if (listener!= null) {
                listener.onJumpStart("walking");
            }
            jumpStarted = true;
            // Horizontal velocity is the patrol speed, signed by the current heading.
            float horizontalVelocity = bodyObject.isMovingLeft() ? -speed : speed;
            // The step count defaults to 105. Only the exact float speeds 2.736, 3.2 and 3.7 pick
            // 87, 75 and 65; any other speed, however close, uses 105.
            int k = SPRITE_SHEET_JUMP_FRAMES;
            if (speed == 2.736f) {
                k = 87;
            } else if (speed == 3.2f) {
                k = 75;
            } else if (speed == 3.7f) {
                k = 65;
            }
            float verticalVelocity = computeJumpVelocity(k,
                    bodyObject.getPosition().y,
                    JUMP_ARC_HEIGHT,
                    JUMP_GRAVITY_METERS_PER_SECOND_SQUARED);
            bodyObject.jump(new Vector2(horizontalVelocity, verticalVelocity));
            bodyObject.resetGravity();
        } else if (!jumpStarted && !isFarFromStart(bodyObject)) {
            if (listener != null) {
                listener.onWalkStep();
            }
            turnAndPatrol(bodyObject);
        } else if (jumpStarted && landed) {
            turnAndPatrol(bodyObject);
        }
    }

}
