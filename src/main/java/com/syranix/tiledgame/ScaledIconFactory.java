/*
 * Makes hidden Image actors from one icon region scaled by the given factor; setIcon must run
 * before createIcon.
 */
package com.syranix.tiledgame;

import com.syranix.tiledgame.resolution.ResolutionHelper;

public class ScaledIconFactory {
	private com.badlogic.gdx.graphics.g2d.TextureRegion icon;
	private ResolutionHelper scaler = new ResolutionHelper();

	public com.badlogic.gdx.scenes.scene2d.ui.Image createIcon(float scale) {
		// Each call builds a new drawable and image, with 2.0 as the third argument, as for
		// HudBuilder's stat icons.
		com.badlogic.gdx.scenes.scene2d.utils.Drawable drawable = scaler.createScaledDrawable(icon, scale, 2.0f);
		com.badlogic.gdx.scenes.scene2d.ui.Image image = new com.badlogic.gdx.scenes.scene2d.ui.Image(drawable);
		image.setVisible(false);
		return image;
	}

	public void setIcon(com.badlogic.gdx.graphics.g2d.TextureRegion icon) {
		this.icon = icon;
	}
}
