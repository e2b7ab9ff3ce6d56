package com.syranix.tiledgame.actors;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.syranix.tiledgame.MuteFlag;

/**
 * Starts the music, looping, after a short delay and fades its volume up to the level the music
 * toggle uses. It does nothing while MuteFlag is set, and leaves music that is
 * already playing as it is.
 */
public class DelayedFadeAction extends Action {
	private static final float DELAY = 0.5f;
	private static final float FADE_TIME = 2f;
	private static final float VOLUME = 0.35f;

	private final Music music;
	private float elapsed;
	private boolean started;

	public DelayedFadeAction(Music music) {
		this.music = music;
	}

	@Override
	public boolean act(float delta) {
		if (MuteFlag.getInstance().isMuted()) {
			return true;
		}
		elapsed += delta;
		if (elapsed < DELAY) {
			return false;
		}
		if (!started) {
			if (music.isPlaying()) {
				return true;
			}
			music.setLooping(true);
			music.setVolume(0f);
			music.play();
			started = true;
		}
		float percent = Math.min(1f, (elapsed - DELAY) / FADE_TIME);
		music.setVolume(VOLUME * percent);
		return percent >= 1f;
	}

	@Override
	public void restart() {
		elapsed = 0f;
		started = false;
	}
}
