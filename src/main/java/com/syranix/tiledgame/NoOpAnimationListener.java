/*
 * An AnimationCallback whose two hooks do nothing; MainCharacter gives every sprite it builds a
 * new instance.
 */
package com.syranix.tiledgame;

class NoOpAnimationListener implements AnimationCallback {

    final MainCharacter character;

    NoOpAnimationListener(MainCharacter theCharacter) {
        character = theCharacter;
    }

    @Override
    public void onFrameStart() {
        
    }

    @Override
    public void onReset() {

    }

}
