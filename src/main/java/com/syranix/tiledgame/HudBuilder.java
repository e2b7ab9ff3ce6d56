package com.syranix.tiledgame;

import com.badlogic.gdx.c.c;
import com.badlogic.gdx.graphics.g2d.freetype.b;
import com.badlogic.gdx.h.a.c.d;
import com.badlogic.gdx.h_2;
import com.syranix.tiledgame.actors.Command;
import com.syranix.tiledgame.actors.CountUpLabel;
import com.syranix.tiledgame.actors.RunOnceTransitionAction;
import com.syranix.tiledgame.actors.ScaledWidget;
import com.syranix.tiledgame.actors.TransitionCommand;
import com.syranix.tiledgame.resolution.ResolutionHelper;

/**
 * Builds the HUD table and stat overlay. Run the setters first: statsProvider, healthProvider and
 * the four stat icons are used without checks. The backdrop, separator, side icons, bar style and
 * panel background may stay null.
 */
public class HudBuilder
{
    private c textColor;
    private float scale;

    private com.badlogic.gdx.graphics.g2d.am backgroundIcon;
    private com.badlogic.gdx.graphics.g2d.am leftIcon;
    private com.badlogic.gdx.graphics.g2d.am rightIcon;
    private com.badlogic.gdx.graphics.g2d.k separatorDrawable;
    private d barStyle;
    private com.badlogic.gdx.h.a.b.f grappleOverlay;
    private b grappleFont;
    private com.badlogic.gdx.graphics.g2d.e generatedFont;
    private StatsBundle statsProvider;
    private StatValue healthProvider;
    private com.badlogic.gdx.graphics.g2d.am gemsIcon;
    private com.badlogic.gdx.graphics.g2d.k panelBackground;
    private com.badlogic.gdx.graphics.g2d.am partsIcon;
    private com.badlogic.gdx.graphics.g2d.am healthIcon;
    private com.badlogic.gdx.graphics.g2d.am enemiesIcon;
    private c labelColor;

    private ResolutionHelper imageScaler = new ResolutionHelper();
    private com.badlogic.gdx.h.a.b_2 gemsBar;
    private com.badlogic.gdx.h.a.b_2 partsBar;
    private com.badlogic.gdx.h.a.b_2 healthBar;
    private com.badlogic.gdx.h.a.b_2 enemiesBar;

    /**
     * Uses the separator drawable as the label background, so setSeparatorDrawable must run before
     * buildHud.
     */
    private com.badlogic.gdx.h.a.b.au createLabelStyle(com.badlogic.gdx.graphics.g2d.e font) {
        com.badlogic.gdx.h.a.b.au style = new com.badlogic.gdx.h.a.b.au();
        style.b = font;
        style.c = com.badlogic.gdx.graphics.b.c;
        style.a = new com.badlogic.gdx.h.a.c.k(getSeparatorDrawable());
        return style;
    }

    /**
     * Shorthand with no finish command and a powTen of 1.
     */
    private com.badlogic.gdx.h.a.b_2 createStatBar(com.badlogic.gdx.graphics.g2d.am icon, String label,
                                                   com.badlogic.gdx.h.a.b.o labelStyle, float scale, StatValue statValue) {
        return createStatBarWithDescriptor(icon, label, labelStyle, null, scale, statValue);
    }

    private com.badlogic.gdx.h.a.b_2 createStatBarWithDescriptor(com.badlogic.gdx.graphics.g2d.am icon, String label,
                                            com.badlogic.gdx.h.a.b.o labelStyle, Command onFinished, float scale, StatValue statValue) {
        return createStatBarWithIndex(icon, label, labelStyle, onFinished, scale, statValue, 1);
    }

    private com.badlogic.gdx.h.a.b_2 createStatBarWithIndex(com.badlogic.gdx.graphics.g2d.am icon, String label,
                                       com.badlogic.gdx.h.a.b.o labelStyle, Command onFinished, float scale, StatValue statValue, int powTen) {
        // Stat icons are scaled with factor 2.0, while the side icons use 1.0.
        com.badlogic.gdx.h.a.c.e actor = imageScaler.createScaledActor(icon, scale, 2.0f);
        com.badlogic.gdx.h.a.b.k actorWrapper = new com.badlogic.gdx.h.a.b.k(actor);
        com.badlogic.gdx.h.a.b.n labelActor = new com.badlogic.gdx.h.a.b.n(label, labelStyle);

        com.badlogic.gdx.h.a.b.x table = new com.badlogic.gdx.h.a.b.x();
        if(panelBackground != null) {
            com.badlogic.gdx.h.a.c.e background = new com.badlogic.gdx.h.a.c.k(panelBackground);
            // Sizes scale from fixed units. At scale 0.5 the panel is 350 and each 50-unit gap
            // becomes 25.
            background.e(700f * scale);
            table.a(background);
        }
        table.Q();
        table.c(actorWrapper).d().e(50f * scale);
        table.c(labelActor).d().e(50f * scale);
        table.P().g();

        CountUpLabel valueActor = new CountUpLabel(labelStyle, statValue, 0.15f, powTen);
        // setSound takes textColor and the scale from setTextColorAndScale, not the scale argument
        // of this method.
        valueActor.setSound(textColor, this.scale);
        if(onFinished != null)
            valueActor.setOnFinished(onFinished);

        table.c(valueActor).e().g(50f * scale).e(50f * scale);
        table.a(true);

        return table;
    }

    private void buildStatBars(com.badlogic.gdx.h.a.b.f container, com.badlogic.gdx.graphics.g2d.e labelFont, float scale) {
        com.badlogic.gdx.h.a.b.o labelStyle = new com.badlogic.gdx.h.a.b.o();
        labelStyle.a = labelFont;
        labelStyle.b = com.badlogic.gdx.graphics.b.b;

        // Bars are built last to first because each TransitionCommand needs the bar it leads to.
        // Health leads to enemies, enemies to gems, gems to parts, and parts has no follow-up.
        partsBar = createStatBar(partsIcon, "parts", labelStyle, scale,
                statsProvider.getEnemies()
        );

        gemsBar = createStatBarWithDescriptor(gemsIcon, "gems", labelStyle,
                new TransitionCommand(container, partsBar, labelColor), scale,
                statsProvider.getParts()
        );

        enemiesBar = createStatBarWithDescriptor(enemiesIcon, "enemies", labelStyle,
                new TransitionCommand(container, gemsBar, labelColor), scale,
                statsProvider.getGems()
        );

        // Health is the only bar built with powTen 10. The others use 1.
        healthBar = createStatBarWithIndex(healthIcon, "health", labelStyle, new TransitionCommand(container, enemiesBar, labelColor), scale,
                healthProvider, 10);
    }

    private void addSeparator(com.badlogic.gdx.h.a.b.x table) {
        table.Q().c().f();

        table.P().g();
        if(separatorDrawable != null) {
            com.badlogic.gdx.h.a.b.k separator = new com.badlogic.gdx.h.a.b.k(separatorDrawable);
            separator.d(1);
            table.P();
        }
        table.P().g();
    }

    private void addLeftRightIcons(com.badlogic.gdx.h.a.b.x table, float scale) {
        table.Q().c();
        table.P().g();
        // Both side icons are required. If either is null, neither is shown.
        if(leftIcon != null && rightIcon != null) {
            com.badlogic.gdx.h.a.c.e left = imageScaler.createScaledActor(leftIcon, scale, 1.0f);
            com.badlogic.gdx.h.a.c.e right = imageScaler.createScaledActor(rightIcon, scale, 1.0f);
            com.badlogic.gdx.h.a.b.l stack = new com.badlogic.gdx.h.a.b.l(left, right);
            if(barStyle != null) {
                stack.a(barStyle);
            }
            // With a null barStyle, the stack keeps its default style.
            table.c(stack).f(30.0f);
        }
        table.P().g();
    }

    private com.badlogic.gdx.h.a.b.f buildGrappleOverlay(float scale) {
        // The font is generated first because the label style and the stat bars both use it.
        loadGrappleFont(scale);
        com.badlogic.gdx.h.a.b.au style = createLabelStyle(generatedFont);
        ScaledWidget widget = new ScaledWidget("", style, scale);
        widget.g(false);
        widget.O().e(50);
        widget.O().f(50);
        widget.d(false);

        // Stat bars must exist before the action, because healthBar is null until buildStatBars
        // runs. The overlay starts its transitions from the health bar.
        buildStatBars(widget, generatedFont, scale);
        widget.c(new RunOnceTransitionAction(widget, healthBar));
        return widget;
    }

    private void addBackdrop(com.badlogic.gdx.h.a.b.x table, float scale) {
        table.Q().c();
        table.P().g();
        // The row keeps its empty side cells even without a background icon.
        if(backgroundIcon != null) {
            com.badlogic.gdx.h.a.c.e background = imageScaler.createScaledActor(backgroundIcon, scale, 2.0f);
            table.c(new com.badlogic.gdx.h.a.b.k(background)).d(100f * scale);
        }
        table.P().g();
    }

    private void loadGrappleFont(float hudSize) {
        grappleFont = new b(h_2.e.b("data/grapple.ttf"));
        com.badlogic.gdx.graphics.g2d.freetype.d parameter = new com.badlogic.gdx.graphics.g2d.freetype.d();
        parameter.o = com.badlogic.gdx.graphics.v.Linear;
        parameter.n = com.badlogic.gdx.graphics.v.Linear;
        // Size scales from 32 and is rounded. A hudSize of 1.5 gives 48.
        parameter.a = Math.round(32 * hudSize);
        // Only these glyphs are generated. They cover the four bar labels and numeric values, so
        // any new label text needs its letters added here.
        parameter.i = "gemshnipartl.,-0123456789%";
        generatedFont = grappleFont.a(parameter);
    }

    public com.badlogic.gdx.graphics.g2d.k getSeparatorDrawable() {
        return separatorDrawable;
    }

    public com.badlogic.gdx.h.a.b.x buildHud(float scale) {
        com.badlogic.gdx.h.a.b.x table = new com.badlogic.gdx.h.a.b.x();
        table.a(true);
        table.f(true);
        table.a(false);

        // Rows are added in this order: backdrop, separator, side icons.
        addBackdrop(table, scale);
        addSeparator(table);
        addLeftRightIcons(table, scale);
        grappleOverlay = buildGrappleOverlay(scale);

        return table;
    }

    public void setLabelColor(c labelColor) {
        this.labelColor = labelColor;
    }

    /**
     * These values feed only the count-up labels' sound, not the layout scale passed to buildHud.
     */
    public void setTextColorAndScale(c textColor, float scale) {
        this.textColor = textColor;
        this.scale = scale;
    }

    public void setBackgroundIcon(com.badlogic.gdx.graphics.g2d.am icon) {
        backgroundIcon = icon;
    }

    public void setLeftRightIcons(com.badlogic.gdx.graphics.g2d.am leftIcon, com.badlogic.gdx.graphics.g2d.am rightIcon) {
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }

    public void setSeparatorDrawable(com.badlogic.gdx.graphics.g2d.k drawable) {
        this.separatorDrawable = drawable;
    }

    public void setBarStyle(d style) {
        this.barStyle = style;
    }

    public void setStatsProvider(StatsBundle statsBundle) {
        this.statsProvider = statsBundle;
    }

    public void setHealthProvider(StatValue healthProvider) {
        this.healthProvider = healthProvider;
    }

    public void dispose() {
        // The null checks let dispose run before buildHud or after a build that stopped partway.
        if(grappleFont != null) {
            grappleFont.c();
        }
        if(generatedFont != null) {
            generatedFont.c();
        }
    }

    public void setGemsIcon(com.badlogic.gdx.graphics.g2d.am gemsIcon) {
        this.gemsIcon = gemsIcon;
    }

    public void setPanelBackground(com.badlogic.gdx.graphics.g2d.k panelBackground) {
        this.panelBackground = panelBackground;
    }

    public void setPartsIcon(com.badlogic.gdx.graphics.g2d.am partsIcon) {
        this.partsIcon = partsIcon;
    }

    public void setHealthIcon(com.badlogic.gdx.graphics.g2d.am healthIcon) {
        this.healthIcon = healthIcon;
    }

    public void setEnemiesIcon(com.badlogic.gdx.graphics.g2d.am icon) {
        this.enemiesIcon = icon;
    }
}
