/*
 * Builds and runs the character selection screen: a background picture, three animated character
 * buttons in a horizontal row, points labels under two of them and a back button. Callers hand in
 * the character configs and an optional back listener, call markInitialized, then call
 * advanceLoading repeatedly until it returns true. A click on a character goes to
 * CharacterClickListener, which stores the pick in SelectedCharacter, while selectionGroup lets at
 * most one button stay checked.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.syranix.tiledgame.level.BackKeyListener;
import com.syranix.tiledgame.resolution.ResolutionHelper;
import com.syranix.tiledgame.resolution.LocalizedResolutionFileResolver;

import java.util.Collection;

/**
 * Screen that loads in steps: advanceLoading moves it through INITIALIZED, PRELOADED, LOADED and
 * POSTLOADED. Rendering, resizing and the layout refresh in show() all need the last step,
 * finishSetup, to have run.
 */
public class SelectionScreen implements com.badlogic.gdx.Screen {

	/**
	 * Does all the scaling math; sizes here are given against a 1920 wide or 1200 high reference
	 * and converted to the real screen through it.
	 */
	private ResolutionHelper layouter = new ResolutionHelper();
	
	/**
	 * World size of the HUD viewport, set in loadScene.
	 */
	private Vector2 mapSize;
	private Stage stage;
	private com.badlogic.gdx.graphics.OrthographicCamera stageCamera;
	private ScreenViewport stageViewport;
	private SpriteBatch batch;
	private com.badlogic.gdx.graphics.OrthographicCamera hudCamera;
	private com.badlogic.gdx.utils.viewport.FitViewport hudViewport;
	
	private FreeTypeFontGenerator fontGenerator;
	/**
	 * Null until markInitialized is called; while null, advanceLoading does nothing and render
	 * only clears the screen.
	 */
	private LoadState state;
	/**
	 * Window size in pixels, captured once in loadScene; resize does not update it, so layouts
	 * keep their first measurements.
	 */
	private Vector2 screenSize;
	private AssetManager assetManager;
	
	private Image selectionBackground;
	private Texture selectionBackgroundTexture;
	
	/**
	 * Optional; when null, show and resume route input to the stage alone.
	 */
	private ClickListener backListener;
	
	private com.syranix.tiledgame.actors.SwitchableBranch moustacheLayout;
	private com.syranix.tiledgame.actors.SwitchableBranch hugeLayout;
	private com.syranix.tiledgame.actors.SwitchableBranch grandpaLayout;
	
	/**
	 * Starts empty; addLayoutsToGroup fills it and caps it at one checked button.
	 */
	private ButtonGroup selectionGroup = new SelectionLayoutGroup();
	
	private BitmapFont pointsFont;
	/**
	 * Must be set before loading reaches finishSetup and before show, since both look up entries
	 * in it.
	 */
	private ItemEntryContainer characterConfigs;
	
	/**
	 * Frames are all atlas regions with this name, in index order, and speed is seconds per frame.
	 * Each call builds a new Animation over the shared regions.
	 */
	private Animation<TextureRegion> loadAnimation(AssetManager assets, String name, float speed) {
		TextureAtlas atlas = getAtlas(assets);
		return new Animation<TextureRegion>(speed, atlas.findRegions(name));
	}

	private TextureRegion loadAtlasRegion(AssetManager assets, String name) {
		TextureAtlas atlas = getAtlas(assets);
		return atlas.findRegion(name);
	}
	
	private BitmapFont createFont(float ratio, float size, String characters, FreeTypeFontGenerator generator) {
		com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter parameter = createFontParameters(ratio, size, characters);
		return generator.generateFont(parameter);
	}
	
	/**
	 * Glyphs exist only for the listed characters, which covers labels from formatPoints such as
	 * "120  POINTS".
	 */
	private BitmapFont createPointsFont(float ratio, FreeTypeFontGenerator generator) {
		return createFont(ratio, 42f, "0123456789 POINTS", generator);
	}
	
	private com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter createFontParameters(float ratio, float size, String characters) {
		com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter parameter = new com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.magFilter = com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;
		parameter.minFilter = com.badlogic.gdx.graphics.Texture.TextureFilter.Linear;
		// The font size scales with ratio; for example, 42 at ratio 0.5 rounds to 21 pixels.
		parameter.size = Math.round((size * ratio));
		parameter.characters = characters;
		return parameter;
	}
	
	/**
	 * Puts the button in the top-right corner, inset from the right and top edges by a margin of
	 * 100 scaled against the 1920 width and the 1200 height.
	 */
	private ImageButton createBackButton(AssetManager assets, float ratio) {
		ImageButton backButton = createButton(
				getBackButtonUp(assets), 
				getBackButtonDown(assets),
				ratio);
		float xRatio = layouter.scaledRatio(1920, screenSize.x, 100);
		float yRatio = layouter.scaledRatio(1200, screenSize.y, 100);
		Vector2 position = new Vector2(screenSize.x - backButton.getMinWidth() - xRatio, screenSize.y - backButton.getMinHeight() - yRatio);
		backButton.setPosition(position.x, position.y);
		
		return backButton;
	}

	/**
	 * Only the image drawables (up and down) are set, so the button has no background; both images
	 * are built at scale factor 2.
	 */
	private ImageButton createButton(TextureRegion up, TextureRegion down, float ratio) {
		com.badlogic.gdx.scenes.scene2d.utils.Drawable upDrawable = layouter.createScaledDrawable(up, ratio, 2f);
		com.badlogic.gdx.scenes.scene2d.utils.Drawable downDrawable = layouter.createScaledDrawable(down, ratio, 2f);
		com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle buttonStyle = new com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle(null, null, null, upDrawable, downDrawable, null);
		ImageButton button = new ImageButton(buttonStyle);
		// backListener is read when the button is built, so setBackListener must be
		// called before finishSetup for these buttons to get it.
		button.addListener(backListener);
		return button;
	}

	/**
	 * The label is as wide as a character button and centres its wrapped text across that width.
	 */
	private Label createPointsLabel(BitmapFont font, String name, float size) {
		com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle = createLabelStyle(font);
		Label label = new Label(name, labelStyle);
		label.setVisible(true);
		label.setWrap(true);
		label.setWidth(size);
		label.setAlignment(com.badlogic.gdx.utils.Align.center);
		return label;
	}

	private com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle createLabelStyle(BitmapFont font) {
		com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
		style.font = font;
		style.fontColor = Color.valueOf("dcd9a3");
		return style;
	}
	
	/**
	 * Passes the two sounds in the order that CharacterClickListener's constructor expects.
	 */
	private ClickListener createClickListener(com.syranix.tiledgame.actors.SwitchableBranch layout, Sound punchSound, Sound lockedSound, CharacterType cowboyType) {
		return new CharacterClickListener(this, layout, cowboyType, lockedSound, punchSound);
	}

	/**
	 * Gives the HUD world size from the chosen asset resolution and the window's aspect ratio.
	 */
	private Vector2 computeMapSize(com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution bestSize) {
		double ratio = layouter.aspectRatio(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		int screenWidth = layouter.getWidthAtScale(bestSize, ratio);
		int screenHeight = layouter.getScaledWidth(bestSize, ratio);
		return new Vector2(screenWidth, screenHeight);
	}

	/**
	 * Works out where the row of character buttons goes. hudCamera must already be centred by
	 * resizeCamera, because y comes from projecting world height 459 through it into window
	 * coordinates.
	 */
	private Vector2 computeScorePosition(ImageButton moustache, float heightOfShadow) {
		float textX = layouter.scaledRatio(1920, screenSize.x, 380f);
		float offsetY = layouter.scaledRatio(heightOfShadow, moustache.getMinHeight(), 13f);
		// Half the button height is added, and an offset scaled from 13 using the shadow height
		// and the button height is subtracted.
		float posY = hudCamera.project(new Vector3(0, 459, 0)).y + ((moustache.getMinHeight()) / 2f) - offsetY;
		return new Vector2(textX, posY);
	}

	/**
	 * The first matching entry wins. characterConfigs must hold MOUSTACHE, HUGE and GRANDPA, or
	 * setup and show() throw.
	 */
	private ItemEntry findCharacterConfig(Collection<ItemEntry> configs, CharacterType character) {
		for (ItemEntry entry : configs) {
			if (entry.getItem().equals(character)) {
				return entry;
			}
		}
		throw new IllegalArgumentException("Couldn't find a CharacterConfig with type " + character);
	}

	/**
	 * Each layout holds two styles. One shows the shadow animation; the other shows the standing
	 * animation and, when checked, the punch animation. All are drawn at twice the layout ratio.
	 */
	private com.syranix.tiledgame.actors.SwitchableBranch createCharacterLayout(
			Animation<TextureRegion> standShadow, 
			Animation<TextureRegion> punch, 
			Animation<TextureRegion> stand,
			Animation<TextureRegion> selection, 
			Sound punchSound, 
			Sound lockedSound, 
			float ratio, 
			CharacterType cowboyType,
			boolean isEnabled) {
		SelectionAnimationDrawable shadowDrawable = new SelectionAnimationDrawable(this, standShadow, ratio * 2f);
		SelectionAnimationDrawable standingDrawable = new SelectionAnimationDrawable(this, stand, ratio * 2f);
		PunchAnimationDrawable punchDrawable = new PunchAnimationDrawable(this, punch, selection, ratio * 2f);
		com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle standStyle = new com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle(null, null, null, shadowDrawable, null, null);
		com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle selectStyle = new com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle(null, null, null, standingDrawable, null, punchDrawable);
		com.syranix.tiledgame.actors.SwitchableBranch layout = new com.syranix.tiledgame.actors.SwitchableBranch(standStyle, selectStyle);
		// A locked character starts switched here. updateLayoutLockState performs the reverse
		// switch once its config becomes enabled.
		if (!isEnabled && layout.isEnabled()) {
			layout.switchTo();
		}
		// The character already stored in SelectedCharacter starts checked, so the stored pick
		// shows as selected.
		if (SelectedCharacter.getInstance().getCharacter().equals(cowboyType)) {
			layout.setChecked(true);
		}
		// Each layout gets its own listener bound to its character type and to this layout.
		layout.addListener(createClickListener(layout, punchSound, lockedSound, cowboyType));
		return layout;
	}

	/**
	 * Builds the count followed by two spaces and POINTS; for example, a count of 120 gives "120
	 * POINTS".
	 */
	private String formatPoints(ItemEntry config) {
		StringBuilder sb = new StringBuilder();
		sb.append(config.getCount());
		sb.append("  POINTS");
		return sb.toString();
	}

	/**
	 * apply(false) leaves the camera where it is; resizeCamera centres it on the background
	 * afterwards.
	 */
	private void initHudViewport(float mapWidth, float mapHeight) {
		hudCamera = new com.badlogic.gdx.graphics.OrthographicCamera();
		hudViewport = new com.badlogic.gdx.utils.viewport.FitViewport(mapWidth, mapHeight);
		hudViewport.setCamera(hudCamera);
		hudViewport.apply(false);
		hudCamera.update();
	}
	
	/**
	 * The texture must already be loaded by the asset manager, because get throws otherwise. The
	 * background sits at the origin of the HUD world.
	 */
	private void loadSelectionScene(AssetManager assets) {
		selectionBackgroundTexture = assets.get(
				"data/box2D/map/selection/selection_scene.png", Texture.class);
		selectionBackgroundTexture.setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
		selectionBackground = new Image(selectionBackgroundTexture);
		selectionBackground.setPosition(0, 0);
	}

	/**
	 * The layouts are added in the order moustache, huge, grandpa. addPointsLabels places labels
	 * assuming exactly that order.
	 */
	private void createSelectionLayouts(AssetManager assets, Stage stage) {
		// Buttons run left to right, and the second and third get layoutSpacing as left padding.
		com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup layouts = new com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup();
		float layoutRatio = layouter.ratio(1920, screenSize.x);
		float layoutSpacing = layouter.scaledRatio(1920f, screenSize.x, 150f);
		Collection<ItemEntry> configs = characterConfigs.getEntries();
		
		ItemEntry moustacheConfig = findCharacterConfig(configs, CharacterType.MOUSTACHE);
		moustacheLayout = createCharacterLayout(
				getMoustacheShadow(assets), 
				getMoustachePunch(assets),
				getMoustacheStanding(assets), 
				getMoustacheSelection(assets), 
				getPunchSound(assets), 
				getLockedSound(assets), 
				layoutRatio, 
				moustacheConfig.getItem(),
				moustacheConfig.isEnabled());
		layouts.addActor(moustacheLayout);
		
		ItemEntry hugeConfig = findCharacterConfig(configs, CharacterType.HUGE);
		hugeLayout = createCharacterLayout(
				getHugeShadow(assets), 
				getHugePunch(assets), 
				getHugeStanding(assets),
				getHugeSelection(assets), 
				getPunchSound(assets), 
				getLockedSound(assets), 
				layoutRatio, 
				hugeConfig.getItem(),
				hugeConfig.isEnabled());
		layouts.addActor(
				hugeLayout.padLeft(layoutSpacing));
		
		ItemEntry grandpaConfig = findCharacterConfig(configs, CharacterType.GRANDPA);
		grandpaLayout =  createCharacterLayout(
				getGrandpaShadow(assets), 
				getGrandpaPunch(assets),
				getGrandpaStanding(assets), 
				getGrandpaSelection(assets), 
				getPunchSound(assets), 
				getLockedSound(assets), 
				layoutRatio, 
				grandpaConfig.getItem(),
				grandpaConfig.isEnabled());
		layouts.addActor(
				grandpaLayout.padLeft(layoutSpacing));
		
		// Set position of the layout group
		float heightOfShadow = getMoustacheShadow(assets).getKeyFrame(0f).getRegionHeight();
		// The first shadow frame's height feeds the vertical offset in computeScorePosition.
		Vector2 scorePosition = computeScorePosition(moustacheLayout, heightOfShadow);
		layouts.setPosition(scorePosition.x, scorePosition.y);

		// Add the layouts to the group so they can be toggled
		addLayoutsToGroup(moustacheLayout, hugeLayout, grandpaLayout);
		
		// The back button is added before the row, so the row draws over it where they overlap.
		stage.addActor(createBackButton(assets, layoutRatio));
		stage.addActor(layouts); // add group to stage
		
		// Add the score labels
		addPointsLabels(scorePosition, hugeConfig, grandpaConfig, moustacheLayout.getMinWidth(), layoutSpacing);
	}

	/**
	 * With a maximum of one, checking a button in this group unchecks the one checked before.
	 */
	private void addLayoutsToGroup(ImageButton moustache, ImageButton huge, ImageButton grandpa) {
		selectionGroup.add(moustache);
		selectionGroup.add(huge);
		selectionGroup.add(grandpa);
		selectionGroup.setMaxCheckCount(1);
	}

	/**
	 * Only huge and grandpa get labels, and only when their config is enabled. The x position
	 * steps by one button width plus spacing per slot: width 200 and spacing 100 put huge at x+300
	 * and grandpa at x+600. Labels sit paddingBottom below the row, where paddingBottom is 240
	 * scaled against the 1200 height.
	 */
	private void addPointsLabels(Vector2 scorePosition, ItemEntry hugeConfig, ItemEntry grandpaConfig, float actorWidth, float layoutSpacing) {
		float paddingBottom = layouter.scaledRatio(1200, screenSize.y, 240f);
		// Huge label
		if (hugeConfig.isEnabled()) {
			Label pointsLabel = createPointsLabel(pointsFont, formatPoints(hugeConfig), actorWidth);
			pointsLabel.setPosition(scorePosition.x + actorWidth + layoutSpacing, scorePosition.y - paddingBottom);
			stage.addActor(pointsLabel);
		}
		// Grandpa label
		if (grandpaConfig.isEnabled()) {
			Label pointsLabel = createPointsLabel(pointsFont, formatPoints(grandpaConfig), actorWidth);
			pointsLabel.setPosition(scorePosition.x + (actorWidth + layoutSpacing) * 2, scorePosition.y - paddingBottom);
			stage.addActor(pointsLabel);
		}
	}
	
	/**
	 * Works in one direction only: a layout whose config is enabled and whose isEnabled() is false
	 * is switched once, and nothing here switches it back.
	 */
	private void updateLayoutLockState(com.syranix.tiledgame.actors.SwitchableBranch switchable, ItemEntry config) {
		if (config.isEnabled() && !switchable.isEnabled()) {
			switchable.switchTo();
		}
	}
	
	/**
	 * Needs the three layouts from finishSetup, so show() must not run before loading finishes.
	 */
	private void updateLockStates(Collection<ItemEntry> configs) {
		ItemEntry moustacheConfig = findCharacterConfig(configs, CharacterType.MOUSTACHE);
		updateLayoutLockState(moustacheLayout, moustacheConfig);

		ItemEntry hugeConfig = findCharacterConfig(configs, CharacterType.HUGE);
		updateLayoutLockState(hugeLayout, hugeConfig);
		
		ItemEntry grandpaConfig = findCharacterConfig(configs, CharacterType.GRANDPA);
		updateLayoutLockState(grandpaLayout, grandpaConfig);
	}

	/**
	 * Idle animations run at 0.37 seconds per frame; punch animations use 0.08.
	 */
	private Animation<TextureRegion> loadDefaultAnimation(AssetManager assets, String name) {
		return loadAnimation(assets, name, 0.37f);
	}

	/**
	 * The font file is read straight from internal files, outside the asset manager. The generator
	 * is disposed right after use, so any later font needs a new generator.
	 */
	private void loadFonts(float mapScale) {
		fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("data/score_text.ttf"));
		pointsFont = createPointsFont(mapScale, fontGenerator);
		fontGenerator.dispose();
	}

	/**
	 * Centres the HUD camera on the background. A 1920x1200 texture puts it at 960, 600, and odd
	 * sizes round down through integer division.
	 */
	private void resizeCamera(int backgroundWidth, int backgroundHeight) {
		hudCamera.position.x = backgroundWidth / 2;
		hudCamera.position.y = backgroundHeight / 2;
		hudCamera.update();
	}
	
	/**
	 * Only queues the assets; loading happens step by step through assetManager.update() in
	 * isLoadingComplete.
	 */
	private void queueAssets(AssetManager assets) {
		queueTexture(assets);
		queueAtlas(assets);
		queueSoundAssets(assets);
		queueMusic(assets);
	}

	private void queueSoundAssets(AssetManager assets) {
		assets.load("data/punch_1.ogg", Sound.class);
		assets.load("data/box2D/map/selection/locked_button_selection.ogg", Sound.class);
	}

	private void queueAtlas(AssetManager assets) {
		assets.load(
				"data/box2D/map/selection/cowboy_vs_ninjas_selection.atlas",
				TextureAtlas.class);
	}

	private void queueTexture(AssetManager assets) {
		assets.load(
				"data/box2D/map/selection/selection_scene.png",
				Texture.class);
	}

	private void queueMusic(AssetManager assets) {
		assets.load(
				"data/box2D/map/selection/background_music.ogg",
				Music.class);
	}

	private Sound getPunchSound(AssetManager assets) {
		return assets.get("data/punch_1.ogg", Sound.class);
	}
	
	private Sound getLockedSound(AssetManager assets) {
		return assets.get("data/box2D/map/selection/locked_button_selection.ogg", Sound.class);
	}

	/**
	 * The stage camera starts at the origin, and apply(false) does not move it.
	 */
	private void initStageViewport() {
		stageCamera = new com.badlogic.gdx.graphics.OrthographicCamera();
		stageCamera.position.x = 0f;
		stageCamera.position.y = 0f;
		stageViewport = new ScreenViewport();
		stageViewport.setCamera(stageCamera);
		stageViewport.apply(false);
		stageCamera.update();
	}

	private Music getMusic(AssetManager assets) {
		return assets.get(
				"data/box2D/map/selection/background_music.ogg",
				Music.class);
	}
	
	/**
	 * The stage draws with this batch, which render also uses for the background.
	 */
	private void initStage() {
		batch = new SpriteBatch();
		stage = new Stage(stageViewport,
				batch);
	}

	private Animation<TextureRegion> getMoustacheStanding(AssetManager assets) {
		return loadDefaultAnimation(assets, "moustache_standing");
	}

	/**
	 * ResolutionFileResolver.choose picks one of these by the current window size. The chosen one
	 * feeds only computeMapSize, while the asset resolver gets small and medium.
	 */
	private void loadScene() {
		com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution small = new com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution(540, 960, "1920x1200");
		com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution medium = new com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution(720, 1024, "1920x1200");
		com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution high = new com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution(1200, 1920, "1920x1200");
		com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution higher = new com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution(1536, 2048, "2560x1600");
		com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution ultra = new com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution(1600, 2560, "2560x1600");
		com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution bestSize = ResolutionFileResolver.choose(small, medium, high, higher, ultra);
		// screenSize must be set before computeMapSize and loadFonts, which read it.
		screenSize = new Vector2(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		mapSize = computeMapSize(bestSize);

		LocalizedResolutionFileResolver resolver = new LocalizedResolutionFileResolver(new com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver(), small, medium);
		assetManager = new AssetManager(resolver);
		
		// The font is scaled by screen height against the 1200 reference.
		loadFonts(layouter.ratio(1200, screenSize.y));
		queueAssets(assetManager);
	}

	private Animation<TextureRegion> getHugeStanding(AssetManager assets) {
		return loadDefaultAnimation(assets, "huge_standing");
	}

	/**
	 * Order matters here. The stage viewport must exist before initStage, and the HUD camera and
	 * background texture before resizeCamera. createSelectionLayouts needs both the centred camera
	 * and the stage, since it projects through one and adds actors to the other.
	 */
	private void finishSetup() {
		initStageViewport();
		initHudViewport(mapSize.x, mapSize.y);
		loadSelectionScene(assetManager);
		resizeCamera(selectionBackgroundTexture.getWidth(), selectionBackgroundTexture.getHeight());
		initStage();
		createSelectionLayouts(assetManager, stage);
		playMusic(assetManager);
	}

	private Animation<TextureRegion> getGrandpaStanding(AssetManager assets) {
		return loadDefaultAnimation(assets, "grandpa_standing");
	}
	
	private Animation<TextureRegion> getMoustacheShadow(AssetManager assets) {
		return loadDefaultAnimation(assets, "moustache_standing_shadow");
	}
	
	private Animation<TextureRegion> getHugeShadow(AssetManager assets) {
		return loadDefaultAnimation(assets, "huge_standing_shadow");
	}
	
	private Animation<TextureRegion> getGrandpaShadow(AssetManager assets) {
		return loadDefaultAnimation(assets, "grandpa_standing_shadow");
	}
	
	private Animation<TextureRegion> getMoustachePunch(AssetManager assets) {
		return loadAnimation(assets, "moustache_standing_punch_selection", 0.08f);
	}
	
	private Animation<TextureRegion> getHugePunch(AssetManager assets) {
		return loadAnimation(assets, "huge_standing_punch_selection", 0.08f);
	}
	
	private Animation<TextureRegion> getGrandpaPunch(AssetManager assets) {
		return loadAnimation(assets, "grandpa_standing_punch_selection", 0.08f);
	}
	
	private Animation<TextureRegion> getMoustacheSelection(AssetManager assets) {
		return loadDefaultAnimation(assets, "moustache_standing_selection");
	}
	
	private Animation<TextureRegion> getHugeSelection(AssetManager assets) {
		return loadDefaultAnimation(assets, "huge_standing_selection");
	}
	
	private Animation<TextureRegion> getGrandpaSelection(AssetManager assets) {
		return loadDefaultAnimation(assets, "grandpa_standing_selection");
	}
	
	private TextureRegion getBackButtonUp(AssetManager assets) {
		return loadAtlasRegion(assets, "back_button_up");
	}
	
	private TextureRegion getBackButtonDown(AssetManager assets) {
		return loadAtlasRegion(assets, "back_button_down");
	}
	
	private TextureAtlas getAtlas(AssetManager assets) {
		return assets.get(
				"data/box2D/map/selection/cowboy_vs_ninjas_selection.atlas",
				TextureAtlas.class);
	}

	/**
	 * Plays once at 35 percent volume and does not restart a track that is already playing.
	 */
	private void playMusic(AssetManager assets) {
		Music music = getMusic(assets);
		// Skipped while MuteFlag is set, the same flag that silences the click sounds.
		if (!MuteFlag.getInstance().isMuted() && !music.isPlaying()) {
			music.setLooping(false);
			music.setVolume(0.35f);
			music.play();
		}
	}
	
	@Override
	public void show() {
		if (backListener != null){
			BackKeyListener backKeyListener = new BackKeyListener(backListener);
			// InputMultiplexer offers each event to the back-key listener first and passes it to
			// the stage only if that listener does not handle it.
			Gdx.input.setInputProcessor(new InputMultiplexer(backKeyListener, stage));
		} else {
			Gdx.input.setInputProcessor(stage);
		}
		// Lock states are refreshed on every show, so a character unlocked since the last visit
		// switches over.
		updateLockStates(characterConfigs.getEntries());
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		// clear the color buffer
		Gdx.gl.glClear(com.badlogic.gdx.graphics.GL20.GL_COLOR_BUFFER_BIT);
		
		// Until loading finishes, only the black clear runs. After that, the background is drawn
		// through the HUD viewport and then the stage through its own viewport.
		if (state == LoadState.POSTLOADED) { 
			// drawing background picture
			batch.begin();
			hudViewport.apply(false);
			batch.setProjectionMatrix(hudViewport.getCamera().combined);
			selectionBackground.draw(batch, 1f);
			batch.end();
			
			// drawing buttons and other actors
			stage.getViewport().apply();
			batch.setProjectionMatrix(stageCamera.combined);
			stage.act(delta);
			stage.draw();	
		}
	}

	@Override
	public void resize(int width, int height) {
		stageViewport.update(width, height);
		hudViewport.update(width, height);
		// Viewport update leaves the camera position alone, so the HUD camera is centred on the
		// background again.
		resizeCamera(selectionBackgroundTexture.getWidth(), selectionBackgroundTexture.getHeight());
	}

	@Override
	public void pause() {
	}
	
	public void setBackListener(ClickListener backListener) {
		this.backListener = backListener;
	}
	
	public void setCharacterConfigs(ItemEntryContainer characterConfigs) {
		this.characterConfigs = characterConfigs;
	}

	/**
	 * Same input setup as show(), but without refreshing the layouts.
	 */
	@Override
	public void resume() {
		if (backListener != null){
			BackKeyListener backKeyListener = new BackKeyListener(backListener);
			Gdx.input.setInputProcessor(new InputMultiplexer(backKeyListener, stage));
		} else {
			Gdx.input.setInputProcessor(stage);
		}
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void dispose() {
	}

	/**
	 * Must be called first. Calling it again restarts loading from loadScene.
	 */
	public void markInitialized() {
		state = LoadState.INITIALIZED;
	}
	
	/**
	 * Does one step per call and returns true only once setup is done. The first call loads fonts
	 * and queues assets, the following calls poll the asset manager until it finishes, and one
	 * more call builds the scene.
	 */
	public boolean advanceLoading() {
		if (state == LoadState.INITIALIZED) {
			// Starting to load
			loadScene();
			state = LoadState.PRELOADED;
		} else if (state == LoadState.PRELOADED) {
			if (isLoadingComplete()) {
				// Loading done, assets loaded
				state = LoadState.LOADED;
			}
		} else if (state == LoadState.LOADED) {
			// Finish loading
			finishSetup();
			state = LoadState.POSTLOADED;
		}

		return state == LoadState.POSTLOADED;
	}

	/**
	 * Advances asset loading by one step and returns true once every queued asset is loaded.
	 */
	public boolean isLoadingComplete() {
		return assetManager.update();
	}

}
