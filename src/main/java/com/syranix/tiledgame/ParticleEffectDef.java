/*
 * Mutable holder describing one particle effect: its effect file name, its atlas file name and a
 * scale. The names stay null and the scale stays 0 until set.
 */
package com.syranix.tiledgame;

public class ParticleEffectDef {
	private String particleEffectFileName;
	private String particleEffectAtlasFileName;
	private float particleEffectScale;

	public String getParticleEffectAtlasFileName() {
		return particleEffectAtlasFileName;
	}
	
	public String getParticleEffectFileName() {
		return particleEffectFileName;
	}
	
	public float getParticleEffectScale() {
		return particleEffectScale;
	}
	
	public void setParticleEffectAtlasFileName(String particleEffectAtlasFileName) {
		this.particleEffectAtlasFileName = particleEffectAtlasFileName;
	}
	
	/**
	 * The parameter name differs from the field, but the value is stored as the effect file name.
	 */
	public void setParticleEffectFileName(String particleEffectFile) {
		this.particleEffectFileName = particleEffectFile;
	}
	
	public void setParticleEffectScale(float particleEffectScale) {
		this.particleEffectScale = particleEffectScale;
	}
}
