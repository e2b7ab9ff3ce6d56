package com.syranix.tiledgame;

public interface SceneFactory extends AssetsLoadedListener {
    /**
     * Builds a scene's Lifecycle from the world, renderer, level items and stats.
     */
    Lifecycle create(com.badlogic.gdx.assets.AssetManager gameWorld, com.badlogic.gdx.graphics.g2d.SpriteBatch renderer, LevelItems levelItems, StatsBundle statsBundle);
}
