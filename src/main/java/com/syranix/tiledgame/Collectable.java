/*
 * Pickup item whose state runs NONE, REVEAL through reveal, REVEALED on the next enabled render,
 * COLLECTED through collect, then GONE. Revealing enables it and plays a sound, and the first
 * enabled render then stops the body and kicks it with the offset impulse. Collecting disables it,
 * restarts the particle effect and runs the CollectAction. Once it is disabled and GONE, render
 * hands it to the ReleaseListener a single time, and reset returns it to NONE so it can be reused.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.syranix.tiledgame.resolution.Positions;

public class Collectable extends AnimatedItem {
	
	protected ReleaseListener releaseListener;
	protected TextureRegion sparkle;
	protected Positions placer;
	protected float sparkleAngle;
	protected CollectableState state;
	protected Vector2 offset;
	protected ParticleEffect collectAnimation;
	protected CollectAction collectAction;
	protected String name;
	protected Sound revealSound;
	protected boolean mirrored;
	protected boolean releaseSent;
	protected boolean readyForRelease;
	private float elapsed = 0;

	public static final Vector2 ORIGIN = new Vector2(0,0);
	
	public Collectable(String name, Body body, float scale, Vector2 offset, Animation<TextureRegion> animation, TextureRegion sparkle) {
		super(body, scale, offset, animation);
		
		this.sparkle = sparkle;
		placer = new Positions();
		sparkleAngle = 0;
		state = CollectableState.NONE;
		this.name = name;
		// The offset given to the constructor goes to the superclass; the reveal impulse stays
		// zero until setOffset replaces it.
		this.offset = ORIGIN;
		this.mirrored = false;
		this.releaseSent = false;
	}
	
	private void stopBody () {
		getItemBody().setLinearVelocity(0, 0);
	}
	
	/**
	 * Zeroing the velocity first lets the impulse set the speed outright: with offset (2, 3) and
	 * mirrored set, the body gets impulse (-2, 3).
	 */
	private void placeBody () {
		stopBody();
		Vector2 checkOffset = offset;
					
		if(mirrored) {
			// cpy keeps the stored offset, which may be the shared ORIGIN, from being flipped in
			// place on every mirrored reveal.
			checkOffset = offset.cpy().scl(-1, 1);
		}
		
		getItemBody().applyLinearImpulse(checkOffset, 
							getItemBody().getWorldCenter(), true);
	}
	
	public String getName() {
		return name;
	}
	
	public void setRevealSound(Sound sound) {
		this.revealSound = sound;
	}
	
	/**
	 * This runs whether or not the item is enabled, so the effect keeps playing at the item after
	 * collect disables it.
	 */
	protected void renderCollectAnimation(Batch batch) {
		if(collectAnimation != null && state.equals(CollectableState.COLLECTED)) {
			collectAnimation.getEmitters().first().setPosition(getPosition().x, getPosition().y);
			collectAnimation.draw(batch, Gdx.graphics.getDeltaTime());
		}
	}
	
	public void setCollectAnimation(ParticleEffect collectAnimation) {
		this.collectAnimation = collectAnimation;
	}
	
	public void setOffset(Vector2 offset) {
		this.offset = offset;
	}
	
	public void setCollectAction(CollectAction collectAction) {
		this.collectAction = collectAction;
	}
	
	public void collect(MainCharacter character) {
		resetCollectAnimation();
		
		setEnabled(false);
		state = CollectableState.COLLECTED;

		// A null action still collects: the item is disabled and marked COLLECTED either way.
		if(getCollectAction() != null) {
			getCollectAction().perform(character, this);
		}
	}
	
	public void setMirrored(boolean mirrored) {
		this.mirrored = mirrored;
	}
	
	public void reveal(boolean mirrored) {
		setMirrored(mirrored);
		setEnabled(true);
		state = CollectableState.REVEAL;
		
		// revealSound plays only while the global flag is off.
		if(!MuteFlag.getInstance().isMuted()) {	
			if(revealSound != null) {
				revealSound.play();
			}
		}
	}
	
	public boolean isGone() {
		return state.equals(CollectableState.GONE);
	}
	
	public void markGone() {
		state = CollectableState.GONE;
	}
	
	public void setReadyForRelease(boolean readyForRelease) {
		this.readyForRelease = readyForRelease;
	}
	
	/**
	 * True for every state except NONE, including GONE.
	 */
	public boolean isActive() {
		return !state.equals(CollectableState.NONE);
	}
	
	public void revealUnmirrored() {
		reveal(false);
	}

	public boolean isReadyForRelease() {
		return readyForRelease;
	}

	/**
	 * The effect restarts only when one is set and it has not yet completed; a finished effect is
	 * left as it is.
	 */
	protected void resetCollectAnimation() {
		if(collectAnimation != null && !collectAnimation.isComplete()) {
			collectAnimation.reset();
			collectAnimation.start();
		}
	}
	
	public CollectAction getCollectAction() {
		return collectAction;
	}

	public void setReleaseListener(ReleaseListener releaseListener) {
		this.releaseListener = releaseListener;
	}

	@Override
	public void preRenderEnabled() {
		// The REVEAL step runs on the first enabled render after reveal, so placement happens
		// inside the render cycle.
		if(state.equals(CollectableState.REVEAL)) {
			placeBody();
			state = CollectableState.REVEALED;
		}
		
		// GONE is reached here once collectAnimation.isComplete() returns true. With no collect animation
		// this path never sets GONE.
		if(state.equals(CollectableState.COLLECTED) && collectAnimation != null &&
				collectAnimation.isComplete()) {
			state = CollectableState.GONE;
		}
		else if(state.equals(CollectableState.REVEALED)) {
			super.preRenderEnabled();
		}
	}
	
	@Override
	public void render(Batch batch) {

		// Keeps the physics body in step with the enabled flag, so a disabled item takes no part
		// in the simulation.
		getItemBody().setActive(isEnabled());

		renderCollectAnimation(batch);

		if(isEnabled()) {

			preRenderEnabled();
			placer.bodyDelta(getItemBody(), getSize());

			if(sparkle != null) {
				TextureRegion frame = itemAnimation.getKeyFrames()[0];
				Vector2 size = placer.scaledOffset(getWidth(), frame, sparkle);
				
				// Adds 36 per unit of Gdx.graphics.getDeltaTime(), so a value of 0.5 adds 18.
				sparkleAngle += 36 * Gdx.graphics.getDeltaTime();
				
				// The angle resets to 0 rather than wrapping, so 362 becomes 0.
				if(sparkleAngle > 360) {
					sparkleAngle = 0;
				}
				
				Vector2 position = placer.bodyDelta(getItemBody(), size);
				
				batch.draw(sparkle,
						position.x, position.y, 
						size.x / 2, size.y / 2, 
						size.x, size.y, 1, 1, sparkleAngle);
			}
		
			renderAnimation(batch, itemAnimation, itemAnimationTime);
		}
		else if(isGone() && releaseListener != null && !releaseSent) {
			releaseListener.release(this);
			releaseSent = true;
		}
	}

	/**
	 * sparkleAngle and offset are not cleared here, so a reused item keeps them.
	 */
	@Override
	public void reset() {
		super.reset();
		elapsed = 0;
		state = CollectableState.NONE;
		mirrored = false;
		releaseSent = false;
	}
	
	@Override
	public void setPosition(Vector2 position) {
		getItemBody().setTransform(position, 0);
	}
}
