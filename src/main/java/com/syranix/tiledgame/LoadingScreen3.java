package com.syranix.tiledgame;

import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.math.Vector2;

public class LoadingScreen3 extends LevelLoadingScreen {

    public LoadingScreen3(GameScreen2 parent) {
        super(parent);
        minLoadTime = 1.0f;
    }

    /**
     * Returns the "platform_long" region, which fingerSidewaysRegion scales into arrowsUpImage.
     */
    private com.badlogic.gdx.graphics.g2d.am arrowsUpRegion(com.badlogic.gdx.b.f assetManager) {

        return findRegion(assetManager, "platform_long");

    }

    /**
     * Returns the "cowboy_halo_long" region, which cowboyPlatformRegion scales into struct1.
     */
    private com.badlogic.gdx.graphics.g2d.am fingerUpRegion(com.badlogic.gdx.b.f assetManager) {

        return findRegion(assetManager, "cowboy_halo_long");

    }

    private a arrowsSidewaysRegion(com.badlogic.gdx.b.f assetManager) {

        return createAnimation(assetManager, "cowboy_run", 0.17f);
    }

    private com.badlogic.gdx.h.a.b.k fingerSidewaysRegion(com.badlogic.gdx.b.f assetManager) {
        // Uses the same 2x factor as the animation actor in createAnimatedLabel.
        com.badlogic.gdx.h.a.c.e scaledDrawable = getSettings().toScaledDrawable(arrowsUpRegion(assetManager), getScale(), 2.0f);
        return new com.badlogic.gdx.h.a.b.k(scaledDrawable);
    }

    private com.badlogic.gdx.h.a.b.k cowboyPlatformRegion(com.badlogic.gdx.b.f assetManager) {
        com.badlogic.gdx.h.a.c.e scaledDrawable = getSettings().toScaledDrawable(fingerUpRegion(assetManager), getScale(), 2.0f);
        return new com.badlogic.gdx.h.a.b.k(scaledDrawable);
    }

    /**
     * The path must match the atlas queued in loadAssets.
     */
    @Override
    protected com.badlogic.gdx.graphics.g2d.af getHelpAtlas(com.badlogic.gdx.b.f assetManager) {
        return assetManager.a("data/box2D/map/loading/loading_screen.atlas", com.badlogic.gdx.graphics.g2d.af.class);
    }

    protected com.badlogic.gdx.h.a.b.n createAnimatedLabel(Vector2 position, a animation) {
        AnimationActor animationActor = new AnimationActor(this, animation, getScale() * 2.0f);
        com.badlogic.gdx.h.a.b.o lss = new com.badlogic.gdx.h.a.b.o();
        lss.c = animationActor;
        lss.a = getFont();

        float xPos = position.x;
        float yPos = position.y;

        com.badlogic.gdx.h.a.b.n testLabel = new com.badlogic.gdx.h.a.b.n("", lss);
        testLabel.a(xPos, yPos);

        // loop: reset to the start position, slide to the right, then pause briefly
        testLabel.a(com.badlogic.gdx.h.a.a.a.a(com.badlogic.gdx.h.a.a.a.a(com.badlogic.gdx.h.a.a.a.a(xPos, yPos),
            com.badlogic.gdx.h.a.a.a.a(650.0f, 0.0f, 1.5f), com.badlogic.gdx.h.a.a.a.d(0.2f))));

        return testLabel;
    }

    /**
     * The background is added before the help table built by initialize.
     */
    @Override
    protected void a(com.badlogic.gdx.h.a.j container) {
        addBackground(container);
        com.badlogic.gdx.h.a.e charset = initialize();
        container.b(createHelpTable(charset));
    }

    /**
     * The path must match the texture queued in loadAssets.
     */
    @Override
    protected com.badlogic.gdx.h.a.b.k createBackground(com.badlogic.gdx.b.f assetManager) {
        com.badlogic.gdx.graphics.t backgroundTexture = assetManager.a("data/box2D/map/loading/scene_background.png",
            com.badlogic.gdx.graphics.t.class);

        return new com.badlogic.gdx.h.a.b.k(backgroundTexture);

    }

    /**
     * Both paths must stay in step with those fetched in getHelpAtlas and createBackground.
     */
    @Override
    protected void loadAssets(com.badlogic.gdx.b.f assetManager) {
        loadAtlas(assetManager, "data/box2D/map/loading/loading_screen.atlas");
        loadTexture(assetManager, "data/box2D/map/loading/scene_background.png");

        assetManager.b();
    }

    protected com.badlogic.gdx.h.a.e initialize() {

        com.badlogic.gdx.h.a.e group = new com.badlogic.gdx.h.a.e();
        com.badlogic.gdx.h.a.b.k struct1 = cowboyPlatformRegion(getAssetManager());
        struct1.a(0.0f, 0.0f);

        com.badlogic.gdx.h.a.b.k arrowsUpImage = fingerSidewaysRegion(getAssetManager());

        float xCenterStruct1 = struct1.i() + struct1.J() / 2.0f;
        float yCenterStruct1 = struct1.j() + struct1.K() / 2.0f;

        // From struct1's centre values, x takes off half of arrowsUpImage.J() and y takes off the
        // whole K().
        arrowsUpImage.a(xCenterStruct1 - arrowsUpImage.J() / 2.0f, yCenterStruct1 - arrowsUpImage.K());

        float arrowXPos = arrowsUpImage.j() + arrowsUpImage.K();
        float arrowYPos = arrowsUpImage.i();

        // The vector gets arrowYPos as x and arrowXPos as y, so x comes from i() and y from j()
        // plus K().
        com.badlogic.gdx.h.a.b.n arrowsLabel = createAnimatedLabel(new Vector2(arrowYPos, arrowXPos),
            arrowsSidewaysRegion(getAssetManager()));

        group.b(struct1);
        group.b(arrowsUpImage);
        group.b(arrowsLabel);
        float width = struct1.J();
        float height = struct1.l();
        group.d(width);
        group.e(height);
        group.a(0.0f, 0.0f);
        group.a(true);

        return group;
    }
}
