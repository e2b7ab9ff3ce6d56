package com.syranix.tiledgame.actors;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;

/**
 * A dialog with the given title and window style. Dialog.show places it in the centre of the
 * stage.
 */
public class CenteredGroup extends Dialog {

	public CenteredGroup(String title, WindowStyle style) {
		super(title, style);
	}
}
