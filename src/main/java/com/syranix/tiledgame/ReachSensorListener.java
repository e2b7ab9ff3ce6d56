/*
 * Tells a chasing enemy item whether the main character is within reach: true when a contact
 * starts and false when it ends. The character is taken from the body user data of the fixture
 * that is not the collisionCat one. Items of other kinds get no notification.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

public class ReachSensorListener extends EnemyContactListener {
    public ReachSensorListener(ComplexMovingEnemyGameItem owner) {
        super(owner);
    }

    /**
     * Takes getFixtureA() when getFixtureB()'s category equals collisionCat, otherwise getFixtureB(). The chosen fixture's
     * getBody().getUserData() must be a MainCharacter, or the cast throws ClassCastException.
     */
    private MainCharacter findCowboy(short collisionCat, Contact contact) {
        Fixture fixture = contact.getFixtureB().getFilterData().categoryBits == collisionCat ? contact.getFixtureA() : contact.getFixtureB();
        return (MainCharacter) fixture.getBody().getUserData();
    }

    private void notifyReach(ComplexMovingEnemyGameItem item, MainCharacter collider, boolean isTouching) {
        if(item instanceof ComplexMovingChasingEnemyGameItem) {
            ((ComplexMovingChasingEnemyGameItem) item).notifyCowboyIsWithinReach(isTouching, collider);
        }
    }

    @Override
    public void handleCollision(short collisionCat, short thisCat, Contact contact){
        // The lookup and cast run before the item's type is checked, so a non-character body
        // throws even when the item would be skipped.
        MainCharacter collider = findCowboy(collisionCat, contact);
        notifyReach(getItem(), collider, true);
    }

    @Override
    public void handleCollisionCleared(short collisionCat, short thisCat, Contact contact){
        MainCharacter collider = findCowboy(collisionCat, contact);
        notifyReach(getItem(), collider, false);
    }
}
