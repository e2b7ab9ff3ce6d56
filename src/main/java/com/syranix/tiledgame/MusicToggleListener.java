package com.syranix.tiledgame;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Toggles GlobalFlag and the intro music. Each click swaps in one of two styles built once here.
 * The two styles differ only in their b image: onMusicOn uses musicOffDown, onMusicOff uses
 * musicOnDown.
 */
class MusicToggleListener extends ClickListener {
    private com.badlogic.gdx.h.a.b.m onMusicOn = new com.badlogic.gdx.h.a.b.m();
    private com.badlogic.gdx.h.a.b.m onMusicOff;
    private Music dialog;

    public MusicToggleListener(com.badlogic.gdx.h.a.c.n musicOn, com.badlogic.gdx.h.a.c.n musicOnDown,
                               com.badlogic.gdx.h.a.c.n musicOff, com.badlogic.gdx.h.a.c.n musicOffDown,
                               Music music) {
        onMusicOn.a = musicOn;
        onMusicOn.b = musicOffDown;
        onMusicOn.d = musicOff;

        onMusicOff = new com.badlogic.gdx.h.a.b.m();
        onMusicOff.a = musicOn;
        onMusicOff.b = musicOnDown;
        onMusicOff.d = musicOff;

        dialog = music;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // The cast holds only while this listener is attached to the button type built in
        // buildBoard. Any other actor throws ClassCastException.
        com.badlogic.gdx.h.a.b.l be = (com.badlogic.gdx.h.a.b.l)event.d();
        if(be.a_()) {
            GlobalFlag.getInstance().setFlag(true);
            be.a(onMusicOn);

            if(dialog.d()) {
                dialog.b();
            }
        } else {
            // Music is restarted only when not already playing, so repeat clicks do not restart
            // it. It is set to loop, with 0.35 passed before starting.
            GlobalFlag.getInstance().setFlag(false);
            be.a(onMusicOff);

            if(!dialog.d()) {
                dialog.setLooping(true);
                dialog.a(0.35f);
                dialog.a();
            }
        }
    }
}
