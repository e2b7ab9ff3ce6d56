/*
 * Drives an enemy from a libGDX-AI state machine built over a registry of named states, starting
 * from the registry's current entry. Each frame step advances the parent first and then calls the
 * machine's update, so the current state acts once per step. Character state changes to HIT or
 * DEAD, and full contacts, switch the machine by looking up the registry under MainCharacterState
 * names. A full contact within reach only turns the enemy around, and only when it faces away from
 * the contact normal.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.ai.fsm.DefaultStateMachine;
import com.badlogic.gdx.ai.fsm.StateMachine;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

public class EnemyActor extends MainCharacter {
    protected StateMachine<EnemyActor, EnemyActorState> stateMachine;
    protected NamedRegistry<EnemyActorState> states;

    public EnemyActor(Body body, Vector2 position, Vector2 size, World world, GameItemDef gameItemDef, NamedRegistry<EnemyActorState> registry) {
        super(body, position, size, world, gameItemDef);
        this.states = registry;
        // The registry's current entry, WANDERING from EnemyActorStateFactory, is both the starting
        // state and the first one passed to changeState.
        this.stateMachine = new DefaultStateMachine<EnemyActor, EnemyActorState>(this, states.getCurrent());
        stateMachine.changeState(states.getCurrent());
    }

    @Override
    protected void setState(MainCharacterState newState) {
        super.setState(newState);

        // Only HIT and DEAD are mirrored into the machine; any other character state leaves the
        // current enemy state running.
        if (newState.equals(MainCharacterState.HIT) || newState.equals(MainCharacterState.DEAD)) {
            EnemyActorState state = states.get(newState.name());
            stateMachine.changeState(state);
        }
    }

    @Override
    public void onEnemyInReachChanged(boolean isFullContact, Vector2 contactNormal) {
        if (isFullContact && isFacingAway(contactNormal)) {
            this.turnAround();
        }
    }

    @Override
    public void onEnemyContactChanged(boolean isFullContact, Vector2 contactNormal) {
        if (isFullContact) {
            // ATTACKING is looked up by its MainCharacterState name, so the registry must hold an
            // entry under that same name.
            EnemyActorState state = states.get(MainCharacterState.ATTACKING.name());
            stateMachine.changeState(state);
        }
    }

    public StateMachine<EnemyActor, EnemyActorState> getStateMachine() {
        return this.stateMachine;
    }

    @Override
    public void preRenderEnabled() {
        super.preRenderEnabled();
        // When reached from AnimatedItem.render, this runs only for enabled items, so a disabled
        // enemy's state machine does not advance.
        this.stateMachine.update();
    }
}
