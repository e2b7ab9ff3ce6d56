/*
 * Expire hook for the ATTACKING_UP sprite: it fires the secondary weapon, then returns to STANDUP
 * through setState.
 */
package com.syranix.tiledgame;

class SecondaryAttackCallback implements Expirable {

    final MainCharacter character;

    SecondaryAttackCallback(MainCharacter theCharacter) {
        character = theCharacter;
    }

    @Override
    public void expire() {
        character.attackWithSecondary();
        character.setState(MainCharacterState.STANDUP); 
    }

}
