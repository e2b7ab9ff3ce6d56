/*
 * Two images in a horizontal row, with the front hidden at start. flip blinks the front with
 * BlinkAction, and resetFront queues a show action to make it visible again.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class FlipTransition extends HorizontalGroup {

	private Image frontActor, backActor;
	private float delay;
	private Sound sound;
	Callback callback;
	
	public FlipTransition(Image back, Image front, boolean frontFirst) {
		super();
		
		this.frontActor = front;
		this.backActor = back;
		
		front.setVisible(false);
		// Default second BlinkAction argument; setDelay changes it for later flips.
		delay = 2.0f;
		
		Image oldFront = front;
		
		// Only the add order swaps and the fields keep their roles, so frontFirst false puts back
		// first in the row.
		if(!frontFirst) {
			front = back;
			back = oldFront;
		}
		
		addActor(front);
		addActor(back);
	}
	
	/**
	 * The sound plays only when one is set and the global mute flag is off.
	 */
	private void playSound() {
		if(!MuteFlag.getInstance().isMuted() && sound != null) {
			sound.play();
		}
	}
	
	public void resetFront() {
		frontActor.addAction(Actions.show());
	}
	
	/**
	 * The sound plays before the blink is queued. The callback step is appended only if a
	 * callback is set when flip runs.
	 */
	public void flip() {
		Action flip = new BlinkAction(0.1f, delay);
		
		playSound();
		
		if(callback != null) {
			flip = Actions.sequence(flip,
								new FlipCallbackAction(this));
		}
		
		frontActor.addAction(flip);
	}
	
	public void setSound(Sound sound) {
		this.sound = sound;
	}
	
	public void setCallback(Callback callback) {
		this.callback = callback;
	}
	
	public void setDelay(float delay) {
		this.delay = delay;
	}
}
