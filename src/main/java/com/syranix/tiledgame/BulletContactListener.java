/*
 * Collision handler base that keeps the bullet it was built for; subclasses in this package read
 * it through getBullet().
 */
package com.syranix.tiledgame;

public abstract class BulletContactListener implements CollisionHandler {

    private Bullet bullet;
    public BulletContactListener(Bullet bullet) {
        this.bullet = bullet;
    }

    Bullet getBullet() {
        return bullet;
    }

}
