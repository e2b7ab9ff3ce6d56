/*
 * Holds two animations, primary and secondary, each read and set through its own accessor; both
 * are null until set.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SpritePair
{
    private Animation<TextureRegion> primary;
    private Animation<TextureRegion> secondary;

    public Animation<TextureRegion> getPrimary()
    {
        return primary;
    }

    public void setPrimary(Animation<TextureRegion> primary)
    {
        this.primary = primary;
    }

    public Animation<TextureRegion> getSecondary()
    {
        return secondary;
    }

    public void setSecondary(Animation<TextureRegion> secondary)
    {
        this.secondary = secondary;
    }
}
