package com.syranix.tiledgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

/**
 * elapsedTime grows on each draw call rather than each frame, so an instance drawn twice in one
 * frame advances twice.
 */
public class AnimatedActor extends BaseDrawable {
	
	private Animation animation;
	private float elapsedTime = 0f;
	private TextureRegion frame;

	final SelectionScreen screen;
	
	public AnimatedActor(SelectionScreen screen, Animation animation, float scale) {
        super();
		this.screen = screen;
        this.animation = animation;
        // Sizes are fixed once from the frame at time 0, times scale. For example, 100 with scale
        // 1.8 gives 180.
        TextureRegion frame = animation.a(0f);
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
		frame = animation.a(elapsedTime, true);
		batch.a(frame, x, y, e(), f());
	}
	
}
