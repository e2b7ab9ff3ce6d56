/*
 * Box2D query callback that records whether any reported fixture's category bits are in the given
 * list; once one matches, reportFixture returns false, which ends the query.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;

import java.util.List;

public class CategoryFilterCallback implements QueryCallback {

	private List<Short> categories;
	private boolean found;

	public CategoryFilterCallback(List<Short> categories) {
		this.categories = categories;
		this.found = false;
	}

	public boolean isFound() {
		return found;
	}

	@Override
	public boolean reportFixture(Fixture fixture) {
		found = found || categories.contains(fixture.getFilterData().categoryBits);
		return !found;
	}
}
