/*
 * Shows the game's main menu. Each frame draws a tiled background, the title art, a menu image
 * with three tap zones, two more tappable images, a bouncing kiwi and a sound toggle, all through
 * one shared batch under a fixed-size orthographic camera. The draw pass lays images out from top
 * to bottom through the shared yPosition field and moves the hit rectangles to match, so touchUp
 * tests against the positions of the last drawn frame. show registers the screen for input, loads
 * settings and scores, and starts the theme if sound is on; hide and pause save them. A released
 * touch picks the first matching rectangle and then switches screens, toggles sound or opens a web
 * address.
 */
package com.lannoza.game.kiwijump;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

public class MainMenuScreen implements Screen, InputProcessor {
	GL20 gl = Gdx.gl;

	private float bgPanelY;

	private Vector3 touchPoint = new Vector3();
	
	/**
	 * Loaded once per screen instance through the shared sound manager and released in dispose.
	 */
	private final Music mainMenuTheme = Assets.soundManager.loadMusic("data/sounds/main_menu.ogg");
	private float musicVolume = 0.3f;

	/**
	 * Each region cuts a fixed pixel rectangle (x, y, width, height) out of the shared main-menu
	 * texture.
	 */
	private final TextureRegion kiwiJumpTitle = new TextureRegion(Assets.mainMenu, 0, 712, 512, 224);

	private final TextureRegion bgPanel = new TextureRegion(Assets.mainMenu, 0, 0, 1024, 310);
	private final TextureRegion menuOptions = new TextureRegion(Assets.mainMenu, 568, 560, 456, 464);
	private final TextureRegion presents = new TextureRegion(Assets.mainMenu, 448, 312, 192, 120);
	private final TextureRegion ggLogo = new TextureRegion(Assets.mainMenu, 448, 432, 192, 128);	
	private final TextureRegion ggNet = new TextureRegion(Assets.mainMenu, 0, 936, 560, 88);
	private final TextureRegion credits = new TextureRegion(Assets.mainMenu, 672, 464, 352, 96);
	private final TextureRegion soundOff = new TextureRegion(Assets.mainMenu, 832, 320, 192, 144);
	private final TextureRegion soundOn = new TextureRegion(Assets.mainMenu, 640, 320, 192, 144);
	
	GlyphLayout layout = new GlyphLayout();
	
	/**
	 * Running layout cursor: renderTitle resets it every frame and draw then moves it down the
	 * screen, so this starting value matters only before the first frame.
	 */
	private float yPosition = GameConstants.SCREEN_HEIGHT;
	private final float xOffset = 72f;
	
	/**
	 * Hit area for the sound icon, 15% larger than the drawn button and anchored at the bottom;
	 * nothing moves it after construction.
	 */
	private final Rectangle soundBounds = new Rectangle(397.2f, 0.0f, GameConstants.SMALL_BUTTON_WIDTH * 1.15f,
			GameConstants.SMALL_BUTTON_WIDTH * 1.15f*Assets.buttonRatio);
	/**
	 * The credits and ggNet hit areas start empty and get their real size and place from each draw
	 * call, so touches before the first frame can't hit them.
	 */
	private Rectangle ggNetBounds = new Rectangle(0.0f,0.0f,0.0f,0.0f);
	private Rectangle creditsBounds = new Rectangle(0.0f,0.0f,0.0f,0.0f);
	
	private Kiwi kiwi;
	KiwiJump game;
	GameScreen gameScreen;
	HighScoresScreen highScoresScreen;
	Credits creditsScreen;
	ChooseKiwi chooseKiwiScreen;

	// GUI camera
	private OrthographicCamera guiCam;
	
	// used for drawing background
	private int bgPanelXRepeat;
	private float bgPanelWidth;
	private float bgPanelX;
	private float bgPanelHeight;
	private int bgPanelYRepeat;
	
	private float kiwiJumpTitleWidth;
	private float kiwiJumpTitleHeight;
	
	private float menuOptionsWidth;
	private float menuOptionsHeight;
	
	private float ggLogoWidth;
	private float ggLogoHeight;
	
	private float presentsWidth;
	private float presentsHeight;
	
	private float ggNetWidth;
	private float ggNetHeight;
	
	private float creditsWidth;
	private float creditsHeight;
	
	// used for clicking on menus:
	private Rectangle playBounds;
	private Rectangle highScoresBounds;
	private Rectangle chooseKiwiBounds;

	public MainMenuScreen(final KiwiJump game) {		
		kiwi = new Kiwi(Settings.currentKiwiIndex);
		this.game = game;
		// The game screen is created once here and reused on each Play tap, while the other
		// screens are built fresh on each tap.
		gameScreen = new GameScreen(game);
		
		guiCam = new OrthographicCamera(GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);		
		guiCam.position.set(GameConstants.SCREEN_HALF_WIDTH, GameConstants.SCREEN_HALF_HEIGHT, 0);
		Assets.soundManager.addGameSound(SoundManager.GameSoundType.JUMP1, false);
		
		bgPanelXRepeat = 1;
		// The panel is drawn 2% wider than the screen and shifted left by 1%, so it overhangs each
		// edge.
		bgPanelWidth = GameConstants.SCREEN_WIDTH * 1.02f;
		bgPanelX = -GameConstants.SCREEN_WIDTH * 0.01f;
		// Height keeps the region's 1024x310 aspect ratio; the repeat count rounds down and adds
		// one so the stacked panels reach the full screen height.
		bgPanelHeight = (bgPanelWidth * bgPanel.getRegionHeight())/bgPanel.getRegionWidth();
		bgPanelYRepeat = (int) (GameConstants.SCREEN_HEIGHT / bgPanelHeight) + 1;

		kiwi.createKiwi(0.0f, 0.8f);
		
		kiwiJumpTitleWidth = 336.0f;
		// Height is width divided by the region's aspect ratio: 512/224 is about 2.286, so 336
		// wide gives 147 high.
		kiwiJumpTitleHeight = kiwiJumpTitleWidth / ((float) kiwiJumpTitle.getRegionWidth() / kiwiJumpTitle.getRegionHeight());
		
		menuOptionsWidth = kiwiJumpTitleWidth; // draw width is the same
		// The region is 456x464, so at 336 wide the drawn height is about 341.9.
		menuOptionsHeight = menuOptionsWidth / ((float) menuOptions.getRegionWidth() / menuOptions.getRegionHeight());
		
		ggLogoWidth = 120.0f;
		ggLogoHeight = ggLogoWidth / (((float) ggLogo.getRegionWidth() / ggLogo.getRegionHeight()));

		presentsWidth = 105.6f;
		presentsHeight = presentsWidth / ((float) presents.getRegionWidth() / presents.getRegionHeight());

		ggNetWidth = 240.0f;
		ggNetHeight = ggNetWidth / (((float) ggNet.getRegionWidth() / ggNet.getRegionHeight()));

		creditsWidth = 120.0f;
		creditsHeight = (creditsWidth / (((float) credits.getRegionWidth() / credits.getRegionHeight())));
		
		// Each tap zone spans the full width of the menu image, and draw fills in only the y
		// coordinate later; the heights are 30%, 25% and 25% of the menu image height.
		playBounds = new Rectangle(xOffset, 0.0f, menuOptionsWidth, menuOptionsHeight*0.3f);
		highScoresBounds = new Rectangle(xOffset, 0.0f, menuOptionsWidth, menuOptionsHeight*0.25f);
		chooseKiwiBounds = new Rectangle(xOffset, 0.0f, menuOptionsWidth, menuOptionsHeight*0.25f);	
		
		// Puts the kiwi in a ready state, standing on a platform, with no elapsed jump time before
		// the first update.
		kiwi.state = Kiwi.KiwiState.READY;
		kiwi.hitPlatform();
		kiwi.jumpStart = 0.0f;
	}

	@Override
	public void render(float delta) {
		draw(delta);
	}

	// main drawing function
	public void draw(float deltaTime) {
		// Clamps the kiwi to a floor height of 0.5 and relaunches it at a fixed upward speed
		// whenever it gets there, so it bounces forever and never falls away.
		if (kiwi.position.y < 0.5f) { // kiwi is always on bottom of screen (immortal)
			kiwi.position.y = 0.5f;
		}
		if (kiwi.position.y <= 0.5f) {
			kiwi.hitPlatform();
			kiwi.velocity.y = 110.0f; // velocity	always 110 for menu
		}

		// The physics step runs before drawing so the frame shows the updated position.
		kiwi.update(deltaTime);

		gl.glClearColor(1, 1, 1, 1);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		guiCam.update();
		game.gameBatcher.setProjectionMatrix(guiCam.combined);

		// The background uses its own begin/end pass with blending off, so it must end before the
		// blended pass below begins.
		renderBackground(); // draw background first

		// when drawing with a batch, must use blend:
		game.gameBatcher.enableBlending();
		game.gameBatcher.begin();

		renderTitle(0.0f);

		// draw menu options - choose kiwi, high scores, play
		yPosition -= (menuOptionsHeight + 40f);
		game.gameBatcher.draw(menuOptions, xOffset, yPosition, menuOptionsWidth, menuOptionsHeight);

		// The tap zones sit at 8%, 38% and 68% of the way up the menu image, from bottom to top
		// choose kiwi, high scores and play; with a height of 341.9, play starts 232.5 above the
		// image bottom and is 102.6 tall.
		chooseKiwiBounds.y = yPosition + (menuOptionsHeight * 0.08f);
		highScoresBounds.y = yPosition + (menuOptionsHeight * 0.38f);
		playBounds.y = yPosition + (menuOptionsHeight * 0.68f);

		// Scaled rather than offset: the menu bottom is 720 - 147 - 40 - 341.9, about 191.1, so
		// ggNet is drawn at about 114.7.
		yPosition *= 0.6f;
		game.gameBatcher.draw(ggNet, (GameConstants.SCREEN_WIDTH - ggNetWidth) * 0.5f, yPosition, ggNetWidth, ggNetHeight);
		// The hit box is 30% wider and 50% taller than the image and centred horizontally.
		ggNetBounds.set((GameConstants.SCREEN_WIDTH - ggNetWidth * 1.3f) * 0.5f, yPosition - (ggNetBounds.height * 0.15f),
				ggNetWidth *1.3f, ggNetHeight *1.5f);

		// draw credits at the bottom:
		yPosition *= 0.5f;
		// Halved to about 57.3 in the example above, then lowered by half the credits height (a
		// 120x32.7 image, so about 16.4), giving about 41.
		yPosition -= (creditsHeight * 0.5f);
		game.gameBatcher.draw(credits, (GameConstants.SCREEN_WIDTH - creditsWidth) * 0.5f, yPosition, creditsWidth, creditsHeight);
		// The credits hit box is 50% wider than the image and runs from the bottom of the screen
		// to just above the top of the image.
		creditsBounds.set((GameConstants.SCREEN_WIDTH - creditsWidth*1.5f) * 0.5f, 0.0f, creditsWidth *1.5f, (yPosition + creditsHeight*1.1f));

		// The kiwi and the sound icon are drawn after the menu so they appear on top of it.
		renderKiwi();				
		// draw sound icon
		game.gameBatcher.draw(Settings.soundEnabled ? soundOn : soundOff, 400.8f, 3f*GameConstants.FONT_SCALE_FACTOR*0.8f, GameConstants.SMALL_BUTTON_WIDTH,
				GameConstants.SMALL_BUTTON_WIDTH*Assets.buttonRatio);

		game.gameBatcher.end();
	}
	
	// draw background image
	private void renderBackground() {
		game.gameBatcher.disableBlending();
		game.gameBatcher.begin();			
		
		// Reset on each pass so the panels always stack up from just below the bottom edge.
		bgPanelY = -8.0f;
		
		// Runs bgPanelYRepeat + 1 times, and each step advances 99% of a panel height, so
		// neighbouring panels overlap slightly.
		for (int iY = 0; iY <= bgPanelYRepeat; iY ++) {
			
			if (bgPanelXRepeat > 1) {
				game.gameBatcher.draw(bgPanel, bgPanelX, bgPanelY, bgPanelWidth, bgPanelHeight);
				game.gameBatcher.draw(bgPanel, GameConstants.SCREEN_HALF_WIDTH, bgPanelY, bgPanelWidth, bgPanelHeight);
				bgPanelY += bgPanelHeight * 0.99f;
			} else {
				game.gameBatcher.draw(bgPanel, bgPanelX, bgPanelY, bgPanelWidth, bgPanelHeight);
				bgPanelY += bgPanelHeight * 0.99f;
			}
		}

		game.gameBatcher.end();
	}

	private void renderTitle(float offset) {
		// The top of the title is fixed at 720 minus offset, and the title's bottom edge stays in
		// yPosition for draw to continue from.
		yPosition = 720f - kiwiJumpTitleHeight - offset;		
		game.gameBatcher.draw(kiwiJumpTitle, xOffset, yPosition, kiwiJumpTitleWidth, kiwiJumpTitleHeight);		
		// The top edge of the logo is fixed at 784 minus offset.
		game.gameBatcher.draw(ggLogo,  18.0f, 784.0f - ggLogoHeight - offset, ggLogoWidth, ggLogoHeight);
		game.gameBatcher.draw(presents,  64.799995f, yPosition + (kiwiJumpTitleHeight * 0.65f), presentsWidth, presentsHeight);
	}
	
	private void renderKiwi() {		
		// Nothing is drawn while the kiwi is in the NULL state; otherwise it is drawn 120x120 at
		// its position.
		if (kiwi.state != Kiwi.KiwiState.NULL)	game.gameBatcher.draw(kiwi.image, kiwi.position.x, kiwi.position.y, 
				120.0f, 120.0f);

	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		// Catching the back key stops the platform's default back handling, and keyDown here
		// returns false for every key.
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);
		Settings.loadSettings(); // load
		Settings.loadScores();		
		
		// The sound manager's mute flag mirrors the loaded sound setting.
		Assets.soundManager.mute = !Settings.soundEnabled;
		
		// Refreshes the kiwi images for the currently selected index each time the menu appears.
		kiwi.getKiwiImages(Settings.currentKiwiIndex);
		
		if (Settings.soundEnabled) Assets.soundManager.playMusic(mainMenuTheme, musicVolume, true);
		
		// dispose of unused screens / memory
		if (game.splashScreen != null) {
			// The splash and ad screens are released and their references cleared, so later calls
			// skip them.
			game.splashScreen.dispose();
			game.splashScreen = null;
		}		
		
		if (gameScreen.adScreen != null) {
			gameScreen.adScreen.dispose();
			gameScreen.adScreen = null;
		}
	}

	@Override
	public void hide() {
		// Stops receiving input once another screen takes over.
		Gdx.input.setInputProcessor(null);
		Assets.soundManager.pauseMusic(mainMenuTheme);
		Assets.soundManager.stopAllGameSounds();
		Settings.saveSettings();
		Settings.saveScores();
	}

	@Override
	public void pause() {
		Settings.saveSettings();
		Settings.saveScores();
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// Releases the theme and the game screen created in the constructor.
		if (mainMenuTheme != null) mainMenuTheme.dispose();
		if (gameScreen != null) gameScreen.dispose();
	}
	
	/* INPUT */ 
	@Override
	public boolean keyDown(int keycode) {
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
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Returns true to claim the touch, and the action itself happens on release in touchUp.
		return true;
	}
	
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		boolean returnBool = true;
		// Reads the current pointer position from Gdx.input instead of the x and y arguments, then
		// unprojects it from window pixels into camera coordinates.
		guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		
		// The zones are checked in this order and only the first match acts; each navigation
		// pauses the theme and stops game sounds before it switches screens.
		if (playBounds.contains(touchPoint.x, touchPoint.y)) {
			Assets.soundManager.playButtonBeep();
			Assets.soundManager.pauseMusic(mainMenuTheme);
			Assets.soundManager.stopAllGameSounds();
			game.setScreen(gameScreen);		
		} else if (highScoresBounds.contains(touchPoint.x, touchPoint.y)) {
			Assets.soundManager.playButtonBeep();
			Assets.soundManager.pauseMusic(mainMenuTheme);
			Assets.soundManager.stopAllGameSounds();
			game.setScreen(highScoresScreen = new HighScoresScreen(game));
		} else if (creditsBounds.contains(touchPoint.x, touchPoint.y)) {
			Assets.soundManager.playButtonBeep();
			Assets.soundManager.pauseMusic(mainMenuTheme);
			Assets.soundManager.stopAllGameSounds();
			game.setScreen(creditsScreen = new Credits(game));		
		} else if (chooseKiwiBounds.contains(touchPoint.x, touchPoint.y)) {
			Assets.soundManager.playButtonBeep();
			Assets.soundManager.pauseMusic(mainMenuTheme);
			Assets.soundManager.stopAllGameSounds();
			game.setScreen(chooseKiwiScreen = new ChooseKiwi(game));
		} else if (soundBounds.contains(touchPoint.x, touchPoint.y)) {			
			// The sound toggle stays on this screen: it flips the setting and the mute flag, then
			// starts or pauses the theme to match.
			Settings.soundEnabled = !Settings.soundEnabled;			
			Assets.soundManager.mute = !Settings.soundEnabled;
			Assets.soundManager.playButtonBeep();

			if (Settings.soundEnabled) {
				Assets.soundManager.playMusic(mainMenuTheme, musicVolume, true);
			} else {
				Assets.soundManager.pauseMusic(mainMenuTheme);
				Assets.soundManager.stopAllGameSounds();
			}
		} else if (ggNetBounds.contains(touchPoint.x, touchPoint.y)) {
			Assets.soundManager.playButtonBeep();
			Assets.soundManager.pauseMusic(mainMenuTheme);
			Assets.soundManager.stopAllGameSounds();
			Gdx.net.openURI("http://www.studio.example");			
		} else returnBool = false;		
		
		// False only when no zone was hit.
		return returnBool;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}




}
