/*
 * Short loading screen that loads its atlas and background texture synchronously, then builds a
 * help scene from a background plus a small run scene. The run scene stacks a scaled halo image, a
 * scaled platform image centred on the halo's middle, and an animated running-cowboy label that
 * sits on the platform and slides right over and over. getHelpAtlas and createBackground read the
 * assets that loadAssets queues, and AssetManager.get throws for assets not yet loaded.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class QuickLevelLoadingScreen extends LevelLoadingScreen {

    public QuickLevelLoadingScreen(TiledGame parent) {
        super(parent);
        // Overrides the inherited minimum load time with 1.0.
        minLoadTime = 1.0f;
    }

    /**
     * Returns the "platform_long" region, which platformLongImage scales into platformImage.
     */
    private com.badlogic.gdx.graphics.g2d.TextureRegion platformLongRegion(com.badlogic.gdx.assets.AssetManager assetManager) {

        return findRegion(assetManager, "platform_long");

    }

    /**
     * Returns the "cowboy_halo_long" region, which cowboyHaloLongImage scales into haloImage.
     */
    private com.badlogic.gdx.graphics.g2d.TextureRegion cowboyHaloLongRegion(com.badlogic.gdx.assets.AssetManager assetManager) {

        return findRegion(assetManager, "cowboy_halo_long");

    }

    private Animation<TextureRegion> cowboyRunAnimation(com.badlogic.gdx.assets.AssetManager assetManager) {

        return createAnimation(assetManager, "cowboy_run", 0.17f);
    }

    private com.badlogic.gdx.scenes.scene2d.ui.Image platformLongImage(com.badlogic.gdx.assets.AssetManager assetManager) {
        // Uses the same 2x factor as the animation drawable in createAnimatedLabel.
        com.badlogic.gdx.scenes.scene2d.utils.Drawable scaledDrawable = getScaler().createScaledDrawable(platformLongRegion(assetManager), getScale(), 2.0f);
        return new com.badlogic.gdx.scenes.scene2d.ui.Image(scaledDrawable);
    }

    private com.badlogic.gdx.scenes.scene2d.ui.Image cowboyHaloLongImage(com.badlogic.gdx.assets.AssetManager assetManager) {
        // Same 2.0 factor and scale as the platform image, so halo and platform keep their
        // relative size.
        com.badlogic.gdx.scenes.scene2d.utils.Drawable scaledDrawable = getScaler().createScaledDrawable(cowboyHaloLongRegion(assetManager), getScale(), 2.0f);
        return new com.badlogic.gdx.scenes.scene2d.ui.Image(scaledDrawable);
    }

    @Override
    protected com.badlogic.gdx.graphics.g2d.TextureAtlas getHelpAtlas(com.badlogic.gdx.assets.AssetManager assetManager) {
        // Same path as the atlas queued in loadAssets.
        return assetManager.get("data/box2D/map/loading/loading_screen.atlas", com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
    }

    protected com.badlogic.gdx.scenes.scene2d.ui.Label createAnimatedLabel(Vector2 position, Animation<TextureRegion> animation) {
        LoadingAnimationDrawable animationDrawable = new LoadingAnimationDrawable(this, animation, getScale() * 2.0f);
        com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
        labelStyle.background = animationDrawable;
        // LabelStyle needs a font, since Label rejects a style whose font is null, even though the
        // text is empty.
        labelStyle.font = getFont();

        float xPos = position.x;
        float yPos = position.y;

        // With empty text, only the background animation shows.
        com.badlogic.gdx.scenes.scene2d.ui.Label runnerLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("", labelStyle);
        // This sets the label's bottom-left corner. Each loop's moveTo returns here with no
        // duration, so one cycle lasts 1.5 + 0.2 = 1.7 seconds and covers 650 in x.
        runnerLabel.setPosition(xPos, yPos);

        // loop: reset to the start position, slide to the right, then pause briefly
        runnerLabel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(xPos, yPos),
            com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(650.0f, 0.0f, 1.5f), com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.2f))));

        return runnerLabel;
    }

    /**
     * The background is added before the help table built by createRunScene.
     */
    @Override
    protected void buildHelpScene(com.badlogic.gdx.scenes.scene2d.Stage container) {
        // The Stage draws actors in the order they were added, so the help table appears over the
        // background.
        addBackground(container);
        com.badlogic.gdx.scenes.scene2d.Group runScene = createRunScene();
        container.addActor(createHelpTable(runScene));
    }

    @Override
    protected com.badlogic.gdx.scenes.scene2d.ui.Image createBackground(com.badlogic.gdx.assets.AssetManager assetManager) {
        com.badlogic.gdx.graphics.Texture backgroundTexture = assetManager.get("data/box2D/map/loading/scene_background.png",
            com.badlogic.gdx.graphics.Texture.class);

        return new com.badlogic.gdx.scenes.scene2d.ui.Image(backgroundTexture);

    }

    @Override
    protected void loadAssets(com.badlogic.gdx.assets.AssetManager assetManager) {
        loadAtlas(assetManager, "data/box2D/map/loading/loading_screen.atlas");
        loadTexture(assetManager, "data/box2D/map/loading/scene_background.png");

        // finishLoading blocks until everything queued is loaded, so the get calls in getHelpAtlas
        // and createBackground find their assets.
        assetManager.finishLoading();
    }

    protected com.badlogic.gdx.scenes.scene2d.Group createRunScene() {

        com.badlogic.gdx.scenes.scene2d.Group group = new com.badlogic.gdx.scenes.scene2d.Group();
        com.badlogic.gdx.scenes.scene2d.ui.Image haloImage = cowboyHaloLongImage(getAssetManager());
        // The halo anchors the group at its origin; the other two actors are placed relative to
        // it.
        haloImage.setPosition(0.0f, 0.0f);

        com.badlogic.gdx.scenes.scene2d.ui.Image platformImage = platformLongImage(getAssetManager());

        float haloCenterX = haloImage.getX() + haloImage.getPrefWidth() / 2.0f;
        float haloCenterY = haloImage.getY() + haloImage.getPrefHeight() / 2.0f;

        // From haloImage's centre values, x takes off half of platformImage.getPrefWidth() and y takes off the
        // whole getPrefHeight().
        platformImage.setPosition(haloCenterX - platformImage.getPrefWidth() / 2.0f, haloCenterY - platformImage.getPrefHeight());

        // Example: a halo with preferred size 400 by 200 has its centre at (200, 100). A 300 by 40
        // platform then lands at (50, 60), so the runner starts at (50, 100) on the platform's top
        // edge.
        float runnerY = platformImage.getY() + platformImage.getPrefHeight();
        float runnerX = platformImage.getX();

        // The vector gets runnerX as x and runnerY as y, so x comes from getX() and y from getY()
        // plus getPrefHeight().
        com.badlogic.gdx.scenes.scene2d.ui.Label runnerLabel = createAnimatedLabel(new Vector2(runnerX, runnerY),
            cowboyRunAnimation(getAssetManager()));

        // Children draw in the order added, so the runner sits over the platform and the platform
        // over the halo.
        group.addActor(haloImage);
        group.addActor(platformImage);
        group.addActor(runnerLabel);
        // The group takes the halo's preferred width and current height; the runner's 650 slide is
        // not counted in these bounds.
        float width = haloImage.getPrefWidth();
        float height = haloImage.getHeight();
        group.setWidth(width);
        group.setHeight(height);
        group.setPosition(0.0f, 0.0f);
        group.setVisible(true);

        return group;
    }
}
