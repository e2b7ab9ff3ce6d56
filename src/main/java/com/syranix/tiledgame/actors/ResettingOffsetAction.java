package com.syranix.tiledgame.actors;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Shows its actor at the given size, placed at the centre of the stage by the given alignment
 * (as Actor.setPosition(x, y, align) reads it: 0 centres it), then lifts it up by speed units per
 * second for the duration. The offset starts again from zero each time the action begins.
 */
public class ResettingOffsetAction extends TemporalAction {
	private final float width;
	private final float height;
	private final int align;
	private final float speed;
	private float startX;
	private float startY;

	public ResettingOffsetAction(float width, float height, int align, float speed, float duration) {
		super(duration);
		this.width = width;
		this.height = height;
		this.align = align;
		this.speed = speed;
	}

	@Override
	protected void begin() {
		Stage stage = target.getStage();
		startX = stage.getWidth() / 2f;
		startY = stage.getHeight() / 2f;
		target.setSize(width, height);
		target.setVisible(true);
	}

	@Override
	protected void update(float percent) {
		float offset = speed * getDuration() * percent;
		target.setPosition(startX, startY + offset, align);
	}
}
