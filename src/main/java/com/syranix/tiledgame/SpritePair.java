package com.syranix.tiledgame;

import com.badlogic.gdx.graphics.g2d.a;

/**
 * Holds two sprites that are set independently. Either may be null until its setter runs.
 */
public class SpritePair
{
    private a primary;
    private a secondary;

    public a getPrimary()
    {
        return primary;
    }

    public void setPrimary(a primary)
    {
        this.primary = primary;
    }

    public a getSecondary()
    {
        return secondary;
    }

    public void setSecondary(a secondary)
    {
        this.secondary = secondary;
    }
}
