/*
 * A Weapon that creates three bullets up front and fires them horizontally. Each fire pops an
 * inactive bullet, launches it at angle zero, shows it, plays a sound and moves it left or right.
 * Firing while no bullet is inactive does nothing.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Collection;

public class ProjectilePool extends Weapon {
  public ProjectilePool(World world, BulletDef bulletDef) {
    super(world, bulletDef);
  }

  @Override
  public void fire(Vector2 position, Vector2 velocity, boolean flipped) {
    if (!inactiveBullets.isEmpty()) {
      Bullet bullet = inactiveBullets.pop();
      bullet.launch(position, launchAngle());
      bullet.setEnabled(true);
      bullet.setVisible(true);
      playRandomSound();
      // For example, with a flip, velocity.x 2 and bullet speed 10, f is -1 and moveLeft gets -2 +
      // 10 = 8.
      final float f = flipped ? -1f : 1f;
      if (flipped) {
        bullet.moveLeft(f * velocity.x + getBulletDef().getSpeed());
      } else {
        bullet.moveRight(f * velocity.x + getBulletDef().getSpeed());
      }
    }
  }

  @Override
  public void initBullets(Collection<Bullet> inactiveBullets) {
    Vector2 position = new Vector2(0f, 0f);
    for (int i = 0; i < 3f; i++) {
      Bullet bullet = createBullet(world, position, getBulletDef(), 0f, launchAngle());
      bullet.setEnabled(false);
      inactiveBullets.add(bullet);
    }
  }

  float launchAngle() {
    return 0f;
  }
}
