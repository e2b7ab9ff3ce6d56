package com.syranix.tiledgame.actors;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.syranix.tiledgame.Command;
import com.syranix.tiledgame.MuteFlag;

/**
 * Adds the next actor as a new row of the container's content and plays the sound, unless
 * MuteFlag is set (as for the other UI sounds).
 */
public class TransitionCommand implements Command {
	private final Dialog container;
	private final Actor next;
	private final Sound sound;

	public TransitionCommand(Dialog container, Actor next, Sound sound) {
		this.container = container;
		this.next = next;
		this.sound = sound;
	}

	@Override
	public void execute() {
		if (!MuteFlag.getInstance().isMuted() && sound != null) {
			sound.play();
		}
		Table content = container.getContentTable();
		content.add(next).expandX().fillX();
		content.row();
	}
}
