package com.syranix.tiledgame;

import com.syranix.tiledgame.resolution.ResolutionHelper;

public class ScaledIconFactory {
	private com.badlogic.gdx.graphics.g2d.am icon;
	private ResolutionHelper scaler = new ResolutionHelper();

	/**
	 * setIcon must run first. The icon is scaled with factor 2.0, the same as the HUD stat icons.
	 */
	public com.badlogic.gdx.h.a.b.k createIcon(float scale) {
		com.badlogic.gdx.h.a.c.e actor = scaler.createScaledActor(icon, scale, 2.0f);
		com.badlogic.gdx.h.a.b.k wrapper = new com.badlogic.gdx.h.a.b.k(actor);
		wrapper.a(false);
		return wrapper;
	}

	public void setIcon(com.badlogic.gdx.graphics.g2d.am icon) {
		this.icon = icon;
	}
}
