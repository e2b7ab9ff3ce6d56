package com.syranix.tiledgame;

import com.badlogic.gdx.physics.box2d.Contact;

class PlayerGroundHandler extends PlayerContactListener {

	final CollisionHandlerFactory factory;

	PlayerGroundHandler(CollisionHandlerFactory factory,
					MainCharacter character) {
		super(character);

		this.factory = factory;
	}

	/**
	 * When the second fixture has the handler's category, the terrain comes from the first. The side
	 * read must carry a ValueHolder<TerrainData>.
	 */
	private TerrainData findTerrain(short category, short tarCat,
								   Contact contact) {
		boolean flipNormal = contact.getFixtureB().getFilterData().categoryBits == category;

		ValueHolder<TerrainData> holder = (ValueHolder<TerrainData>) contact.getFixtureB().getUserData();

		return flipNormal ?
								((ValueHolder<TerrainData>) contact.getFixtureA().getUserData()).getValue() :
								holder.getValue();
	}

	@Override
	public void handleCollision(short category, short tarCat,
			Contact contact) {

		boolean landing = factory.isLandingContact(contact);
		TerrainData terrain = findTerrain(category, tarCat, contact);

		getCharacter().onContactChanged(landing, terrain);
	}

	@Override
	public void handleCollisionCleared(short category, short tarCat,
			Contact contact) {

		// An ending contact always reports false with the other side's terrain.
		TerrainData terrain = findTerrain(category, tarCat, contact);

		getCharacter().onContactChanged(false, terrain);
	}
}
