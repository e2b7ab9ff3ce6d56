package com.syranix.tiledgame;

class HitCheckCallback implements Expirable {

    final MainCharacter character;

    HitCheckCallback(MainCharacter theCharacter) {
        character = theCharacter;
    }

    @Override
    public void expire() {        
        // Runs when the HIT sprite expires and acts only on ground: the character dies if still
        // hit-stunned, otherwise re-enters HIT, keeping previousState as the state before the hit.
        boolean hitStun = character.state.equals(MainCharacterState.HIT) && (character.healthBar != null) && !character.healthBar.getHealth().isAlive();        
        if (character.isTouching()) {
            if (hitStun) {
                character.die();    
            } else {
                character.setState(MainCharacterState.HIT);
            }
        } 
    }

}
