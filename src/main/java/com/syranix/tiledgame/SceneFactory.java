package com.syranix.tiledgame;

public interface SceneFactory extends AssetQueuer {
    /**
     * Builds a scene's Lifecycle from the asset manager, sprite batch, level items and stats.
     */
    Lifecycle create(com.badlogic.gdx.assets.AssetManager assetManager, com.badlogic.gdx.graphics.g2d.SpriteBatch batch, LevelItems levelItems, StatsBundle statsBundle);
}
