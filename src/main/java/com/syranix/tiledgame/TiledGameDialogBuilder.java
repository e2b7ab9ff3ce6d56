/*
 * Builds a non-modal, fixed-position quit dialog. createLayout loads a font sized by the scale,
 * wraps the configured nine-patch in a window style, and puts a prompt table with a wrapped title
 * and yes and no image buttons into the dialog's content table. The finished dialog is kept in a
 * field that showDialog and dismissDialog act on. Each createLayout call builds a new font and
 * dialog and replaces the previous ones in the fields.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.Gdx;
import com.syranix.tiledgame.actors.CenteredGroup;
import com.syranix.tiledgame.resolution.ResolutionHelper;

/**
 * Builds the quit prompt: a title label and yes/no button pairs inside a group whose sizes come
 * from the given scale. Set textures, listeners and background before createLayout, because they
 * are read only while building.
 */
public class TiledGameDialogBuilder {
    private com.badlogic.gdx.graphics.g2d.TextureRegion yesUpTexture;
    private com.badlogic.gdx.graphics.g2d.TextureRegion yesDownTexture;
    private com.badlogic.gdx.graphics.g2d.TextureRegion noUpTexture;
    private com.badlogic.gdx.graphics.g2d.TextureRegion noDownTexture;
    private com.badlogic.gdx.graphics.g2d.NinePatch backgroundRegion;
    private ClickListener yesListener;
    private ClickListener noListener;
    private com.badlogic.gdx.scenes.scene2d.ui.Dialog dialog;
    private FreeTypeFontGenerator fontGenerator;
    private com.badlogic.gdx.graphics.g2d.BitmapFont font;
    private ResolutionHelper resolutionHelper = new ResolutionHelper();

    /**
     * Title text is black in the given font, and the background is the nine-patch from
     * setBackground, read at call time.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle createWindowStyle(com.badlogic.gdx.graphics.g2d.BitmapFont titleFont) {
        final com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle style = new com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle();
        style.titleFont = titleFont;
        style.titleFontColor = com.badlogic.gdx.graphics.Color.BLACK;
        style.background = new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(getBackground());
        return style;
    }

    /**
     * Two rows over three columns. The title spans all three at 750*scale wide. The second row
     * holds the yes button, an expanding spacer and the no button, with 20*scale outer padding and
     * 30*scale above. Example: at scale 0.5 the title cell is 375 wide and the buttons sit 10 in
     * from the edges.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.Table createQuitDialog(com.badlogic.gdx.graphics.g2d.BitmapFont textFont, float scale) {
        final com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
        labelStyle.font = textFont;
        labelStyle.fontColor = com.badlogic.gdx.graphics.Color.BLACK;
        final com.badlogic.gdx.scenes.scene2d.Actor titleLabel = createPromptLabel("DO YOU REALLY WANT TO LEAVE?",
                labelStyle, scale);
        final com.badlogic.gdx.scenes.scene2d.Actor yesButton = createButton(yesUpTexture, yesDownTexture,
                scale, yesListener);
        final com.badlogic.gdx.scenes.scene2d.Actor noButton = createButton(noUpTexture, noDownTexture,
                scale, noListener);

        final com.badlogic.gdx.scenes.scene2d.ui.Table table = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        // Built hidden; createDialog makes it visible before adding it to the content table.
        table.setVisible(false);
        table.row().expand();
        table.add(titleLabel)
                .width(750 * scale)
                .align(com.badlogic.gdx.utils.Align.center)
                .colspan(3);
        final float padding = 20 * scale;
        table.row().expand().padTop(30 * scale);
        table.add(yesButton).padLeft(padding);
        table.add().expandX();
        table.add(noButton).padRight(padding);

        return table;
    }

    /**
     * Both calls pass the same third argument, so the up and down images are created alike. A null
     * listener is skipped.
     */
    private com.badlogic.gdx.scenes.scene2d.Actor createButton(com.badlogic.gdx.graphics.g2d.TextureRegion buttonUpTexture,
                                   com.badlogic.gdx.graphics.g2d.TextureRegion buttonDownTexture,
                                   float scale,
                                   ClickListener listener) {
        final com.badlogic.gdx.scenes.scene2d.utils.Drawable upImage = resolutionHelper.createScaledDrawable(buttonUpTexture,
                scale, 2f);
        final com.badlogic.gdx.scenes.scene2d.utils.Drawable downImage = resolutionHelper.createScaledDrawable(buttonDownTexture,
                scale, 2f);
        final com.badlogic.gdx.scenes.scene2d.ui.ImageButton button = new com.badlogic.gdx.scenes.scene2d.ui.ImageButton(upImage,
                downImage);
        if (listener != null) {
            button.addListener(listener);
        }
        return button;
    }

    private com.badlogic.gdx.scenes.scene2d.Actor createPromptLabel(String text, com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle,
                                        float scale) {
        // Wrapping breaks the text at the width of its cell, which createQuitDialog sets to
        // 750*scale.
        final com.badlogic.gdx.scenes.scene2d.ui.Label label = new com.badlogic.gdx.scenes.scene2d.ui.Label(text, labelStyle);
        label.setWrap(true);
        label.setAlignment(com.badlogic.gdx.utils.Align.center);
        return label;
    }

    /**
     * The font must be loaded first, because the window style and the quit dialog both read the
     * font field. At scale 1 the group is 850 by 435.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.Dialog createDialog(float scale) {
        loadFont(scale);
        final com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle style = createWindowStyle(font);
        // CenteredGroup is returned as a Dialog, with an empty title and this style.
        final CenteredGroup group = new CenteredGroup("", style);
        // Non-modal, so input outside the dialog still reaches other actors.
        group.setModal(false);
        // Minimum background size scales with the scale; at scale 0.5 it is 425 by 217.5.
        group.getBackground().setMinWidth(850 * scale);
        group.getBackground().setMinHeight(435 * scale);
        group.setMovable(false);
        final com.badlogic.gdx.scenes.scene2d.Actor quitDialog = createQuitDialog(font, scale);
        quitDialog.setVisible(true);
        group.getContentTable().row().expandX();
        group.getContentTable().add(quitDialog)
                .align(com.badlogic.gdx.utils.Align.center);
        return group;
    }

    private void loadFont(float scalef) {
        fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("data" +
                "/score_text.ttf"));
        com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter params = new com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter();
        params.magFilter = com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;
        params.minFilter = com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;
        // Size is 32 times the scale, rounded: scale 0.75 gives 24, and scale 1.3 gives 42 from
        // 41.6. Linear filtering smooths the glyphs when they are scaled.
        params.size = Math.round(32 * scalef);
        // only the glyphs needed by the quit prompt
        params.characters = "DOYUREALWNTVSIQ? ";
        // Changing the prompt text needs any new letters added to params.characters, or those
        // glyphs are missing. The generator is disposed right after generateFont, so each call
        // reopens the font file.
        font = fontGenerator.generateFont(params);
        fontGenerator.dispose();
    }


    public com.badlogic.gdx.graphics.g2d.NinePatch getBackground() {
        return backgroundRegion;
    }

    /**
     * Only the group stored in dialog is built here; the returned table stays empty.
     * showDialog and dismissDialog use dialog, so calling them before this throws
     * NullPointerException.
     */
    public com.badlogic.gdx.scenes.scene2d.ui.Table createLayout(float scale) {
        final com.badlogic.gdx.scenes.scene2d.ui.Table layout = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        layout.setVisible(true);
        layout.setFillParent(true);
        // Last setVisible wins: the returned table is hidden and holds nothing.
        layout.setVisible(false);
        // The dialog is stored rather than added to the returned table, so it appears only through
        // showDialog.
        dialog = createDialog(scale);
        return layout;
    }

    /**
     * Read by the next createLayout; a dialog already built keeps its old buttons.
     */
    public void setYesTextures(com.badlogic.gdx.graphics.g2d.TextureRegion upTexture, com.badlogic.gdx.graphics.g2d.TextureRegion downTexture) {
        this.yesUpTexture = upTexture;
        this.yesDownTexture = downTexture;
    }

    public void setYesListener(ClickListener yesListener) {
        this.yesListener = yesListener;
    }

    /**
     * Shows the most recently built dialog on the given stage.
     */
    public void showDialog(com.badlogic.gdx.scenes.scene2d.Stage stage) {
        dialog.show(stage);
    }

    /**
     * Read by the next createLayout through getBackground; an existing dialog keeps its old
     * background.
     */
    public void setBackground(com.badlogic.gdx.graphics.g2d.NinePatch background) {
        this.backgroundRegion = background;
    }

    public void dismissDialog() {
        dialog.hide();
    }

    public void setNoTextures(com.badlogic.gdx.graphics.g2d.TextureRegion upTexture, com.badlogic.gdx.graphics.g2d.TextureRegion downTexture) {
        this.noUpTexture = upTexture;
        this.noDownTexture = downTexture;
    }

    public void setNoListener(ClickListener noListener) {
        this.noListener = noListener;
    }
}
