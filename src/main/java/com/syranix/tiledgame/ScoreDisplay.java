/*
 * Shows a "score" caption above the current score number, in black labels stacked in a vertical
 * group. The constructor generates both fonts from one TTF file, sized by the pixels-per-unit
 * factor, and builds the labels from them. The score itself is held in a StatValue set from
 * outside. setScore adds to that value and then shows the total, and getScore reads it back.
 * disposeFonts frees the fonts and the generator.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.Gdx;

/**
 * The On-Screen Display component which shows the score
 * statistics.
 */
public class ScoreDisplay extends com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup {

	private com.badlogic.gdx.graphics.g2d.BitmapFont digitFont;
	private com.badlogic.gdx.graphics.g2d.BitmapFont captionFont;
	private com.badlogic.gdx.scenes.scene2d.ui.Label scoreLabel;
	private com.badlogic.gdx.scenes.scene2d.ui.Label captionLabel;
	/**
	 * Width of ten zeros in the digit font, measured once in the constructor.
	 */
	private float digitWidth;
	private StatValue scoreSource;
	private FreeTypeFontGenerator fontGenerator;
	
	/**
	 * Always measures with the digit font, so it only gives correct widths for digit strings.
	 */
	private float measureWidth(String input) {
		com.badlogic.gdx.graphics.g2d.GlyphLayout layout = new com.badlogic.gdx.graphics.g2d.GlyphLayout();
		layout.setText(digitFont, input);
		return layout.width;
	}
	
	/**
	 * Only the listed characters get glyphs; other characters in a label have nothing to draw.
	 */
	private com.badlogic.gdx.graphics.g2d.BitmapFont createFont(FreeTypeFontGenerator fontGenerator, int size, String chars) {
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		parameter.magFilter = com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;
		parameter.minFilter = com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;
		parameter.size = size;
		parameter.characters = chars;
		return fontGenerator.generateFont(parameter);
	}
	
	private com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle createLabelStyle(com.badlogic.gdx.graphics.g2d.BitmapFont font) {
		com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
		style.font = font;
		style.fontColor = com.badlogic.gdx.graphics.Color.BLACK;
		return style;
	}
	
	public float getDigitWidth() {
		return digitWidth;
	}
	
	/**
	 * Returns 0 when no source is set; the float value is truncated by the int cast.
	 */
	public int getScore() {
		int score = 0;
		if (scoreSource != null) {
			score = (int)scoreSource.getValue();
		}
		return score;
	}
	
	
	/**
	 * After this call the labels still refer to the disposed fonts, so it belongs at the end of
	 * the display's use.
	 */
	public void disposeFonts() {
		digitFont.dispose();
		captionFont.dispose();
		fontGenerator.dispose();
	}
	
	private void loadFonts(float unitToPixels) {
		fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("data/new_score.ttf"));
		// Sizes scale with the factor: at 0.5 pixels per unit, the digits are 82×0.5 = 41 and the
		// caption is round(12.0) = 12.
		digitFont = createFont(fontGenerator, Math.round(82 * unitToPixels), "0123456789");
		// Glyphs cover only the letters of "score", which matches the caption text.
		captionFont = createFont(fontGenerator, Math.round(24 * unitToPixels), "score");
	}
	
	private void createCaptionLabel() {
		// define the caption label shown beside the score
		com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle captionLabelStyle = createLabelStyle(captionFont);
		captionLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("score", captionLabelStyle);
	}
	
	private void createScoreLabel() {
		com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle = createLabelStyle(digitFont);
		scoreLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("", labelStyle);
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
		// Must run after loadFonts, because measureWidth reads digitFont.
		digitWidth = measureWidth("0000000000");
		// assemble the HUD
		center();
		// The caption is added first, so it sits above the score in the vertical group.
		addActor(captionLabel);
		addActor(scoreLabel);		
	}

	public void setScoreSource(StatValue scoreSource) {
		this.scoreSource = scoreSource;
	}

	/**
	 * Adds the argument to the source rather than replacing it: a source at 100 given 25 shows
	 * "125". Without a source the call does nothing and the label stays empty.
	 */
	public void setScore(int score) {
		if (scoreSource != null) {
			scoreSource.addValue(score);
			scoreLabel.setText(String.valueOf((int)scoreSource.getValue()));
		}
	}

	public void setHighlighted(boolean enabled) {
		com.badlogic.gdx.graphics.Color color = 
			com.badlogic.gdx.graphics.Color.BLACK;
		if (enabled) {
			color = com.badlogic.gdx.graphics.Color.WHITE;
		}
		// Changes the color in each label's own style, switching between black and white for both
		// labels together.
		scoreLabel.getStyle().fontColor = color;
		captionLabel.getStyle().fontColor = color;
	}
	
}
