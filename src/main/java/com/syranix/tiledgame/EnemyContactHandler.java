/*
 * Reports the start and end of an enemy contact to the main character through
 * onEnemyContactChanged, passing true or false with the contact's world normal.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;

class EnemyContactHandler extends PlayerContactListener {

    final CollisionHandlerFactory owner;
    EnemyContactHandler(CollisionHandlerFactory owner, MainCharacter mainCharacter) {
        super(mainCharacter);
        this.owner = owner;
    }

    @Override
    public void handleCollision(short collisionCat, short thisCat, Contact contact){
        // This is Box2D's manifold normal, pointing from fixture A to fixture B, so its sign
        // depends on which fixture is the character.
        Vector2 normal = contact.getWorldManifold().getNormal();
        getCharacter().onEnemyContactChanged(true, normal);
    }

    @Override
    public void handleCollisionCleared(short collisionCat, short thisCat, Contact contact){
        Vector2 normal = contact.getWorldManifold().getNormal();
        getCharacter().onEnemyContactChanged(false, normal);
    }
}
