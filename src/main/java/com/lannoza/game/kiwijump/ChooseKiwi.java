/*
 * Shows a kiwi-selection screen: each render call runs update, which advances a pulse timer, and
 * then draw, which paints a background gradient, a header, five rows (button, kiwi picture, name,
 * high score and level) and a back arrow. While drawing, draw writes each row's y into that row's
 * touch rectangle, so touchUp tests taps against where the rows were last drawn; until the first
 * frame, all five rectangles sit at y 0. Tapping a row passes its index to
 * Settings.setCurrentPlayer, and draw highlights whichever row equals Settings.currentKiwiIndex.
 * The back arrow or the Android back key stops the sounds, returns to the main menu screen and
 * disposes the theme. show registers this object for input and starts the looping theme if sound
 * is enabled, and hide unregisters it.
 */
package com.lannoza.game.kiwijump;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

// Lets the user choose their Kiwi
public class ChooseKiwi implements Screen, InputProcessor {
	// Project main class
	private KiwiJump game;
	/**
	 * Cached OpenGL handle, used by draw to clear the screen.
	 */
	private GL20 gl;

	// Music
	private final Music chooseTheme;
	/**
	 * Volume passed to playMusic in show, where the theme is also set to loop.
	 */
	private float musicVolume = 0.25f;

	// Camera
	private OrthographicCamera guiCam;
	/**
	 * One reusable vector for turning window touch coordinates into camera coordinates in touchUp,
	 * so no object is created per touch.
	 */
	private Vector3 touchPoint;

	// Game buttons and control bounds
	private final Rectangle backBounds;

	// String Builders
	private StringBuilder scoreDataText;

	// Y Position Variables
	private float yPosition = GameConstants.SCREEN_HEIGHT;

	// Text drawing
	private GlyphLayout layout = new GlyphLayout();

	// BUTTONS
	// - Player name buttons
	private final TextureRegion greyButton = new TextureRegion(Assets.buttons, 512, 408, 512, 104);
	/**
	 * Selected rows use the green region and other rows use the grey one; both regions are cut at
	 * the same size.
	 */
	private final TextureRegion greenButton = new TextureRegion(Assets.buttons, 512, 304, 512, 104);

	private final float nameButtonX = 24;
	private final float nameButtonWidth = 432;
	/**
	 * Matches the 86.4 height of the row touch rectangles, so a row's tap area lines up vertically
	 * with its button, although the tap area spans the full screen width.
	 */
	private final float nameButtonHeight = 86.4f;

	// Background gradient
	private final TextureRegion bgGradient = new TextureRegion(Assets.stuff, 952, 0, 32, 1024);

	// - Kiwi pics
	private final TextureRegion rangi = getKiwiImage(0);
	/**
	 * Each index matches the row index used in draw and touchUp.
	 */
	private final TextureRegion sheila = getKiwiImage(1);
	private final TextureRegion trev = getKiwiImage(2);
	private final TextureRegion spud = getKiwiImage(3);
	private final TextureRegion cuzzie = getKiwiImage(4);

	private final float kiwiX = 12;

	/**
	 * Half of the 192-pixel source cell in each direction.
	 */
	private final float kiwiDrawWidth = 96; // 192x192
	private final float kiwiDrawHeight = 96;
	/**
	 * Lifts the kiwi above the bottom edge of its button.
	 */
	private final float kiwiYOffset = 9.6f;
	private float scaleKiwiSize; // Scale applied to the currently selected kiwi
	private float pulseTime; // Time within the current pulse cycle, toggles the selected kiwi's size

	// Rectangles for 5 player name selection - 2 lines
	// - Actual name, and top score
	private final Rectangle player0Bounds = new Rectangle(0, 0, GameConstants.SCREEN_WIDTH, 86.4f);
	/**
	 * Only y changes after construction, and draw sets it every frame; x stays 0 and the width
	 * stays the screen width.
	 */
	private final Rectangle player1Bounds = new Rectangle(0, 0, GameConstants.SCREEN_WIDTH, 86.4f);
	private final Rectangle player2Bounds = new Rectangle(0, 0, GameConstants.SCREEN_WIDTH, 86.4f);
	private final Rectangle player3Bounds = new Rectangle(0, 0, GameConstants.SCREEN_WIDTH, 86.4f);
	private final Rectangle player4Bounds = new Rectangle(0, 0, GameConstants.SCREEN_WIDTH, 86.4f);

	// TEMP SCORE DATA TO POPULATE
	private Settings.ScoreData thisScoreData;

	/**
	 * The constructor only loads the theme and sets up the camera and bounds; it neither starts
	 * music nor takes input, which show does.
	 */
	public ChooseKiwi(KiwiJump game) {
		// Init
		this.gl = Gdx.gl;
		this.game = game;

		// The theme belongs to this screen and is released in dispose.
		this.chooseTheme = Assets.soundManager.loadMusic("data/sounds/choose.ogg");

		guiCam = new OrthographicCamera(GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
		// Centring the camera at half the screen size puts the origin at the bottom-left corner,
		// so drawing and touch coordinates both run from 0 up to the screen width and height.
		guiCam.position.set(GameConstants.SCREEN_HALF_WIDTH, GameConstants.SCREEN_HALF_HEIGHT, 0);
		touchPoint = new Vector3();

		// Back hit area in the bottom-left corner; its height uses Assets.buttonRatio, the same
		// ratio draw applies to the arrow.
		this.backBounds = new Rectangle(0, 0, 79.2f, 79.2f * Assets.buttonRatio);

		scoreDataText = new StringBuilder();
	}

	// Cut one kiwi out of the kiwi sheet
	private TextureRegion getKiwiImage(int row){
		// Cells stack vertically at x 0, so row 0 starts at y 0 and row 4 at y 768.
		return new TextureRegion(Assets.kiwis, 0, row * 192, 192, 192);
	}

	// ------------------------------------------------------------------------
	// Update Function
	// ------------------------------------------------------------------------
	public void update(float deltaTime) {
		// pulseTime accumulates seconds, and the two checks below turn it into a two-step size
		// pulse.
		pulseTime += deltaTime;

		// For the first 0.3 seconds of a cycle the selected kiwi is drawn at normal size, then 15%
		// larger; at about 0.0167 seconds per frame the switch comes after 18 frames.
		if (pulseTime < 0.3f) {
			scaleKiwiSize = 1.0f;
		} else {
			scaleKiwiSize = 1.15f;
		}

		// Restart the pulse cycle
		if (pulseTime > 0.6f) {
			// The reset happens only once the time exceeds 0.6, and any overshoot is discarded
			// rather than carried into the next cycle.
			pulseTime = 0;
		}
	}

	// ------------------------------------------------------------------------
	// DRAW
	// ------------------------------------------------------------------------
	public void draw() {
		// First we clear the screen. Note the refresh color!
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// We need to render the stuff by telling the batcher
		guiCam.update();
		// Makes the batch use the GUI camera, so every draw call below is in screen units.
		game.gameBatcher.setProjectionMatrix(guiCam.combined);

		// Render background (must have blending off)
		game.gameBatcher.disableBlending();
		game.gameBatcher.begin();
		// Drawn 8% larger than the screen and shifted 4% left and down, so the gradient overhangs
		// every edge.
		game.gameBatcher.draw(bgGradient, GameConstants.SCREEN_WIDTH * -0.04f, GameConstants.SCREEN_HEIGHT * -0.04f, GameConstants.SCREEN_WIDTH * 1.08f, GameConstants.SCREEN_HEIGHT * 1.08f);
		game.gameBatcher.end();
		game.gameBatcher.enableBlending();

		// Text etc with blending on
		game.gameBatcher.begin();
		// Header text
		Assets.hoboFontBitmap.getData().setScale(0.9f, 0.9f);
		Assets.hoboFontBitmap.setColor(Color.WHITE);
		layout.setText(Assets.hoboFontBitmap,  "Choose your Kiwi!!!");
		// yPosition is rebuilt from the top on every frame, so the per-row steps below do not
		// accumulate across frames.
		yPosition = GameConstants.SCREEN_HEIGHT - layout.height;
		// Centres the header horizontally using the measured layout width.
		Assets.hoboFontBitmap.draw(game.gameBatcher, layout, ((GameConstants.SCREEN_WIDTH - layout.width) * 0.5f), yPosition);
		yPosition -= 56;

		// Player buttons / scores
		for (int iButton = 0; iButton < 5; iButton++) {
			// Each row steps down 15% of the screen height before it is drawn, so the five rows
			// together span 75% of the height below the header.
			yPosition -= GameConstants.SCREEN_HEIGHT * 0.15f;

			// The cases differ only in the kiwi picture and the bounds rectangle they update; the
			// selected row gets the green button and the pulsing size, which grows up and to the
			// right from the bottom-left corner.
			switch (iButton) {
				case 0:
					if (iButton == Settings.currentKiwiIndex) {
						game.gameBatcher.draw(greenButton, nameButtonX, yPosition, nameButtonWidth, nameButtonHeight);
						game.gameBatcher.draw(rangi, kiwiX, yPosition + kiwiYOffset, kiwiDrawWidth * scaleKiwiSize,
								kiwiDrawHeight * scaleKiwiSize);
					} else {
						game.gameBatcher.draw(greyButton, nameButtonX, yPosition, nameButtonWidth, nameButtonHeight);
						game.gameBatcher.draw(rangi, kiwiX, yPosition + kiwiYOffset, kiwiDrawWidth, kiwiDrawHeight);
					}
					// Records where this row was drawn, so touchUp hit-tests the same position.
					player0Bounds.y = yPosition;
					break;

				case 1:
					if (iButton == Settings.currentKiwiIndex) {
						game.gameBatcher.draw(greenButton, nameButtonX, yPosition, nameButtonWidth, nameButtonHeight);
						game.gameBatcher.draw(sheila, kiwiX, yPosition + kiwiYOffset, kiwiDrawWidth * scaleKiwiSize,
								kiwiDrawHeight * scaleKiwiSize);
					} else {
						game.gameBatcher.draw(greyButton, nameButtonX, yPosition, nameButtonWidth, nameButtonHeight);
						game.gameBatcher.draw(sheila, kiwiX, yPosition + kiwiYOffset, kiwiDrawWidth, kiwiDrawHeight);
					}
					player1Bounds.y = yPosition;
					break;

				case 2:
					if (iButton == Settings.currentKiwiIndex) {
						game.gameBatcher.draw(greenButton, nameButtonX, yPosition, nameButtonWidth, nameButtonHeight);
						game.gameBatcher.draw(trev, kiwiX, yPosition + kiwiYOffset, kiwiDrawWidth * scaleKiwiSize, kiwiDrawHeight * scaleKiwiSize);
					} else {
						game.gameBatcher.draw(greyButton, nameButtonX, yPosition, nameButtonWidth, nameButtonHeight);
						game.gameBatcher.draw(trev, kiwiX, yPosition + kiwiYOffset, kiwiDrawWidth, kiwiDrawHeight);
					}
					player2Bounds.y = yPosition;
					break;

				case 3:
					if (iButton == Settings.currentKiwiIndex) {
						game.gameBatcher.draw(greenButton, nameButtonX, yPosition, nameButtonWidth, nameButtonHeight);
						game.gameBatcher.draw(spud, kiwiX, yPosition + kiwiYOffset, kiwiDrawWidth * scaleKiwiSize,
								kiwiDrawHeight * scaleKiwiSize);
					} else {
						game.gameBatcher.draw(greyButton, nameButtonX, yPosition, nameButtonWidth, nameButtonHeight);
						game.gameBatcher.draw(spud, kiwiX, yPosition + kiwiYOffset, kiwiDrawWidth, kiwiDrawHeight);
					}
					player3Bounds.y = yPosition;
					break;

				case 4:
					if (iButton == Settings.currentKiwiIndex) {
						game.gameBatcher.draw(greenButton, nameButtonX, yPosition, nameButtonWidth, nameButtonHeight);
						game.gameBatcher.draw(cuzzie, kiwiX, yPosition + kiwiYOffset, kiwiDrawWidth * scaleKiwiSize,
								kiwiDrawHeight * scaleKiwiSize);
					} else {
						game.gameBatcher.draw(greyButton, nameButtonX, yPosition, nameButtonWidth, nameButtonHeight);
						game.gameBatcher.draw(cuzzie, kiwiX, yPosition + kiwiYOffset, kiwiDrawWidth, kiwiDrawHeight);
					}
					player4Bounds.y = yPosition;
					break;
			}

			// Scores
			Assets.cooperFontBitmap.getData().setScale(0.75f, 0.75f);
			Assets.cooperFontBitmap.setColor(Color.YELLOW);
			// When fewer than five score records exist, each row without one shows a placeholder
			// named "Rangi" with zero score and level.
			if (Settings.playerScores.size() <= iButton) {
				thisScoreData = new Settings.ScoreData(0, "Rangi", 0, 0);
			} else {
				thisScoreData = Settings.playerScores.get(iButton);
			}
			// One builder is reused for every string; setLength(0) empties it.
			scoreDataText.setLength(0);
			scoreDataText.append(thisScoreData.kiwiName);
			float xPosition = 120;
			// BitmapFont draws downward from y, so placing the top at half of (line height +
			// button height) above the row bottom centres one line of text on the button.
			Assets.cooperFontBitmap.draw(game.gameBatcher, this.scoreDataText, xPosition, (yPosition + (Assets.cooperFontBitmap.getLineHeight() + nameButtonHeight) / 2));
			// Score text starts after the width of the longest kiwi name
			layout.setText(Assets.cooperFontBitmap, "Cuzzie");
			xPosition += layout.width;
			// The scale shrinks only after the measurement, so the offset reflects the larger name
			// font.
			Assets.cooperFontBitmap.getData().setScale(0.525f, 0.525f);
			Assets.cooperFontBitmap.setColor(Color.BLACK);
			scoreDataText.setLength(0);
			scoreDataText.append("   ");
			// The count passed to GameConstants.pad is ten minus the digit count, for example 4
			// for a score of 123456.
			scoreDataText.append(GameConstants.pad(Integer.toString(thisScoreData.highScore),
					10 - Integer.toString(thisScoreData.highScore).length(), " "));
			scoreDataText.append(" pts");
			scoreDataText.append(" L");
			scoreDataText.append(thisScoreData.levelAchieved);
			// Uses the same centring formula, but getLineHeight now reflects the smaller scale.
			Assets.cooperFontBitmap.draw(game.gameBatcher, this.scoreDataText, xPosition, (yPosition + (Assets.cooperFontBitmap.getLineHeight() + nameButtonHeight) / 2));
		}

		// Back button
		game.gameBatcher.draw(Assets.backArrow, 7.2f, 3.6f, GameConstants.SMALL_BUTTON_WIDTH, GameConstants.SMALL_BUTTON_WIDTH * Assets.buttonRatio);

		// A single begin/end pair covers the header, all rows and the back arrow.
		game.gameBatcher.end();
	}

	// And the game loop again...
	@Override
	public void render(float deltaTime) {
		// update runs first, so this frame's draw uses the scale for this frame's time.
		update(deltaTime);
		draw();
	}

	// ***************************************************************************************
	// - INPUTS
	// ***************************************************************************************
	@Override // Android back button
	public boolean keyDown(int keycode) {
		// Tests whether the back key is currently held through Gdx.input rather than checking the
		// keycode argument.
		if (Gdx.input.isKeyPressed(Keys.BACK)) {
			Assets.soundManager.stopMusic(chooseTheme);
			Assets.soundManager.stopAllGameSounds();
			// In libGDX, setScreen calls hide on this screen before dispose releases the theme.
			game.setScreen(game.mainMenuScreen);
			dispose();
			return true;
		}
		return false;
	}

	// - Unused inputs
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
		// Selection happens on release in touchUp, so presses are not consumed here.
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// Reads the pointer from Gdx.input rather than the parameters; unproject scales window
		// pixels into camera units and flips y so that it grows upward.
		guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

		// The back area is tested first, so a tap inside both it and a row counts as back; the
		// rows are then tested in index order, and the first match wins.
		if (backBounds.contains(touchPoint.x, touchPoint.y)) {
			Assets.soundManager.playButtonBeepCow();
			Assets.soundManager.stopMusic(chooseTheme);
			Assets.soundManager.stopAllGameSounds();
			game.setScreen(game.mainMenuScreen);
			dispose();
			return true;
		} else if (player0Bounds.contains(touchPoint.x, touchPoint.y)) {
			Assets.soundManager.playButtonBeep();
			// The next draw highlights the row matching Settings.currentKiwiIndex.
			Settings.setCurrentPlayer(0);
			return true;
		} else if (player1Bounds.contains(touchPoint.x, touchPoint.y)) {
			Assets.soundManager.playButtonBeep();
			Settings.setCurrentPlayer(1);
			return true;
		} else if (player2Bounds.contains(touchPoint.x, touchPoint.y)) {
			Assets.soundManager.playButtonBeep();
			Settings.setCurrentPlayer(2);
			return true;
		} else if (player3Bounds.contains(touchPoint.x, touchPoint.y)) {
			Assets.soundManager.playButtonBeep();
			Settings.setCurrentPlayer(3);
			return true;
		} else if (player4Bounds.contains(touchPoint.x, touchPoint.y)) {
			Assets.soundManager.playButtonBeep();
			Settings.setCurrentPlayer(4);
			return true;
		}
		return false;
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

	// ***************************************************************************************
	// - Screen (Interface) Methods and vars
	// ***************************************************************************************
	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void dispose() {
		// Release the music when leaving this screen
		if (chooseTheme != null) {
			// Releases the theme's audio resources; after this, the theme is not played by this
			// object again.
			chooseTheme.dispose();
		}
	}

	// - Anything needed when the screen is displayed
	@Override
	public void show() {
		// Input reaches this screen only while it is shown, because hide clears the processor.
		Gdx.input.setInputProcessor(this);
		if (Settings.soundEnabled) {
			Assets.soundManager.playMusic(chooseTheme, musicVolume, true);
		}
	}

	// - Anything needed when the screen is hidden
	@Override
	public void hide() {
		Gdx.input.setInputProcessor(null);
		Assets.soundManager.stopMusic(chooseTheme);
		Assets.soundManager.stopAllGameSounds();
	}

	@Override
	public void pause() {
		// Persists settings and scores whenever the app is paused while this screen is active.
		Settings.saveSettings();
		Settings.saveScores();
	}

	@Override
	public void resume() {
		// Reload saved settings and scores, and apply the sound setting
		Settings.loadSettings();
		Settings.loadScores();
		// Keeps the sound manager's mute flag in step with the reloaded sound setting.
		Assets.soundManager.mute = !Settings.soundEnabled;
	}
}
