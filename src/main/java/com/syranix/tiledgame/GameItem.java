/*
 * Base class for physics-backed game objects. It wraps a Box2D body with a size, enabled and
 * reversed flags, and a table of collision handlers. Position reads and writes go straight to the
 * body, while the size is kept separately. Collisions are routed by packing the two category
 * shorts into one int key and forwarding to the handler registered for that exact pair.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;

import java.util.HashMap;
import java.util.Map;

public abstract class GameItem implements CollisionHandler {
	public abstract void render(Batch batch);

	private boolean isReversed;
	private Body itemBody;
	private Vector2 size;
	private Vector2 position;
	
	private boolean isEnabled;
	
	private Map<Integer, CollisionHandler> collisionHandlers;

	public GameItem(Body itemBody, Vector2 size, Vector2 initialPosition) {
		this.itemBody = itemBody;
		this.size = size;
		this.position = initialPosition;
		this.isEnabled = true;
		collisionHandlers = new HashMap<Integer, CollisionHandler>();
	}

	// handlers are keyed by the category bits in the high half and the other bits in the low half
	public void addCollisionHandler(short categoryBits, short otherBits,
			CollisionHandler collisionHandler) {
		// Example: category 0x0002 and other 0x0004 give key 0x00020004. Masking with 0xFFFF stops
		// a negative other from sign-extending over the category half. The pair is ordered, so (a,
		// b) and (b, a) are separate entries, and adding the same pair again replaces the earlier
		// handler.
		collisionHandlers.put(categoryBits << 16 | (otherBits & 0xFFFF), collisionHandler);
	}

	public void dispose() {
		
	}

	public float getHeight() {
		return size.y;
	}

	Body getItemBody() {
		return this.itemBody;
	}

	public Vector2 getPosition() {
		// This is the body's own position vector, so it follows the simulation rather than the
		// constructor's initial position.
		return this.itemBody.getPosition();
	}

	Vector2 getSize() {
		return this.size;
	}

	public float getWidth() {
		return this.size.x;
	}

	@Override
	public void handleCollision(short category, short other, Contact contact) {
		CollisionHandler collisionHandler = collisionHandlers
				.get(category << 16 | (other & 0xFFFF));

		// A pair with no registered handler is ignored.
		if (collisionHandler != null) {
			collisionHandler.handleCollision(category, other, contact);
		}
	}
	
	@Override
	public void handleCollisionCleared(short category, short other, Contact contact) {
		CollisionHandler collisionHandler = collisionHandlers
				.get(category << 16 | (other & 0xFFFF));

		if (collisionHandler != null) {
			collisionHandler.handleCollisionCleared(category, other, contact);
		}
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public boolean isReversed() {
		return isReversed;
	}

	public void reestablishGravity() {
		itemBody.setGravityScale(1f);
	}

	public void reset() {
		isEnabled = true;
	}

	public void resetGravity() {
		// Zeroing the velocity along with the gravity scale leaves the body floating in place
		// until reestablishGravity sets the scale back to 1.
		itemBody.setLinearVelocity(0, 0);
		itemBody.setGravityScale(0);
	}

	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	public void setPosition(Vector2 newPosition) {
		// setTransform also resets the body's angle to 0.
		itemBody.setTransform(newPosition, 0f);
	}

	public void setReversed(boolean isReversed) {
		this.isReversed = isReversed;
	}

	void setSize(Vector2 size) {
		this.size = size;
	}
}
