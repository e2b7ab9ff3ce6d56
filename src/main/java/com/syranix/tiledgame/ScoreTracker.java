package com.syranix.tiledgame;

/**
 * Takes the score of each finished level.
 */
public interface ScoreTracker {
    void submitScore(float score);
}
