package com.syranix.tiledgame;

import com.badlogic.gdx.physics.box2d.Contact;

class LabelHandler extends GameObjectContactListener {

	final CollisionHandlerFactory factory;

	LabelHandler(CollisionHandlerFactory factory,
					MainCharacter character) {
		super(character);

		this.factory = factory;
	}

	/**
	 * When the second fixture has the handler's category, the label comes from the first. The side
	 * read must carry a ValueHolder<TerrainData>.
	 */
	private TerrainData findLabel(short category, short tarCat,
								   Contact contact) {
		boolean flipNormal = contact.getFixtureB().getFilterData().categoryBits == category;

		ValueHolder<TerrainData> holder = (ValueHolder<TerrainData>) contact.getFixtureB().getUserData();

		TerrainData label = flipNormal ?
								((ValueHolder<TerrainData>) contact.getFixtureA().getUserData()).getValue() :
								holder.getValue();

		return label;
	}

	@Override
	public void handleCollision(short category, short tarCat,
			Contact contact) {

		boolean flipNormal = factory.isLandingContact(contact);
		TerrainData label = findLabel(category, tarCat, contact);

		getBody().onContactChanged(flipNormal, label);
	}

	@Override
	public void handleCollisionCleared(short category, short tarCat,
			Contact contact) {

		// An ending contact always reports false with the other side's label.
		TerrainData label = findLabel(category, tarCat, contact);

		getBody().onContactChanged(false, label);
	}
}
