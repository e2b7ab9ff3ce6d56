/*
 * Game item drawn from one texture region and tied to a physics body. It sizes itself through
 * Positions at construction, and each render syncs the body's active flag with isEnabled and draws
 * the region at the body's position and angle.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.syranix.tiledgame.resolution.Positions;

public class ItemSprite extends GameItem {
    private com.badlogic.gdx.graphics.g2d.TextureRegion region;
    private Positions layout;

    public ItemSprite(Body body, float width, Vector2 startPosition, com.badlogic.gdx.graphics.g2d.TextureRegion region) {
        // The parent first gets width by 0; setSize then replaces that with what
        // Positions.sizeOfRegion returns for this width and region.
        super(body, new Vector2(width, 0.0f), startPosition);
        this.region = region;
        layout = new Positions();
        Vector2 actualSize = layout.sizeOfRegion(width, region);
        setSize(actualSize);
    }

    void setRegion(com.badlogic.gdx.graphics.g2d.TextureRegion region) {
        this.region = region;
    }

    com.badlogic.gdx.graphics.g2d.TextureRegion getRegion() {
        return region;
    }

    @Override
    public void render(com.badlogic.gdx.graphics.g2d.Batch batch) {
        // Runs before the enabled check, so a disabled item's body is deactivated and Box2D leaves
        // it out of the simulation.
        getItemBody().setActive(isEnabled());
        if (isEnabled()) {
            Vector2 renderPosition = layout.bodyDelta(getItemBody(), getSize());
            Vector2 bodyHalfSize = layout.halve(getSize());
            // Putting the origin at half the size makes rotation, and the x scale of -1 for
            // reversed items, pivot about the centre; the body's angle is in radians and
            // Batch.draw takes degrees.
            batch.draw(region, renderPosition.x, renderPosition.y, bodyHalfSize.x, bodyHalfSize.y, getWidth(), getHeight(),
                isReversed() ? -1.0f : 1.0f, 1.0f, com.badlogic.gdx.math.MathUtils.radiansToDegrees * getItemBody().getAngle());
        }
    }
}
