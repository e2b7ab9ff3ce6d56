package com.syranix.tiledgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.d;
import com.badlogic.gdx.math.Vector2;
import com.syranix.tiledgame.resolution.Positions;

/**
 * Chest sprite drawn by state: plain when NOTHIT, damage frames when HIT, and the explosion
 * animation when EXPLODED.
 */
public class ChestGameItem extends ItemSprite {

	private Animation hitAnimation;
	private Animation explodedAnimation;
	private float stateTime;
	private Positions positioner;
	private ChestGameItemState state;
	private HealthBarRenderer health;
	private Collectable contents;
	private ParticleEffect explosionEffect;

	private void drawItem(d spriteBatch) {
		// stateTime only grows, so the explosion plays from its start only if stateTime is zero on
		// entering EXPLODED.
		stateTime += Gdx.b.c();
		TextureRegion frame = explodedAnimation.a(stateTime);
		boolean animationFinished = explodedAnimation.c(stateTime);
		Vector2 size = positioner.fitSize(getWidth(), getHeight(), frame);
		Vector2 newPos = positioner.sizeForWidth(size.x, frame);
		Vector2 position = positioner.positionFor(getItemBody(), newPos);
		Vector2 origin = positioner.originFor(newPos);
		spriteBatch.a(frame,
				position.x,
				position.y,
				origin.x,
				origin.y,
				newPos.x,
				newPos.y,
				isReversed()?-1:1, 
				1, 
				// body angle converted from radians to degrees
				57.295776f * getItemBody().b());


		// After the explosion ends, the chest disables itself. Its contents are then placed using
		// the chest's position and revealed.
		if(animationFinished) {
			this.setEnabled(false);
			if(contents != null) {
				contents.getItemBody().a(getPosition(), 0f);
				contents.reveal();
			}
		}
	}
	
	private void renderExploded(d spriteBatch) {
		// The effect is drawn first, so the chest frame appears over it.
		renderExplosionEffect(spriteBatch);
		drawItem(spriteBatch);
	}
	
	private void renderExplosionEffect(d spriteBatch) {
		if(this.explosionEffect != null) {
			explosionEffect.e().c().a(getPosition().x, getPosition().y);
			explosionEffect.e().a(1).a(getPosition().x, getPosition().y);
			explosionEffect.a(spriteBatch, Gdx.b.c());
		}
	}

	private void renderHit(d spriteBatch) {
		boolean textureRegionsSet = hitAnimation != null;
		
		// 50 to under 75 shows frame 0. Damaged and at 75 or above shows frame 1. Anything else
		// keeps the current region. For example, 60 gives frame 0, 80 damaged gives frame 1, and
		// 40 leaves the region unchanged.
		if(textureRegionsSet && health.getHealth().getValue() >= 50f && health.getHealth().getValue() < 75f) 
			setRegion(hitAnimation.a()[0]);
		else if(textureRegionsSet && health.getHealth().isDamaged() && health.getHealth().getValue() >= 75f) 
			setRegion(hitAnimation.a()[1]);
		
		super.render(spriteBatch);
	}
	
	public Collectable getContents() {
		return contents;
	}

	@Override
	public void render(d spriteBatch) {
		this.getItemBody().b(isEnabled());
		if(isEnabled()) {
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
