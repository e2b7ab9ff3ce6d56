package com.syranix.tiledgame;

class SecondaryAttackCallback implements Expirable {

    final MainCharacter character;

    SecondaryAttackCallback(MainCharacter char1) {
        character = char1;
    }

    @Override
    public void expire() {
        // Fires the secondary weapon, then returns to STANDUP without touching previousState.
        character.attackWithSecondary();
        character.setState(MainCharacterState.STANDUP); 
    }

}
