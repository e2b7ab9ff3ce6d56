package com.syranix.tiledgame;

public interface MenuBanner {
	/**
	 * Hides the banner.
	 */
	public void hide();
}
