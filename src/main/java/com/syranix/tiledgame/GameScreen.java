/*
 * Builds and runs the in-game overlay stage: a score display with flipping top and side panels,
 * tunnel-vision periscope overlays, dialog and fail overlays, and pop-up indicators. Setters
 * supply textures, sounds, builders and input handlers first; initStage then creates the camera,
 * stage and actors and calls start to register input. Game events reach onEnemyEvent and
 * onCollect, which score through BulletScorer and bulletQueue and pass the points to updateScore.
 * There, the total's remainder and quotient by 500 switch tunnel vision and flipped controls on
 * and off. render advances and draws the stage each frame, which is when the actions scheduled
 * here run.
 */
package com.syranix.tiledgame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.syranix.tiledgame.actors.ShowDialogAction;
import com.syranix.tiledgame.actors.ResettingOffsetAction;
import com.syranix.tiledgame.resolution.ColorPreservingActor;
import com.syranix.tiledgame.resolution.ResolutionHelper;

import java.util.Arrays;

public class GameScreen implements Lifecycle {
	private com.badlogic.gdx.scenes.scene2d.ui.Table mainGroup;
	private com.badlogic.gdx.scenes.scene2d.ui.Table failOverlay;
	private com.badlogic.gdx.scenes.scene2d.ui.Table wellDoneOverlay;
	private com.badlogic.gdx.scenes.scene2d.ui.Table completeOverlay;
	private com.badlogic.gdx.scenes.scene2d.ui.Table dialogOverlay;
	private com.badlogic.gdx.scenes.scene2d.ui.Image unlockIndicator;
	private com.badlogic.gdx.graphics.g2d.TextureRegion sidePanelPaddingTexture;
	private com.badlogic.gdx.scenes.scene2d.ui.Image leftPanelImage;
	private com.badlogic.gdx.scenes.scene2d.ui.Image rightPanelImage;
	private com.badlogic.gdx.scenes.scene2d.ui.Image flipModeIndicator;
	private com.badlogic.gdx.scenes.scene2d.ui.Image regularModeIndicator;
	private com.badlogic.gdx.graphics.g2d.TextureRegion topPanelPaddingTexture;

	private com.badlogic.gdx.graphics.g2d.TextureRegion weaponTexture;

	private com.badlogic.gdx.scenes.scene2d.ui.Image topPanelImage;

	private float unlockIndicatorWidth;
	private float unlockIndicatorHeight;
	private float flipModeIndicatorWidth;
	private float flipModeIndicatorHeight;
	private float regularModeIndicatorWidth;
	private float regularModeIndicatorHeight;
	private HudBuilder wellDonePanel;
	private TiledGameDialogBuilder dialogBuilder;
	private TiledGameControlsBuilder failMessage;
	private TiledGameControlsBuilder completeMessage;
	private ScaledIconFactory unlockMessage;
	private ScaledIconFactory flipModeMessage;
	private ScaledIconFactory regularModeMessage;
	private HealthBarActor healthBar;

	private ScoreDisplay hud;
	private StatsBundle stats;
	private ItemLookup unlockFinder;
	private ItemEntryContainer characterRoster;
	/**
	 * The target pattern is GREEN, RED, GREEN. The same tracker is handed to scorer, so scoring
	 * reads the history that onEnemyEvent has just updated.
	 */
	private BulletSequenceTracker bulletQueue = new BulletSequenceTracker(Arrays.asList(BulletColor.GREEN, BulletColor.RED,
			BulletColor.GREEN));
	private ScoreCalculator scorer = new BulletScorer(bulletQueue);
	
	private FlipTransition topPanel;
	private FlipTransition leftPanel;
	private FlipTransition rightPanel;
	private Lockable inputLock;
	private com.badlogic.gdx.graphics.OrthographicCamera camera;
	private ScreenViewport viewport;
	private com.badlogic.gdx.scenes.scene2d.Stage stage;
	private com.badlogic.gdx.graphics.g2d.TextureRegion darkOverlayTexture;
	private com.badlogic.gdx.graphics.g2d.TextureRegion dialogOverlayTexture;
	private com.badlogic.gdx.graphics.g2d.TextureRegion periscopeTexture;
	private com.badlogic.gdx.graphics.g2d.TextureRegion narrowPeriscopeTexture;
	private com.badlogic.gdx.graphics.g2d.TextureRegion periscopeFlagTexture;
	private com.badlogic.gdx.audio.Sound periscopeSound;
	private com.badlogic.gdx.audio.Sound countdownSound;
	private com.badlogic.gdx.audio.Sound flipModeSound;
	private com.badlogic.gdx.audio.Sound regularModeSound;
	private com.badlogic.gdx.audio.Sound unlockSound;
	private com.badlogic.gdx.audio.Sound evilLaughterSound;
	
	private ColorPreservingActor periscopeOverlay;
	private ColorPreservingActor narrowPeriscopeOverlay;



	private com.badlogic.gdx.graphics.g2d.TextureRegion flipModeFlagTexture;



	private ColorPreservingActor darkOverlay;



	private ColorPreservingActor dialogDarkOverlay;



	/**
	 * Only REGULAR, TUNNEL_VISION and TUNNEL_VISION_NARROW are assigned in this class, so the
	 * value records which periscope overlay is active; flipped controls are tracked separately by
	 * flipModeActive.
	 */
	private ControlMode controlMode;



	/**
	 * Set through setKeyboardController, added to the multiplexer in start, and toggled by
	 * enterFlipMode and by the exitFlipMode callback.
	 */
	KeyboardController keyboardController;



	private com.badlogic.gdx.InputProcessor backKeyListener;



	/**
	 * Set through setSwipeDetector; it is the last input processor added in start and is toggled
	 * together with keyboardController.
	 */
	SwipeDetector swipeDetector;
	/**
	 * Stops animateIn() from restarting the dialog-overlay sequence on every frame. animateOut()
	 * clears it.
	 */
	private boolean overlayShown = false;
	/**
	 * True from enterFlipMode until exitFlipMode. It is cleared as soon as the exit flip starts,
	 * before the callback toggles the controls back.
	 */
	private boolean flipModeActive = false;
	private com.badlogic.gdx.graphics.g2d.SpriteBatch screenBatch;
	private com.badlogic.gdx.InputMultiplexer inputMultiplexer;
	/**
	 * Stays 1.0 until initStage replaces it with the screen width divided by 1920.
	 */
	private float scale;
	private ResolutionHelper layoutHelper;


	/**
	 * Constructs a GameScreen rendering through the given batch.
	 */
	public GameScreen(com.badlogic.gdx.graphics.g2d.SpriteBatch batch) {
		this.screenBatch = batch;
		this.scale = 1.0f;
		this.inputMultiplexer = new com.badlogic.gdx.InputMultiplexer();
		this.layoutHelper = new ResolutionHelper();
		this.controlMode = ControlMode.REGULAR;
	}



	/**
	 * Played from the exitFlipMode callback once the controls are back to normal. Nothing plays
	 * when muted or when no sound was set.
	 */
	final void playRegularModeSound() {
		// Fire event
		if (!MuteFlag.getInstance().isMuted() && getRegularModeSound() != null) {
			getRegularModeSound().play();
		}
	}

	private void playUnlockSound() {
		if (!MuteFlag.getInstance().isMuted() && getUnlockSound() != null) {
			getUnlockSound().play();
		}
	}

	private void buildPeriscopeOverlay() {
		if (getPeriscopeTexture() != null) {
			// The overlay stays hidden until enterTunnelVision shows it.
			com.badlogic.gdx.scenes.scene2d.utils.Drawable drawable = layoutHelper.createScaledDrawable(getPeriscopeTexture(), scale, 8.0f);
			// Offset is half the difference between viewport.getScreenWidth() and drawable.getMinWidth(). For example, 1920
			// and 1000 give 460. Needs viewport and scale set first.
			float overlayX = (viewport.getScreenWidth() - drawable.getMinWidth()) / 2.0f;
			float overlayY = (viewport.getScreenHeight() - drawable.getMinHeight()) / 2.0f;
			periscopeOverlay = new ColorPreservingActor(drawable);
			periscopeOverlay.setPosition(overlayX, overlayY);
			periscopeOverlay.setFillParent(false);
			periscopeOverlay.setVisible(false);
		}
	}

	/**
	 * Centred the same way as buildPeriscopeOverlay, using the narrow texture and the same factor
	 * 8.0; viewport and scale must already be set.
	 */
	private void buildNarrowPeriscopeOverlay() {
		if (getNarrowPeriscopeTexture() != null) {
			com.badlogic.gdx.scenes.scene2d.utils.Drawable drawable = layoutHelper.createScaledDrawable(getNarrowPeriscopeTexture(), scale, 8.0f);
			float overlayX = (viewport.getScreenWidth() - drawable.getMinWidth()) / 2.0f;
			float overlayY = (viewport.getScreenHeight() - drawable.getMinHeight()) / 2.0f;
			narrowPeriscopeOverlay = new ColorPreservingActor(drawable);
			narrowPeriscopeOverlay.setPosition(overlayX, overlayY);
			narrowPeriscopeOverlay.setFillParent(false);
			narrowPeriscopeOverlay.setVisible(false);
		}
	}

	/**
	 * Creates the camera and its viewport and centres the camera on the
	 * screen.
	 */
	private void createViewport() {
		// Called first in initStage, because the stage, scale and overlay positions all read this
		// viewport.
		camera = new com.badlogic.gdx.graphics.OrthographicCamera();
		viewport = new ScreenViewport(camera);

		// getScreenWidth() and getScreenHeight() return ints, so the halves truncate: a width of
		// 1081 centres at 540.
		camera.position.set(viewport.getScreenWidth() / 2, viewport.getScreenHeight() / 2, 0.0F);
		camera.update();
	}

	private void playPeriscopeSound() {
		// Fire the event
		if (!MuteFlag.getInstance().isMuted() && getPeriscopeSound() != null) {
			getPeriscopeSound().play();
		}
	}

	/**
	 * Switches tunnel vision off at once, without waiting for the panel flip that
	 * scheduleTunnelReset uses. In any mode other than TUNNEL_VISION_NARROW it fades
	 * periscopeOverlay. It hides both side panels outright.
	 */
	private void resetTunnelVision() {
		ColorPreservingActor existing = periscopeOverlay;
		if (controlMode.equals(ControlMode.TUNNEL_VISION_NARROW)) {
			existing = narrowPeriscopeOverlay;
		}
		controlMode = ControlMode.REGULAR;
		hideTunnelVision(existing);
		leftPanel.setVisible(false);
		rightPanel.setVisible(false);
	}

	private com.badlogic.gdx.scenes.scene2d.ui.Image createSidePanelPadding(com.badlogic.gdx.scenes.scene2d.ui.Image base,
			com.badlogic.gdx.graphics.g2d.TextureRegion texture) {
		// The cast truncates before doubling, so the size is always even. For example, digit width
		// 30 and getMinWidth() 17.4 give (int)32.4 = 32, then 64. hud must already exist.
		final int size = (int) (hud.getDigitWidth() / 2.0f + base.getMinWidth()) * 2;

		// Only the width is sized from the score digits; the minimum height is 1.
		com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable drawable = new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(texture);
		drawable.setMinWidth(size);
		drawable.setMinHeight(1);

		return new com.badlogic.gdx.scenes.scene2d.ui.Image(drawable);
	}

	private FlipTransition createFlipTransition(com.badlogic.gdx.scenes.scene2d.ui.Image backImage,
			com.badlogic.gdx.scenes.scene2d.ui.Image frontImage, boolean frontFirst) {
		return new FlipTransition(backImage, frontImage, frontFirst);
	}

	/**
	 * Alpha is set to 0 before the actor becomes visible, so it does not flash at full opacity.
	 * After delay seconds it fades up to alpha 1 over 0.25 s. Used for darkOverlay and
	 * dialogDarkOverlay.
	 */
	private void fadeInTunnelOverlay(float delay, ColorPreservingActor tunnelActor) {
		tunnelActor.setColor(new Color(1.0f, 1.0f, 1.0f, 0.0f));
		tunnelActor.setVisible(true);
		tunnelActor.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(delay, com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.25f)));
	}

	/**
	 * The argument is the points from scorer (1 or 5). After setScore, every check below reads the
	 * total back from the HUD rather than using the argument. For a total of 1234, unlockCharacter
	 * gets 1234, and both mode checks get remainder 234 and level 2.
	 */
	private void updateScore(int score) {
		getHud().setScore(score);

		// The unlock check runs before the mode checks, so on the same event its sound and
		// indicator start first.
		unlockCharacter(getHud().getScore());
		updateTunnelVision(remainderOf(getHud().getScore()), levelOf(getHud().getScore()), 400);
		updateFlipMode(remainderOf(getHud().getScore()), levelOf(getHud().getScore()), 400, 500);
	}

	/**
	 * score is the remainder modulo 500 and level is the quotient. At level 0 the wide periscope
	 * is on while 200 < r < 240; from level 1 the narrow one is on while 200 < r < upperBound. A
	 * remainder exactly at a bound neither enters nor exits.
	 */
	private void updateTunnelVision(int score, int level, int lowerBound) {
		// Update Left Tunnel Overlay
		boolean enabled = controlMode.equals(ControlMode.TUNNEL_VISION);
		// The last term is ((400 - 200) - 40) / 10 = 16. upperBound is 240 plus ten times clamp's
		// result for (level - 1, 0, 16).
		int upperBound = com.badlogic.gdx.math.MathUtils.clamp(level - 1, 0, ((lowerBound - 200) - 40) / 10) * 10 + 200 + 40;

		// Level 0 only. controlMode is set before the overlay fades in, so the next update inside
		// the window finds the mode already enabled and does not enter again.
		if (!enabled && score > 200 && score < 240 && level == 0) {
			controlMode = ControlMode.TUNNEL_VISION;
			enterTunnelVision(periscopeOverlay);
		} else if (score > 240 && enabled && level == 0) {
			// controlMode returns to REGULAR now, but the overlay stays until the left panel's
			// flip callback hides it.
			controlMode = ControlMode.REGULAR;
			scheduleTunnelReset(periscopeOverlay);
		}

		// Update Right Tunnel Overlay
		boolean enabled2 = controlMode.equals(ControlMode.TUNNEL_VISION_NARROW);

		// Worked example at level 3: clamp(2, 0, 16) = 2, so upperBound is 260 and the narrow
		// overlay is on for remainders 201 to 259. From level 17 on, the clamp holds upperBound at
		// 400.
		if (!enabled2 && score > 200 && score < upperBound && level >= 1) {
			controlMode = ControlMode.TUNNEL_VISION_NARROW;
			enterTunnelVision(narrowPeriscopeOverlay);
		} else if (score > upperBound && enabled2 && level >= 1) {
			controlMode = ControlMode.REGULAR;
			scheduleTunnelReset(narrowPeriscopeOverlay);
		}
	}

	/**
	 * Uses the same remainder and level as updateTunnelVision. Level 0 gives a bound of 440, so
	 * controls are flipped for remainders 401 to 439. Level 2 gives 460, and level 5 and above
	 * give 490.
	 */
	private void updateFlipMode(int score, int level, int lowerBound, int upperBound) {
		// The last term is ((500 - 400) - 40) / 10 - 1 = 5. The bound is 440 plus ten times clamp's
		// result for (level, 0, 5).
		int flipUpperBound = (com.badlogic.gdx.math.MathUtils.clamp(level, 0, ((upperBound - lowerBound) - 40) / 10 - 1)) * 10
				+ lowerBound + 40;
		// flipModeActive prevents re-entry while the remainder stays in the window. A remainder
		// exactly equal to flipUpperBound changes nothing.
		if (!flipModeActive && score > 400 && score < flipUpperBound) {
			enterFlipMode();
		} else if (score > flipUpperBound && flipModeActive) {
			exitFlipMode();
		}
	}

	/**
	 * Runs as one action sequence: restore the captured size, play the offset animation, wait
	 * delay seconds, then hide the indicator. Because sizeTo comes first, each call starts from
	 * the captured size. Nothing happens when the indicator was never built.
	 */
	private void showIndicatorAt(com.badlogic.gdx.scenes.scene2d.ui.Image panel, float width, float height,
			float delay) {
		if (panel != null) {
			float indicationSpeed = 80.0f;
			float indicationDuration = 0.25f;
			// width and height are the sizes captured in initStage, before any action resized the
			// indicator.
			ResettingOffsetAction offsetAction = new ResettingOffsetAction(width, height, 0,
					indicationSpeed, indicationDuration);

			panel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.sizeTo(width, height), offsetAction,
					com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(delay), com.badlogic.gdx.scenes.scene2d.actions.Actions.visible(false)));
		}
	}

	/**
	 * Runs the same sequence as showIndicatorAt, with input locked from the end of the offset
	 * animation until 0.15 s after the indicator hides. For the flip-mode indicator that is 2.15 s
	 * of locked input.
	 */
	private void showIndicatorLockingInput(com.badlogic.gdx.scenes.scene2d.ui.Image panel, float width, float height, float delay,
			Lockable inputLock) {
		if (panel != null) {
			float indicationSpeed = 80.0f;
			float indicationDuration = 0.25f;
			ResettingOffsetAction offsetAction = new ResettingOffsetAction(width, height, 0,
					indicationSpeed, indicationDuration);
			// lock true locks inputLock and false unlocks it again, so input is locked
			// while the indicator runs. inputLock must be non-null by the time these actions
			// run.
			LockAction lockInput = new LockAction(inputLock, true);
			LockAction unlockInput = new LockAction(inputLock, false);

			panel.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.sizeTo(width, height), offsetAction,
					lockInput, com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(delay), com.badlogic.gdx.scenes.scene2d.actions.Actions.visible(false),
					com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.15f), unlockInput));

		}
	}

	/**
	 * Timing for delay 0: the dark overlay starts fading in at 1.0 s and is fully opaque at 1.25
	 * s. The given overlay becomes visible at 1.45 s, with onShow played just before it. A null
	 * overlay is skipped entirely.
	 */
	private void showOverlayAction(com.badlogic.gdx.scenes.scene2d.ui.Table overlay, float delay, com.badlogic.gdx.audio.Sound onShow) {
		if (overlay != null) {
			// Fade in the dark overlay
			ColorPreservingActor target = darkOverlay;
			// Always fades darkOverlay, whichever overlay is passed in.
			fadeInTunnelOverlay(1.0f + delay, target);

			DelayAction visibleAction = com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(delay + 1.45f, com.badlogic.gdx.scenes.scene2d.actions.Actions.visible(true));

			if (onShow != null) {
				visibleAction = com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(delay + 1.45f,
						com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(new com.badlogic.gdx.scenes.scene2d.actions.RunnableAction() {
							private com.badlogic.gdx.audio.Sound callback = onShow;

							@Override
							public void run() {
								// MuteFlag is checked when the action fires, not when it is
								// scheduled.
								if (!MuteFlag.getInstance().isMuted() && callback != null) {
									callback.play();
								}
							}
						}, com.badlogic.gdx.scenes.scene2d.actions.Actions.visible(true)));
			}

			overlay.addAction(visibleAction);
		}
	}

	/**
	 * Shared by both periscope overlays, and tunnelOverlay must not be null. hud stays highlighted
	 * until hideTunnelVision clears it. leftPanel gets resetFront here, and it is the panel that
	 * scheduleTunnelReset later flips.
	 */
	private void enterTunnelVision(ColorPreservingActor tunnelOverlay) {
		playPeriscopeSound();

		// fadeInOverlay sets the same alpha-0-then-action sequence as
		// fadeInTunnelOverlay.
		fadeInOverlay(0.0f, tunnelOverlay);

		leftPanel.resetFront();
		hud.setHighlighted(true);
	}

	/**
	 * Integer division: a total of 1234 is level 2, and any total below 500 is level 0.
	 */
	private int levelOf(int score) {
		int divisor = 500;
		return score / divisor;
	}

	/**
	 * Uses the same size rule as createSidePanelPadding, applied to topPanelImage; hud must
	 * already exist.
	 */
	private com.badlogic.gdx.scenes.scene2d.ui.Image createTopPanelPadding(
			com.badlogic.gdx.scenes.scene2d.ui.Image base, com.badlogic.gdx.graphics.g2d.TextureRegion texture) {
		final int size = (int) (hud.getDigitWidth() / 2.0f + base.getMinWidth()) * 2;

		com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable drawable = new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(texture);
		drawable.setMinWidth(size);
		drawable.setMinHeight(1);

		return new com.badlogic.gdx.scenes.scene2d.ui.Image(drawable);
	}

	private void hideOverlay(float delay, ColorPreservingActor tunnelActor) {
		// Starts fully opaque, unlike fadeInTunnelOverlay, and ends with visible(false).
		tunnelActor.setColor(new Color(1.0f, 1.0f, 1.0f, 1.0f));
		tunnelActor.setVisible(true);
		// The delay comes before the fade and the hide, so the overlay stays shown for delay
		// seconds; animateOut passes its own delta.
		tunnelActor.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
				com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(delay, com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.1f)),
				com.badlogic.gdx.scenes.scene2d.actions.Actions.visible(false)));
	}

	/**
	 * The overlay is passed in and kept by the callback, so the overlay hidden is the one that was
	 * entered, even though controlMode is already REGULAR when the callback runs.
	 */
	private void scheduleTunnelReset(ColorPreservingActor tunnelOverlay) {
		// The callback is installed before flip(), replacing any earlier one.
		// hideTunnelVision runs only from this callback.
		leftPanel.setCallback(new Callback() {
			private ColorPreservingActor overlay = tunnelOverlay;

			@Override
			public void run() {
				hideTunnelVision(overlay);
			}
		});
		leftPanel.flip();
	}

	/**
	 * Modulo 500: a total of 1234 gives 234, the position inside the current level that the mode
	 * windows test.
	 */
	private int remainderOf(int score) {
		int divisor = 500;
		return score % divisor;
	}

	/**
	 * Builds the HUD row. hud is created first because both padding builders read
	 * hud.getDigitWidth(). weaponTexture, both flag textures and both padding textures must be set
	 * before initStage calls this, and stats feeds the score source only if setStats ran first.
	 */
	private com.badlogic.gdx.scenes.scene2d.ui.Table buildRoot(float scale) {
		// Construct the root
		com.badlogic.gdx.scenes.scene2d.ui.Table root = new com.badlogic.gdx.scenes.scene2d.ui.Table();
		root.setVisible(true);
		root.setFillParent(true);
		root.row();
		
		hud = new ScoreDisplay(scale);
		
		if (stats != null) {
			hud.setScoreSource(stats.getGems());
		}

		// Prepare top panel
		com.badlogic.gdx.scenes.scene2d.utils.Drawable drawable = layoutHelper.createScaledDrawable(weaponTexture, scale, 2.0f);
		// Flag and weapon images are scaled with factor 2.0; the periscope overlays use 8.0.
		topPanelImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(drawable);
		// topPanel passes false for frontFirst, while both side panels pass true.
		topPanel = createFlipTransition(createTopPanelPadding(topPanelImage, topPanelPaddingTexture), topPanelImage,
				false);

		// Prepare left panel
		drawable = layoutHelper.createScaledDrawable(periscopeFlagTexture, scale, 2.0f);
		leftPanelImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(drawable);
		
		com.badlogic.gdx.scenes.scene2d.ui.Image sidePanelPadding = createSidePanelPadding(
				leftPanelImage,
				sidePanelPaddingTexture);
		
		leftPanel = createFlipTransition(sidePanelPadding, leftPanelImage, true);

		// Prepare right panel
		drawable = layoutHelper.createScaledDrawable(flipModeFlagTexture, scale, 2.0f);
		rightPanelImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(drawable);
		// Reuses the sidePanelPadding instance built for leftPanel as this panel's back image.
		rightPanel = createFlipTransition(sidePanelPadding, rightPanelImage, true);
		
		// Register callbacks
		leftPanel.setSound(getCountdownSound());
		// Both side panels get the countdown sound and the same 5.232 s delay; topPanel gets
		// neither.
		leftPanel.setDelay(5.232f);

		rightPanel.setSound(getCountdownSound());
		rightPanel.setDelay(5.232f);

		// A Stack lays its children over one another in the order they are added, so the three
		// panels draw on top of hud.
		com.badlogic.gdx.scenes.scene2d.ui.Stack mainContainer = new com.badlogic.gdx.scenes.scene2d.ui.Stack();
		mainContainer.addActor(hud);
		mainContainer.addActor(topPanel);
		mainContainer.addActor(leftPanel);
		mainContainer.addActor(rightPanel);

		// Add the main group
		root.row().expandX();
		root.add(mainContainer).expandX().align(com.badlogic.gdx.utils.Align.center);
		// An empty cell in a row that expands vertically takes the leftover height, which keeps
		// mainContainer at the top of the screen.
		root.row().expandY();
		root.add().expandX();

		return root;
	}

	/**
	 * Performs the same steps as fadeInTunnelOverlay; enterTunnelVision uses this one for the
	 * periscope overlays.
	 */
	private void fadeInOverlay(float delay, ColorPreservingActor tunnelActor) {
		tunnelActor.setColor(new Color(1.0f, 1.0f, 1.0f, 0.0f));
		tunnelActor.setVisible(true);
		tunnelActor.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(delay, com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn(0.25f)));
	}

	/**
	 * Fades the overlay to alpha 0 over 0.15 s but leaves it visible. A later fade-in resets alpha
	 * to 0 first, so the overlay can be shown again.
	 */
	private void hideTunnelVision(ColorPreservingActor tunnelActor) {
		fadeOutOverlay(0.0f, tunnelActor);
		hud.setHighlighted(false);
	}



	/**
	 * Returns null when no builder was set. initStage adds only non-null overlays, and
	 * showOverlayAction skips a null overlay.
	 */
	private com.badlogic.gdx.scenes.scene2d.ui.Table createFailOverlay(float scale) {
		return failMessage != null ? failMessage.createControls(scale) : null;
	}

	private void fadeOutOverlay(float delay, ColorPreservingActor tunnelActor) {
		float duration = 0.15f;

		tunnelActor.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(delay, com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut(duration)));
	}

	private void unlockCharacter(int score) {
		if (unlockFinder != null && characterRoster != null) {
			// Looked up with the full HUD score. An entry is disabled before it is handed to
			// characterRoster, and nothing happens unless both unlockFinder and characterRoster are set.
			ItemEntry entry = unlockFinder.getItem(score);

			// A null entry means nothing unlocks at this score, so no sound or indicator plays.
			if (entry != null) {
				playUnlockSound();
				showUnlockIndicator();
				entry.setEnabled(false);
				characterRoster.addEntry(entry);
			}
		}
	}



	private com.badlogic.gdx.scenes.scene2d.ui.Table createCompleteOverlay(float scale) {
		return completeMessage != null ? completeMessage.createControls(scale) : null;
	}



	private com.badlogic.gdx.scenes.scene2d.ui.Table createWellDoneOverlay(float scale) {
		return wellDonePanel != null ? wellDonePanel.buildHud(scale) : null;
	}

	private com.badlogic.gdx.scenes.scene2d.ui.Table createDialogOverlay(float scale) {
		return dialogBuilder != null ? dialogBuilder.createLayout(scale) : null;
	}

	private com.badlogic.gdx.scenes.scene2d.ui.Image createUnlockIndicator(float scale) {
		return unlockMessage != null ? unlockMessage.createIcon(scale) : null;
	}

	private com.badlogic.gdx.scenes.scene2d.ui.Image createFlipModeIndicator(float scale) {
		return flipModeMessage != null ? flipModeMessage.createIcon(scale) : null;
	}

	private com.badlogic.gdx.scenes.scene2d.ui.Image createRegularModeIndicator(float scale) {
		return regularModeMessage != null ? regularModeMessage.createIcon(scale) : null;
	}

	/**
	 * Creates a full-screen actor at the origin that starts hidden; only a fade helper makes it
	 * visible. It returns null for a null texture, and initStage then leaves it off the stage.
	 */
	private ColorPreservingActor createBackgroundSprite(com.badlogic.gdx.graphics.g2d.TextureRegion textureRegion) {
		ColorPreservingActor result = null;

		if (textureRegion != null) {
			result = new ColorPreservingActor(textureRegion);
			result.setPosition(0, 0);
			result.setFillParent(true);
			result.setVisible(false);
		}

		return result;
	}

	/**
	 * The flag is set first, so the next score update inside the window does not enter again. The
	 * indicator locks input through inputLock while it plays.
	 */
	private void enterFlipMode() {
		flipModeActive = true;
		playFlipModeSound();
		showFlipModeIndicator();
		// Unlike start, this uses swipeDetector and keyboardController without null checks.
		// Both must be set before the remainder exceeds 400.
		swipeDetector.toggleFlipped();
		keyboardController.toggleFlipped();

		// rightPanel is reset here; exitFlipMode flips it later.
		rightPanel.resetFront();
	}

	/**
	 * Each enterFlipMode toggles both controllers once, and each exit toggles them once more, so
	 * they end as they began. The toggle back, the regular-mode indicator and its sound wait for
	 * rightPanel's flip callback, which replaces any earlier callback.
	 */
	private void exitFlipMode() {
		flipModeActive = false;
		// Repeats both toggleFlipped() calls of enterFlipMode, but only once the
		// flip callback fires.
		rightPanel.setCallback(new Callback() {
			@Override
			public void run() {
				swipeDetector.toggleFlipped();
				keyboardController.toggleFlipped();
				showRegularModeIndicator();
				playRegularModeSound();
			}
		});
		rightPanel.flip();
	}

	private void playFlipModeSound() {
		if (!MuteFlag.getInstance().isMuted() && getFlipModeSound() != null) {
			getFlipModeSound().play();
		}
	}

	/**
	 * InputMultiplexer offers each event to its processors in the order added until one handles
	 * it: back key, keyboard, stage, then swipes. start runs at the end of initStage, so stage
	 * already exists.
	 */
	@Override
	public void start() {
		// Add the back key listener
		if (backKeyListener != null) {
			inputMultiplexer.addProcessor(backKeyListener);
		}

		if (keyboardController != null) {
			inputMultiplexer.addProcessor(keyboardController);
		}
		
		// Add the stage to the multiplexer
		inputMultiplexer.addProcessor(stage);
		
		// Add the sound controller
		if (swipeDetector != null) {
			inputMultiplexer.addProcessor(swipeDetector);
		}
		
		// Replaces whatever input processor was set globally before.
		Gdx.input.setInputProcessor(inputMultiplexer);
	}

	@Override
	public void animateIn(float delta) {
		// delta is used as the start delay. showDialogAction is scheduled after the 0.25 + delta delay
		// action on dialogOverlay.
		if (dialogOverlay != null && !overlayShown) {
			if (inputLock != null) {
				// Input stays locked from here until animateOut unlocks it.
				inputLock.lock();
			}
			fadeInTunnelOverlay(delta, dialogDarkOverlay);
			DelayAction initAction = com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.25f + delta, com.badlogic.gdx.scenes.scene2d.actions.Actions.visible(true));
			DelayAction showDialogAction = new ShowDialogAction(dialogBuilder, stage);
			dialogOverlay.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(initAction, showDialogAction));
			overlayShown = true;
		}
	}

	/**
	 * Sets the periscope sound.
	 */
	public void setPeriscopeSound(com.badlogic.gdx.audio.Sound sound) {
		this.periscopeSound = sound;
	}

	/**
	 * Sets the dark overlay texture.
	 */
	public void setDarkOverlayTexture(com.badlogic.gdx.graphics.g2d.TextureRegion textureRegion) {
		this.darkOverlayTexture = textureRegion;
	}

	/**
	 * Sets the back key listener.
	 */
	public void setBackKeyListener(com.badlogic.gdx.InputProcessor listener) {
		this.backKeyListener = listener;
	}
	
	/**
	 * recordKill runs before scoreEnemy, so this kill's bullet counts toward the match. Example:
	 * kills by a GREEN, then a RED, then a GREEN bullet make the third kill score 5 instead of 1.
	 */
	@Override
	public void onEnemyEvent(ComplexMovingEnemyGameItem sprite) {
		bulletQueue.recordKill(sprite);
		updateScore(scorer.scoreEnemy(sprite));
	}

	public void setCharacterRoster(ItemEntryContainer characterRoster) {
		this.characterRoster = characterRoster;
	}

	public void setUnlockFinder(ItemLookup source) {
		this.unlockFinder = source;
	}

	/**
	 * Items score 5 whatever the bullet history holds.
	 */
	@Override
	public void onCollect(Collectable item) {
		updateScore(scorer.scoreItem(item));
	}

	public void setWellDonePanel(HudBuilder wellDonePanel) {
		this.wellDonePanel = wellDonePanel;
	}

	public void setUnlockMessage(ScaledIconFactory unlockMessage) {
		this.unlockMessage = unlockMessage;
	}

	public void setDialogBuilder(TiledGameDialogBuilder dialogBuilder) {
		this.dialogBuilder = dialogBuilder;
	}

	public void setFailMessage(TiledGameControlsBuilder failMessage) {
		this.failMessage = failMessage;
	}

	/**
	 * Registers a provider of resources, eg. the gems.
	 * @param provider
	 * 			the resource provider.
	 */
	public void setStats(StatsBundle provider) {
		this.stats = provider;
	}

	public void setHealthBar(HealthBarActor healthBar) {
		this.healthBar = healthBar;
	}



	public void setKeyboardController(KeyboardController keyboardController) {
		this.keyboardController = keyboardController;
	}



	public void setSwipeDetector(SwipeDetector swipeDetector) {
		this.swipeDetector = swipeDetector;
	}



	public void setInputLock(Lockable inputLock) {
		this.inputLock = inputLock;
	}



	/**
	 * Only topPanel is reset; the side panels and the modes are left as they are.
	 */
	@Override
	public void onReset() {
		topPanel.resetFront();
	}

	/**
	 * dialogBuilder is non-null here whenever dialogOverlay came from initStage, because
	 * createDialogOverlay returns null without a builder.
	 */
	@Override
	public void animateOut(float delta) {
		// Clearing overlayShown lets the next animateIn() run the show sequence again while
		// dialogOverlay is set.
		if (dialogOverlay != null && overlayShown) {
			hideOverlay(delta, dialogDarkOverlay);
			dialogBuilder.dismissDialog();
			if (inputLock != null) {
				inputLock.unlock();
			}
			overlayShown = false;
		}
	}



	public void setFlipModeSound(com.badlogic.gdx.audio.Sound sound) {
		this.flipModeSound = sound;
	}



	public void setDialogOverlayTexture(com.badlogic.gdx.graphics.g2d.TextureRegion textureRegion) {
		this.dialogOverlayTexture = textureRegion;
	}



	public void setFlipModeMessage(ScaledIconFactory flipModeMessage) {
		this.flipModeMessage = flipModeMessage;
	}



	public void setCompleteMessage(
			TiledGameControlsBuilder completeMessage) {
		this.completeMessage = completeMessage;
	}

	/**
	 * topPanel flips on weapon pickup, and onReset calls resetFront on it.
	 */
	@Override
	public void onWeaponCollected() {
		topPanel.flip();
	}



	public void setRegularModeSound(com.badlogic.gdx.audio.Sound sound) {
		this.regularModeSound = sound;
	}



	public void setPeriscopeTexture(com.badlogic.gdx.graphics.g2d.TextureRegion textureRegion) {
		this.periscopeTexture = textureRegion;
	}



	public void setRegularModeMessage(ScaledIconFactory regularModeMessage) {
		this.regularModeMessage = regularModeMessage;
	}



	/**
	 * Tunnel vision is switched off immediately. The fail overlay then appears 1.45 s later, with
	 * the evil laughter sound.
	 */
	@Override
	public void finishLevel() {
		// Reset
		resetTunnelVision();

		// Show overlays and their animations
		showOverlayAction(failOverlay, 0.0f, getEvilLaughterSound());
	}



	public void setEvilLaughterSound(com.badlogic.gdx.audio.Sound sound) {
		this.evilLaughterSound = sound;
	}



	public void setNarrowPeriscopeTexture(com.badlogic.gdx.graphics.g2d.TextureRegion textureRegion) {
		this.narrowPeriscopeTexture = textureRegion;
	}

	@Override
	public void onItemReleased() {}



	public void setCountdownSound(com.badlogic.gdx.audio.Sound sound) {
		this.countdownSound = sound;
	}



	public void setPeriscopeFlagTexture(com.badlogic.gdx.graphics.g2d.TextureRegion textureRegion) {
		this.periscopeFlagTexture = textureRegion;
	}

	/**
	 * Hides mainGroup after 1 s and leaves the stage's other actors as they are; initStage must
	 * have run.
	 */
	@Override
	public void onLevelEnd() {
		mainGroup.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(1.0f, com.badlogic.gdx.scenes.scene2d.actions.Actions.visible(false)));
	}



	public void setUnlockSound(com.badlogic.gdx.audio.Sound sound) {
		this.unlockSound = sound;
	}



	public void setFlipModeFlagTexture(com.badlogic.gdx.graphics.g2d.TextureRegion flipModeFlagTexture) {
		this.flipModeFlagTexture = flipModeFlagTexture;
	}

	/**
	 * apply(false) updates the viewport without re-centring the camera, so the position set in
	 * createViewport is kept. stage.act advances every action scheduled in this class, so fades,
	 * delays and indicator sequences progress only while render is called.
	 */
	@Override
	public void render() {
		stage.getViewport().apply(false);
		// Prepare to draw
		camera.update();
		screenBatch.setProjectionMatrix(camera.combined);
		// Update the stage
		stage.act(Gdx.graphics.getDeltaTime());
		// Draw the stage
		stage.draw();
	}



	public void setSidePanelPaddingTexture(com.badlogic.gdx.graphics.g2d.TextureRegion sidePanelPaddingTexture) {
		this.sidePanelPaddingTexture = sidePanelPaddingTexture;
	}

	/**
	 * stage and hud exist only after initStage, so dispose must come after it.
	 */
	@Override
	public void dispose() {
		// Dispose stage
		stage.dispose();
		// Dispose font
		hud.disposeFonts();
	}



	public void setWeaponTexture(com.badlogic.gdx.graphics.g2d.TextureRegion weaponTexture) {
		this.weaponTexture = weaponTexture;
	}



	/**
	 * Null until initStage builds the root.
	 */
	public ScoreDisplay getHud() {
		return hud;
	}



	public void setTopPanelPaddingTexture(com.badlogic.gdx.graphics.g2d.TextureRegion topPanelPaddingTexture) {
		this.topPanelPaddingTexture = topPanelPaddingTexture;
	}

	public com.badlogic.gdx.graphics.g2d.TextureRegion getPeriscopeTexture() {
		return periscopeTexture;
	}

	public com.badlogic.gdx.graphics.g2d.TextureRegion getNarrowPeriscopeTexture() {
		return narrowPeriscopeTexture;
	}

	/**
	 * @return the periscopeSound
	 */
	public com.badlogic.gdx.audio.Sound getPeriscopeSound() {
		return periscopeSound;
	}

	/**
	 * @return the countdownSound
	 */
	public com.badlogic.gdx.audio.Sound getCountdownSound() {
		return countdownSound;
	}


	/**
	 * @return the flipModeSound
	 */
	public com.badlogic.gdx.audio.Sound getFlipModeSound() {
		return flipModeSound;
	}

	/**
	 * @return the regularModeSound
	 */
	public com.badlogic.gdx.audio.Sound getRegularModeSound() {
		return regularModeSound;
	}

	/**
	 * @return the evilLaughterSound
	 */
	public com.badlogic.gdx.audio.Sound getEvilLaughterSound() {
		return evilLaughterSound;
	}

	/**
	 * @return the unlockSound
	 */
	public com.badlogic.gdx.audio.Sound getUnlockSound() {
		return unlockSound;
	}

	/**
	 * @return the darkOverlayTexture
	 */
	public com.badlogic.gdx.graphics.g2d.TextureRegion getDarkOverlayTexture() {
		return darkOverlayTexture;
	}

	/**
	 * @return the dialogOverlayTexture
	 */
	public com.badlogic.gdx.graphics.g2d.TextureRegion getDialogOverlayTexture() {
		return dialogOverlayTexture;
	}
	
	/**
	 * Every setter that supplies textures, sounds, builders or input handlers must run before
	 * this, because each value is read once here. The order matters: viewport before stage, scale
	 * before every builder, and buildRoot before the overlays.
	 */
	public void initStage() {
		// Create the camera
		createViewport();

		// Create the stage
		stage = new com.badlogic.gdx.scenes.scene2d.Stage(viewport, screenBatch);

		// For example, if viewport.getScreenWidth() returns 960, scale is 0.5. Every builder below receives
		// this scale.
		scale = viewport.getScreenWidth() / 1920.0f;
		mainGroup = buildRoot(scale);
		
		failOverlay = createFailOverlay(scale);
		completeOverlay = createCompleteOverlay(scale);
		
		wellDoneOverlay = createWellDoneOverlay(scale);
		dialogOverlay = createDialogOverlay(scale);

		unlockIndicator = createUnlockIndicator(scale);
		flipModeIndicator = createFlipModeIndicator(scale);
		regularModeIndicator = createRegularModeIndicator(scale);


		// Both dark overlays come from createBackgroundSprite, so they fill the screen and start
		// hidden.
		darkOverlay = createBackgroundSprite(getDarkOverlayTexture());
		dialogDarkOverlay = createBackgroundSprite(getDialogOverlayTexture());

		buildPeriscopeOverlay();
		buildNarrowPeriscopeOverlay();

		// Add table to the stage
		if (periscopeOverlay != null) {
			// A Stage draws actors in the order they were added. The periscope overlays therefore
			// sit below mainGroup, and every overlay and indicator added after it draws over the
			// HUD.
			stage.addActor(periscopeOverlay);
		}

		if (narrowPeriscopeOverlay != null) {
			stage.addActor(narrowPeriscopeOverlay);
		}
		
		stage.addActor(mainGroup);
		
		if (darkOverlay != null) {
			stage.addActor(darkOverlay);
		}
		
		if (dialogDarkOverlay != null) {
			stage.addActor(dialogDarkOverlay);
		}
		
		if (failOverlay != null) {
			stage.addActor(failOverlay);
		}

		if (completeOverlay != null) {
			stage.addActor(completeOverlay);
		}
		
		if (wellDoneOverlay != null) {
			stage.addActor(wellDoneOverlay);
		}
		
		if (dialogOverlay != null) {
			stage.addActor(dialogOverlay);
		}

		if (unlockIndicator != null) {
			// Captured before any action runs. showIndicatorAt uses them as fixed starting sizes
			// on every call.
			unlockIndicatorWidth = unlockIndicator.getWidth();
			unlockIndicatorHeight = unlockIndicator.getHeight();
			stage.addActor(unlockIndicator);
		}

		if (flipModeIndicator != null) {
			flipModeIndicatorWidth = flipModeIndicator.getWidth();
			flipModeIndicatorHeight = flipModeIndicator.getHeight();
			stage.addActor(flipModeIndicator);
		}

		if (regularModeIndicator != null) {
			regularModeIndicatorWidth = regularModeIndicator.getWidth();
			regularModeIndicatorHeight = regularModeIndicator.getHeight();
			stage.addActor(regularModeIndicator);
		}

		
		// Finalize
		start();
	}

	/**
	 * The unlock indicator hides 1.5 s after its offset animation; unlike the mode indicators, it
	 * does not lock input.
	 */
	protected void showUnlockIndicator() {
		showIndicatorAt(unlockIndicator, unlockIndicatorWidth, unlockIndicatorHeight, 1.5f);
	}

	protected void showFlipModeIndicator() {
		showIndicatorLockingInput(flipModeIndicator, flipModeIndicatorWidth, flipModeIndicatorHeight, 2.0f, inputLock);
	}

	/**
	 * Called here from the exitFlipMode callback; input stays locked for 1.5 + 0.15 s after the
	 * offset animation.
	 */
	protected void showRegularModeIndicator() {
		showIndicatorLockingInput(regularModeIndicator, regularModeIndicatorWidth, regularModeIndicatorHeight, 1.5f, inputLock);
	}

}
