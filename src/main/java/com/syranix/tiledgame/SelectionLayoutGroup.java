/*
 * Button group that refuses to check any layout whose isEnabled() returns true, and otherwise
 * defers to ButtonGroup's usual rules.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;

class SelectionLayoutGroup extends ButtonGroup<com.syranix.tiledgame.actors.SwitchableBranch> {

	public SelectionLayoutGroup(com.syranix.tiledgame.actors.SwitchableBranch... actors) {
		super(actors);
	}

    @Override
    protected boolean canCheck(com.syranix.tiledgame.actors.SwitchableBranch switchable, boolean newValue) {
        // Returning false makes ButtonGroup leave the button's checked state unchanged.
        if (switchable.isEnabled()) { 
        	return false;
        	}
        return super.canCheck(switchable, newValue);
    }
	

}
