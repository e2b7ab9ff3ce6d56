/*
 * Mutable holder for a rocket item's asset settings: its name, texture and atlas names, take-off
 * sound file, a boarding action definition, and particle effect definitions for flame and smoke.
 * Every field starts null and is set through its setter. The getters return the stored objects as
 * they are, so the nested definitions are shared with whoever set them.
 */
package com.syranix.tiledgame;

public class RocketGameItemAssetsConfig {
	private String name;
	private String rocketItemTextureName;
	
	private String assetsTextureAtlasFileName;
	private String takeOffSoundFileName;
	/**
	 * Stores the definition of the boarding action, a CollectActionDef, not an action instance.
	 */
	private CollectActionDef boardingActionDef;
	/**
	 * Flame and smoke each take their own ParticleEffectDef, with its own file, atlas and scale.
	 */
	private ParticleEffectDef flameEffectDef;
	private ParticleEffectDef smokeEffectDef;

	public String getAssetsTextureAtlasFileName() {
		return assetsTextureAtlasFileName;
	}

	public CollectActionDef getBoardingActionDef() {
		return boardingActionDef;
	}

	public ParticleEffectDef getFlameEffectDef() {
		return flameEffectDef;
	}

	public String getName() {
		return name;
	}

	public String getRocketItemTextureName() {
		return rocketItemTextureName;
	}

	public ParticleEffectDef getSmokeEffectDef() {
		return smokeEffectDef;
	}
	
	public String getTakeOffSoundFileName() {
		return takeOffSoundFileName;
	}
	
	public void setAssetsTextureAtlasFileName(String assetsTextureAtlasFileName) {
		this.assetsTextureAtlasFileName = assetsTextureAtlasFileName;
	}

	public void setBoardingActionDef(CollectActionDef boardingActionDef) {
		this.boardingActionDef = boardingActionDef;
	}

	public void setFlameEffectDef(ParticleEffectDef flameEffectDef) {
		this.flameEffectDef = flameEffectDef;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRocketItemTextureName(String rocketItemTextureName) {
		this.rocketItemTextureName = rocketItemTextureName;
	}

	public void setSmokeEffectDef(ParticleEffectDef smokeEffectDef) {
		this.smokeEffectDef = smokeEffectDef;
	}

	public void setTakeOffSoundFileName(String takeOffSoundFileName) {
		this.takeOffSoundFileName = takeOffSoundFileName;
	}
}
