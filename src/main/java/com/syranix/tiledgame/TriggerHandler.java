package com.syranix.tiledgame;

import com.badlogic.gdx.physics.box2d.Contact;

class TriggerHandler extends GameObjectContactListener {

	final CollisionHandlerFactory factory;

	private TerrainData label;
	
	TriggerHandler(CollisionHandlerFactory factory,
					MainCharacter character) {
		super(character);

		this.factory = factory;

		// The platform id is the text "-2147483648". One label with the default material is shared
		// by every contact.
		String platformId = String.valueOf(Integer.MIN_VALUE);

		label = new TerrainData();
		label.setPlatformId(platformId);
		label.setTerrainMaterialDef(MapBodyManager.defaultMaterial);
	}

	@Override
	public void handleCollision(short category, short tarCat,
			Contact contact) {

		// Only straight-up or straight-down normals pass true. Ending contacts always pass false.
		boolean flipNormal = factory.isVerticalContact(contact);
		getBody().onContactChanged(flipNormal, label);
	}

	@Override
	public void handleCollisionCleared(short category, short tarCat,
			Contact contact) {

		getBody().onContactChanged(false, label);
	}
}
