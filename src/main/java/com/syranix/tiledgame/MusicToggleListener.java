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
    private Music dialog;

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

        dialog = music;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // The cast holds only while this listener is attached to the button type built in
        // buildBoard. Any other actor throws ClassCastException.
        com.badlogic.gdx.scenes.scene2d.ui.ImageButton be = (com.badlogic.gdx.scenes.scene2d.ui.ImageButton)event.getListenerActor();
        if(be.isChecked()) {
            MuteFlag.getInstance().setMuted(true);
            be.setStyle(onMusicOn);

            if(dialog.isPlaying()) {
                dialog.pause();
            }
        } else {
            // Music is restarted only when not already playing, so repeat clicks do not restart
            // it. It is set to loop, with 0.35 passed before starting.
            MuteFlag.getInstance().setMuted(false);
            be.setStyle(onMusicOff);

            if(!dialog.isPlaying()) {
                dialog.setLooping(true);
                dialog.setVolume(0.35f);
                dialog.play();
            }
        }
    }
}
