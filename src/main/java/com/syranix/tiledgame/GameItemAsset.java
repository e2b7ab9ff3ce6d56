/*
 * Plain holder pairing an item name with a texture region; NonAnimatedGameItemAssetsLoader fills
 * both, and the region stays null when the config names no atlas or no texture.
 */
package com.syranix.tiledgame;

public class GameItemAsset {
    private String name;
    private com.badlogic.gdx.graphics.g2d.TextureRegion region;

    public String getName() {
        return name;
    }

    public void setRegion(com.badlogic.gdx.graphics.g2d.TextureRegion region) {
        this.region = region;
    }

    public void setName(String name) {
        this.name = name;
    }

    public com.badlogic.gdx.graphics.g2d.TextureRegion getRegion() {
        return region;
    }

}
