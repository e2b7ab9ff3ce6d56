package com.syranix.tiledgame.level;

import com.syranix.tiledgame.Activatable;
import com.syranix.tiledgame.TransitionListener;
import com.syranix.tiledgame.Command;
import com.syranix.tiledgame.TransitionType;

/**
 * Every interval-th call checks actionOnReady. All other calls, and checks that find it inactive,
 * execute fallbackAction.
 */
class IntervalAction extends com.badlogic.gdx.scenes.scene2d.utils.ClickListener {
    private Activatable actionOnReady;
    private int interval;
    private TransitionListener listener;
    private Command fallbackAction;
    private int tickCount;
    private TransitionType transitionType;
    final LevelScreen levelScreen;
    public IntervalAction(LevelScreen levelScreen,
            Activatable actionOnReady,
            TransitionType transition,
            Command fallbackAction,
            TransitionListener listener,
            int interval) {
        this.levelScreen =levelScreen;
        this.actionOnReady = actionOnReady;
        this.transitionType = transition;
        this.fallbackAction = fallbackAction;
        this.listener = listener;
        this.interval = interval;
    }
    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        this.tickCount++;
        // Example with interval 2: call one executes the fallback, and call two checks the condition
        // and restarts the count.
        if (this.tickCount >= this.interval) {
            this.tickCount = 0;
            if (this.actionOnReady.isActive()) {
                // The listener hears the transition before the condition is deactivated.
                this.listener.onEvent(this.transitionType);
                this.actionOnReady.deactivate();
            } else {
                this.fallbackAction.execute();
            }
        } else {
            this.fallbackAction.execute();
        }
    }
}
