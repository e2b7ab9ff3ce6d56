package com.syranix.tiledgame;

/**
 * Hides once per entry: enter clears the item's flag, the first update hides and sets it, and
 * later updates skip. The flag is on the item, so it is shared with AttackState.
 */
class HideState extends ChasingEnemyAdapter {
    final EnemyStateFactory owner;

    HideState(EnemyStateFactory owner) {
        this.owner = owner;
    }

    @Override
    public void enter(ComplexMovingChasingEnemyGameItem o) {
        onEnter(o);
    }

    @Override
    public void onEnter(ComplexMovingChasingEnemyGameItem bodyObject) {
        bodyObject.setActionPerformed(false);
    }

    @Override
    public void update(ComplexMovingChasingEnemyGameItem bodyObject) {
        this.hideOnce(bodyObject);
    }

    public void hideOnce(ComplexMovingChasingEnemyGameItem bodyObject) {
        if (!bodyObject.isActionPerformed()) {
            bodyObject.hide();
            bodyObject.setActionPerformed(true);
        }
    }

}
