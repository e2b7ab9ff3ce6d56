package com.syranix.tiledgame.actors;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.syranix.tiledgame.MuteFlag;

/**
 * The main menu buttons, laid out on a 1920x1088 reference screen scaled by scaleX and scaleY:
 * two buttons stacked at the right edge, two at the left edge and one at the top centre. When the
 * group first reaches a stage the buttons pop in one after another, each with the pop sound
 * (unless MuteFlag is set), and then the music fade runs on the group.
 */
public class MenuGroup extends Group {
	private static final float WIDTH = 1920f;
	private static final float HEIGHT = 1088f;
	private static final float MARGIN = 80f;
	private static final float GAP = 40f;
	private static final float FIRST_DELAY = 0.3f;
	private static final float STEP_DELAY = 0.15f;
	private static final float POP_TIME = 0.2f;

	private final float scaleX;
	private final float scaleY;
	private ImageButton rightTop, rightBottom;
	private ImageButton leftTop, leftBottom;
	private ImageButton topItem;
	private Sound sound;
	private DelayedFadeAction musicFade;
	private boolean revealed;

	public MenuGroup(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void placeRightItems(ImageButton top, ImageButton bottom) {
		rightTop = top;
		rightBottom = bottom;
		addItem(top);
		addItem(bottom);
	}

	public void placeLeftItems(ImageButton top, ImageButton bottom) {
		leftTop = top;
		leftBottom = bottom;
		addItem(top);
		addItem(bottom);
	}

	public void placeTopItem(ImageButton item) {
		topItem = item;
		addItem(item);
	}

	public void setSound(Sound sound) {
		this.sound = sound;
	}

	public void setMusicFade(DelayedFadeAction musicFade) {
		this.musicFade = musicFade;
	}

	/**
	 * Puts every placed button in its slot. The first call also starts the pop-in.
	 */
	public void layoutItems() {
		float width = WIDTH * scaleX;
		float height = HEIGHT * scaleY;
		placeColumn(rightTop, rightBottom, width - MARGIN * scaleX, Align.right, height);
		placeColumn(leftTop, leftBottom, MARGIN * scaleX, Align.left, height);
		if (topItem != null) {
			topItem.setPosition(width / 2f, height - MARGIN * scaleY, Align.top);
		}
		if (!revealed) {
			revealed = true;
			reveal();
		}
	}

	@Override
	protected void setStage(Stage stage) {
		super.setStage(stage);
		if (stage != null) {
			layoutItems();
		}
	}

	private void addItem(ImageButton item) {
		item.setSize(item.getPrefWidth(), item.getPrefHeight());
		item.setOrigin(Align.center);
		item.setTransform(true);
		item.setVisible(false);
		addActor(item);
	}

	/**
	 * The two buttons are stacked around the vertical centre, x being their outer edge.
	 */
	private void placeColumn(ImageButton top, ImageButton bottom, float x, int align, float height) {
		if (top == null || bottom == null) {
			return;
		}
		float gap = GAP * scaleY;
		float columnTop = height / 2f + (top.getHeight() + gap + bottom.getHeight()) / 2f;
		top.setPosition(x, columnTop, Align.top | align);
		bottom.setPosition(x, columnTop - top.getHeight() - gap, Align.top | align);
	}

	private void reveal() {
		Array<ImageButton> items = new Array<ImageButton>();
		for (ImageButton item : new ImageButton[] {rightTop, rightBottom, leftTop, leftBottom, topItem}) {
			if (item != null) {
				items.add(item);
			}
		}
		float delay = FIRST_DELAY;
		for (ImageButton item : items) {
			item.setScale(0f);
			item.addAction(Actions.sequence(
					Actions.delay(delay),
					Actions.visible(true),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							playPop();
						}
					}),
					Actions.scaleTo(1f, 1f, POP_TIME)));
			delay += STEP_DELAY;
		}
		if (musicFade != null) {
			addAction(Actions.delay(delay, musicFade));
		}
	}

	private void playPop() {
		if (sound != null && !MuteFlag.getInstance().isMuted()) {
			sound.play();
		}
	}
}
