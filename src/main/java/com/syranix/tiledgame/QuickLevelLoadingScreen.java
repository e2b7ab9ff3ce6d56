package com.syranix.tiledgame;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class QuickLevelLoadingScreen extends LevelLoadingScreen {

    public QuickLevelLoadingScreen(TiledGame parent) {
        super(parent);
        minLoadTime = 1.0f;
    }

    /**
     * Returns the "platform_long" region, which fingerSidewaysRegion scales into arrowsUpImage.
     */
    private com.badlogic.gdx.graphics.g2d.TextureRegion arrowsUpRegion(com.badlogic.gdx.assets.AssetManager assetManager) {

        return findRegion(assetManager, "platform_long");

    }

    /**
     * Returns the "cowboy_halo_long" region, which cowboyPlatformRegion scales into struct1.
     */
    private com.badlogic.gdx.graphics.g2d.TextureRegion fingerUpRegion(com.badlogic.gdx.assets.AssetManager assetManager) {

        return findRegion(assetManager, "cowboy_halo_long");

    }

    private Animation<TextureRegion> arrowsSidewaysRegion(com.badlogic.gdx.assets.AssetManager assetManager) {

        return createAnimation(assetManager, "cowboy_run", 0.17f);
    }

    private com.badlogic.gdx.scenes.scene2d.ui.Image fingerSidewaysRegion(com.badlogic.gdx.assets.AssetManager assetManager) {
        // Uses the same 2x factor as the animation drawable in createAnimatedLabel.
        com.badlogic.gdx.scenes.scene2d.utils.Drawable scaledDrawable = getSettings().createScaledDrawable(arrowsUpRegion(assetManager), getScale(), 2.0f);
        return new com.badlogic.gdx.scenes.scene2d.ui.Image(scaledDrawable);
    }

    private com.badlogic.gdx.scenes.scene2d.ui.Image cowboyPlatformRegion(com.badlogic.gdx.assets.AssetManager assetManager) {
        com.badlogic.gdx.scenes.scene2d.utils.Drawable scaledDrawable = getSettings().createScaledDrawable(fingerUpRegion(assetManager), getScale(), 2.0f);
        return new com.badlogic.gdx.scenes.scene2d.ui.Image(scaledDrawable);
    }

    /**
     * The path must match the atlas queued in loadAssets.
     */
    @Override
    protected com.badlogic.gdx.graphics.g2d.TextureAtlas getHelpAtlas(com.badlogic.gdx.assets.AssetManager assetManager) {
        return assetManager.get("data/box2D/map/loading/loading_screen.atlas", com.badlogic.gdx.graphics.g2d.TextureAtlas.class);
    }

    protected com.badlogic.gdx.scenes.scene2d.ui.Label createAnimatedLabel(Vector2 position, Animation<TextureRegion> animation) {
        LoadingAnimationDrawable animationDrawable = new LoadingAnimationDrawable(this, animation, getScale() * 2.0f);
        com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle lss = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
        lss.background = animationDrawable;
        lss.font = getFont();

        float xPos = position.x;
        float yPos = position.y;

        com.badlogic.gdx.scenes.scene2d.ui.Label testLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("", lss);
        testLabel.setPosition(xPos, yPos);

        // loop: reset to the start position, slide to the right, then pause briefly
        testLabel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(xPos, yPos),
            com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(650.0f, 0.0f, 1.5f), com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.2f))));

        return testLabel;
    }

    /**
     * The background is added before the help table built by initialize.
     */
    @Override
    protected void buildHelpScene(com.badlogic.gdx.scenes.scene2d.Stage container) {
        addBackground(container);
        com.badlogic.gdx.scenes.scene2d.Group charset = initialize();
        container.addActor(createHelpTable(charset));
    }

    /**
     * The path must match the texture queued in loadAssets.
     */
    @Override
    protected com.badlogic.gdx.scenes.scene2d.ui.Image createBackground(com.badlogic.gdx.assets.AssetManager assetManager) {
        com.badlogic.gdx.graphics.Texture backgroundTexture = assetManager.get("data/box2D/map/loading/scene_background.png",
            com.badlogic.gdx.graphics.Texture.class);

        return new com.badlogic.gdx.scenes.scene2d.ui.Image(backgroundTexture);

    }

    /**
     * Both paths must stay in step with those fetched in getHelpAtlas and createBackground.
     */
    @Override
    protected void loadAssets(com.badlogic.gdx.assets.AssetManager assetManager) {
        loadAtlas(assetManager, "data/box2D/map/loading/loading_screen.atlas");
        loadTexture(assetManager, "data/box2D/map/loading/scene_background.png");

        assetManager.finishLoading();
    }

    protected com.badlogic.gdx.scenes.scene2d.Group initialize() {

        com.badlogic.gdx.scenes.scene2d.Group group = new com.badlogic.gdx.scenes.scene2d.Group();
        com.badlogic.gdx.scenes.scene2d.ui.Image struct1 = cowboyPlatformRegion(getAssetManager());
        struct1.setPosition(0.0f, 0.0f);

        com.badlogic.gdx.scenes.scene2d.ui.Image arrowsUpImage = fingerSidewaysRegion(getAssetManager());

        float xCenterStruct1 = struct1.getX() + struct1.getPrefWidth() / 2.0f;
        float yCenterStruct1 = struct1.getY() + struct1.getPrefHeight() / 2.0f;

        // From struct1's centre values, x takes off half of arrowsUpImage.getPrefWidth() and y takes off the
        // whole getPrefHeight().
        arrowsUpImage.setPosition(xCenterStruct1 - arrowsUpImage.getPrefWidth() / 2.0f, yCenterStruct1 - arrowsUpImage.getPrefHeight());

        float arrowXPos = arrowsUpImage.getY() + arrowsUpImage.getPrefHeight();
        float arrowYPos = arrowsUpImage.getX();

        // The vector gets arrowYPos as x and arrowXPos as y, so x comes from getX() and y from getY()
        // plus getPrefHeight().
        com.badlogic.gdx.scenes.scene2d.ui.Label arrowsLabel = createAnimatedLabel(new Vector2(arrowYPos, arrowXPos),
            arrowsSidewaysRegion(getAssetManager()));

        group.addActor(struct1);
        group.addActor(arrowsUpImage);
        group.addActor(arrowsLabel);
        float width = struct1.getPrefWidth();
        float height = struct1.getHeight();
        group.setWidth(width);
        group.setHeight(height);
        group.setPosition(0.0f, 0.0f);
        group.setVisible(true);

        return group;
    }
}
