/*
 * Configuration record for a chest item. It holds a name, a boxed health value, the file name of a
 * texture atlas, the name of a still texture, and a hit animation with its sound file name. It
 * also holds both a frame animation and a particle effect for the explosion. It stores names of
 * assets rather than the assets themselves, and it only stores and returns values.
 */
package com.syranix.tiledgame;

public class ChestGameItemAssetsConfig {
    private String name;
    /**
     * A boxed Float that stays null until it is set, so unboxing the getter result into a float at
     * that point throws a NullPointerException.
     */
    private Float absoluteHealth;
    /**
     * The explosion has a frame animation here and a separate particle effect definition below,
     * and each one is set on its own.
     */
    private AnimationDef chestExplosionAnimationDef;
    private String chestStillTextureName;
    private String assetsTextureAtlasFileName;
    /**
     * The hit animation and the hit sound file name are two separate settings, and neither one
     * refers to the other.
     */
    private AnimationDef chestHitAnimationDef;
    private String chestHitSoundFileName;
    private ParticleEffectDef chestExplosionEffectDef;

    public Float getAbsoluteHealth() {
        return absoluteHealth;
    }

    public String getAssetsTextureAtlasFileName() {
        return assetsTextureAtlasFileName;
    }

    public AnimationDef getChestExplosionAnimationDef() {
        return chestExplosionAnimationDef;
    }

    public ParticleEffectDef getChestExplosionEffectDef() {
        return chestExplosionEffectDef;
    }

    public AnimationDef getChestHitAnimationDef() {
        return chestHitAnimationDef;
    }

    public String getChestHitSoundFileName() {
        return chestHitSoundFileName;
    }

    public String getChestStillTextureName() {
        return chestStillTextureName;
    }

    public String getName() {
        return name;
    }

    public void setAbsoluteHealth(Float absoluteHealth) {
        this.absoluteHealth = absoluteHealth;
    }

    public void setAssetsTextureAtlasFileName(String assetsTextureAtlasFileName) {
        this.assetsTextureAtlasFileName = assetsTextureAtlasFileName;
    }

    public void setChestExplosionAnimationDef(AnimationDef chestExplosionAnimationDef) {
        this.chestExplosionAnimationDef = chestExplosionAnimationDef;
    }

    public void setChestExplosionEffectDef(ParticleEffectDef chestExplosionEffectDef) {
        this.chestExplosionEffectDef = chestExplosionEffectDef;
    }

    public void setChestHitAnimationDef(AnimationDef chestHitAnimationDef) {
        this.chestHitAnimationDef = chestHitAnimationDef;
    }

    public void setChestHitSoundFileName(String chestHitSoundFileName) {
        this.chestHitSoundFileName = chestHitSoundFileName;
    }

    public void setChestStillTextureName(String chestStillTextureName) {
        this.chestStillTextureName = chestStillTextureName;
    }

    public void setName(String name) {
        this.name = name;
    }
}
