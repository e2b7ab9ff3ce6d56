/*
 * Ends the level when its trigger item is released: it notifies the controller of the level end,
 * finishes the level, and then submits the gem count to the score tracker. Each step is skipped on
 * its own when its collaborators are missing, so a score can still be sent without a controller.
 */
package com.syranix.tiledgame.level;

import com.syranix.tiledgame.GameItem;
import com.syranix.tiledgame.Lifecycle;
import com.syranix.tiledgame.ScoreTracker;
import com.syranix.tiledgame.StatsBundle;

class LevelEndListener implements com.syranix.tiledgame.ReleaseListener {
        private ScoreTracker scoreSink;
        private StatsBundle scoreData;
        private Lifecycle controller;

        public LevelEndListener(ScoreTracker scoreSink, StatsBundle scoreData) {
            this.scoreData = scoreData;
            this.scoreSink = scoreSink;
        }

        public void setController(Lifecycle levelController) {
            this.controller = levelController;
        }
        
        @Override
        public void release(GameItem item) {
            if (controller != null) {
                controller.onLevelEnd();
                controller.finishLevel();
            }
            if (scoreData != null && scoreSink != null) {
                // The gem value is read when the release happens, not when the listener is built.
                scoreSink.submitScore(scoreData.getGems().getValue());
            }
        }
    }
