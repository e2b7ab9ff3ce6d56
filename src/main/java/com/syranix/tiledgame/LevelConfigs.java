/*
 * Builds a fixed table of level configurations once, when the class is first loaded: four levels
 * keyed by id, each with a map file, a materials file and one loading screen config that all of
 * them share. levelIds holds only DOJO1 and DOJO2, in that order, so the two screen levels are
 * reachable only by key.
 */
package com.syranix.tiledgame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LevelConfigs {
	/**
	 * A HashMap keeps no order, so levelIds supplies one.
	 */
	public static final Map<String, LevelConfig> levels = new HashMap<String, LevelConfig>();
	public static final List<String> levelIds = new ArrayList<>();
	static {
		// 1f / 10 gives a frame duration of 0.1; this one object is reused by all four levels, so
		// changing it changes every loading screen.
		LoadingScreenConfig loadingScreenConfig = new LoadingScreenConfig(
				"data/box2D/map/level1/loading_screen.pack", "background", "hero_shooting", 1f /10);
		loadingScreenConfig.setOffsetX(191);
		loadingScreenConfig.setOffsetY(135);
		loadingScreenConfig.setScaleX(2f);
		loadingScreenConfig.setScaleY(2f);
		levelIds.add("DOJO1");
		levelIds.add("DOJO2");
		levels.put(
				"DOJO1",
				new LevelConfig("DOJO1", "DOJO1",
						"data/box2D/map/level1/level.tmx",
						"data/box2D/map/level1/materials.json",
						loadingScreenConfig,
						"TRYING COWBOYS VS NINJAS"));
		levels.put(
				"DOJO2",
				new LevelConfig("DOJO2", "DOJO2",
						"data/box2D/map/level2/level.tmx",
						"data/box2D/map/level2/materials.json",
						loadingScreenConfig,
						"TRYING COWBOYS VS NINJAS"));
		levels.put(
				"INITIAL_SCREEN_LEVEL_CONFIG_ID",
				new LevelConfig("INITIAL_SCREEN_LEVEL_CONFIG_ID",
						"INITIAL_SCREEN_LEVEL_CONFIG_ID",
						"data/box2D/map/initialscreen/level.tmx",
						"data/box2D/map/initialscreen/materials.json",
						loadingScreenConfig,
						"TRYING COWBOYS VS NINJAS"));
		levels.put(
				"CHARACTER_SELECTION_SCREEN_LEVEL_CONFIG_ID",
				new LevelConfig("CHARACTER_SELECTION_SCREEN_LEVEL_CONFIG_ID",
						"CHARACTER_SELECTION_SCREEN_LEVEL_CONFIG_ID",
						"data/box2D/map/selection/selection.tmx",
						"data/box2D/map/selection/materials.json",
						loadingScreenConfig,
						"TRYING COWBOYS VS NINJAS"));
	}

}
