package com.syranix.tiledgame;

/**
 * Builds one enemy's state registry, keyed by EnemyState2 names. HIDDEN, HIT and DEAD all share
 * the single idle instance. The current entry starts as WANDERING.
 */
public class EnemyStateFactory2 {
    public NamedRegistry createStates() {
        NamedRegistry states = new NamedRegistry();

        IdleState idleState = new IdleState(this);
        WanderingState wanderingState = new WanderingState(this, 6f);
        // Once the wander check is met, the walk hands over to idle.
        wanderingState.setReturnState(idleState);
        AttackingState attackingState = new AttackingState(this, idleState);

        states.put(EnemyState2.HIDDEN.name(), idleState);
        states.put(EnemyState2.ATTACKING.name(), attackingState);
        states.put(EnemyState2.WANDERING.name(), wanderingState);
        states.put(EnemyState2.HIT.name(), idleState);
        states.put(EnemyState2.DEAD.name(), idleState);

        states.setCurrentName(EnemyState2.WANDERING.name());

        return states;
    }
}
