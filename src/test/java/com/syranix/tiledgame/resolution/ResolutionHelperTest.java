package com.syranix.tiledgame.resolution;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import org.junit.Test;

/** The resolution the screens pick for a display, and the viewport and font scale they derive from it. */
public class ResolutionHelperTest {
    private final ResolutionHelper scaler = new ResolutionHelper();

    private static Resolution[] screenResolutions() {
        return new Resolution[] {new Resolution(540, 960, "1920x1200"), new Resolution(720, 1024, "1920x1200"),
            new Resolution(1200, 1920, "1920x1200"), new Resolution(1536, 2048, "2560x1600"),
            new Resolution(1600, 2560, "2560x1600")};
    }

    private static void display(final int width, final int height) {
        Gdx.graphics = new MockGraphics() {
            @Override public int getWidth() { return width; }
            @Override public int getHeight() { return height; }
            @Override public int getBackBufferWidth() { return width; }
            @Override public int getBackBufferHeight() { return height; }
        };
    }

    /** Chooses as the screens do, then returns {viewport width, viewport height, font scale}. */
    private float[] layoutFor(int width, int height, String folder) {
        display(width, height);
        Resolution chosen = ResolutionFileResolver.choose(screenResolutions());
        assertEquals(folder, chosen.folder);
        double ratio = scaler.aspectRatio(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        return new float[] {scaler.getWidthAtScale(chosen, ratio), scaler.getScaledWidth(chosen, ratio),
            scaler.ratio(1200f, scaler.getHeight(chosen))};
    }

    @Test
    public void fullHdLandscapeUsesThe1920FolderAtFontScaleOne() {
        float[] layout = layoutFor(1920, 1080, "1920x1200");
        assertEquals(1920f, layout[0], 0f);
        assertEquals(1080f, layout[1], 0f);
        assertEquals(1f, layout[2], 1e-6f);
    }

    @Test
    public void largeDisplayUsesThe2560FolderAndScalesFonts() {
        float[] layout = layoutFor(2560, 1600, "2560x1600");
        assertEquals(2560f, layout[0], 0f);
        assertEquals(1600f, layout[1], 0f);
        assertEquals(1600f / 1200f, layout[2], 1e-6f);
    }

    @Test
    public void portraitDisplayGivesTheSameAspectRatioAsLandscape() {
        assertEquals(scaler.aspectRatio(1920, 1080), scaler.aspectRatio(1080, 1920), 0.0);
    }

    @Test(expected = IllegalArgumentException.class)
    public void folderNameWithoutBothDimensionsIsRefused() {
        scaler.getHeight(new Resolution(540, 960, "1920"));
    }
}
