package com.syranix.tiledgame;

/**
 * One entry of LevelConfigs: the level's id and name, its tiled map and materials files, the
 * loading screen media and the text shown under the name while it loads.
 */
public class LevelConfig {
	private String id;
	private String name;
	private String mapPath;
	private String materialsPath;
	private LoadingScreenConfig loadingScreenConfig;
	private String text;

	public LevelConfig(String id, String name, String mapPath, String materialsPath,
			LoadingScreenConfig loadingScreenConfig, String text) {
		this.id = id;
		this.name = name;
		this.mapPath = mapPath;
		this.materialsPath = materialsPath;
		this.loadingScreenConfig = loadingScreenConfig;
		this.text = text;
	}

	/**
	 * The id, which is also the level's key in LevelConfigs.levels.
	 */
	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getMapPath() {
		return mapPath;
	}

	public String getMaterialsPath() {
		return materialsPath;
	}
}
