package com.syranix.tiledgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

/**
 * Shows standAnimation until standAnimation.c(elapsedTime) holds, then punchAnimation. The punch
 * frames use the same elapsedTime, not the time since the switch.
 */
public class PunchAnimationActor extends BaseDrawable {
	
	private Animation standAnimation;
	private Animation punchAnimation;
	private float elapsedTime = 0f;
	private TextureRegion frame;

	final SelectionScreen screen;
	
	public PunchAnimationActor(SelectionScreen screen, Animation standAnimation, Animation punchAnimation, float scale) {
        super();
		this.screen = screen;
        this.standAnimation = standAnimation;
        this.punchAnimation = punchAnimation;
        TextureRegion frame = standAnimation.a(0f);
        a(frame.r() / 2);
        b(frame.r() / 2);
        c(frame.s() / 2);
        d(frame.s() / 2);
        e(frame.r() * scale);
        f(frame.s() * scale);
	}
	
	@Override
    public void a(Batch batch, float x, float y,
            float width, float height) {
		elapsedTime += Gdx.b.c();
		frame = standAnimation.a(elapsedTime, true);
		if (standAnimation.c(elapsedTime)) {
			frame = punchAnimation.a(elapsedTime, true);
		}
		batch.a(frame, x, y, e(), f());
	}

	/**
	 * Called on each click, which brings back the stand animation.
	 */
	public void resetElapsedTime() {
		elapsedTime = 0f;
	}
	
}
