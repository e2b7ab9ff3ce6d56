/*
 * Switches the intro music and the shared mute flag from a toggle button's checked state, and
 * swaps the button's style to match.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Toggles MuteFlag and the intro music. Each click swaps in one of two styles built once here.
 * The two styles differ only in their down image: onMusicOn uses musicOffDown, onMusicOff uses
 * musicOnDown.
 */
class MusicToggleListener extends ClickListener {
    private com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle onMusicOn = new com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle();
    private com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle onMusicOff;
    private Music music;

    public MusicToggleListener(com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable musicOn, com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable musicOnDown,
                               com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable musicOff, com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable musicOffDown,
                               Music music) {
        onMusicOn.up = musicOn;
        onMusicOn.down = musicOffDown;
        onMusicOn.checked = musicOff;

        onMusicOff = new com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle();
        onMusicOff.up = musicOn;
        onMusicOff.down = musicOnDown;
        onMusicOff.checked = musicOff;

        this.music = music;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // The cast requires the listener to be attached to an ImageButton. The button's own
        // listener, added when the button was built, flips checked before this runs, so checked
        // here means the user has just muted.
        com.badlogic.gdx.scenes.scene2d.ui.ImageButton button = (com.badlogic.gdx.scenes.scene2d.ui.ImageButton)event.getListenerActor();
        if(button.isChecked()) {
            MuteFlag.getInstance().setMuted(true);
            button.setStyle(onMusicOn);

            // pause rather than stop keeps the playback position for the next unmute.
            if(music.isPlaying()) {
                music.pause();
            }
        } else {
            MuteFlag.getInstance().setMuted(false);
            button.setStyle(onMusicOff);

            // Looping and the 0.35 volume are set again before each play, so every restart uses
            // the same settings.
            if(!music.isPlaying()) {
                music.setLooping(true);
                music.setVolume(0.35f);
                music.play();
            }
        }
    }
}
