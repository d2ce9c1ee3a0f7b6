/*
 * Shows a full-screen promotional page that counts down before it can be dismissed, then returns
 * to the main menu. Each frame, render calls update and then draw. Update advances the timers,
 * steps the countdown digit and toggles the blinking monkeyBattle image every 1.5 seconds. Draw
 * chooses what to show from the allowClose and blinkMonkeyBattle flags that update sets. touchUp
 * maps the pointer into the same camera space the layout uses, and tests the link rectangles
 * before the tap-anywhere rectangle. Assets.splash must be loaded before the screen is built and
 * Assets.soundManager before it renders.
 */
package com.lannoza.game.kiwijump;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class AdScreen implements Screen, InputProcessor {

	private GL20 gl = Gdx.gl;

	/**
	 * Whole screen in world units; a tap anywhere inside it closes the page, but only once
	 * allowClose is set.
	 */
	private final Rectangle touchScreen = new Rectangle(0, 0, GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);

	// Textures and texture regions for drawing
	private final TextureRegion bgGradient = new TextureRegion(Assets.splash,
			968, 0, 48, 1024);

	private final TextureRegion title = new TextureRegion(Assets.splash, 0,
			272, 512, 224);
	/**
	 * Each size below keeps its region's aspect ratio from a fixed width, e.g. title is 384 wide
	 * and 384 * 224 / 512 = 168 high.
	 */
	private final float titleWidth = 384;
	private final float titleHeight = titleWidth * title.getRegionHeight()
			/ title.getRegionWidth();

	private final TextureRegion tv = new TextureRegion(Assets.splash, 512, 0,
			446, 312);
	private final float tvWidth = 360;
	private final float tvHeight = tvWidth * tv.getRegionHeight()
			/ tv.getRegionWidth();

	private final TextureRegion closeButton = new TextureRegion(Assets.splash,
			488, 520, 344, 112);
	private final float closeButtonWidth = 240;
	private final float closeButtonHeight = closeButtonWidth
			* closeButton.getRegionHeight() / closeButton.getRegionWidth();

	/**
	 * Not final, because update swaps in later digits from getNumberImage; this starting region is
	 * the same as index 0.
	 */
	private TextureRegion number = new TextureRegion(Assets.splash, 896, 392,
			64, 80);
	/**
	 * Gives a digit 57.6 wide and 57.6 * 80 / 64 = 72 high.
	 */
	private final float numberWidth = 64 * .9f;
	private final float numberHeight = numberWidth * number.getRegionHeight()
			/ number.getRegionWidth();

	private final TextureRegion www = new TextureRegion(Assets.splash, 0, 744,
			560, 88);
	private final float wwwWidth = 240;
	private final float wwwHeight = wwwWidth * www.getRegionHeight()
			/ www.getRegionWidth();
	// touch area reaches 10% beyond the image on each side
	private final Rectangle ggNetBounds = new Rectangle(
			(GameConstants.SCREEN_WIDTH - wwwWidth * 1.2f) / 2,
			96 - wwwHeight * .1f,
			wwwWidth * 1.2f, wwwHeight * 1.2f);

	private final TextureRegion monkeyBattle = new TextureRegion(
			Assets.splash, 0, 496, 488, 240);
	private final float monkeyBattleWidth = 432 * .6f;
	/**
	 * Drawn 10% taller than the region's aspect, 259.2 * 1.1 * 240 / 488 ≈ 140.2; mbPlayBounds
	 * starts 10% of that size left of and below the drawn image at y 376.
	 */
	private final float monkeyBattleHeight = monkeyBattleWidth * 1.1f
			* monkeyBattle.getRegionHeight() / monkeyBattle.getRegionWidth();
	// touch area reaches 10% beyond the image on each side
	private final Rectangle mbPlayBounds = new Rectangle(
			(GameConstants.SCREEN_WIDTH - monkeyBattleWidth) / 2 - 27f - monkeyBattleWidth * .1f,
			376 - monkeyBattleHeight * .1f, monkeyBattleWidth * 1.2f,
			monkeyBattleHeight * 1.2f);

	private final TextureRegion noAds = new TextureRegion(Assets.splash, 512,
			320, 440, 72);
	private final float noAdsWidth = 192;
	private final float noAdsHeight = noAdsWidth * noAds.getRegionHeight()
			/ noAds.getRegionWidth();

	private final TextureRegion paua = new TextureRegion(Assets.splash, 704,
			688, 192, 144);
	private final float pauaWidth = 144;
	private final float pauaHeight = pauaWidth * paua.getRegionHeight()
			/ paua.getRegionWidth();

	/**
	 * Set when the countdown ends; it switches draw to the close layout and enables tap-anywhere
	 * closing.
	 */
	private boolean allowClose;
	/**
	 * stateTime at the first update; the automatic return to the menu is measured from it.
	 */
	private float splashTimer;
	private float stateTime;
	/**
	 * stateTime of the last 1.5-second tick, reset on each tick, so tick times drift later by up
	 * to one frame each.
	 */
	private float blinkTimer;
	private boolean blinkMonkeyBattle;

	private KiwiJump game;
	private OrthographicCamera guiCam;
	Vector3 touchPoint;
	/**
	 * Next digit row to show: 1 to 4 step the digit, 5 ends the countdown, and 15 marks that the
	 * final beep has played.
	 */
	private int numberIndex;
	private boolean allowBlink;

	public AdScreen(KiwiJump game) {
		this.game = game;
		// Viewport in game units centred on the half-size point, so world (0,0) is the bottom-left
		// corner the layout coordinates assume.
		guiCam = new OrthographicCamera(GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
		guiCam.position.set(GameConstants.SCREEN_HALF_WIDTH, GameConstants.SCREEN_HALF_HEIGHT, 0);

		touchPoint = new Vector3();
		numberIndex = 0;
		allowBlink = false;
	}

	private void showMenu() {
		Assets.soundManager.playButtonBeepCow();
		game.setScreen(game.mainMenuScreen);
	}

	private TextureRegion getNumberImage(int numberIndex) {
		// Digits sit in a column at x 896, one 80-pixel row per index going down from y 392; a new
		// region is built on each call.
		return new TextureRegion(Assets.splash, 896, 392 + (numberIndex) * 80,
				64, 80);
	}

	public void update(float deltaTime) {
		stateTime += deltaTime;

		// The first frame only starts the timers, so the countdown is timed from first render
		// rather than from construction.
		if (allowBlink) {
			if (stateTime > blinkTimer + 1.5f) {
				// With ticks about 1.5 s apart, digits 1 to 4 appear at about 1.5, 3, 4.5 and 6 s,
				// each with a beep; the next tick beeps once more and allows closing.
				if (numberIndex < 5) {
					number = getNumberImage(numberIndex);
					numberIndex++;
					Assets.soundManager.playButtonBeep();
				} else {
					if (numberIndex < 15) {
						Assets.soundManager.playButtonBeep();
					}
					numberIndex = 15;
					allowClose = true;
					// Checked only on ticks, so the menu returns on the first tick more than 15 s
					// after splashTimer.
					if (stateTime > splashTimer + 15f) {
						showMenu();
					}
				}
				blinkTimer = stateTime;
				// Flips each tick, so the monkeyBattle image shows for one tick and hides for the
				// next until closing is allowed.
				blinkMonkeyBattle = blinkMonkeyBattle ? false : true;
			}
		} else {
			allowBlink = true;
			splashTimer = stateTime;
			blinkTimer = stateTime;
			Assets.soundManager.playButtonBeep();
			numberIndex = 1;
		}
	}

	public void draw() {
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		guiCam.update();
		game.gameBatcher.setProjectionMatrix(guiCam.combined);

		// background gradient
		game.gameBatcher.disableBlending();
		// Opaque pass: the gradient is drawn without blending, 8% larger than the screen and
		// centred, so it overhangs each edge by 4%.
		game.gameBatcher.begin();
		float bgGradientWidth = GameConstants.SCREEN_WIDTH * 1.08f;
		float bgGradientHeight = GameConstants.SCREEN_HEIGHT * 1.08f;
		game.gameBatcher.draw(
				bgGradient,
				(GameConstants.SCREEN_WIDTH - bgGradientWidth) / 2,
				(GameConstants.SCREEN_HEIGHT - bgGradientHeight) / 2,
				bgGradientWidth, bgGradientHeight);
		game.gameBatcher.end();

		game.gameBatcher.enableBlending();
		game.gameBatcher.begin();

		// title
		game.gameBatcher.draw(title,
				(GameConstants.SCREEN_WIDTH - titleWidth) / 2, 600, titleWidth,
				titleHeight);

		// tv
		game.gameBatcher.draw(tv, (GameConstants.SCREEN_WIDTH - tvWidth) / 2,
				320, tvWidth, tvHeight);

		// Once closing is allowed the image stays lit and the close button replaces the paua and
		// digit.
		if (allowClose) {
			// monkeyBattle
			game.gameBatcher.draw(monkeyBattle,
					(GameConstants.SCREEN_WIDTH - monkeyBattleWidth) / 2 - 27f,
					376, monkeyBattleWidth, monkeyBattleHeight);

			// close button
			game.gameBatcher.draw(closeButton,
					(GameConstants.SCREEN_WIDTH - closeButtonWidth) / 2, 200,
					closeButtonWidth, closeButtonHeight);
		} else {

			if (blinkMonkeyBattle) {
				// monkeyBattle
				game.gameBatcher.draw(monkeyBattle, (GameConstants.SCREEN_WIDTH
						- monkeyBattleWidth)
						/ 2 - 27f, 376, monkeyBattleWidth, monkeyBattleHeight);
			}

			// paua
			game.gameBatcher.draw(paua,
					(GameConstants.SCREEN_WIDTH - pauaWidth) / 2 - 1.44f, 192,
					pauaWidth, pauaHeight);

			// number
			game.gameBatcher.draw(number, 209.184f, 208, numberWidth,
					numberHeight);
		}

		// www
		game.gameBatcher.draw(www, (GameConstants.SCREEN_WIDTH - wwwWidth) / 2,
				96, wwwWidth, wwwHeight);

		// Keeps the link area 20% larger than www and centred on it: 288 wide, starting at y 96 -
		// 3.77.
		ggNetBounds.set((GameConstants.SCREEN_WIDTH - wwwWidth * 1.2f) / 2, 96
				- wwwHeight * .1f, wwwWidth * 1.2f, wwwHeight * 1.2f);

		// noAds
		game.gameBatcher.draw(noAds, (GameConstants.SCREEN_WIDTH - noAdsWidth)
				/ 2, 40, noAdsWidth, noAdsHeight);

		game.gameBatcher.end();
	}

	@Override
	public void render(float delta) {
		// Update runs first so that state changes appear in the same frame.
		update(delta);
		draw();
	}

	@Override
	public boolean keyDown(int keycode) {
		// Returns true only while the back key is held, reporting it as handled without any other
		// action.
		return Gdx.input.isKeyPressed(Input.Keys.BACK);
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {

		// Reads the current pointer position rather than the x and y arguments, and unprojects it
		// so y points up as in the layout.
		guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

		// The monkeyBattle link is tested first and works during the countdown too, even while the
		// image is blinked off.
		if (mbPlayBounds.contains(touchPoint.x, touchPoint.y)) {
			Assets.soundManager.playButtonBeep();
			// Game sounds are stopped before leaving the app for the link.
			Assets.soundManager.stopAllGameSounds();
			Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.game.monkeybattlefree");
		} else if (ggNetBounds.contains(touchPoint.x, touchPoint.y)) {
			Assets.soundManager.playButtonBeep();
			Assets.soundManager.stopAllGameSounds();
			Gdx.net.openURI("http://www.sample-studio.example");
		} else if (allowClose && touchScreen.contains(touchPoint.x, touchPoint.y)) {
			showMenu();
		} else {
			return false;
		}

		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public void show() {
		// Touches reach this screen only while it is shown; hide clears the processor again.
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public void hide() {
		Gdx.input.setInputProcessor(null);
	}
}
