/*
 * Collect action that calls useWeapon on the main character with a CollectEventHandler built from
 * this action, the collectable and that character.
 */
package com.syranix.tiledgame;

import java.util.HashMap;

public class ChangePrimaryWeaponCollectAction implements CollectAction {
    public ChangePrimaryWeaponCollectAction(HashMap<String, String> params) {}

    @Override
    public void perform(MainCharacter mainCharacter, Collectable collectable) {
        mainCharacter.useWeapon(new CollectEventHandler(this, collectable, mainCharacter));
    }
}
