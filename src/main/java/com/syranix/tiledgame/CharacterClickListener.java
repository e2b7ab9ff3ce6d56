package com.syranix.tiledgame;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.syranix.tiledgame.actors.SwitchableBranch;

/**
 * Click handler for one character layout. Clicks play a sound, and on a layout that is not
 * isEnabled() they also change SelectedCharacter.
 */
class CharacterClickListener extends ClickListener {
	
	final SelectionScreen screen;
	final SwitchableBranch layout;
	final CharacterType characterType;
	final Sound punchSound;
	final Sound lockedSound;

	CharacterClickListener(SelectionScreen screen, SwitchableBranch layout, CharacterType characterType, Sound punchSound, Sound lockedSound) {
        super();
		this.screen = screen;
        this.layout = layout;
        this.characterType = characterType;
        this.punchSound = punchSound;
        this.lockedSound = lockedSound;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Runs on every click, so the punch animation restarts whichever branch follows.
        resetPunchAnimation();
        if (!layout.isEnabled()) {
            playLockedSound();
            SelectedCharacter.getInstance().setCharacter(characterType);
        } else {
        	playPunchSound();
        }
    }

    /**
     * Both sounds stay silent while GlobalFlag is set.
     */
    protected void playPunchSound() {
    	if (!GlobalFlag.getInstance().getFlag()) {
            punchSound.play();
        }
    }
    
    protected void playLockedSound() {
    	if (!GlobalFlag.getInstance().getFlag()) {
            lockedSound.play();
        }
    }

	protected void resetPunchAnimation() {
		// instanceof is false for null or any other drawable, so those layouts are left untouched.
		if (layout.getStyle().imageChecked instanceof PunchAnimationDrawable) {
			((PunchAnimationDrawable)layout.getStyle().imageChecked).resetElapsedTime();
		}
	}
	
}
