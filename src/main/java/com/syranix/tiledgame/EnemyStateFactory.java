/*
 * Assembles per-enemy state graphs. Most of them chain a patrol state into a DelayState, which
 * feeds an AttackState, which hands over to a follow-up state. HitState routes either back to the
 * patrol or to a dead or no-op state, depending on the item's character state. The factory passes
 * itself to most of the states as owner. Through that link it supplies the shared facing and
 * distance checks that AttackState and JumpChaseState call.
 */
package com.syranix.tiledgame;

/**
 * Builds NamedRegistry state machines for enemies. Each starts in WANDERING and registers every
 * EnemyState name except JUMPING; the jump attack registers its FallState as JUMPING, so that
 * updateAll reaches it.
 */
public class EnemyStateFactory {
    public float walkSpeed = 2f;

    /**
     * True when the item faces away from the player it chases. That means the player is strictly
     * left while the item is not moving left, or strictly right while it is moving left. No
     * player, or equal x, gives false. Example: item at x 5 moving right and player at x 3 gives
     * true.
     */
    private boolean isPlayerBehind(ComplexMovingChasingEnemyGameItem bodyObject) {
        boolean playerInBack = false;

        if (bodyObject.getPlayerToChase() != null) {
            MainCharacter player = bodyObject.getPlayerToChase();
            final boolean playerBehindWhenMovingRight = player.getPosition().x < bodyObject.getPosition().x &&
                    !bodyObject.isMovingLeft();
            final boolean playerBehindWhenMovingLeft = player.getPosition().x > bodyObject.getPosition().x &&
                    bodyObject.isMovingLeft();

            if (playerBehindWhenMovingLeft || playerBehindWhenMovingRight) {
                playerInBack = true;
            }
        }
        return playerInBack;
    }

    /**
     * Turns the item toward the player only if the player is behind and no turn is already
     * pending. A pending turn is left to the patrol's own turn handling.
     */
    final void updateFacing(ComplexMovingChasingEnemyGameItem bodyObject) {
        boolean playerInBack = isPlayerBehind(bodyObject);

        if (!bodyObject.shouldTurnAround() && playerInBack) {
            bodyObject.turnAround();
        }
    }

    /**
     * Builds the hiding graph from createChaseState with a fixed wander step of 2.15.
     */
    public NamedRegistry createIdleState(float step) {
        return createChaseState(2.15f);
    }

    /**
     * The listener is set on the patrol state only. Delay and step pass through to the DelayState
     * built by createWanderAttackState.
     */
    protected NamedRegistry createSpeedState(float delay, float caughtWalkSpeed,
                                             float step, EnemyListener listener) {
        CowboyWithinReachState chaseState =
                new CowboyWithinReachState(this, caughtWalkSpeed,
                        "speed");
        chaseState.setListener(listener);
        return createWanderAttackState(chaseState, delay, step);
    }

    /**
     * The patrol's next state becomes a DelayState that counts step per update up to delay.
     * AttackState then attacks once and parks the item in a NoOpState registered under no name.
     * createStateMachine registers the DelayState as SHOOTING, and its delay can be replaced
     * through the "attacking.delay" parameter.
     */
    public NamedRegistry createWanderAttackState(WanderState patrolState,
                                                 float delay, float step) {
        final ChasingEnemyAdapter wanderNoOpState = new NoOpState(this);
        final ChasingEnemyAdapter attackState = new AttackState(this,
                wanderNoOpState);
        final DelayState wanderToAttackState = new DelayState(this,
                attackState,
                delay,
                step,
                "attacking.delay");
        patrolState.setNextState(wanderToAttackState);
        return createStateMachine(patrolState, wanderToAttackState);
    }

    /**
     * One NoOpState instance serves HIDDEN, TELEPORTING and CHASING. caughtState serves SHOOTING
     * and the patrol serves WANDERING. HitState goes back to the patrol once the item is neither
     * HIT nor DEAD.
     */
    public NamedRegistry createStateMachine(WanderState patrolState,
                                            ChasingEnemyAdapter caughtState) {
        final NamedRegistry<ChasingEnemyAdapter> registry =
                new NamedRegistry<>();
        final ChasingEnemyAdapter genericState = new NoOpState(this);
        final HitState hitState = new HitState(this);
        final DeadState finalState = new DeadState(this,
                "in dead state", "in " +
                "dead " +
                "state");
        // The hit path dies into its own DeadState, separate from the one registered as DEAD.
        hitState.setDeadState(new DeadState(this,
                "in dead state from hit",
                "in dead " +
                        "state from hit"));
        hitState.setNormalState(patrolState);
        registry.put(EnemyState.HIDDEN.name(), genericState);
        registry.put(EnemyState.TELEPORTING.name(), genericState);
        registry.put(EnemyState.SHOOTING.name(), caughtState);
        registry.put(EnemyState.CHASING.name(), genericState);
        registry.put(EnemyState.WANDERING.name(), patrolState);
        registry.put(EnemyState.HIT.name(), hitState);
        registry.put(EnemyState.DEAD.name(), finalState);
        registry.setCurrentName(EnemyState.WANDERING.name());
        return registry;
    }

    /**
     * Horizontal distance from the item's initial position, compared with a fixed 8.24601
     * threshold; JumpChaseState uses this as its landing test. Example: initial x 10 and current x
     * 18.3 give 8.3, so true.
     */
    boolean isFarFromInitialPosition(ComplexMovingChasingEnemyGameItem
                                             bodyObject) {
        return Math.abs(bodyObject.getPosition().x - bodyObject
                .getInitialPosition().x) >= 8.24601f;
    }

    /**
     * Wanders until it has to turn around, then hides. DEAD leads to the shared
     * no-op state, and so does HIT once the item dies; a hit it survives goes back to wandering.
     */
    protected NamedRegistry createChaseState(float scaledStep) {
        WanderTilHitsObstacleState wanderState = new WanderTilHitsObstacleState(scaledStep,
                "speed");
        ChasingEnemyAdapter hideState = new HideState(this);
        wanderState.setNextState(hideState);

        final NamedRegistry<ChasingEnemyAdapter> registry = new NamedRegistry<>();
        final ChasingEnemyAdapter genericState = new NoOpState(this);
        final HitState hitState = new HitState(this);
        hitState.setDeadState(genericState);
        hitState.setNormalState(wanderState);
        registry.put(EnemyState.HIDDEN.name(), genericState);
        registry.put(EnemyState.TELEPORTING.name(), genericState);
        registry.put(EnemyState.SHOOTING.name(), genericState);
        registry.put(EnemyState.CHASING.name(), genericState);
        registry.put(EnemyState.WANDERING.name(), wanderState);
        registry.put(EnemyState.HIT.name(), hitState);
        registry.put(EnemyState.DEAD.name(), genericState);
        registry.setCurrentName(EnemyState.WANDERING.name());
        return registry;
    }

    /**
     * Like createWanderAttackState, but the patrol jumps and the attack is followed by FallState
     * instead of a no-op, registered as JUMPING.
     */
    public NamedRegistry createJumpAttackState(float delay,
                                               float caughtWalkSpeed, float step,
                                               EnemyListener listener) {
        // The patrol jumps at caughtWalkSpeed, and that speed also selects the jump step count in
        // JumpChaseState.
        final JumpChaseState patrolState = new JumpChaseState(this,
                caughtWalkSpeed, "speed");
        patrolState.setListener(listener);
        final ChasingEnemyAdapter fallState = new FallState(this);
        final ChasingEnemyAdapter attackState = new AttackState(this,
                fallState);
        // Uses the same "attacking.delay" key as the wander attack, so one parameter map sets
        // both.
        final DelayState jumpAttackState = new DelayState(this,
                attackState,
                delay, step, "attacking.delay");
        patrolState.setNextState(jumpAttackState);
        final NamedRegistry registry = createStateMachine(patrolState, jumpAttackState);
        // The one FallState instance is both AttackState's follow-up and the JUMPING entry, added
        // after the common names are registered.
        registry.put(EnemyState.JUMPING.name(), fallState);
        return registry;
    }
}
