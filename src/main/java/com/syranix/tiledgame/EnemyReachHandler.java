/*
 * Reports contact start and end to the main character's onEnemyInReachChanged for each of the
 * contact's two fixtures whose category bits equal 16384, passing the first world point.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

class EnemyReachHandler extends PlayerContactListener {

    final CollisionHandlerFactory owner;

    EnemyReachHandler(CollisionHandlerFactory owner, MainCharacter mainCharacter) {
        super(mainCharacter);
        this.owner = owner;
    }

    private void notifyBothFixtures(Contact contact, boolean startedContact){
        // Only the first manifold point is used.
        Vector2 worldPoint = contact.getWorldManifold().getPoints()[0];
        notifySensorFixture(contact.getFixtureA(), startedContact, worldPoint);
        // scl changes the same vector in place and runs after fixture A's call, so fixture B sees
        // x negated: (3, 2) becomes (-3, 2).
        notifySensorFixture(contact.getFixtureB(), startedContact, worldPoint.scl(-1, 1));
    }

    private void notifySensorFixture(Fixture fixture, boolean startedContact, Vector2 worldPoint) {
        short bit = fixture.getFilterData().categoryBits;
        // If both fixtures have this category, the character is notified twice for one event.
        if(bit == 16384) {
            getCharacter().onEnemyInReachChanged(startedContact, worldPoint);
        }
    }

    @Override
    public void handleCollision(short collisionCat, short thisCat, Contact contact){
        notifyBothFixtures(contact, true);
    }

    @Override
    public void handleCollisionCleared(short collisionCat, short thisCat, Contact contact){
        notifyBothFixtures(contact, false);
    }
}
