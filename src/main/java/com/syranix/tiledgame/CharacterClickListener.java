/*
 * Handles a click on one character button: it first restarts the button's punch animation. If the
 * layout's isEnabled() is false, it stores the character in the shared SelectedCharacter singleton
 * and plays the punch sound; otherwise it plays the locked sound.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.syranix.tiledgame.actors.SwitchableBranch;

class CharacterClickListener extends ClickListener {
	
	final SelectionScreen screen;
	final SwitchableBranch layout;
	final CharacterType characterType;
	final Sound lockedSound;
	final Sound punchSound;

	CharacterClickListener(SelectionScreen screen, SwitchableBranch layout, CharacterType characterType, Sound lockedSound, Sound punchSound) {
        super();
		this.screen = screen;
        this.layout = layout;
        this.characterType = characterType;
        this.lockedSound = lockedSound;
        this.punchSound = punchSound;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        resetPunchAnimation();
        // Selection happens only while layout.isEnabled() is false. SelectionLayoutGroup uses the
        // same test and refuses to check a layout whose isEnabled() is true.
        if (!layout.isEnabled()) {
            playPunchSound();
            SelectedCharacter.getInstance().setCharacter(characterType);
        } else {
        	playLockedSound();
        }
    }

    /**
     * Both sounds stay silent while MuteFlag is set.
     */
    protected void playLockedSound() {
    	if (!MuteFlag.getInstance().isMuted()) {
            lockedSound.play();
        }
    }
    
    protected void playPunchSound() {
    	if (!MuteFlag.getInstance().isMuted()) {
            punchSound.play();
        }
    }

	/**
	 * Reads whichever style the layout has now, and restarts only when its checked image is a
	 * PunchAnimationDrawable, so each click plays the punch from its first frame.
	 */
	protected void resetPunchAnimation() {
		if (layout.getStyle().imageChecked instanceof PunchAnimationDrawable) {
			((PunchAnimationDrawable)layout.getStyle().imageChecked).resetElapsedTime();
		}
	}
	
}
