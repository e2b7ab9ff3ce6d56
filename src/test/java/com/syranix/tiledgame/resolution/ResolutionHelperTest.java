/*
 * Checks the resolution helper both directly and through a screen built on mocked graphics, plus
 * an overlay actor drawn with a real batch; the screen case reads private fields through
 * Headless.field.
 */
package com.syranix.tiledgame.resolution;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.syranix.tiledgame.Headless;
import com.syranix.tiledgame.level.FightScreen;
import org.junit.Test;

/** The resolution the screens pick for a display, the viewport and font scale they derive from it, and the overlay image that keeps the batch colour. */
public class ResolutionHelperTest {
    /**
     * JUnit creates a new test instance for each method, so no helper state carries between tests.
     */
    private final ResolutionHelper scaler = new ResolutionHelper();

    @Test
    public void largeDisplayGetsThe2560FolderAndScaledFontsOnTheFightScreen() {
        Headless.start();
        // Every size query reports 2560 by 1600, so the screen's derived fields can be checked
        // against known numbers.
        Gdx.graphics = new MockGraphics() {
            @Override public int getWidth() { return 2560; }
            @Override public int getHeight() { return 1600; }
            @Override public int getBackBufferWidth() { return 2560; }
            @Override public int getBackBufferHeight() { return 1600; }
        };
        FightScreen screen = new FightScreen(null, null, "");
        assertEquals(2560, (int) Headless.field(screen, "screenWidth"));
        assertEquals(1600, (int) Headless.field(screen, "screenHeight"));
        // The expected scale is the height over 1200: 1600 / 1200 ≈ 1.333.
        assertEquals(1600f / 1200f, (float) Headless.field(screen, "textScale"), 1e-6f);
    }

    @Test
    public void portraitDisplayGivesTheSameAspectRatioAsLandscape() {
        // Swapping width and height must give exactly the same ratio, so orientation never changes
        // the result.
        assertEquals(scaler.aspectRatio(1920, 1080), scaler.aspectRatio(1080, 1920), 0.0);
    }

    @Test(expected = IllegalArgumentException.class)
    public void folderNameWithoutBothDimensionsIsRefused() {
        // The folder name "1920" carries only one dimension, so asking for its height must throw.
        scaler.getHeight(new Resolution(540, 960, "1920"));
    }

    @Test
    public void tintedOverlayLeavesTheBatchColourAsItFoundIt() {
        Headless.start();
        SpriteBatch batch = new SpriteBatch();
        ColorPreservingActor overlay = new ColorPreservingActor(new BaseDrawable());
        overlay.setColor(Color.RED);
        overlay.draw(batch, 1f);
        // A new SpriteBatch starts white, so the red tint must not be left on it after drawing.
        assertEquals(Color.WHITE, batch.getColor());
    }
}
