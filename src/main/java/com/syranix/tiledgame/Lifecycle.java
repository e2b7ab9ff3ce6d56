package com.syranix.tiledgame;

/**
 * The scene controller a level drives: the in-level UI (GameScreen) or the menu overlay
 * (InitialScreen).
 */
public interface Lifecycle {
    void start();

    void animateIn(float delay);

    void onEnemyEvent(ComplexMovingEnemyGameItem enemy);

    void onCollect(Collectable collectable);

    void onReset();

    void animateOut(float delay);

    void onWeaponCollected();

    void finishLevel();

    void onItemReleased();

    void onLevelEnd();

    void render();

    void dispose();
}
