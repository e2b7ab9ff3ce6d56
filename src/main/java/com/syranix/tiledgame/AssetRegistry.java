package com.syranix.tiledgame;

import java.util.HashMap;
import java.util.Map;

/**
 * Seven separate maps, each keyed by name. Putting a name that is already there replaces the
 * earlier entry.
 */
public class AssetRegistry {
    /**
     * Getters return these live maps, not copies, so changes made through them change the
     * registry.
     */
    private Map<String, AnimationAssets> skinMap =
            new HashMap<String, AnimationAssets>();
    private Map<String, GameItemAsset> atlasMap =
            new HashMap<String, GameItemAsset>();
    private Map<String, CollectableGameItemAssets> soundMap =
            new HashMap<String, CollectableGameItemAssets>();
    private Map<String, GameItemDef> fontMap =
            new HashMap<String, GameItemDef>();
    private Map<String, GameItemDef> textureMap =
            new HashMap<String, GameItemDef>();
    /**
     * The value types are fixed by each put method. putMusic stores ChestGameItemAssets and
     * putModel stores RocketItemAssets. putSound stores CollectableGameItemAssets, and putFont and
     * putTexture both store GameItemDef.
     */
    private Map<String, ChestGameItemAssets> musicMap =
            new HashMap<String, ChestGameItemAssets>();
    private Map<String, RocketItemAssets> modelMap =
            new HashMap<String, RocketItemAssets>();

    public Map<String, RocketItemAssets> getModelMap() {
        return modelMap;
    }

    public void putMusic(String name, ChestGameItemAssets ca) {
        musicMap.put(name, ca);
    }

    public void putSound(String name, CollectableGameItemAssets asset) {
        soundMap.put(name, asset);
    }

    public void putFont(String name, GameItemDef fontDef) {
        fontMap.put(name, fontDef);
    }

    public void putSkin(String name, AnimationAssets animationAssets) {
        this.skinMap.put(name, animationAssets);
    }

    public void putAtlas(String name, GameItemAsset atlasAsset) {
        atlasMap.put(name, atlasAsset);
    }

    public void putModel(String name, RocketItemAssets ca) {
        modelMap.put(name, ca);
    }

    public Map<String, CollectableGameItemAssets> getSoundMap() {
        return soundMap;
    }

    public void putTexture(String name, GameItemDef textureDef) {
        textureMap.put(name, textureDef);
    }

    public Map<String, GameItemDef> getFontMap() {
        return fontMap;
    }

    public Map<String, GameItemDef> getTextureMap() {
        return textureMap;
    }

    public Map<String, ChestGameItemAssets> getMusicMap() {
        return musicMap;
    }

    public Map<String, GameItemAsset> getAtlasMap() {
        return atlasMap;
    }

    public Map<String, AnimationAssets> getSkinMap() {
        return skinMap;
    }
}
