/*
 * When notified, marks the collectable gone and resets the character's weapon, whichever weapon is
 * passed in; a Weapon can hold it as collect or expire listener.
 */
package com.syranix.tiledgame;

class CollectEventHandler implements CollectWeaponEventListener {

	final ChangePrimaryWeaponCollectAction action;
	final Collectable collectable;
	final MainCharacter character;

	CollectEventHandler(ChangePrimaryWeaponCollectAction theAction,
			Collectable theCollectable, MainCharacter theCharacter) {
		this.action = theAction;
		this.collectable = theCollectable;
		this.character = theCharacter;
	}

	@Override
	public void notifyCollectEvent(Weapon theWeapon) {
		collectable.markGone();
		character.resetWeapon();
	}

}
