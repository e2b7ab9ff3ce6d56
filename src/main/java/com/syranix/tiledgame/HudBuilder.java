/*
 * Assembles a full-screen HUD table with a backdrop row, a separator row and an icon-button row,
 * and while doing so builds a non-modal stat dialog holding four count-up bars for health,
 * enemies, gems and parts. Setters fill the builder, then buildHud runs with a scale that sizes
 * icons, paddings and the generated font. The dialog is kept in grappleOverlay, not placed in the
 * returned table. A RunOnceTransitionAction on the dialog names the health bar, and each bar's
 * finish command is a TransitionCommand naming the next, giving the order health, enemies, gems,
 * parts. dispose releases the font objects created while building.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.Gdx;
import com.syranix.tiledgame.Command;
import com.syranix.tiledgame.actors.CountUpLabel;
import com.syranix.tiledgame.actors.RunOnceTransitionAction;
import com.syranix.tiledgame.actors.ScaledWidget;
import com.syranix.tiledgame.actors.TransitionCommand;
import com.syranix.tiledgame.resolution.ResolutionHelper;

/**
 * Builds the HUD table and stat overlay. Run the setters first: statsProvider, healthProvider and
 * the four stat icons are used without checks. The backdrop, separator, side icons, button listener and
 * panel background may stay null.
 */
public class HudBuilder
{
    /**
     * Given to every CountUpLabel built afterward; setCountSound sets both together, and
     * countVolume stays 0 until it runs.
     */
    private Sound countSound;
    private float countVolume;

    private com.badlogic.gdx.graphics.g2d.TextureRegion backgroundIcon;
    private com.badlogic.gdx.graphics.g2d.TextureRegion leftIcon;
    private com.badlogic.gdx.graphics.g2d.TextureRegion rightIcon;
    private com.badlogic.gdx.graphics.g2d.NinePatch separatorDrawable;
    private ClickListener buttonListener;
    /**
     * Stat dialog from the latest buildHud; each call replaces it with a new one.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.Dialog grappleOverlay;
    /**
     * Generator and font made by loadGrappleFont; each buildHud creates a new pair and overwrites
     * both fields, and dispose releases whichever pair they hold.
     */
    private FreeTypeFontGenerator grappleFont;
    private com.badlogic.gdx.graphics.g2d.BitmapFont generatedFont;
    private StatsBundle statsProvider;
    private StatValue healthProvider;
    private com.badlogic.gdx.graphics.g2d.TextureRegion gemsIcon;
    private com.badlogic.gdx.graphics.g2d.NinePatch panelBackground;
    private com.badlogic.gdx.graphics.g2d.TextureRegion partsIcon;
    private com.badlogic.gdx.graphics.g2d.TextureRegion healthIcon;
    private com.badlogic.gdx.graphics.g2d.TextureRegion enemiesIcon;
    /**
     * Passed to each TransitionCommand that links one bar to the next.
     */
    private Sound rowSound;

    /**
     * One scaler for all icons; createScaledDrawable gets 2.0 as its third argument for the
     * backdrop and stat icons and 1.0 for the button icons.
     */
    private ResolutionHelper imageScaler = new ResolutionHelper();
    /**
     * Bars from the latest buildStatBars, created in reverse of their chain order because each
     * finish command must already hold the bar it leads to.
     */
    private com.badlogic.gdx.scenes.scene2d.Actor gemsBar;
    private com.badlogic.gdx.scenes.scene2d.Actor partsBar;
    private com.badlogic.gdx.scenes.scene2d.Actor healthBar;
    private com.badlogic.gdx.scenes.scene2d.Actor enemiesBar;

    /**
     * Uses the separator drawable as the window background, so setSeparatorDrawable must run before
     * buildHud.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle createWindowStyle(com.badlogic.gdx.graphics.g2d.BitmapFont font) {
        com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle style = new com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle();
        style.titleFont = font;
        style.titleFontColor = com.badlogic.gdx.graphics.Color.BLACK;
        // The window background is the separator patch itself, so the dialog frame and the
        // separator row share one nine-patch.
        style.background = new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(getSeparatorDrawable());
        return style;
    }

    /**
     * Shorthand with no finish command and a step of 1.
     */
    private com.badlogic.gdx.scenes.scene2d.Actor createStatBar(com.badlogic.gdx.graphics.g2d.TextureRegion icon, String label,
                                                   com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle, float scale, StatValue statValue) {
        return createStatBarWithDescriptor(icon, label, labelStyle, null, scale, statValue);
    }

    /**
     * Passes onFinished through unchanged and fixes the count step at 1.
     */
    private com.badlogic.gdx.scenes.scene2d.Actor createStatBarWithDescriptor(com.badlogic.gdx.graphics.g2d.TextureRegion icon, String label,
                                            com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle, Command onFinished, float scale, StatValue statValue) {
        return createStatBarWithIndex(icon, label, labelStyle, onFinished, scale, statValue, 1);
    }

    /**
     * Lays out one row: icon, name label, an expanding empty cell, then the count-up value on the
     * right. Paddings are 50 * scale, so 25 at scale 0.5.
     */
    private com.badlogic.gdx.scenes.scene2d.Actor createStatBarWithIndex(com.badlogic.gdx.graphics.g2d.TextureRegion icon, String label,
                                       com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle, Command onFinished, float scale, StatValue statValue, int step) {
        com.badlogic.gdx.scenes.scene2d.utils.Drawable iconDrawable = imageScaler.createScaledDrawable(icon, scale, 2.0f);
        com.badlogic.gdx.scenes.scene2d.ui.Image iconImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(iconDrawable);
        com.badlogic.gdx.scenes.scene2d.ui.Label labelActor = new com.badlogic.gdx.scenes.scene2d.ui.Label(label, labelStyle);

        com.badlogic.gdx.scenes.scene2d.ui.Table table = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        // Without a panel background the row has no backdrop and no minimum width.
        if(panelBackground != null) {
            com.badlogic.gdx.scenes.scene2d.utils.Drawable background = new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(panelBackground);
            // Every panel is at least 700 * scale wide, e.g. 350 at scale 0.5, so all four rows
            // share one minimum width.
            background.setMinWidth(700f * scale);
            table.setBackground(background);
        }
        table.row();
        table.add(iconImage).left().padLeft(50f * scale);
        table.add(labelActor).left().padLeft(50f * scale);
        // This spacer takes the spare width, pushing the value cell to the right edge.
        table.add().expandX();

        CountUpLabel valueActor = new CountUpLabel(labelStyle, statValue, 0.15f, step);
        // setSound takes the sound and volume given to setCountSound, not the scale argument
        // of this method.
        valueActor.setSound(countSound, this.countVolume);
        // Only the parts bar arrives here with null, so its label has no finish command and the
        // chain ends there.
        if(onFinished != null)
            valueActor.setOnFinished(onFinished);

        table.add(valueActor).right().padRight(50f * scale).padLeft(50f * scale);
        table.setVisible(true);

        return table;
    }

    /**
     * Creates the bars in the order parts, gems, enemies, health, so each TransitionCommand can
     * reference a bar that already exists; all four share one white LabelStyle on the given font.
     */
    private void buildStatBars(com.badlogic.gdx.scenes.scene2d.ui.Dialog container, com.badlogic.gdx.graphics.g2d.BitmapFont labelFont, float scale) {
        com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
        labelStyle.font = labelFont;
        labelStyle.fontColor = com.badlogic.gdx.graphics.Color.WHITE;

        partsBar = createStatBar(partsIcon, "parts", labelStyle, scale,
                statsProvider.getParts()
        );

        gemsBar = createStatBarWithDescriptor(gemsIcon, "gems", labelStyle,
                new TransitionCommand(container, partsBar, rowSound), scale,
                statsProvider.getGems()
        );

        enemiesBar = createStatBarWithDescriptor(enemiesIcon, "enemies", labelStyle,
                new TransitionCommand(container, gemsBar, rowSound), scale,
                statsProvider.getEnemies()
        );

        // Health is the only bar built with step 10. The others use 1.
        healthBar = createStatBarWithIndex(healthIcon, "health", labelStyle, new TransitionCommand(container, enemiesBar, rowSound), scale,
                healthProvider, 10);
    }

    private void addSeparator(com.badlogic.gdx.scenes.scene2d.ui.Table table) {
        // The empty expanding cells on both sides centre the separator; with no separator the row
        // still gets those two empty cells.
        table.row().center().expand();

        table.add().expandX();
        if(separatorDrawable != null) {
            com.badlogic.gdx.scenes.scene2d.ui.Image separator = new com.badlogic.gdx.scenes.scene2d.ui.Image(separatorDrawable);
            separator.setAlign(com.badlogic.gdx.utils.Align.center);
            table.add(separator);
        }
        table.add().expandX();
    }

    private void addLeftRightIcons(com.badlogic.gdx.scenes.scene2d.ui.Table table, float scale) {
        table.row().center();
        table.add().expandX();
        // Both icons must be set; with only one set, no button is added and the row holds just the
        // two spacers.
        if(leftIcon != null && rightIcon != null) {
            com.badlogic.gdx.scenes.scene2d.utils.Drawable left = imageScaler.createScaledDrawable(leftIcon, scale, 1.0f);
            com.badlogic.gdx.scenes.scene2d.utils.Drawable right = imageScaler.createScaledDrawable(rightIcon, scale, 1.0f);
            // ImageButton takes leftIcon as its up image and rightIcon as its down image.
            com.badlogic.gdx.scenes.scene2d.ui.ImageButton button = new com.badlogic.gdx.scenes.scene2d.ui.ImageButton(left, right);
            if(buttonListener != null) {
                button.addListener(buttonListener);
            }
            // With a null buttonListener, the button gets no listener.
            table.add(button).padBottom(30.0f);
        }
        table.add().expandX();
    }

    /**
     * Order matters: the font is generated first because the window style and every label use
     * generatedFont, and the transition action is added after buildStatBars because it needs
     * healthBar.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.Dialog buildGrappleOverlay(float scale) {
        loadGrappleFont(scale);
        com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle style = createWindowStyle(generatedFont);
        ScaledWidget widget = new ScaledWidget("", style, scale);
        widget.setModal(false);
        // These minimum sizes are fixed at 50 and do not follow scale.
        widget.getBackground().setMinWidth(50);
        widget.getBackground().setMinHeight(50);
        widget.setMovable(false);

        buildStatBars(widget, generatedFont, scale);
        widget.addAction(new RunOnceTransitionAction(widget, healthBar));
        return widget;
    }

    private void addBackdrop(com.badlogic.gdx.scenes.scene2d.ui.Table table, float scale) {
        table.row().center();
        table.add().expandX();
        // With no backdrop icon the row holds only its two spacers.
        if(backgroundIcon != null) {
            com.badlogic.gdx.scenes.scene2d.utils.Drawable background = imageScaler.createScaledDrawable(backgroundIcon, scale, 2.0f);
            // Top padding is 100 * scale, e.g. 200 at scale 2.
            table.add(new com.badlogic.gdx.scenes.scene2d.ui.Image(background)).padTop(100f * scale);
        }
        table.add().expandX();
    }

    private void loadGrappleFont(float hudSize) {
        // Reads the font file on every call; the generator stays open until dispose.
        grappleFont = new FreeTypeFontGenerator(Gdx.files.internal("data/grapple.ttf"));
        com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter parameter = new com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.magFilter = com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;
        parameter.minFilter = com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;
        // Point size follows the HUD scale: 32 at 1.0, and Math.round(32 * 1.5) = 48 at 1.5.
        parameter.size = Math.round(32 * hudSize);
        // Only these glyphs are generated; they cover the four bar names, the digits and the
        // listed punctuation, and any other character has no glyph in this font.
        parameter.characters = "gemshnipartl.,-0123456789%";
        generatedFont = grappleFont.generateFont(parameter);
    }

    public com.badlogic.gdx.graphics.g2d.NinePatch getSeparatorDrawable() {
        return separatorDrawable;
    }

    /**
     * Builds the three table rows, then the stat dialog; the dialog is stored in grappleOverlay
     * and not added to the returned table.
     */
    public com.badlogic.gdx.scenes.scene2d.ui.Table buildHud(float scale) {
        com.badlogic.gdx.scenes.scene2d.ui.Table table = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        table.setVisible(true);
        table.setFillParent(true);
        // The table ends hidden, so the caller must make it visible.
        table.setVisible(false);

        addBackdrop(table, scale);
        addSeparator(table);
        addLeftRightIcons(table, scale);
        grappleOverlay = buildGrappleOverlay(scale);

        return table;
    }

    public void setRowSound(Sound rowSound) {
        this.rowSound = rowSound;
    }

    /**
     * Labels built before this call keep the sound and volume they were given.
     */
    public void setCountSound(Sound countSound, float volume) {
        this.countSound = countSound;
        this.countVolume = volume;
    }

    public void setBackgroundIcon(com.badlogic.gdx.graphics.g2d.TextureRegion icon) {
        backgroundIcon = icon;
    }

    public void setLeftRightIcons(com.badlogic.gdx.graphics.g2d.TextureRegion leftIcon, com.badlogic.gdx.graphics.g2d.TextureRegion rightIcon) {
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }

    public void setSeparatorDrawable(com.badlogic.gdx.graphics.g2d.NinePatch drawable) {
        this.separatorDrawable = drawable;
    }

    public void setButtonListener(ClickListener listener) {
        this.buttonListener = listener;
    }

    public void setStatsProvider(StatsBundle statsBundle) {
        this.statsProvider = statsBundle;
    }

    public void setHealthProvider(StatValue healthProvider) {
        this.healthProvider = healthProvider;
    }

    public void dispose() {
        // Before any buildHud both fields are null and nothing is released.
        if(grappleFont != null) {
            grappleFont.dispose();
        }
        if(generatedFont != null) {
            generatedFont.dispose();
        }
    }

    public void setGemsIcon(com.badlogic.gdx.graphics.g2d.TextureRegion gemsIcon) {
        this.gemsIcon = gemsIcon;
    }

    public void setPanelBackground(com.badlogic.gdx.graphics.g2d.NinePatch panelBackground) {
        this.panelBackground = panelBackground;
    }

    public void setPartsIcon(com.badlogic.gdx.graphics.g2d.TextureRegion partsIcon) {
        this.partsIcon = partsIcon;
    }

    public void setHealthIcon(com.badlogic.gdx.graphics.g2d.TextureRegion healthIcon) {
        this.healthIcon = healthIcon;
    }

    public void setEnemiesIcon(com.badlogic.gdx.graphics.g2d.TextureRegion icon) {
        this.enemiesIcon = icon;
    }
}
