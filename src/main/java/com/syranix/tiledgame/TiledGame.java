package com.syranix.tiledgame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.syranix.tiledgame.resolution.Updatable;

/**
 * Holds references to the ad gates, tutorial flag, banner and other services, which are set from outside.
 * Only the loading screen and the no-op action are created here.
 */
public class TiledGame extends Game {
    private MenuLoadingScreen menuLoadingScreen;
    private Activatable nextLevelAd;
    private Activatable retryAd;
    private ItemEntryContainer characterRoster;
    private Finishable tutorialFlag;

    private ScoreTracker scoreTracker;

    private MenuBanner banner;

    private Updatable shareAction;
    private Updatable leaderboardAction;

    public TiledGame() {
        // The default share action does nothing, and it is the leaderboard action as well.
        this.shareAction = createNoOpAction();
        this.leaderboardAction = shareAction;
    }

    public TiledGame(Updatable shareAction) {
        // leaderboardAction stays null here until setLeaderboardAction is called.
        this.shareAction = shareAction;
    }

    private Updatable createNoOpAction() {
        return new NoOpAction(this);
    }

    @Override
    public void create() {
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        // The loading screen gets this game so it can call the getters below.
        this.menuLoadingScreen = new MenuLoadingScreen(this);
        this.setScreen(this.menuLoadingScreen);
    }

    public void setCharacterRoster(ItemEntryContainer characterRoster) {
        this.characterRoster = characterRoster;
    }

    public void setNextLevelAd(Activatable nextLevelAd) {
        this.nextLevelAd = nextLevelAd;
    }

    public void setLeaderboardAction(Updatable leaderboardAction) {
        this.leaderboardAction = leaderboardAction;
    }

    public void setTutorialFlag(Finishable tutorialFlag) {
        this.tutorialFlag = tutorialFlag;
    }

    public void setScoreTracker(ScoreTracker scoreTracker) {
        this.scoreTracker = scoreTracker;
    }

    public void setBanner(MenuBanner banner) {
        this.banner = banner;
    }

    @Override
    public void render() {
        super.render();
    }

    public void setRetryAd(Activatable retryAd) {
        this.retryAd = retryAd;
    }

    @Override
    public void dispose() {
        super.dispose();
        // menuLoadingScreen is assigned only in create(), so that must have run before this.
        this.menuLoadingScreen.dispose();
    }

    public Updatable getShareAction() {
        return shareAction;
    }

    public Updatable getLeaderboardAction() {
        return leaderboardAction;
    }

    public Activatable getNextLevelAd() {
        return nextLevelAd;
    }

    public ItemEntryContainer getCharacterRoster() {
        return characterRoster;
    }

    public Finishable getTutorialFlag() {
        return tutorialFlag;
    }

    public ScoreTracker getScoreTracker() {
        return scoreTracker;
    }

    public Activatable getRetryAd() {
        return retryAd;
    }

    public MenuBanner getBanner() {
        return banner;
    }
}
