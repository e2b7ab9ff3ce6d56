/*
 * Holds one material's physics and gameplay numbers (restitution, density, friction, damage, speed
 * friction) plus a blocker flag, with value equality and hashing over all six fields.
 */
package com.syranix.tiledgame;

public class MaterialDef {
    /**
     * All fields start at 0 and false until set.
     */
    private float restitution, density, friction, damage, speedFriction;
    private boolean blocker;

    public float getRestitution() {
        return restitution;
    }

    public void setRestitution(float restitution) {
        this.restitution = restitution;
    }

    public void setBlocker(boolean blocker) {
        this.blocker = blocker;
    }

    public float getDensity() {
        return density;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public float getFriction() {
        return friction;
    }

    public void setFriction(float friction) {
        this.friction = friction;
    }

    public float getDamage() {
        return damage;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public float getSpeedFriction() {
        return speedFriction;
    }

    public void setSpeedFriction(float speedFriction) {
        this.speedFriction = speedFriction;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (this == o) result = true;
        else if (o != null && getClass() == o.getClass()) {

            MaterialDef that = (MaterialDef) o;

            // Float.compare makes NaN equal to NaN and tells 0.0 from -0.0; objects are equal only
            // when every field matches and both are exactly MaterialDef, not a subclass.
            if (Float.compare(that.restitution, restitution) == 0 &&
                    Float.compare(that.density, density) == 0 &&
                    Float.compare(that.friction, friction) == 0 &&
                    Float.compare(that.damage, damage) == 0 &&
                    Boolean.compare(that.blocker, blocker) == 0 &&
                    Float.compare(that.speedFriction, speedFriction) == 0) result = true;
        }

        return result;
    }

    public boolean isBlocker() {
        return blocker;
    }

    @Override
    public int hashCode() {
        // Each float hashes by its bit pattern except zero; since -0.0f != +0.0f is false, both
        // zeros hash to 0, so equal objects still get equal hashes.
        int result = (restitution != +0.0f ? Float.floatToIntBits(restitution) : 0);
        result = 31 * result + (density != +0.0f ? Float.floatToIntBits(density) : 0);
        result = 31 * result + (friction != +0.0f ? Float.floatToIntBits(friction) : 0);
        result = 31 * result + (damage != +0.0f ? Float.floatToIntBits(damage) : 0);
        result = 31 * result + (speedFriction != +0.0f ? Float.floatToIntBits(speedFriction) : 0);
        // The blocker flag is folded in last as 1 or 0.
        result = 31 * result + (blocker ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The blocker flag is left out of the text.
        return "MaterialDef{" +
                "restitution=" + restitution +
                ", density=" + density +
                ", friction=" + friction +
                ", damage=" + damage +
                ", speedFriction=" + speedFriction +
                '}';
    }
}
