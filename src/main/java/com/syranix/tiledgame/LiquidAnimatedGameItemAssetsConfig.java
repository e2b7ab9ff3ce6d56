/*
 * Describes a liquid item's assets: the atlas file, a background texture id and a list of
 * animation definitions. Plain getters and setters with no checks; all four fields are null until
 * set.
 */
package com.syranix.tiledgame;

import java.util.List;

public class LiquidAnimatedGameItemAssetsConfig {
	
	private String name;
	private String assetsTextureAtlasFileName;
	private String liquidBackgroundTextureId;
	/**
	 * The list is stored and returned as the same reference, so edits made on either side affect
	 * this config.
	 */
	private List<AnimationDef> liquidGameItemAnimationDefs;
	
	public String getAssetsTextureAtlasFileName() {
		return assetsTextureAtlasFileName;
	}
	public String getLiquidBackgroundTextureId() {
		return liquidBackgroundTextureId;
	}
	public List<AnimationDef> getLiquidGameItemAnimationDefs() {
		return liquidGameItemAnimationDefs;
	}
	public String getName() {
		return name;
	}
	public void setAssetsTextureAtlasFileName(String assetsTextureAtlasFileName) {
		this.assetsTextureAtlasFileName = assetsTextureAtlasFileName;
	}
	public void setLiquidBackgroundTextureId(String liquidBackgroundTextureId) {
		this.liquidBackgroundTextureId = liquidBackgroundTextureId;
	}
	public void setLiquidGameItemAnimationDefs(
			List<AnimationDef> liquidGameItemAnimationDefs) {
		this.liquidGameItemAnimationDefs = liquidGameItemAnimationDefs;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
