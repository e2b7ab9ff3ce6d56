/*
 * On perform, marks the collectable gone first and then notifies the main character, passing that
 * same collectable.
 */
package com.syranix.tiledgame;

import java.util.HashMap;

public class CoinCollectAction implements CollectAction {
    public CoinCollectAction(HashMap<String, String> params) {}

    @Override
    public void perform(MainCharacter mainCharacter, Collectable collectable) {
        collectable.markGone();
        mainCharacter.notifyCollect(collectable);
    }
}
