/*
 * Shows a fixed credits page over a stretched gradient and returns to the main menu when the back
 * key or the back button is used. show() makes the screen its own input processor and starts the
 * looping theme if sound is on. Each frame draw() lays the text out from the top of the screen
 * downward by lowering yPosition after every block. Both exit paths stop the theme and other game
 * sounds, switch to game.mainMenuScreen and then dispose the music. pause() and resume() save and
 * reload settings and scores.
 */
package com.lannoza.game.kiwijump;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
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
import com.badlogic.gdx.utils.Align;

public class Credits implements Screen, InputProcessor {

	KiwiJump game;
	private OrthographicCamera guiCam;
	private Vector3 touchPoint;
	private GL20 gl;
	/**
	 * A 32 by 1024 pixel strip of the shared atlas, stretched over the whole screen in draw().
	 */
	private final TextureRegion bgGradient = new TextureRegion(Assets.stuff, 952, 0, 32, 1024);
	/**
	 * Hit area in camera pixels at the bottom-left corner; its 79.2 width matches the arrow drawn
	 * at x 7.2 with width 72 (6*1.5*0.8 and 48*1.5).
	 */
	private final Rectangle backBounds = new Rectangle(0, 0, 79.2f, 79.2f*Assets.buttonRatio);

	/**
	 * Cleared with setLength(0) and refilled for every text block, so one builder serves the whole
	 * page.
	 */
	private StringBuilder creditText = new StringBuilder();
	/**
	 * Reset at the top of every draw(), so this starting value is only seen before the first
	 * frame.
	 */
	private float yPosition = GameConstants.SCREEN_HEIGHT;
	private GlyphLayout layout = new GlyphLayout();

	/**
	 * Loaded when the screen is built; it is started in show() and released in dispose().
	 */
	private final Music creditsTheme = Assets.soundManager.loadMusic("data/sounds/credits.ogg");
	private float musicVolume = 0.4f;
	

	public Credits(KiwiJump game) {
		gl = Gdx.gl;
		this.game = game;

		// A 480 by 800 camera centred on its half sizes puts the origin at the bottom-left, so all
		// draw coordinates below are screen pixels.
		guiCam = new OrthographicCamera(GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
		guiCam.position.set(GameConstants.SCREEN_HALF_WIDTH, GameConstants.SCREEN_HALF_HEIGHT, 0);
		touchPoint = new Vector3();
	}

	public void draw() {

		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		guiCam.update();
		game.gameBatcher.setProjectionMatrix(guiCam.combined);

		// The gradient is drawn in its own batch pass with blending off, and blending is turned
		// back on before the text pass.
		game.gameBatcher.disableBlending();
		game.gameBatcher.begin();
		// 518.4 by 864 overshoots the 480 by 800 screen by 19.2 on each side and by 32 at top and
		// bottom, so no edge shows.
		game.gameBatcher.draw(bgGradient, -19.2f, -32f, 518.4f, 864f);
		game.gameBatcher.end();
		game.gameBatcher.enableBlending();

		game.gameBatcher.begin();

		// The fonts are shared through Assets, so scale and colour are set again before every
		// block rather than relying on what an earlier frame left.
		Assets.hoboFontBitmap.getData().setScale(0.9f, 0.9f);
		Assets.hoboFontBitmap.setColor(Color.YELLOW);
		// The y passed to the font draw calls is the top of the text, so the title starts a fifth
		// of a line below the screen's top edge.
		yPosition = GameConstants.SCREEN_HEIGHT - (0.2f * Assets.hoboFontBitmap.getLineHeight());

		layout.setText(Assets.hoboFontBitmap, "Credits");

		// Centring: x = 240 - width/2, using the width just measured into layout.
		Assets.hoboFontBitmap.draw(game.gameBatcher, layout, GameConstants.SCREEN_HALF_WIDTH - layout.width * 0.5f,
				yPosition);

		Assets.cooperFontBitmap.getData().setScale(0.45f * GameConstants.FONT_SCALE_FACTOR, 0.45f * GameConstants.FONT_SCALE_FACTOR);
		Assets.cooperFontBitmap.setColor(Color.NAVY);
		// Each step down is a fixed pixel gap plus a fraction of a line height read at the scale
		// in force at that moment.
		yPosition -= 52f + (0.1f * Assets.hoboFontBitmap.getLineHeight());

		creditText.setLength(0);
		creditText.append("Code Stuff");

		Assets.cooperFontBitmap.draw(game.gameBatcher, creditText, 24f, yPosition);

		yPosition -= 32f + (0.25f * Assets.cooperFontBitmap.getLineHeight());

		Assets.cooperFontBitmap.getData().setScale(0.25f * GameConstants.FONT_SCALE_FACTOR, 0.25f * GameConstants.FONT_SCALE_FACTOR);
		Assets.cooperFontBitmap.setColor(Color.WHITE);

		creditText.setLength(0);
		creditText.append("With thanks to Mario Zechner, Nathan Sweet\n and their team of minions for their" +
							"\n wonderful LibGDX framework.\n\n");
		creditText.append("Also to Mario for his fabulous book: \n Beginning Android 4 Games Development" +
							"\nfrom which I learnt so much.\n\n" +
							"Kiwi Jump is based on the code from my\ngame: PoodleJump. This, in turn, is based upon" +
							"\nthe LibGDX example: Super Jumper.");
		// Wraps nothing (wrap is false); the 384 target width only sets the frame for left
		// alignment.
		Assets.cooperFontBitmap.draw(game.gameBatcher, creditText, 28.8f, yPosition, 384f, Align.left, false);
		
		yPosition -= 32f + (6f * Assets.cooperFontBitmap.getLineHeight());
		
		
		Assets.cooperFontBitmap.getData().setScale(0.45f * GameConstants.FONT_SCALE_FACTOR, 0.45f * GameConstants.FONT_SCALE_FACTOR);
		Assets.cooperFontBitmap.setColor(Color.NAVY);
		// This second drop adds to the one above, leaving a larger gap before the next heading.
		yPosition -= 52f + (0.25f * Assets.hoboFontBitmap.getLineHeight());

		creditText.setLength(0);
		creditText.append("Music");

		Assets.cooperFontBitmap.draw(game.gameBatcher, creditText, 24f, yPosition);

		// Still at the 0.45 heading scale here, since the switch to 0.25 comes after.
		yPosition -= 32f + (0.25f * Assets.cooperFontBitmap.getLineHeight());

		Assets.cooperFontBitmap.getData().setScale(0.25f * GameConstants.FONT_SCALE_FACTOR, 0.25f * GameConstants.FONT_SCALE_FACTOR);
		Assets.cooperFontBitmap.setColor(Color.WHITE);

		creditText.setLength(0);
		creditText.append("Menu: It's in the bag.\n     Author/performers unknown.\n\n" +
							"Game: My average mix of Tutira Mai Nga Iwi\n" +
							"     Traditional Maori song.\n\n" +
							"Party: An even more average rendition of Ten\n" +
							"     Guitars - Author: Gordon Mills (1966).\n\n" +
							"Credits: Play School NZ-Clock Theme.\n" +
							"     Author/performers unknown.");
		Assets.cooperFontBitmap.draw(game.gameBatcher, creditText, 28.8f, yPosition);
		// Ten small-scale line heights step past the seven-stanza music list with its blank lines.
		yPosition -= 32f + (10f * Assets.cooperFontBitmap.getLineHeight());
		
		creditText.setLength(0);
		creditText.append("Where the author or performers are unknown,\n" +
							" I have tried to find them but have been\n" +
							" unsuccessful.");
		creditText.append(" If you have information\n" +
							" regarding these tunes, please contact me.");
		Assets.cooperFontBitmap.draw(game.gameBatcher, creditText, 28.8f, yPosition);
		// The cooper font is still at 0.25 here, so this gap is measured in small text lines.
		yPosition -= 52f + (2f * Assets.cooperFontBitmap.getLineHeight());
		
		
		Assets.cooperFontBitmap.getData().setScale(0.45f * GameConstants.FONT_SCALE_FACTOR, 0.45f * GameConstants.FONT_SCALE_FACTOR);
		Assets.cooperFontBitmap.setColor(Color.NAVY);
		creditText.setLength(0);
		creditText.append("Other Stuff");

		Assets.cooperFontBitmap.draw(game.gameBatcher, creditText, 24f, yPosition);

		yPosition -= 32f + (0.25f * Assets.cooperFontBitmap.getLineHeight());

		Assets.cooperFontBitmap.getData().setScale(0.25f * GameConstants.FONT_SCALE_FACTOR, 0.25f * GameConstants.FONT_SCALE_FACTOR);
		Assets.cooperFontBitmap.setColor(Color.WHITE);

		creditText.setLength(0);
		creditText.append("Some images obtained from the internet - \n" +
				"as far as I know they are all Public Domain.\n\n");
		creditText.append("            Everything else is my fault!");

		Assets.cooperFontBitmap.draw(game.gameBatcher, creditText, 28.8f, yPosition, 384f, Align.left, false);

		// Drawn inside backBounds, so a touch on the arrow picture lands in the hit area tested in
		// touchUp().
		game.gameBatcher.draw(Assets.backArrow, 6*GameConstants.FONT_SCALE_FACTOR*0.8f, 3f*GameConstants.FONT_SCALE_FACTOR*0.8f, 48*GameConstants.FONT_SCALE_FACTOR, 48*GameConstants.FONT_SCALE_FACTOR*Assets.buttonRatio);
		
		game.gameBatcher.end();
	}

	@Override
	public void render(float delta) {
		// delta is not used; the page is static and fully redrawn each frame.
		draw();
	}

	@Override
	public boolean keyDown(int keycode) {

		// Tests the live state of the BACK key through Gdx.input rather than the keycode argument.
		if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {

			Assets.soundManager.stopMusic(creditsTheme);
			Assets.soundManager.stopAllGameSounds();

			// The menu becomes the screen first; dispose() then releases the theme that was
			// stopped just above.
			game.setScreen(game.mainMenuScreen);
			dispose();

			return true;
		}
		return false;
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
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Reads the pointer from Gdx.input and unprojects it from window pixels (y down) into the
		// 480 by 800 camera space (y up) used by backBounds.
		guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

		if (backBounds.contains(touchPoint.x, touchPoint.y)) {

			// Plays the button beep before the theme and other sounds are stopped.
			Assets.soundManager.playButtonBeepCow();
			Assets.soundManager.stopMusic(creditsTheme);
			Assets.soundManager.stopAllGameSounds();

			game.setScreen(game.mainMenuScreen);
			dispose();

			return true;
		}
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	/**
	 * Nothing to do: the camera keeps its fixed 480 by 800 size whatever the window size.
	 */
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(this);

		// The theme loops at musicVolume 0.4 only when sound is enabled in Settings.
		if(Settings.soundEnabled)
			Assets.soundManager.playMusic(creditsTheme, musicVolume, true);
	}

	@Override
	public void hide() {
		// Clearing the processor stops this screen from getting events once another screen is
		// shown.
		Gdx.input.setInputProcessor(null);
		Assets.soundManager.stopMusic(creditsTheme);
		Assets.soundManager.stopAllGameSounds();
	}

	@Override
	public void pause() {
		Settings.saveSettings();
		Settings.saveScores();
	}

	@Override
	public void resume() {
		Settings.loadSettings();
		Settings.loadScores();
		
		// The sound manager's mute follows the setting just reloaded.
		Assets.soundManager.mute = !Settings.soundEnabled;
	}

	@Override
	public void dispose() {
		if (creditsTheme != null)
			creditsTheme.dispose();
	}
}
