/*
 * Shows a loading screen while the character selection screen prepares, then switches the game to
 * it. The constructor runs initialize, which picks a resolution, sizes a fit viewport and camera,
 * builds the font, stage and hidden LOADING label, and creates the SelectionScreen. show
 * configures that screen with the back listener and character roster, lays out the label to appear
 * after a delay and routes input. render advances the selection screen's loading each frame and
 * hands over once it reports completion.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.syranix.tiledgame.level.BackKeyListener;
import com.syranix.tiledgame.resolution.ResolutionHelper;
import com.syranix.tiledgame.resolution.LocalizedResolutionFileResolver;

public class SelectionLoadingScreen implements Screen {

	private com.badlogic.gdx.utils.viewport.FitViewport viewport;
	private OrthographicCamera camera;

	private com.badlogic.gdx.graphics.g2d.SpriteBatch spriteBatch;

	private BitmapFont loadingFont;
	private FreeTypeFontGenerator fontGenerator;
	private Label loadingLabel;
	private Stage stage;
	
	private float fontSize;
	private int viewportWidth;
	private int viewportHeight;

	private ResolutionHelper scaler = new ResolutionHelper();

	private LoadingState state = LoadingState.LOADING_LEVEL;

	private SelectionScreen selectionScreen; 
	private TiledGame game;
	
	private ClickListener backListener;

	private LocalizedResolutionFileResolver screenConfig;

	private String levelId = "DOJO1";

	/**
	 * initialize runs before game is assigned, so it must not use game.
	 */
	public SelectionLoadingScreen(TiledGame game) {
		initialize();
		this.game = game;
	}



	private BitmapFont buildFont(float fontSize, float size, String characters, FreeTypeFontGenerator fontGenerator) {
		FreeTypeFontParameter fontParameters = createFontParameters(fontSize, size, characters);
		return fontGenerator.generateFont(fontParameters);
	}

	private BitmapFont buildLoadingFont(float fontSize, FreeTypeFontGenerator fontGenerator) {
		// Glyphs are limited to these characters, so the label text may use only them; the base
		// size 80 is multiplied by fontSize.
		return buildFont(fontSize, 80, "LOADING.,", fontGenerator);
	}


	private FreeTypeFontParameter createFontParameters(float fontSize, float size, String characters) {
		FreeTypeFontParameter fontParameters = new FreeTypeFontParameter();
		fontParameters.magFilter = TextureFilter.Linear;
		fontParameters.minFilter = TextureFilter.Linear;
		// The pixel size is the rounded product, so 80 with a fontSize of 0.5 gives 40.
		fontParameters.size = Math.round((size*fontSize));
		fontParameters.characters = characters;
		return fontParameters;
	}


	private Label createLoadingLabel(BitmapFont loadingFont2) {
		LabelStyle labelStyle = createLabelStyle(loadingFont2);	
		Label label = new Label("LOADING",labelStyle);
		label.setVisible(false);
		return label;
	}
	
	private Table createLoadingTable(Label loadingLabel) {
		Table table = new Table();
		table.setFillParent(true);
		table.row().expandX();
		// The row expands in x, so the empty cells on both sides keep the label in the middle
		// column.
		table.add();
		// Top padding grows with fontSize, like the text itself.
		table.add(loadingLabel).padTop(100*fontSize).align(Align.center);
		table.add();
		return table;
	}
	

	private LabelStyle createLabelStyle(BitmapFont loadingFont2) {
		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = loadingFont2;
		labelStyle.fontColor = Color.WHITE;
		return labelStyle;
	}

	private void centerCamera(int viewportWidth, int viewportHeight) {
		// Integer division: an odd width such as 541 centers at 270.
		camera.position.x = viewportWidth/2;
		camera.position.y = viewportHeight/2;
		camera.update();		
	}
	
	private void setupCamera(int viewportWidth, int viewportHeight) {
		camera = new OrthographicCamera();
		viewport = new com.badlogic.gdx.utils.viewport.FitViewport(viewportWidth, viewportHeight);
		viewport.setCamera(camera);
		// The camera is not centered here; centerCamera does that after setup and on each resize.
		viewport.apply(false);
		camera.update();
	}


	private void initialize() {
		Resolution small = new Resolution(540, 960, "1920x1200");
		Resolution medium = new Resolution(720, 1024, "1920x1200");
		Resolution large = new Resolution(1200, 1920, "1920x1200");
		Resolution extralarge = new Resolution(1536, 2048, "2560x1600");
		Resolution popular = new Resolution(1600, 2560, "2560x1600");

		// choose picks one of these five for the current display, and bestSize then drives the
		// viewport size and the font scale.
		Resolution bestSize = ResolutionFileResolver.choose(small, medium, large, extralarge, popular);
		double ratio = scaler.aspectRatio(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		screenConfig = new LocalizedResolutionFileResolver(new com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver(), small, medium);
		viewportWidth = scaler.getWidthAtScale(bestSize, ratio);
		viewportHeight = scaler.getScaledWidth(bestSize, ratio);

		setupCamera(viewportWidth, viewportHeight);
		
		// Scales both the font size and the label's top padding.
		fontSize = scaler.ratio(1200f, scaler.getHeight(bestSize));

		fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("data/score_text.ttf"));


		spriteBatch = new com.badlogic.gdx.graphics.g2d.SpriteBatch();
		stage = new Stage(viewport, spriteBatch);

		loadingFont = buildLoadingFont(fontSize, fontGenerator);

		// The label starts hidden and is revealed by a delayed action in show.
		loadingLabel = createLoadingLabel(loadingFont);

		centerCamera(viewportWidth, viewportHeight);

		selectionScreen = new SelectionScreen(); 
	}



	@Override
	public void show() {
		// Reset so each showing loads again and render can hand over once more.
		state = LoadingState.LOADING_LEVEL;
		
		LevelConfig levelConfig = LevelConfigs.levels.get("CHARACTER_SELECTION_SCREEN_LEVEL_CONFIG_ID");
		// backListener is null here unless setBackListener was called first.
		selectionScreen.setBackListener(backListener);
		selectionScreen.markInitialized();
		selectionScreen.setCharacterConfigs(game.getCharacterRoster());
		
		Table table = createLoadingTable(loadingLabel);


		// Clearing first keeps repeated showings from stacking tables.
		stage.clear();
		stage.addActor(table);
		// On a first showing, a load that ends within 0.75 seconds switches screens before the
		// label appears.
		loadingLabel.addAction(Actions.delay(0.75f, Actions.show()));
		
		// InputMultiplexer passes events in order, so the back key listener sees them before the
		// stage. Without a back listener, there is no back key listener.
		if(this.backListener != null) {
			BackKeyListener backKeyListener = new BackKeyListener(backListener);
			Gdx.input.setInputProcessor(new InputMultiplexer(backKeyListener, stage));
		} else {
			Gdx.input.setInputProcessor(stage);
		}
	
	}

	

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// The state flips on completion, so setScreen is called only once per show.
		if(state == LoadingState.LOADING_LEVEL) {
			// Called once per frame until it returns true.
			if(selectionScreen.advanceLoading()) {
				state = LoadingState.LEVEL_LOADED;
				// The rest of this frame still draws the stage after the switch.
				game.setScreen(selectionScreen);
			}
		}
			
		stage.getViewport().apply();
		spriteBatch.setProjectionMatrix(camera.combined);
		stage.act(delta);
		stage.draw();
		
	}

	
	@Override
	public void resize(int width, int height) {
		// The viewport is updated without centering, then the camera is centered on the virtual
		// size again.
		viewport.update(width, height);
		centerCamera(viewportWidth, viewportHeight);
		
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}
	

	@Override
	public void dispose() {
		// The stage does not own the batch it was given, so the batch and the stage are disposed
		// separately.
		loadingFont.dispose();
		fontGenerator.dispose();
		spriteBatch.dispose();
		stage.dispose();
	}

	/**
	 * Must be called before show to take effect, because show reads backListener.
	 */
	public void setBackListener(ClickListener listener) {
		backListener = listener;
	}



}
