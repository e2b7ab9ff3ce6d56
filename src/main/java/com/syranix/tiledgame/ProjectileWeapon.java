package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Collection;

public class ProjectileWeapon extends Weapon {

	public ProjectileWeapon(World theWorld, BulletDef bulletDef) {
		super(theWorld, bulletDef);
	}

	/**
	 * Chooses the steeper of the two launch angles that reach (d, h). With v 10, g 10, d 10 and h
	 * 0 the discriminant is 0 and the angle is atan(1) = π/4. A target out of range gives NaN. d
	 * of 0 gives π/2.
	 */
	public float computeLaunchAngle(Vector2 origin, Vector2 target, float gravity, float speed) {
		// Get the horizontal distance between origin and target
		float d = Math.abs(origin.x - target.x); 
		float h = target.y - origin.y;


		// (V^2)(V^2)-g((g)(d^2)+(2h)(V^2))
		float discriminant = speed * speed * speed * speed - gravity
				* ((h * 2f * speed * speed) + (gravity * d * d));
		
		float sqrt = (float) Math.sqrt(discriminant);
		
		// atan( (V^2 + sqrt)/(gd ))
		float angle1 = (float) Math.atan((speed * speed + sqrt)
				/ (gravity * d));
		
		// atan( (V^2 - sqrt)/(gd ))
		float angle2 = (float) Math.atan((speed * speed - sqrt)
				/ (gravity * d));

		return angle1;
	}

	/**
	 * Create a vector from it's polar coordinates.
	 * 
	 * @param r
	 *            Magnititude
	 * @param theta
	 *            Angle value in Radians
	 * @return Vector of input polar coordinates
	 */
	public Vector2 fromPolar(float r, float theta) {
	    // r 2 and theta 0 give (2, 0).
	    return new Vector2((float)(r * Math.cos(theta)), (float)(r * Math.sin(theta)));
	} 
	
	@Override
	public void fire(Vector2 origin, Vector2 shooterVelocity, boolean mirror) {
		// Only the absolute y component is used, so the sign of gravity doesn't matter.
		float gravity = Math.abs(this.world.getGravity().y);
		
		/*
		 * Default to 45 degrees (in radians).
		 */
		Vector2 velocity = fromPolar(this.getBulletDef().getSpeed() + Math.abs(shooterVelocity.x), 0.785398f);
		
		if (this.getPosition() != null) {
			// The angle uses the bullet speed alone, while the velocity magnitude also adds the
			// shooter's absolute x speed.
			float firingAngle = this.computeLaunchAngle(origin, this.getPosition(), gravity, this.getBulletDef().getSpeed());
			
			// In case the target is too far out, the angle will return is NaN. We don't want that.
			if(!Float.isNaN(firingAngle)){
				velocity = this.fromPolar(this.getBulletDef().getSpeed() + Math.abs(shooterVelocity.x), firingAngle);

			}
			
		}
		

		// With an empty pool the shot is skipped silently and no sound plays.
		if (!inactiveBullets.isEmpty()) {
			Bullet b = inactiveBullets.pop();
			
			b.setInverted(true);

			b.launch(origin, 0f);
			b.setEnabled(true);

			/*
			 * Plays a random sound effect if the weapon has any sound effects
			 * configured.
			 */
			playRandomSound();

			/*
			 * If mirror is set, invert the horizontal launch speed. Otherwise
			 * use the velocity as is.
			 */
			if (mirror) {
				b.setVelocity(velocity.scl(-1, 1));
			} else {
				b.setVelocity(velocity);
			}

		}
	}

	@Override
	public void initBullets(Collection<Bullet> bullets) {
		Vector2 origin = new Vector2(0, 0);
		// i runs from 0 to 2 inclusive, so the pool holds three bullets and at most three can be
		// in flight.
		for (int i = 0; i <= 2; i++) {
			Bullet b = createBullet(world, origin, getBulletDef(), 1f, 0f);
			b.setEnabled(false);
			b.setInverted(true);
			bullets.add(b);
		}
	}

}
