/*
 * Fills a ProjectilePool with timed bullets made by the inherited item factory. initBullets builds
 * one bullet at the origin with gravity scale 0 and the pool's launchAngle(), disables it and adds
 * it to the given collection.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Collection;

public class BulletSpawner extends ProjectilePool {

    public BulletSpawner(World physicsWorld, BulletDef bulletDef) {
        super(physicsWorld, bulletDef);
    }

    Bullet createTimedBullet(World world, Vector2 pos, BulletDef def, float gravityScale, float angle) {

        // The bullet's width argument is the x component of the definition's size.
        return itemFactory.createTimedBullet(world, def, def.getSize().x, pos, gravityScale, angle);
    }

    @Override
    public void initBullets(Collection<Bullet> c) {
        Vector2 pos = new Vector2(0, 0);
        // The bound of 1 means each initBullets call adds exactly one bullet.
        for (int i = 0; i < 1; i++) {
            Bullet b = createTimedBullet(world, pos, getBulletDef(), 0, launchAngle());
            b.setEnabled(false);
            c.add(b);
        }
    }

}
