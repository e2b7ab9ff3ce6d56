/*
 * Loads an AnimationAssets from a JSON config through libGDX's AssetManager. getDependencies
 * parses the config and declares its texture atlas, so the manager loads the atlas before
 * loadAsync runs. loadAsync parses the config again, takes the loaded atlas, and builds one
 * animation per definition plus an optional background region. loadSync repeats that build and
 * returns the stored result. Each animation's frames are reordered so the configured key frame
 * comes first, and definitions with a blink effect are handed to a GameItemFactory whose returned
 * animation is kept instead.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.Json;

import java.io.BufferedReader;
import java.io.IOException;

public class LiquidAnimatedGameItemAssetsLoader extends AsynchronousAssetLoader<AnimationAssets, LiquidAnimatedGameItemLoaderParameters> {

    /**
     * Holds the result of the most recent load; loadSync(...) fills it through loadAsync(...) and then returns
     * it.
     */
    private AnimationAssets liquidGameItem;

    /**
     * Used only in createAnimation, and only when a definition carries a blink effect definition.
     */
    private GameItemFactory blinkEffectAnimator = new GameItemFactory();

    /**
     * Created at INFO level, so the info messages in this loader are emitted.
     */
    private Logger log = new Logger("LiquidAnimatedGameItemAssetsLoader", Logger.INFO);

    public LiquidAnimatedGameItemAssetsLoader(FileHandleResolver resolver) {
        super(resolver);
        log.info("initialising LiquidAnimatedGameItemAssetsLoader");
    }

    /**
     * Collects every atlas region sharing the definition's animation name, rotates them by the key
     * frame offset, and wraps them in an animation with the definition's frame duration; the blink
     * variant replaces it when a blink definition exists.
     */
    private Animation<TextureRegion> createAnimation(TextureAtlas atlas, AnimationDef animationDef) {
        Array<? extends TextureRegion> animationFrames = rotateFrames(atlas.findRegions(animationDef.getAnimationName()), animationDef.getKeyFrameOffset());
        Animation<TextureRegion> animation = new Animation<TextureRegion>(animationDef.getFrameDuration(), animationFrames);
        if (animationDef.getBlinkEffectDef() != null) {
            // add blink timing info to create a blink effect
            animation = blinkEffectAnimator.createBlinkAnimation(animation, animationDef.getBlinkEffectDef().getBlankFrameDurationInAnimationSteps(), animationDef.getBlinkEffectDef().getTotalBlinkDurationInSeconds(), animationDef.getBlinkEffectDef().getBlinkStartDelayInSeconds());
        }
        return animation;
    }

    /**
     * Entry i of the result is source entry (i + offset) mod size; e.g. 4 frames with offset 1
     * give the order 1, 2, 3, 0, and offset 5 gives the same order. An empty source yields an
     * empty array, since the loop never runs and the modulo is never taken.
     */
    private Array<? extends TextureRegion> rotateFrames(Array<? extends TextureRegion> animationFrames, int keyFrameOffset) {
        // rotates frames to the left to ensure that the desired keyframe is listed first
        Array rotatedAnimationFrames = new Array(TextureRegion.class);
        for (int i = 0; i < animationFrames.size; i++) {
            rotatedAnimationFrames.add(animationFrames.get((i + keyFrameOffset) % animationFrames.size));
        }
        return rotatedAnimationFrames;
    }

    /**
     * Only a non-empty file name produces a descriptor, so a config without an atlas declares no
     * dependency.
     */
    private <T> void addAssetDescriptor(String assetFileName, Class<T> assetType, Array<com.badlogic.gdx.assets.AssetDescriptor> descriptors) {
        if (isNotEmpty(assetFileName)) {
            descriptors.add(new com.badlogic.gdx.assets.AssetDescriptor(assetFileName, assetType));
        }
    }

    private boolean isNotEmpty(String stringValue) {
        return stringValue != null && !stringValue.equals("");
    }

    /**
     * AssetManager calls this before loadAsync; listing the atlas here is what lets the
     * assetManager.get(...) call in loadAsync find it already loaded.
     */
    @Override
    public Array<com.badlogic.gdx.assets.AssetDescriptor> getDependencies(String fileName, com.badlogic.gdx.files.FileHandle file, LiquidAnimatedGameItemLoaderParameters parameters) {
        Array<com.badlogic.gdx.assets.AssetDescriptor> descriptors = new Array<com.badlogic.gdx.assets.AssetDescriptor>();
        BufferedReader reader = new BufferedReader(file.reader());
        LiquidAnimatedGameItemAssetsConfig liquidAnimatedGameItemAssetsConfig = new Json().fromJson(LiquidAnimatedGameItemAssetsConfig.class, reader);
        addAssetDescriptor(liquidAnimatedGameItemAssetsConfig.getAssetsTextureAtlasFileName(), TextureAtlas.class, descriptors);
        // A close failure is only logged, so the dependency list is still returned.
        try {
            reader.close();
        } catch (IOException e) {
            log.info("Couldn't close the reader properly " + e.getMessage());
        }
        return descriptors;
    }

    @Override
    public void loadAsync(AssetManager assetManager, String fileName, com.badlogic.gdx.files.FileHandle file, LiquidAnimatedGameItemLoaderParameters parameters) {
        BufferedReader reader = new BufferedReader(file.reader());
        // The config is parsed a second time because nothing from getDependencies is kept.
        LiquidAnimatedGameItemAssetsConfig liquidAnimatedGameItemAssetsConfig = new Json().fromJson(LiquidAnimatedGameItemAssetsConfig.class, reader);
        // A fresh instance on every call, so animations from an earlier load are not carried over.
        liquidGameItem = new AnimationAssets();
        liquidGameItem.setName(liquidAnimatedGameItemAssetsConfig.getName());
        // Without an atlas file name, the result holds only its name: no animations and no
        // background.
        if (isNotEmpty(liquidAnimatedGameItemAssetsConfig.getAssetsTextureAtlasFileName())) {
            TextureAtlas atlas = assetManager.get(liquidAnimatedGameItemAssetsConfig.getAssetsTextureAtlasFileName());
            // A missing definition list adds no animations but still lets the background be set
            // below.
            if (liquidAnimatedGameItemAssetsConfig.getLiquidGameItemAnimationDefs() != null) {
                // Animations are added in the order the config lists them.
                for (AnimationDef animationDef : liquidAnimatedGameItemAssetsConfig.getLiquidGameItemAnimationDefs()) {
                    Animation<TextureRegion> animation = createAnimation(atlas, animationDef);
                    liquidGameItem.addAnimation(animation);
                }
            }
            if (isNotEmpty(liquidAnimatedGameItemAssetsConfig.getLiquidBackgroundTextureId())) {
                liquidGameItem.setBackgroundTexture(atlas.findRegion(liquidAnimatedGameItemAssetsConfig.getLiquidBackgroundTextureId()));
            }
        }

        try {
            reader.close();
        } catch (IOException e) {
            log.info("Couldn't close the reader properly " + e.getMessage());
        }
    }

    /**
     * Calls loadAsync again rather than relying on an earlier asynchronous call, then returns the
     * field that this call has just filled.
     */
    @Override
    public AnimationAssets loadSync(AssetManager assetManager, String fileName, com.badlogic.gdx.files.FileHandle file, LiquidAnimatedGameItemLoaderParameters parameters) {
        loadAsync(assetManager, fileName, file, parameters);
        return liquidGameItem;
    }

}
