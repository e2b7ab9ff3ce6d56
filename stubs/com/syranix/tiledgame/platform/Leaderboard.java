package com.syranix.tiledgame.platform;

import com.badlogic.gdx.Gdx;
import com.syranix.tiledgame.ScoreTracker;
import com.syranix.tiledgame.resolution.Updatable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the online leaderboard: keeps the scores submitted at each level end and, when the
 * trophy button shows it, prints them best first.
 */
public class Leaderboard implements ScoreTracker, Updatable {
    private final List<Float> scores = new ArrayList<Float>();

    @Override
    public void submitScore(float score) {
        scores.add(score);
        Gdx.app.log("Leaderboard", "score submitted: " + score);
    }

    @Override
    public void update() {
        List<Float> best = new ArrayList<Float>(scores);
        Collections.sort(best, Collections.reverseOrder());
        Gdx.app.log("Leaderboard", "scores: " + best);
    }
}
