/*
 * Draws a breakable chest in one of three states and, once its explosion ends, hands its position
 * to the collectable inside. render first keeps the physics body's activity in step with the
 * enabled flag, then branches on the state. An untouched chest uses the base sprite drawing. A hit
 * chest may first swap in a damage frame chosen from lost health. An exploded chest draws a
 * particle effect and then the explosion animation, which is timed by its own stateTime, so it
 * runs only while that path is drawn.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.syranix.tiledgame.resolution.Positions;

public class ChestGameItem extends ItemSprite {

	private Animation<TextureRegion> hitAnimation;
	private Animation<TextureRegion> explodedAnimation;
	private float stateTime;
	private Positions positioner;
	private ChestGameItemState state;
	private HealthBarRenderer health;
	private Collectable contents;
	private ParticleEffect explosionEffect;

	private void drawItem(Batch spriteBatch) {
		// stateTime starts at zero and grows only here, so the explosion animation counts from the
		// first exploded frame that is drawn.
		stateTime += Gdx.graphics.getDeltaTime();
		TextureRegion frame = explodedAnimation.getKeyFrame(stateTime);
		boolean animationFinished = explodedAnimation.isAnimationFinished(stateTime);
		// The draw height is capped: the smaller of getHeight() and the frame's height when sized
		// to getWidth() goes to centerOffset, and the x of its result then sets the draw width.
		Vector2 size = positioner.centerOffset(Math.min(getHeight(), positioner.sizeOfRegion(getWidth(), frame).y), frame);
		Vector2 frameSize = positioner.sizeOfRegion(size.x, frame);
		Vector2 position = positioner.bodyDelta(getItemBody(), frameSize);
		Vector2 origin = positioner.halve(frameSize);
		spriteBatch.draw(frame,
				position.x,
				position.y,
				origin.x,
				origin.y,
				frameSize.x,
				frameSize.y,
				isReversed()?-1:1, 
				1, 
				// body angle converted from radians to degrees
				com.badlogic.gdx.math.MathUtils.radiansToDegrees * getItemBody().getAngle());


		// After the last frame the chest disables itself, so the next render deactivates its body
		// and draws nothing. Any contents are moved to the chest's position with zero angle and
		// revealed; a null contents skips the reveal.
		if(animationFinished) {
			this.setEnabled(false);
			if(contents != null) {
				contents.getItemBody().setTransform(getPosition(), 0f);
				contents.revealUnmirrored();
			}
		}
	}
	
	private void renderExploded(Batch spriteBatch) {
		// The effect is drawn first so the explosion frame lies on top of its particles.
		renderExplosionEffect(spriteBatch);
		drawItem(spriteBatch);
	}
	
	private void renderExplosionEffect(Batch spriteBatch) {
		if(this.explosionEffect != null) {
			// Only the first two emitters follow the chest, and the effect must have at least two
			// or get(1) throws.
			explosionEffect.getEmitters().first().setPosition(getPosition().x, getPosition().y);
			explosionEffect.getEmitters().get(1).setPosition(getPosition().x, getPosition().y);
			explosionEffect.draw(spriteBatch, Gdx.graphics.getDeltaTime());
		}
	}

	private void renderHit(Batch spriteBatch) {
		// Without a hit animation no damage frame is set and the chest keeps its current region.
		boolean textureRegionsSet = hitAnimation != null;
		
		// 50 to under 75 lost shows frame 0. Alive and at 75 or above lost shows frame 1. Anything
		// else keeps the current region. For example, 60 gives frame 0, 80 alive gives frame 1, and
		// 40 leaves the region unchanged.
		if(textureRegionsSet && health.getHealth().getLostPercent() >= 50f && health.getHealth().getLostPercent() < 75f) 
			setRegion(hitAnimation.getKeyFrames()[0]);
		else if(textureRegionsSet && health.getHealth().isAlive() && health.getHealth().getLostPercent() >= 75f) 
			setRegion(hitAnimation.getKeyFrames()[1]);
		
		super.render(spriteBatch);
	}
	
	public Collectable getContents() {
		return contents;
	}

	@Override
	public void render(Batch spriteBatch) {
		// This runs before the enabled check, so disabling the chest also takes its body out of
		// the physics simulation.
		this.getItemBody().setActive(isEnabled());
		if(isEnabled()) {
			// There is no default case; a null state throws NullPointerException.
			switch(state) {
			case HIT:
				renderHit(spriteBatch);
			break;
			case EXPLODED:
				renderExploded(spriteBatch);
			break;
			case NOTHIT:
				super.render(spriteBatch);
			break;
			};
		}
	}

	protected ChestGameItem() {
		super(null, 0f, null, null);
	}
}
