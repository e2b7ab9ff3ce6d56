/*
 * Turns keyboard events into MainCharacter actions: the arrows move or attack, SPACE calls die, D
 * calls attack and Q calls debugWeapons. The flipped flag swaps left and right movement and moves
 * the upward attack from the Up key to the Down key. keyDown returns true for every key, so an
 * input chain stops there, while the mouse, touch, scroll and keyTyped methods return false and
 * pass events on.
 */
package com.syranix.tiledgame;

public class KeyboardController implements com.badlogic.gdx.InputProcessor {

    private MainCharacter player;
    private boolean flipped;

    public KeyboardController(MainCharacter player) {
        this.player = player;
        flipped = false;
    }

    /**
     * While flipped, left and right swap: left moves the player right and right moves it left, both
     * at 7.
     */
    private void handleLeft(boolean flipped) {
        if (flipped) {
            handleRight(false);
        } else {
            player.moveLeft(7.0f);
        }
    }

    /**
     * Mirror of handleLeft. The inner call passes false, so the swap goes only one level deep and
     * a flipped Right ends in moveLeft(7).
     */
    private void handleRight(boolean flipped) {
        if (flipped) {
            handleLeft(false);
        } else {
            player.moveRight(7.0f);
        }
    }

    /**
     * Up attacks only while not flipped.
     */
    private void handleUp(boolean flipped) {
        if (!flipped) {
            player.attackInDirection(AttackDirection.UP);
        }
    }

    /**
     * While flipped, Down triggers the upward attack; when not flipped it does nothing, so Up and
     * Down never both attack under the same flag.
     */
    private void handleDown(boolean flipped) {
        if (flipped) {
            player.attackInDirection(AttackDirection.UP);
        }
    }

    public boolean isFlipped() {
        return flipped;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {

        // Left and Right are exclusive through else-if. The later checks are separate ifs, but a
        // keycode equals at most one key constant, so each press runs at most one action.
        if (keycode == com.badlogic.gdx.Input.Keys.LEFT) {
            handleLeft(isFlipped());
        } else if (keycode == com.badlogic.gdx.Input.Keys.RIGHT) {
            handleRight(isFlipped());
        }

        if (keycode == com.badlogic.gdx.Input.Keys.UP) {
            handleUp(isFlipped());
        }

        if (keycode == com.badlogic.gdx.Input.Keys.DOWN) {
            handleDown(isFlipped());
        }

        if (keycode == com.badlogic.gdx.Input.Keys.SPACE) {
            player.die();
        }

        if (keycode == com.badlogic.gdx.Input.Keys.D) {
            player.attack();
        }

        if (keycode == com.badlogic.gdx.Input.Keys.Q) {
            player.debugWeapons();
        }

        // Returning true for unhandled keys too means no later processor receives any key press.
        return true;
    }


    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    /**
     * flipped starts false and changes only here.
     */
    public void toggleFlipped() {
        flipped = !flipped;
    }

    /**
     * On release of left or right, the player gets true for left and false for right.
     * Every release reports true.
     */
    @Override
    public boolean keyUp(int keycode) {
        if (keycode == com.badlogic.gdx.Input.Keys.LEFT || keycode == com.badlogic.gdx.Input.Keys.RIGHT) {
            // Only left and right releases reach the player, and the flag reflects the raw key
            // without the flipped swap.
            player.updateStateOnInput(keycode == com.badlogic.gdx.Input.Keys.LEFT);
        }
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

}
