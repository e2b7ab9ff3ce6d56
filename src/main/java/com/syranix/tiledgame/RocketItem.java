/*
 * Draws a rocket that, once collected, waits briefly, then fires particle flames and is pushed
 * upward until it leaves the level. While enabled, render draws an optional rotating sparkle and
 * the rocket texture. Collect marks the item collected, restarts the flames, plays the reveal
 * sound unless muted, works out a fixed upward impulse and hides the collecting character. After
 * that, render counts time, and after 1.8 seconds each frame runs updateBoarding and then
 * renderCollectAnimation. setFlame and setCentreFlame must be called before collection, because
 * collect and the flame drawing dereference those effects.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

/**
 * The game item that represents the rocket the main character collects
 * and boards.
 */
public class RocketItem extends Collectable {

	/**
	 * Impulse computed once in collect and reapplied unchanged on every boarding frame.
	 */
	private Vector2 boardingVelocity;
	/**
	 * Anchor for the centre flame: the body's x with the y from placer.bodyDelta, captured when
	 * the flames restart.
	 */
	private Vector2 collectPosition;
	/**
	 * Character handed to the boarding action; it is stored only after it has been disabled and
	 * hidden.
	 */
	private MainCharacter collector;
	private com.badlogic.gdx.graphics.g2d.ParticleEffect leftFlame;
	private com.badlogic.gdx.graphics.g2d.ParticleEffect rightFlame;
	private com.badlogic.gdx.graphics.g2d.ParticleEffect centreFlame;
	/**
	 * Seconds accumulated by render since collection; boarding begins once this reaches 1.8.
	 */
	private float collectTimer;
	/**
	 * Set by the first collect-animation draw, so the upward impulse starts only on the frame
	 * after the flames first appear.
	 */
	private boolean effectsVisible;
	/**
	 * Ensures the boarding action runs at most once per item even though updateBoarding runs every
	 * frame.
	 */
	private boolean boardingTriggered;
	private com.badlogic.gdx.graphics.g2d.TextureRegion rocketTexture;
	
	private void renderCentreFlame(Batch batch) {
		centreFlame.draw(batch, Gdx.graphics.getDeltaTime());
	}
	
	private void updateFlamePositions(Vector2 standardPos) {
		positionSideFlames(standardPos);
		positionCentreFlame();
	}
	
	/**
	 * Disables and hides the character so only the rising rocket is seen.
	 */
	private void deactivate(MainCharacter mainCharacter) {
		mainCharacter.setEnabled(false);
		mainCharacter.setVisible(false);
	}
	@Override
	protected void renderCollectAnimation(Batch batch) {
		// Flames are drawn only in the collected state and only when a flame effect has been set.
		if (collectAnimation != null && state.equals(CollectableState.COLLECTED)) { 
			Vector2 centrePosition = placer.bodyDelta(getItemBody(),
				getSize());
			updateFlamePositions(centrePosition);
			renderFlames(batch);
			renderCentreFlame(batch);
			effectsVisible = true;
		}
	}
	
	@Override
	public void collect(
		MainCharacter mainCharacter) {
		// change state
		state = CollectableState.COLLECTED;
		// Runs before the sound and the impulse, so the flames are already restarted when render
		// reaches the boarding phase.
		resetCollectAnimation();
		// The reveal sound plays only while the global flag is false.
		if (!MuteFlag.getInstance().isMuted()) {
			if (revealSound != null) {
				revealSound.play();
			}
		}
		// The impulse is taken from the body's velocity and mass at the moment of collection and
		// is not recomputed later.
		boardingVelocity = computeBoardingVelocity(
			0.255f);
		deactivate(mainCharacter);
		collector = mainCharacter;
	}

	@Override
	protected void resetCollectAnimation() {
		// A completed flame effect is left alone, and collectPosition then keeps whatever value it
		// had before.
		if (collectAnimation != null && !
			collectAnimation.isComplete()) {
			restartFlames();
			restartCentreFlame();
			Vector2 place = placer.bodyDelta(getItemBody(), getSize());
			// The x comes from the body's own position, not from the placed position.
			collectPosition = new Vector2(getItemBody().getPosition().x, 
				place.y);
		}
	}

	
	@Override
	public void render(Batch batch) {
		// The physics body stays active only while the item is enabled, so disabling at the top
		// also stops the body on the next render.
		getItemBody().setActive(isEnabled());
		if (isEnabled()) {
			preRenderEnabled();
			Vector2 position = placer.bodyDelta(getItemBody(), getSize());
			// if sparkle is required
			if (sparkle != null) {
				Vector2 size = placer.scaledOffset(getWidth(), rocketTexture, sparkle);
				// update the rotation counter
				sparkleAngle += 36 * Gdx.graphics.getDeltaTime();
				// Wraps to 0 once past 360, not by subtracting 360, so the angle can jump by a
				// fraction of a degree.
				if (sparkleAngle > 360) {
					sparkleAngle = 0;
				}
				Vector2 sparkPos = 
					placer.bodyDelta(getItemBody(), size);
				batch.draw(sparkle, 
					sparkPos.x, sparkPos.y,
					size.x / 2, size.y / 2,
					size.x, size.y, 1, 1, sparkleAngle);
			}
			batch.draw(rocketTexture, position.x, position.y, 
				getWidth(), getHeight());
			if (state.equals(CollectableState.COLLECTED)) {
				collectTimer += Gdx.graphics.getDeltaTime();
				// wait a short time before taking off
				if (collectTimer >= 1.8f) {
					// This runs before the flames are drawn, so on the first frame after 1.8
					// seconds effectsVisible is still false and no impulse is applied.
					updateBoarding();
					renderCollectAnimation(batch);
				}
				
			}
		}
	}
	
	private void renderFlames(Batch batch) {
		collectAnimation.draw(batch, Gdx.graphics.getDeltaTime());
		leftFlame.draw(batch, Gdx.graphics.getDeltaTime());
		rightFlame.draw(batch, Gdx.graphics.getDeltaTime());
	}
	
	private void positionSideFlames(Vector2 pos) {
		// The main flame sits at the item x, and the two copies sit 0.75 units to each side; all
		// three are 0.5 units below the placed y.
		collectAnimation.getEmitters().first().setPosition(
			getPosition().x, pos.y - 0.5f);
		leftFlame.getEmitters().first().setPosition(
			getPosition().x - 0.75f, pos.y - 0.5f);
		rightFlame.getEmitters().first().setPosition(
			getPosition().x + 0.75f, pos.y - 0.5f);
	}
	
	/**
	 * Passes null or zero for every Collectable constructor argument.
	 */
	protected RocketItem() {
		super(null, null, 0, null, null, null);
	}
	
	private void restartCentreFlame() {
		centreFlame.reset();
		centreFlame.start();
	}
	
	/**
	 * Each effect is reset before it is started, so its emitters play from the beginning.
	 */
	private void restartFlames() {
		collectAnimation.reset();
		leftFlame.reset();
		rightFlame.reset();
		collectAnimation.start();
		leftFlame.start();
		rightFlame.start();
	}
	
	private void positionCentreFlame() {
		centreFlame.getEmitters().first().setPosition(collectPosition.x, collectPosition.y);
	}
	
	private void updateBoarding() {
		if (effectsVisible) {
			// At a body height of 23 world units the rocket disables itself; below that height it
			// keeps receiving the impulse.
			if (getItemBody().getPosition().y >= 23.0f) {
				setEnabled(false);
			}else {
				// trigger the boarding action - but only once
				if (getCollectAction() != null && !boardingTriggered) {
					getCollectAction().perform(collector, null);
					boardingTriggered = true;
				}
				getItemBody().applyLinearImpulse(boardingVelocity, getItemBody().getWorldCenter(), true);
			}// move the body upwards
		}
	}
	
	/**
	 * y = (threshold - getLinearVelocity().y) * getMass(), and x stays 0. E.g. threshold 0.255, getLinearVelocity().y 0.055 and getMass() 2
	 * give 0.4.
	 */
	Vector2 computeBoardingVelocity(float stationaryThreshold) {
		Vector2 result = new Vector2(0,0);
	    result.y = (stationaryThreshold -
	      getItemBody().getLinearVelocity().y) * getItemBody().getMass();
		return result;
	}
	
	/**
	 * The given effect becomes the main flame, and each side flame is built from it with
	 * ParticleEffect's copy constructor so it has its own emitters to position.
	 */
	public void setFlame(com.badlogic.gdx.graphics.g2d.ParticleEffect flame) {
		collectAnimation = flame;
		leftFlame = new com.badlogic.gdx.graphics.g2d.ParticleEffect(flame);
		rightFlame = new com.badlogic.gdx.graphics.g2d.ParticleEffect(flame);
	}
	
	public void setCentreFlame(com.badlogic.gdx.graphics.g2d.ParticleEffect centreFlame) {
		this.centreFlame = centreFlame;
	}

}
