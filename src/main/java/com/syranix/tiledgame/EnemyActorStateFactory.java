package com.syranix.tiledgame;

/**
 * Builds one enemy's state registry, keyed by EnemyActorStateName names. HIDDEN, HIT and DEAD all share
 * the single idle instance. The current entry starts as WANDERING.
 */
public class EnemyActorStateFactory {
    public NamedRegistry createStates() {
        NamedRegistry states = new NamedRegistry();

        IdleState idleState = new IdleState(this);
        WanderingState wanderingState = new WanderingState(this, 6f);
        // Once the wander check is met, the walk hands over to idle.
        wanderingState.setReturnState(idleState);
        AttackingState attackingState = new AttackingState(this, idleState);

        states.put(EnemyActorStateName.HIDDEN.name(), idleState);
        states.put(EnemyActorStateName.ATTACKING.name(), attackingState);
        states.put(EnemyActorStateName.WANDERING.name(), wanderingState);
        states.put(EnemyActorStateName.HIT.name(), idleState);
        states.put(EnemyActorStateName.DEAD.name(), idleState);

        states.setCurrentName(EnemyActorStateName.WANDERING.name());

        return states;
    }
}
