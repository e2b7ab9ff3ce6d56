package com.syranix.tiledgame.actors;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.syranix.tiledgame.Command;
import com.syranix.tiledgame.MuteFlag;
import com.syranix.tiledgame.StatValue;

/**
 * A label that counts from 0 up to its StatValue (read as an int) while it acts: every stepTime
 * seconds the shown number grows by step, never past the value, and the sound plays at the set
 * volume (unless MuteFlag is set). Once the value is reached the finish command runs, once.
 */
public class CountUpLabel extends Label {
	private final StatValue value;
	private final float stepTime;
	private final int step;
	private Sound sound;
	private float volume;
	private Command onFinished;
	private float elapsed;
	private int count;
	private boolean finished;

	public CountUpLabel(LabelStyle style, StatValue value, float stepTime, int step) {
		super("0", style);
		this.value = value;
		this.stepTime = stepTime;
		this.step = step;
	}

	public void setSound(Sound sound, float volume) {
		this.sound = sound;
		this.volume = volume;
	}

	public void setOnFinished(Command onFinished) {
		this.onFinished = onFinished;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		elapsed += delta;
		while (!finished && elapsed >= stepTime) {
			elapsed -= stepTime;
			int target = (int) value.getValue();
			count = Math.min(count + step, target);
			setText(String.valueOf(count));
			if (!MuteFlag.getInstance().isMuted() && sound != null) {
				sound.play(volume);
			}
			if (count >= target) {
				finished = true;
				if (onFinished != null) {
					onFinished.execute();
				}
			}
		}
	}
}
