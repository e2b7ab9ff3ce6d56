package com.syranix.tiledgame;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

class TextureRenderTask implements Runnable {
	final GameItemFactory owner;
	final int width, height;
	final TextureRegion target;

	TextureRenderTask(GameItemFactory owner, int width, int height, TextureRegion target) {
		this.owner = owner;
		this.width = width;
		this.height = height;
		this.target = target;
	}

	/**
	 * Creates a blank Alpha-format pixmap of the given size and a new Texture from it, so this
	 * needs the thread that owns the GL context. The texture keeps its own copy, so the pixmap is
	 * then freed.
	 */
	@Override
	public void run() {
		Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.Alpha);
		Texture texture = new Texture(pixmap);
		pixmap.dispose();
		target.setRegion(texture);
	}

}
