/*
 * Configuration record for a collectable item: its name, a particle effect played on collect, and
 * the action definition to run. It also holds the animation, sound file name and background halo
 * texture name used when the item is revealed. Values are only stored and returned. The collect
 * action is described as data, through a class name and string parameters, rather than as an
 * object.
 */
package com.syranix.tiledgame;

public class CollectableGameItemAssetsConfig {
    private String name;
    private ParticleEffectDef collectEffectDef;
    /**
     * Names the action by class string plus parameters; the constructor of each action class takes
     * those parameters.
     */
    private CollectActionDef collectActionDef;
    private AnimationDef collectableItemRevealedAnimationDef;
    private String collectableRevealedSoundFileName;
    /**
     * Name of a texture, not the texture itself.
     */
    private String collectableItemReveleadBackgroundHaloTextureName;

    public CollectActionDef getCollectActionDef() {
        return collectActionDef;
    }

    public ParticleEffectDef getCollectEffectDef() {
        return collectEffectDef;
    }

    public AnimationDef getCollectableItemRevealedAnimationDef() {
        return collectableItemRevealedAnimationDef;
    }

    public String getCollectableItemReveleadBackgroundHaloTextureName() {
        return collectableItemReveleadBackgroundHaloTextureName;
    }

    public String getCollectableRevealedSoundFileName() {
        return collectableRevealedSoundFileName;
    }

    public String getName() {
        return name;
    }

    public void setCollectActionDef(CollectActionDef collectActionDef) {
        this.collectActionDef = collectActionDef;
    }

    public void setCollectEffectDef(ParticleEffectDef collectEffectDef) {
        this.collectEffectDef = collectEffectDef;
    }

    public void setCollectableItemRevealedAnimationDef(AnimationDef collectableItemRevealedAnimationDef) {
        this.collectableItemRevealedAnimationDef = collectableItemRevealedAnimationDef;
    }

    public void setCollectableItemReveleadBackgroundHaloTextureName(String collectableItemReveleadBackgroundHaloTextureName) {
        this.collectableItemReveleadBackgroundHaloTextureName = collectableItemReveleadBackgroundHaloTextureName;
    }

    public void setCollectableRevealedSoundFileName(String collectableRevealedSoundFileName) {
        this.collectableRevealedSoundFileName = collectableRevealedSoundFileName;
    }

    public void setName(String name) {
        this.name = name;
    }
}
