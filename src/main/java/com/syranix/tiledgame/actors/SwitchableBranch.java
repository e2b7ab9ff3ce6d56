package com.syranix.tiledgame.actors;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

/**
 * An image button with two styles. It starts in the first style, where isEnabled() is true;
 * each switchTo() moves it to the other style and flips isEnabled().
 */
public class SwitchableBranch extends ImageButton {
	private final ImageButtonStyle enabledStyle;
	private final ImageButtonStyle switchedStyle;
	private boolean enabled = true;

	public SwitchableBranch(ImageButtonStyle enabledStyle, ImageButtonStyle switchedStyle) {
		super(enabledStyle);
		this.enabledStyle = enabledStyle;
		this.switchedStyle = switchedStyle;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void switchTo() {
		enabled = !enabled;
		setStyle(enabled ? enabledStyle : switchedStyle);
	}
}
