package com.syranix.tiledgame;

import com.badlogic.gdx.graphics.g2d.freetype.b;
import com.badlogic.gdx.graphics.g2d.freetype.d;
import com.badlogic.gdx.h_2;

/**
 * The On-Screen Display component which shows the score
 * statistics.
 */
public class ScoreDisplay extends com.badlogic.gdx.h.a.b.an {

	/**
	 * Generated with only the glyphs 0-9, so a negative score's minus sign has no glyph.
	 */
	private com.badlogic.gdx.graphics.g2d.e digitFont;
	/**
	 * Holds only the letters of "score", matching the caption text.
	 */
	private com.badlogic.gdx.graphics.g2d.e captionFont;
	private com.badlogic.gdx.h.a.b.n scoreLabel;
	private com.badlogic.gdx.h.a.b.n captionLabel;
	private float digitWidth;
	private StatValue scoreSource;
	private b fontGenerator;
	
	/**
	 * Always measures with digitFont, whatever the input.
	 */
	private float measureWidth(String input) {
		com.badlogic.gdx.graphics.g2d.i glyph = new com.badlogic.gdx.graphics.g2d.i();
		glyph.a(digitFont, input);
		return glyph.b_3;
	}
	
	private com.badlogic.gdx.graphics.g2d.e createFont(b fontGenerator, int size, String chars) {
		d parameter = new d();
		parameter.o = com.badlogic.gdx.graphics.v.Linear;
		parameter.n = com.badlogic.gdx.graphics.v.Linear;
		parameter.a = size;
		parameter.i = chars;
		return fontGenerator.a(parameter);
	}
	
	private com.badlogic.gdx.h.a.b.o createLabelStyle(com.badlogic.gdx.graphics.g2d.e font) {
		com.badlogic.gdx.h.a.b.o transform = new com.badlogic.gdx.h.a.b.o();
		transform.a = font;
		transform.b = com.badlogic.gdx.graphics.b.c;
		return transform;
	}
	
	public float getDigitWidth() {
		return digitWidth;
	}
	
	/**
	 * Returns 0 without a source. Otherwise the value is truncated to int.
	 */
	public int getScore() {
		int score = 0;
		if (scoreSource != null) {
			score = (int)scoreSource.getValue();
		}
		return score;
	}
	
	
	/**
	 * Disposes both fonts and the generator, after which the labels cannot be drawn.
	 */
	public void disposeFonts() {
		digitFont.c();
		captionFont.c();
		fontGenerator.c();
	}
	
	private void loadFonts(float unitToPixels) {
		fontGenerator = new b(h_2.e.b("data/new_score.ttf"));
		// Sizes scale with unitToPixels, e.g. 0.5 gives 41 for digits and 12 for the caption.
		digitFont = createFont(fontGenerator, Math.round(82 * unitToPixels), "0123456789");
		captionFont = createFont(fontGenerator, Math.round(24 * unitToPixels), "score");
	}
	
	private void createCaptionLabel() {
		// define the caption label shown beside the score
		com.badlogic.gdx.h.a.b.o captionLabelStyle = createLabelStyle(captionFont);
		captionLabel = new com.badlogic.gdx.h.a.b.n("score", captionLabelStyle);
	}
	
	private void createScoreLabel() {
		com.badlogic.gdx.h.a.b.o labelStyle = createLabelStyle(digitFont);
		scoreLabel = new com.badlogic.gdx.h.a.b.n("", labelStyle);
	}

	/**
	 * Creates a ScoreDisplay using the specified conversion factor.
	 * 
	 * @param unitToPixels number of display pixels per world unit
	 */
	public ScoreDisplay(float unitToPixels) {
		loadFonts(unitToPixels);
		createScoreLabel();
		createCaptionLabel();
		// Ten zeros, because an int score has at most ten digits.
		digitWidth = measureWidth("0000000000");
		// assemble the HUD
		N();
		b(captionLabel);
		b(scoreLabel);		
	}

	public void setScoreSource(StatValue scoreSource) {
		this.scoreSource = scoreSource;
	}

	/**
	 * Adds to the source rather than replacing it, so setScore(5) twice shows 10. With no source,
	 * the label is not touched.
	 */
	public void setScore(int score) {
		if (scoreSource != null) {
			scoreSource.addValue(score);
			scoreLabel.a(String.valueOf((int)scoreSource.getValue()));
		}
	}

	/**
	 * Each label has its own style from createLabelStyle, so both are recoloured.
	 */
	public void setHighlighted(boolean enabled) {
		com.badlogic.gdx.graphics.b color = 
			com.badlogic.gdx.graphics.b.c;
		if (enabled) {
			color = com.badlogic.gdx.graphics.b.b;
		}
		scoreLabel.A().b = color;
		captionLabel.A().b = color;
	}
	
}
