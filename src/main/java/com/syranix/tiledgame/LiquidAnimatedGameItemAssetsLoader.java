package com.syranix.tiledgame;

import com.badlogic.gdx.b.a.b;
import com.badlogic.gdx.b.a.h;
import com.badlogic.gdx.b.f;
import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.g2d.af;
import com.badlogic.gdx.graphics.g2d.am;
import com.badlogic.gdx.utils.a_2;
import com.badlogic.gdx.utils.ak;
import com.badlogic.gdx.utils.v;

import java.io.BufferedReader;
import java.io.IOException;

public class LiquidAnimatedGameItemAssetsLoader extends b<AnimationAssets, LiquidAnimatedGameItemLoaderParameters> {

    /**
     * Holds the result of the most recent load; b(...) fills it through a(...) and then returns
     * it.
     */
    private AnimationAssets liquidGameItem;

    private GameItemFactory blinkEffectAnimator = new GameItemFactory();

    private ak log = new ak("LiquidAnimatedGameItemAssetsLoader", 2);

    public LiquidAnimatedGameItemAssetsLoader(h resolver) {
        super(resolver);
        log.b("initialising LiquidAnimatedGameItemAssetsLoader");
    }

    private a createAnimation(af atlas, AnimationDef animationDef) {
        a_2<? extends am> animationFrames = rotateFrames(atlas.b(animationDef.getAnimationName()), animationDef.getKeyFrameOffset());
        a animation = new a(animationDef.getFrameDuration(), animationFrames);
        if (animationDef.getBlinkEffectDef() != null) {
            // add blink timing info to create a blink effect
            animation = blinkEffectAnimator.addBlinkEffect(animation, animationDef.getBlinkEffectDef().getBlankFrameDurationInAnimationSteps(), animationDef.getBlinkEffectDef().getTotalBlinkDurationInSeconds(), animationDef.getBlinkEffectDef().getBlinkStartDelayInSeconds());
        }
        return animation;
    }

    private a_2<? extends am> rotateFrames(a_2<? extends am> animationFrames, int keyFrameOffset) {
        // rotates frames to the left to ensure that the desired keyframe is listed first
        a_2 rotatedAnimationFrames = new a_2();
        for (int i = 0; i < animationFrames.b; i++) {
            // The index wraps modulo the frame count, so 4 frames with offset 1 give 1,2,3,0, and
            // offset 5 acts like offset 1. Empty input returns an empty array without ever
            // dividing by zero.
            rotatedAnimationFrames.a(animationFrames.a((i + keyFrameOffset) % animationFrames.b));
        }
        return rotatedAnimationFrames;
    }

    private <T> void addAssetDescriptor(String assetFileName, Class<T> assetType, a_2<com.badlogic.gdx.b.a_2> descriptors) {
        if (isNotEmpty(assetFileName)) {
            descriptors.a(new com.badlogic.gdx.b.a_2(assetFileName, assetType));
        }
    }

    private boolean isNotEmpty(String stringValue) {
        return stringValue != null && !stringValue.equals("");
    }

    @Override
    public a_2<com.badlogic.gdx.b.a_2> a(String fileName, com.badlogic.gdx.d.a file, LiquidAnimatedGameItemLoaderParameters parameters) {
        a_2<com.badlogic.gdx.b.a_2> descriptors = new a_2<com.badlogic.gdx.b.a_2>();
        // Each overridden method opens and parses the config file itself, so both see the same
        // file content.
        BufferedReader reader = new BufferedReader(file.l());
        LiquidAnimatedGameItemAssetsConfig liquidAnimatedGameItemAssetsConfig = new v().a(LiquidAnimatedGameItemAssetsConfig.class, reader);
        addAssetDescriptor(liquidAnimatedGameItemAssetsConfig.getAssetsTextureAtlasFileName(), af.class, descriptors);
        try {
            // A failed close is only logged; the descriptors are still returned.
            reader.close();
        } catch (IOException e) {
            log.b("Couldn't close the reader properly " + e.getMessage());
        }
        return descriptors;
    }

    @Override
    public void a(f assetManager, String fileName, com.badlogic.gdx.d.a file, LiquidAnimatedGameItemLoaderParameters parameters) {
        BufferedReader reader = new BufferedReader(file.l());
        LiquidAnimatedGameItemAssetsConfig liquidAnimatedGameItemAssetsConfig = new v().a(LiquidAnimatedGameItemAssetsConfig.class, reader);
        liquidGameItem = new AnimationAssets();
        liquidGameItem.setName(liquidAnimatedGameItemAssetsConfig.getName());
        if (isNotEmpty(liquidAnimatedGameItemAssetsConfig.getAssetsTextureAtlasFileName())) {
            af atlas = (af) assetManager.a(liquidAnimatedGameItemAssetsConfig.getAssetsTextureAtlasFileName());
            // A null list of definitions leaves the item with no animations.
            if (liquidAnimatedGameItemAssetsConfig.getLiquidGameItemAnimationDefs() != null) {
                for (AnimationDef animationDef : liquidAnimatedGameItemAssetsConfig.getLiquidGameItemAnimationDefs()) {
                    a animation = createAnimation(atlas, animationDef);
                    liquidGameItem.addAnimation(animation);
                }
            }
            if (isNotEmpty(liquidAnimatedGameItemAssetsConfig.getLiquidBackgroundTextureId())) {
                // Looked up in the same atlas as the animations, so the texture id must name a
                // region in that atlas.
                liquidGameItem.setLiquidBackgroundTexture(atlas.a(liquidAnimatedGameItemAssetsConfig.getLiquidBackgroundTextureId()));
            }
        }

        try {
            reader.close();
        } catch (IOException e) {
            log.b("Couldn't close the reader properly " + e.getMessage());
        }
    }

    @Override
    public AnimationAssets b(f assetManager, String fileName, com.badlogic.gdx.d.a file, LiquidAnimatedGameItemLoaderParameters parameters) {
        // Runs the full loading step, then returns the item it stored.
        a(assetManager, fileName, file, parameters);
        return liquidGameItem;
    }

}
