package com.syranix.tiledgame.actors;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;

/**
 * A dialog whose content is padded by the HUD's 50-unit gap at the given scale (at scale 0.5 the
 * padding is 25).
 */
public class ScaledWidget extends Dialog {

	public ScaledWidget(String title, WindowStyle style, float scale) {
		super(title, style);
		getContentTable().pad(50f * scale);
	}
}
