/*
 * Turns a key press into a scene2d click. When the K key or the platform back key goes down, it
 * calls the stored ClickListener's clicked method with a null event and a zero position, as if the
 * back control had been tapped.
 */
package com.syranix.tiledgame.level;

import com.badlogic.gdx.InputProcessor;

/**
 * Only keyDown(int keycode) can consume input. Every other callback returns false, so those events pass
 * on to any other handler.
 */
public class BackKeyListener implements InputProcessor {
    /**
     * Never null-checked, so a listener must be supplied before any key event arrives.
     */
    private com.badlogic.gdx.scenes.scene2d.utils.ClickListener backTarget;
    
    public BackKeyListener(com.badlogic.gdx.scenes.scene2d.utils.ClickListener backImageAction) {
        this.backTarget = backImageAction;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchCancelled(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        // Both key codes are treated as a back press
        if (keycode == com.badlogic.gdx.Input.Keys.K
                || keycode == com.badlogic.gdx.Input.Keys.BACK) {
            // The target gets a null event and position (0, 0), so its clicked method has to work
            // without an event.
            backTarget.clicked(null, 0.0F, 0.0F);
            // Returning true marks the key as handled, so later processors in an input multiplexer
            // do not receive it.
            return true;
        }
        return false;
    }
}
