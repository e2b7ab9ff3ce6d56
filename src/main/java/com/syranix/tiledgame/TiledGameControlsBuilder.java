/*
 * Builds a full-screen scene2d table with an optional message image above an optional image
 * button, each centered between two expanding empty cells. Textures and the click listener are
 * read only when createControls runs, so the setters must come first. The scale is forwarded to
 * ResolutionHelper for every drawable.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.syranix.tiledgame.resolution.ResolutionHelper;

/**
 * Builds a table with the message first and the button after it. A missing
 * texture leaves its cells empty and does not fail.
 */
public class TiledGameControlsBuilder {
    private com.badlogic.gdx.graphics.g2d.TextureRegion messageTexture;
    private ClickListener listener;
    private ResolutionHelper resolutionHelper = new ResolutionHelper();
    private com.badlogic.gdx.graphics.g2d.TextureRegion buttonUpTexture;
    private com.badlogic.gdx.graphics.g2d.TextureRegion buttonDownTexture;

    /**
     * Starts a new centered row whose expanding spacers keep the button in the middle. The button
     * is built only when both the up and down textures are set, and it is padded 30 units below
     * the message.
     */
    private void addButton(com.badlogic.gdx.scenes.scene2d.ui.Table layout, float scale) {
        layout.row().center();
        layout.add().expandX();
        if (buttonUpTexture != null && buttonDownTexture != null) {
            final com.badlogic.gdx.scenes.scene2d.utils.Drawable upImage = resolutionHelper.createScaledDrawable(buttonUpTexture, scale, 1f);
            final com.badlogic.gdx.scenes.scene2d.utils.Drawable downImage = resolutionHelper.createScaledDrawable(buttonDownTexture, scale, 1f);
            final com.badlogic.gdx.scenes.scene2d.ui.ImageButton button = new com.badlogic.gdx.scenes.scene2d.ui.ImageButton(upImage, downImage);
            // The listener is optional; without it the button gets no click handler from this
            // builder.
            if (listener != null) {
                button.addListener(listener);
            }
            layout.add(button)
                    .padTop(30f);
        }
        layout.add().expandX();
    }

    /**
     * Same spacer layout as the button row, but without top padding.
     */
    private void addMessage(com.badlogic.gdx.scenes.scene2d.ui.Table layout, float scale) {
        layout.row().center();
        layout.add().expandX();
        if (messageTexture != null) {
            // The message is created with 2f, the button with 1f.
            final com.badlogic.gdx.scenes.scene2d.utils.Drawable message = resolutionHelper.createScaledDrawable(messageTexture, scale, 2f);
            layout.add(new com.badlogic.gdx.scenes.scene2d.ui.Image(message));
        }
        layout.add().expandX();
    }

    public com.badlogic.gdx.scenes.scene2d.ui.Table createControls(float scale) {
        final com.badlogic.gdx.scenes.scene2d.ui.Table layout = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        layout.setVisible(true);
        layout.setFillParent(true);
        // The last setVisible call wins, so the table comes back hidden and the caller has to show
        // it.
        layout.setVisible(false);
        addMessage(layout, scale);
        addButton(layout, scale);
        return layout;
    }

    public void setMessageTexture(com.badlogic.gdx.graphics.g2d.TextureRegion messageTexture) {
        this.messageTexture = messageTexture;
    }

    public void setButtonTextures(com.badlogic.gdx.graphics.g2d.TextureRegion buttonUpTexture, com.badlogic.gdx.graphics.g2d.TextureRegion buttonDownTexture) {
        this.buttonUpTexture = buttonUpTexture;
        this.buttonDownTexture = buttonDownTexture;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }
}
