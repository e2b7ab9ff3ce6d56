/*
 * Converts between tiles, pixels and world units, and computes sizes, offsets and draw positions
 * for texture regions and physics bodies. Sizes come back as Vector2 pairs whose y follows a
 * region's height-to-width proportion, built by chaining sizeOfRegion and sizeFromRatio, while the
 * offset helpers move a centre to a corner by adding or subtracting half a size. mirrorOffset adds
 * into the vector passed in and returns that same vector; every other method that returns a vector
 * returns a new one. The class has no fields.
 */
package com.syranix.tiledgame.resolution;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.syranix.tiledgame.GameItemDef;

public class Positions {
    public Positions() {
    }

    /**
     * With scale (2, 3), fixed adds (2, -3) to pos and non-fixed adds (-2, -3). A null scale
     * returns pos unchanged.
     */
    public static Vector2 mirrorOffset(final Vector2 pos, final Vector2 scale, final boolean fixed) {
        if (scale != null) {
            final Vector2 mirror = scale.cpy().scl(1.0f, -1.0f);
            final Vector2 reflexion = scale.cpy().scl(-1.0f, -1.0f);
            final Vector2 addition = (!fixed) ? reflexion : mirror;
            return pos.add(addition);
        }
        return pos;
    }

    public float pixelsToUnits(final float pixels) {
        // There are 108 pixels to a world unit.
        return pixels / 108.0f;
    }

    public float ratio(final float first, final float second) {
        return first / second;
    }

    public float scaleRatio(final float first, final float second, final float factor) {
        return this.ratio(first, second) * factor;
    }

    /**
     * Tiles become pixels at 64 each, then units: 27 tiles are 1728 pixels, which is 16 units.
     */
    public float tileToUnits(final int tiles) {
        return this.pixelsToUnits(this.tilesToPixels(tiles));
    }

    /**
     * A reference with zero width gives Infinity or NaN from float division, not an exception.
     */
    public float widthRatio(final TextureRegion region, final TextureRegion reference) {
        final float region_w = region.getRegionWidth();
        final float reference_w = reference.getRegionWidth();
        return region_w / reference_w;
    }

    public Vector2 regionOffset(final float scale, final com.badlogic.gdx.graphics.g2d.Animation<TextureRegion> idleOn, final
                                com.badlogic.gdx.graphics.g2d.Animation<TextureRegion> idleOff) {
        // Only the first key frame of each animation is used, so each animation needs at least one
        // frame.
        final TextureRegion idle_on_region = idleOn.getKeyFrames()[0];
        final TextureRegion idle_off_region = idleOff.getKeyFrames()[0];
        return this.scaledSize(scale, idle_on_region, idle_off_region);
    }

    /**
     * fromAspect gives (width / height * scale, scale): a 64x32 region at scale 2 gives (4, 2).
     */
    public Vector2 centerOffset(final float scale, final TextureRegion region) {
        final float width = region.getRegionWidth();
        final float height = region.getRegionHeight();
        return this.fromAspect(scale, width, height);
    }

    public Vector2 scaledOffset(final float scale, final TextureRegion other, final TextureRegion
                                                                                    reference) {
        // scale / (otherW / refW) is scale * refW / otherW; with other 32 wide, reference 64x32
        // and scale 1 this is 2, and the result is (2, 1). This is the same as scaledSize.
        return this.sizeFromRatio(scale / this.widthRatio(other, reference), reference.getRegionWidth(),
                                  reference.getRegionHeight());
    }

    public Vector2 alignmentOffset(final com.badlogic.gdx.graphics.g2d.Animation<TextureRegion> idleOn, final
    com.badlogic.gdx.graphics.g2d.Animation<TextureRegion> idleOff) {
        final TextureRegion idle_on_region = idleOn.getKeyFrames()[0];
        final TextureRegion idle_off_region = idleOff.getKeyFrames()[0];
        // Half sizes use integer division, so odd sizes round down before they are compared.
        final int i_on = idle_on_region.getRegionHeight() / 2;
        final int width1 = idle_on_region.getRegionWidth() / 2;
        final int j_on = idle_off_region.getRegionHeight() / 2;
        final int width2 = idle_off_region.getRegionWidth() / 2;
        // Only a positive gap counts: with on 40x30 and off 50x20 the halves are 20x15 and 25x10,
        // so the result is (5, 0).
        final float height_adjustment = (j_on > i_on) ? ((float)(j_on - i_on)) : 0.0f;
        final float width_adjustment = (width2 > width1) ? ((float)(width2 - width1)) : 0.0f;
        return new Vector2(width_adjustment, height_adjustment);
    }

    public Vector2 toUnits(final Vector2 pos) {
        final float x = this.pixelsToUnits(pos.x);
        final float y = this.pixelsToUnits(pos.y);
        return new Vector2(x, y);
    }

    /**
     * Returns (x + scale * width, y - scale * height), or x - scale * width when mirror is set:
     * pos (10, 10), scale 2, height 3 and width 4 give (18, 4), or (2, 4) mirrored.
     */
    public Vector2 cornerOffset(final Vector2 pos, final float scale, final
                                                                         float height, final float width, final boolean mirror) {
        float w = width;
        final float horizontal_offset = scale * w;
        final float vertical_offset = scale * height;
        final float pos_a_x = pos.x + horizontal_offset;
        final float pos_a_y = pos.y - vertical_offset;
        final float pos_b_x = pos.x - horizontal_offset;
        final float pos_b_y = pos.y - vertical_offset;
        Vector2 final_pos_b = new Vector2(pos_a_x, pos_a_y);
        if (mirror) {
            final_pos_b = new Vector2(pos_b_x, pos_b_y);
        }
        return final_pos_b;
    }

    /**
     * Turns a centre into a bottom-left corner for a box of the given size.
     */
    public Vector2 subtractHalf(final Vector2 pos, final Vector2 size) {
        final Vector2 halvedSize = this.halve(size);
        final float x = pos.x - halvedSize.x;
        final float y = pos.y - halvedSize.y;
        return new Vector2(x, y);
    }

    public Vector2 bodyOffset(final Body parent, final float x, final
                                                                 float y, final boolean mirror, final Vector2 base) {
        final boolean to_left = base.x < 0.0f;
        // x is negated when base.x is zero or more, and kept when base.x is negative.
        final float pos_x = ((!mirror || !to_left) && (mirror || !to_left)) ? -x : x;
        // The parent's linear velocity is subtracted from the point and the result is multiplied
        // by the body's mass: base.x = -1, x = 2, y = 3, velocity (0.5, 1) and mass 2 give (3, 4).
        final Vector2 part_center = parent.getLinearVelocity();
        final float part_x = pos_x - part_center.x;
        final float part_y = y - part_center.y;
        return new Vector2(part_x * parent.getMass(), part_y * parent.getMass());
    }

    /**
     * The box is centred on the body's world centre; the result is its bottom-left corner.
     */
    public Vector2 bodyDelta(final Body parent, final Vector2 size) {
        final Vector2 halvedSize = this.halve(size);
        final float x = parent.getWorldCenter().x - halvedSize.x;
        final float y = parent.getWorldCenter().y - halvedSize.y;
        return new Vector2(x, y);
    }

    public Vector2 attachPoint(final GameItemDef castItem, final Vector2 pos, final Vector2 offset) {
        final com.badlogic.gdx.graphics.g2d.Animation<TextureRegion> item_idle = castItem.getMovingAnimation();
        final TextureRegion item_region = item_idle.getKeyFrames()[0];
        // The size is (offset.x, offset.x * h / w): offset.x = 2 with a 64x32 frame gives (2, 1),
        // and the returned point is pos + (0, 0.5). pos itself is left unchanged.
        final Vector2 item_size = this.sizeOfRegion(offset.x, item_region);
        return pos.cpy().add(item_size.cpy().scl(0.0f, 0.5f));
    }

    public boolean drawAligned(final com.badlogic.gdx.graphics.g2d.Batch batch, final Vector2 position, final float orientation, final Vector2 size,
                               final com.badlogic.gdx.graphics.g2d.Animation<TextureRegion> animation, final
                                                                                                     float stateTime, final boolean mirror) {
        // Whether the animation has finished is read before drawing and returned to the caller.
        final boolean result = animation.isAnimationFinished(stateTime);
        final Vector2 adjustedPos = this.subtractHalf(position, size);
        // The origin is the box's centre, so rotation and the mirror flip act about the centre.
        final Vector2 origin = this.halve(size);
        final float scale_x = mirror ? -1.0f : 1.0f;
        final float scale_y = 1.0f;
        // orientation is in radians and the batch takes degrees, hence the factor of 180/pi.
        final float rotation = orientation * 57.295776f;
        batch.draw(animation.getKeyFrame(stateTime), adjustedPos.x, adjustedPos.y,
                                 origin.x, origin.y, size.x, size.y, scale_x, scale_y, rotation);
        return result;
    }

    public float twice(final float size) {
        return 2.0f * size;
    }

    public float tilesToPixels(final int tiles) {
        // 64 pixels per tile.
        return tiles * 64.0f;
    }

    /**
     * Returns (scale, scale * reference / region); a region of zero makes y infinite.
     */
    public Vector2 sizeFromRatio(final float scale, final float region, final float reference) {
        final float scale_x = scale;
        final float scale_y = scale / this.ratio(region, reference);
        return new Vector2(scale_x, scale_y);
    }

    /**
     * The height follows the region's aspect: a 64x32 region at scale 2 gives (2, 1).
     */
    public Vector2 sizeOfRegion(final float scale, final TextureRegion region) {
        final float width = region.getRegionWidth();
        final float height = region.getRegionHeight();
        return this.sizeFromRatio(scale, width, height);
    }

    public Vector2 scaledSize(final float scale, final TextureRegion other, final TextureRegion
                                                                                      reference) {
        // scaleRatio gives scale * refW / otherW, which then sizes the reference region.
        return this.sizeOfRegion(this.scaleRatio(scale, other.getRegionWidth(), reference.getRegionWidth()), reference);
    }

    public Vector2 halve(final Vector2 pos) {
        final float newX = pos.x / 2.0f;
        final float newY = pos.y / 2.0f;
        return new Vector2(newX, newY);
    }

    public Vector2 addHalf(final Vector2 pos, final Vector2 size) {
        final Vector2 halvedSize = this.halve(size);
        final float x = pos.x + halvedSize.x;
        final float y = pos.y + halvedSize.y;
        return new Vector2(x, y);
    }

    /**
     * Width is scaled by width / height and height is scale itself, the reverse of sizeFromRatio.
     */
    public Vector2 fromAspect(final float scale, final float width, final float height) {
        final float scale_x = this.ratio(width, height) * scale;
        final float scale_y = scale;
        return new Vector2(scale_x, scale_y);
    }
}
