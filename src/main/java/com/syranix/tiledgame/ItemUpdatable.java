/*
 * Contract for resettable objects advanced by elapsed time and drawn through a camera.
 */
package com.syranix.tiledgame;

public interface ItemUpdatable {
	public void reset();
	public boolean update(float deltaTime);
	public void render(com.badlogic.gdx.graphics.OrthographicCamera camera);
}
