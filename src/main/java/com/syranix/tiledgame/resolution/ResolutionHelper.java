/*
 * Reads pixel sizes from a resolution descriptor's folder name, written as width x height, and
 * derives the aspect and scale ratios that screens use to size viewports, fonts and drawables.
 * Both dimension getters go through parseDimension, which throws IllegalArgumentException on a
 * malformed folder.
 */
package com.syranix.tiledgame.resolution;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import java.util.StringTokenizer;

public class ResolutionHelper {
    public static final AspectRatio defaultAspectRatio =
        com.syranix.tiledgame.resolution.AspectRatio._16x9;

    public ResolutionHelper() {
    }

    /**
     * ix 1 is the width and ix 2 the height: 1920x1200 gives 1200 for ix 2. A non-numeric token
     * throws NumberFormatException.
     */
    private Integer parseDimension(final com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution
                                       resolution, final int ix) {
        final StringTokenizer tok = new StringTokenizer(resolution.folder, "x");
        // Rejects an index above 2, an empty name, or one with too few parts, such as 1920 for ix
        // 2.
        if (ix > 2 || !tok.hasMoreTokens() || tok.countTokens() < ix) {
            throw new IllegalArgumentException("Can't parse the folder name correctly " + resolution.folder);
        }
        for (int i = 1; i < ix; ++i) {
            tok.nextToken();
        }
        return Integer.parseInt(tok.nextToken());
    }

    public double aspectRatio(final int first, final int second) {
        Double f = Double.valueOf(first);
        Double g = Double.valueOf(second);
        if (first < second) {
            f = Double.valueOf(second);
            g = Double.valueOf(first);
        }
        return f / g;
    }

    public float ratio(final float first, final float second) {
        // Second over first, the reverse of Positions.ratio: ratio(1200, 1600) is 1.333.
        return second / first;
    }

    public float scaledRatio(final float first, final float second, final float scale) {
        return this.ratio(first, second) * scale;
    }

    public int getWidthAtScale(final com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution resolution, final double scale) {
        return this.getWidth(resolution);
    }

    public com.badlogic.gdx.scenes.scene2d.utils.Drawable createScaledDrawable(final TextureRegion region, final float wratio, final float hratio) {
        final Sprite sprite = new Sprite(region);
        // Both sides are multiplied by wratio * hratio, so the sprite keeps its proportions: a
        // 100x50 region with 2 and 1.5 becomes 300x150.
        sprite.setSize(sprite.getWidth() * wratio * hratio, sprite.getHeight() * wratio * hratio);
        return new SpriteDrawable(sprite);
    }

    public Integer getWidth(final com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution resolution) {
        return this.parseDimension(resolution, 1);
    }

    public int getScaledWidth(final com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution resolution, final double scale) {
        // round(width / scale): 1920 with a 16:9 ratio gives 1080.
        return (int) Math.round(this.getWidthAtScale(resolution, scale) / scale);
    }

    public Integer getHeight(final com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution resolution) {
        return this.parseDimension(resolution, 2);
    }
}
