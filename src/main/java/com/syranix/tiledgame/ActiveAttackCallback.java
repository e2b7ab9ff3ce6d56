/*
 * Expire hook for the ATTACKING and ATTACKING_DOWN sprites: it fires the active weapon, then
 * returns to STANDUP through setState.
 */
package com.syranix.tiledgame;

class ActiveAttackCallback implements Expirable {

    final MainCharacter character;

    ActiveAttackCallback(MainCharacter theCharacter) {
        character = theCharacter;
    }

    @Override
    public void expire() {
        character.attackWithActive();
        character.setState(MainCharacterState.STANDUP); 
    }

}
