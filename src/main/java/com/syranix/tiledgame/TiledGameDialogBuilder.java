package com.syranix.tiledgame;

import com.badlogic.gdx.graphics.g2d.freetype.b;
import com.badlogic.gdx.h.a.c.d;
import com.badlogic.gdx.h_2;
import com.syranix.tiledgame.actors.CenteredGroup;
import com.syranix.tiledgame.resolution.ResolutionHelper;

/**
 * Builds the quit prompt: a title label and yes/no button pairs inside a group whose sizes come
 * from the given scale. Set textures, drawables and background before createLayout, because they
 * are read only while building.
 */
public class TiledGameDialogBuilder {
    private com.badlogic.gdx.graphics.g2d.am yesUpTexture;
    private com.badlogic.gdx.graphics.g2d.am yesDownTexture;
    private com.badlogic.gdx.graphics.g2d.am noUpTexture;
    private com.badlogic.gdx.graphics.g2d.am noDownTexture;
    private com.badlogic.gdx.graphics.g2d.k backgroundRegion;
    private d yesDrawable;
    private d noDrawable;
    private com.badlogic.gdx.h.a.b.f dialogTable;
    private b fontGenerator;
    private com.badlogic.gdx.graphics.g2d.e font;
    private ResolutionHelper resolutionHelper = new ResolutionHelper();

    /**
     * Reads backgroundRegion at call time, so setBackground must run before createLayout.
     */
    private com.badlogic.gdx.h.a.b.au createIconButton(com.badlogic.gdx.graphics.g2d.e textIcon) {
        final com.badlogic.gdx.h.a.b.au button = new com.badlogic.gdx.h.a.b.au();
        button.b = textIcon;
        button.c = com.badlogic.gdx.graphics.b.c;
        button.a = new com.badlogic.gdx.h.a.c.k(getBackground());
        return button;
    }

    private com.badlogic.gdx.h.a.b.x createQuitDialog(com.badlogic.gdx.graphics.g2d.e textFont, float scale) {
        final com.badlogic.gdx.h.a.b.o labelStyle = new com.badlogic.gdx.h.a.b.o();
        labelStyle.a = textFont;
        labelStyle.b = com.badlogic.gdx.graphics.b.c;
        // Every character of this text must be in the glyph set passed to the font in loadFont.
        final com.badlogic.gdx.h.a.b_2 titleLabel = createPromptLabel("DO YOU REALLY WANT TO LEAVE?",
                labelStyle, scale);
        final com.badlogic.gdx.h.a.b_2 yesButton = createButtonPair(yesUpTexture, yesDownTexture,
                scale, yesDrawable);
        final com.badlogic.gdx.h.a.b_2 noButton = createButtonPair(noUpTexture, noDownTexture,
                scale, noDrawable);

        final com.badlogic.gdx.h.a.b.x dialog = new com.badlogic.gdx.h.a.b.x();
        dialog.a(false);
        dialog.Q().f();
        dialog.c(titleLabel)
                .b(750 * scale)
                .a(1)
                .b(3);
        // All sizes scale linearly: at scale 0.5 the title width is 375, the padding 10 and the
        // row spacing 15.
        final float padding = 20 * scale;
        dialog.Q().f().d(30 * scale);
        dialog.c(yesButton).e(padding);
        dialog.P().g();
        dialog.c(noButton).g(padding);

        return dialog;
    }

    /**
     * Both calls pass the same third argument, so the up and down images are created alike. A null
     * drawable is skipped.
     */
    private com.badlogic.gdx.h.a.b_2 createButtonPair(com.badlogic.gdx.graphics.g2d.am buttonUpTexture,
                                   com.badlogic.gdx.graphics.g2d.am buttonDownTexture,
                                   float scale,
                                   d convertedArrowDrawable) {
        final com.badlogic.gdx.h.a.c.e topButton = resolutionHelper.createScaledActor(buttonUpTexture,
                scale, 2f);
        final com.badlogic.gdx.h.a.c.e bottomButton = resolutionHelper.createScaledActor(buttonDownTexture,
                scale, 2f);
        final com.badlogic.gdx.h.a.b.l buttonPair = new com.badlogic.gdx.h.a.b.l(topButton,
                bottomButton);
        if (convertedArrowDrawable != null) {
            buttonPair.a(convertedArrowDrawable);
        }
        return buttonPair;
    }

    private com.badlogic.gdx.h.a.b_2 createPromptLabel(String text, com.badlogic.gdx.h.a.b.o labelStyle,
                                        float scale) {
        final com.badlogic.gdx.h.a.b.n label = new com.badlogic.gdx.h.a.b.n(text, labelStyle);
        label.c(true);
        label.d(1);
        return label;
    }

    /**
     * The font must be loaded first, because the icon button and the quit dialog both read the
     * font field. At scale 1 the group is 850 by 435.
     */
    private com.badlogic.gdx.h.a.b.f createScoreHud(float scale) {
        loadFont(scale);
        final com.badlogic.gdx.h.a.b.au fontIcon = createIconButton(font);
        final CenteredGroup stack = new CenteredGroup("", fontIcon);
        stack.g(false);
        stack.O().e(850 * scale);
        stack.O().f(435 * scale);
        stack.d(false);
        final com.badlogic.gdx.h.a.b_2 quitDialog = createQuitDialog(font, scale);
        quitDialog.a(true);
        stack.F().Q().g();
        stack.F().c(quitDialog)
                .a(1);
        return stack;
    }

    /**
     * Each call makes a new generator and font. The size is 32 times the scale, rounded: scale 1.5
     * gives 48 and scale 0.7 gives 22.
     */
    private void loadFont(float scalef) {
        fontGenerator = new b(h_2.e.b("data" +
                "/score_text.ttf"));
        com.badlogic.gdx.graphics.g2d.freetype.d params = new com.badlogic.gdx.graphics.g2d.freetype.d();
        params.o = com.badlogic.gdx.graphics.v.Linear;
        params.n = com.badlogic.gdx.graphics.v.Linear;
        params.a = Math.round(32 * scalef);
        // only the glyphs needed by the quit prompt
        params.i = "DOYUREALWNTVSIQ? ";
        font = fontGenerator.a(params);
    }


    public com.badlogic.gdx.graphics.g2d.k getBackground() {
        return backgroundRegion;
    }

    /**
     * Only the group stored in dialogTable is built here; the returned table stays empty.
     * addDialogActor and dismissDialog use dialogTable, so calling them before this throws
     * NullPointerException.
     */
    public com.badlogic.gdx.h.a.b.x createLayout(float scale) {
        final com.badlogic.gdx.h.a.b.x layout = new com.badlogic.gdx.h.a.b.x();
        layout.a(true);
        layout.f(true);
        layout.a(false);
        dialogTable = createScoreHud(scale);
        return layout;
    }

    public void setYesTextures(com.badlogic.gdx.graphics.g2d.am upTexture, com.badlogic.gdx.graphics.g2d.am downTexture) {
        this.yesUpTexture = upTexture;
        this.yesDownTexture = downTexture;
    }

    public void setYesDrawable(d yesDrawable) {
        this.yesDrawable = yesDrawable;
    }

    public void addDialogActor(com.badlogic.gdx.h.a.j dialogActor) {
        dialogTable.b(dialogActor);
    }

    public void setBackground(com.badlogic.gdx.graphics.g2d.k background) {
        this.backgroundRegion = background;
    }

    public void dismissDialog() {
        dialogTable.G();
    }

    public void setNoTextures(com.badlogic.gdx.graphics.g2d.am upTexture, com.badlogic.gdx.graphics.g2d.am downTexture) {
        this.noUpTexture = upTexture;
        this.noDownTexture = downTexture;
    }

    public void setNoDrawable(d noDrawable) {
        this.noDrawable = noDrawable;
    }
}
