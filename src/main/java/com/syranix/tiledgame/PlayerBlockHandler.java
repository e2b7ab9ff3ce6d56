/*
 * Reports block contacts to the character with one fixed terrain. Begin contacts pass whether the
 * normal is straight up or down, and end contacts pass false.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.physics.box2d.Contact;

class PlayerBlockHandler extends PlayerContactListener {

	final CollisionHandlerFactory factory;

	private TerrainData terrain;
	
	PlayerBlockHandler(CollisionHandlerFactory factory,
					MainCharacter character) {
		super(character);

		this.factory = factory;

		// The platform id is the text "-2147483648". One terrain with the default material is shared
		// by every contact.
		String platformId = String.valueOf(Integer.MIN_VALUE);

		terrain = new TerrainData();
		terrain.setPlatformId(platformId);
		terrain.setTerrainMaterialDef(MapBodyManager.defaultMaterial);
	}

	@Override
	public void handleCollision(short category, short tarCat,
			Contact contact) {

		// Unlike ground contacts, a ceiling hit with normal (0, -1) also reports true here.
		boolean vertical = factory.isVerticalContact(contact);
		getCharacter().onContactChanged(vertical, terrain);
	}

	@Override
	public void handleCollisionCleared(short category, short tarCat,
			Contact contact) {

		getCharacter().onContactChanged(false, terrain);
	}
}
