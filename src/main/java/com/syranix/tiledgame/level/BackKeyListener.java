package com.syranix.tiledgame.level;

import com.badlogic.gdx.q;

/**
 * Only a(int keycode) can consume input. Every other callback returns false, so those events pass
 * on to any other handler.
 */
public class BackKeyListener implements q {
    private com.badlogic.gdx.h.a.c.d backTarget;
    
    public BackKeyListener(com.badlogic.gdx.h.a.c.d backImageAction) {
        this.backTarget = backImageAction;
    }

    @Override
    public boolean a(char character) {
        return false;
    }

    @Override
    public boolean c(int keycode) {
        return false;
    }

    @Override
    public boolean b(int keycode) {
        return false;
    }

    @Override
    public boolean a(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean a(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean b(int x, int y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean a(int x, int y, int pointer) {
        return false;
    }

    @Override
    public boolean a(int keycode) {
        // Both key codes are treated as a back press
        if (keycode == 39
                || keycode == 4) {
            // The call passes a null actor and zero coordinates, so backTarget must be non-null
            // and must not rely on those arguments.
            backTarget.b(null, 0.0F, 0.0F);
            return true;
        }
        return false;
    }
}
