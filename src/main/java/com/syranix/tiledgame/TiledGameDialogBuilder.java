package com.syranix.tiledgame;

import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.Gdx;
import com.syranix.tiledgame.actors.CenteredGroup;
import com.syranix.tiledgame.resolution.ResolutionHelper;

/**
 * Builds the quit prompt: a title label and yes/no button pairs inside a group whose sizes come
 * from the given scale. Set textures, drawables and background before createLayout, because they
 * are read only while building.
 */
public class TiledGameDialogBuilder {
    private com.badlogic.gdx.graphics.g2d.TextureRegion yesUpTexture;
    private com.badlogic.gdx.graphics.g2d.TextureRegion yesDownTexture;
    private com.badlogic.gdx.graphics.g2d.TextureRegion noUpTexture;
    private com.badlogic.gdx.graphics.g2d.TextureRegion noDownTexture;
    private com.badlogic.gdx.graphics.g2d.NinePatch backgroundRegion;
    private ClickListener yesDrawable;
    private ClickListener noDrawable;
    private com.badlogic.gdx.scenes.scene2d.ui.Dialog dialogTable;
    private FreeTypeFontGenerator fontGenerator;
    private com.badlogic.gdx.graphics.g2d.BitmapFont font;
    private ResolutionHelper resolutionHelper = new ResolutionHelper();

    /**
     * Reads backgroundRegion at call time, so setBackground must run before createLayout.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle createIconButton(com.badlogic.gdx.graphics.g2d.BitmapFont textIcon) {
        final com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle button = new com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle();
        button.titleFont = textIcon;
        button.titleFontColor = com.badlogic.gdx.graphics.Color.BLACK;
        button.background = new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(getBackground());
        return button;
    }

    private com.badlogic.gdx.scenes.scene2d.ui.Table createQuitDialog(com.badlogic.gdx.graphics.g2d.BitmapFont textFont, float scale) {
        final com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
        labelStyle.font = textFont;
        labelStyle.fontColor = com.badlogic.gdx.graphics.Color.BLACK;
        // Every character of this text must be in the glyph set passed to the font in loadFont.
        final com.badlogic.gdx.scenes.scene2d.Actor titleLabel = createPromptLabel("DO YOU REALLY WANT TO LEAVE?",
                labelStyle, scale);
        final com.badlogic.gdx.scenes.scene2d.Actor yesButton = createButtonPair(yesUpTexture, yesDownTexture,
                scale, yesDrawable);
        final com.badlogic.gdx.scenes.scene2d.Actor noButton = createButtonPair(noUpTexture, noDownTexture,
                scale, noDrawable);

        final com.badlogic.gdx.scenes.scene2d.ui.Table dialog = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        dialog.setVisible(false);
        dialog.row().expand();
        dialog.add(titleLabel)
                .width(750 * scale)
                .align(com.badlogic.gdx.utils.Align.center)
                .colspan(3);
        // All sizes scale linearly: at scale 0.5 the title width is 375, the padding 10 and the
        // row spacing 15.
        final float padding = 20 * scale;
        dialog.row().expand().padTop(30 * scale);
        dialog.add(yesButton).padLeft(padding);
        dialog.add().expandX();
        dialog.add(noButton).padRight(padding);

        return dialog;
    }

    /**
     * Both calls pass the same third argument, so the up and down images are created alike. A null
     * drawable is skipped.
     */
    private com.badlogic.gdx.scenes.scene2d.Actor createButtonPair(com.badlogic.gdx.graphics.g2d.TextureRegion buttonUpTexture,
                                   com.badlogic.gdx.graphics.g2d.TextureRegion buttonDownTexture,
                                   float scale,
                                   ClickListener convertedArrowDrawable) {
        final com.badlogic.gdx.scenes.scene2d.utils.Drawable topButton = resolutionHelper.createScaledDrawable(buttonUpTexture,
                scale, 2f);
        final com.badlogic.gdx.scenes.scene2d.utils.Drawable bottomButton = resolutionHelper.createScaledDrawable(buttonDownTexture,
                scale, 2f);
        final com.badlogic.gdx.scenes.scene2d.ui.ImageButton buttonPair = new com.badlogic.gdx.scenes.scene2d.ui.ImageButton(topButton,
                bottomButton);
        if (convertedArrowDrawable != null) {
            buttonPair.addListener(convertedArrowDrawable);
        }
        return buttonPair;
    }

    private com.badlogic.gdx.scenes.scene2d.Actor createPromptLabel(String text, com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle,
                                        float scale) {
        final com.badlogic.gdx.scenes.scene2d.ui.Label label = new com.badlogic.gdx.scenes.scene2d.ui.Label(text, labelStyle);
        label.setWrap(true);
        label.setAlignment(com.badlogic.gdx.utils.Align.center);
        return label;
    }

    /**
     * The font must be loaded first, because the icon button and the quit dialog both read the
     * font field. At scale 1 the group is 850 by 435.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.Dialog createScoreHud(float scale) {
        loadFont(scale);
        final com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle fontIcon = createIconButton(font);
        final CenteredGroup stack = new CenteredGroup("", fontIcon);
        stack.setModal(false);
        stack.getBackground().setMinWidth(850 * scale);
        stack.getBackground().setMinHeight(435 * scale);
        stack.setMovable(false);
        final com.badlogic.gdx.scenes.scene2d.Actor quitDialog = createQuitDialog(font, scale);
        quitDialog.setVisible(true);
        stack.getContentTable().row().expandX();
        stack.getContentTable().add(quitDialog)
                .align(com.badlogic.gdx.utils.Align.center);
        return stack;
    }

    /**
     * Each call makes a new generator and font. The size is 32 times the scale, rounded: scale 1.5
     * gives 48 and scale 0.7 gives 22.
     */
    private void loadFont(float scalef) {
        fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("data" +
                "/score_text.ttf"));
        com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter params = new com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter();
        params.magFilter = com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;
        params.minFilter = com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;
        params.size = Math.round(32 * scalef);
        // only the glyphs needed by the quit prompt
        params.characters = "DOYUREALWNTVSIQ? ";
        font = fontGenerator.generateFont(params);
        fontGenerator.dispose();
    }


    public com.badlogic.gdx.graphics.g2d.NinePatch getBackground() {
        return backgroundRegion;
    }

    /**
     * Only the group stored in dialogTable is built here; the returned table stays empty.
     * addDialogActor and dismissDialog use dialogTable, so calling them before this throws
     * NullPointerException.
     */
    public com.badlogic.gdx.scenes.scene2d.ui.Table createLayout(float scale) {
        final com.badlogic.gdx.scenes.scene2d.ui.Table layout = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        layout.setVisible(true);
        layout.setFillParent(true);
        layout.setVisible(false);
        dialogTable = createScoreHud(scale);
        return layout;
    }

    public void setYesTextures(com.badlogic.gdx.graphics.g2d.TextureRegion upTexture, com.badlogic.gdx.graphics.g2d.TextureRegion downTexture) {
        this.yesUpTexture = upTexture;
        this.yesDownTexture = downTexture;
    }

    public void setYesDrawable(ClickListener yesDrawable) {
        this.yesDrawable = yesDrawable;
    }

    public void addDialogActor(com.badlogic.gdx.scenes.scene2d.Stage dialogActor) {
        dialogTable.show(dialogActor);
    }

    public void setBackground(com.badlogic.gdx.graphics.g2d.NinePatch background) {
        this.backgroundRegion = background;
    }

    public void dismissDialog() {
        dialogTable.hide();
    }

    public void setNoTextures(com.badlogic.gdx.graphics.g2d.TextureRegion upTexture, com.badlogic.gdx.graphics.g2d.TextureRegion downTexture) {
        this.noUpTexture = upTexture;
        this.noDownTexture = downTexture;
    }

    public void setNoDrawable(ClickListener noDrawable) {
        this.noDrawable = noDrawable;
    }
}
