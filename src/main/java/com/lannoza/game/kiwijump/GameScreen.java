/*
 * Runs one play session of the kiwi jumping game. Each render call clamps the frame time, advances
 * the World according to the screen's GameState, then draws the world followed by a GUI overlay in
 * fixed screen coordinates. The World reports jumps, hits, rewards, landings and level completions
 * back through an anonymous WorldListener, which keeps the score, level and music in this screen's
 * fields. Touches and the back key reach this screen because show registers it as the input
 * processor, and they start a level, pause, resume or end the game. Ending a game stops the audio
 * and either waits on an interstitial ad or moves on to an AdScreen or the main menu.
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
import com.badlogic.gdx.utils.Align;
import com.lannoza.game.kiwijump.World.WorldListener;
import com.lannoza.game.kiwijump.World.WorldState;

public class GameScreen implements Screen, InputProcessor {
	
	/**
	 * READY waits for the start tap, RUNNING steps the world with tilt input, PAUSED freezes it,
	 * and GAME_OVER keeps animating it while the next screen is chosen; LEVEL_END has an empty
	 * update and only draws the score.
	 */
	public enum GameState {
		READY,RUNNING,PAUSED,LEVEL_END,GAME_OVER
	}
	
	GL20 gl = Gdx.gl;
	
	/**
	 * Regions cut from the shared buttons atlas; the 512x256 game-over art is drawn at 360x180,
	 * keeping its 2:1 shape.
	 */
	private final TextureRegion gameOver = new TextureRegion(Assets.buttons,512,768,512,256);
	private final TextureRegion gameOverTui = new TextureRegion(Assets.buttons,0,256,512,256);
	private final float gameOverDrawWidth = 360;
	private final float gameOverDrawHeight = 180;
	private final TextureRegion levelStart = new TextureRegion(Assets.buttons,512,512,512,256);
	private final TextureRegion levelStartChoc = new TextureRegion(Assets.buttons,0,0,440,256);
	/**
	 * A 432x216 size keeps the 2:1 shape of the 512x256 level-start region, and the 360x360 pause
	 * size matches its square 512x512 region.
	 */
	private final float levelStartDrawWidth = 432;
	private final float levelStartDrawHeight = 216;
	private final float levelStartChocDrawHeight = 250.56f;
	/**
	 * Each flag is set with a 45 percent chance on every reset, to pick the alternative game-over
	 * and level-start pictures.
	 */
	private boolean drawGameOverTui,drawLevelStartChoc;
	private final TextureRegion pauseMenu = new TextureRegion(Assets.buttons,0,512,512,512);
	private final float pauseDrawWidth = 360;
	private final float pauseDrawHeight = 360;
	/**
	 * Tap area for the pause button at the GUI origin: 66 scaled by 1.2 gives 79.2 units wide, and
	 * the height is scaled by the button aspect ratio.
	 */
	private final Rectangle pauseBounds = new Rectangle(0, 0, 66 * 1.2F, 66 * 1.2F * Assets.buttonRatio);
	/**
	 * Large tap areas in GUI units: actionBounds starts a level or leaves game over, while
	 * resumeBounds and quitBounds split the pause menu.
	 */
	private final Rectangle actionBounds = new Rectangle(24,GameConstants.SCREEN_HEIGHT * 0.15f,432,480 + 80);
	private final Rectangle resumeBounds = new Rectangle(24,GameConstants.SCREEN_HALF_HEIGHT,432,320);
	private final Rectangle quitBounds = new Rectangle(24,80f,432,320);
	/**
	 * Set when the player pauses, so that resume knows it has to restart the paused music.
	 */
	private boolean mutedAtUserPause;

	KiwiJump game;

	World world;
	World.WorldListener worldListener;
	WorldRenderer worldRenderer;

	OrthographicCamera guiCam;
	Vector3 touchPoint;
	
	public int currentScore, currentLevel = 1;
	private float stateTime;
	/**
	 * These builders are refilled each frame instead of building new strings; presentReady also
	 * borrows highScoreText to hold the level number.
	 */
	private StringBuilder scoreTotal = new StringBuilder();
	private StringBuilder currentLevelText = new StringBuilder();
	private StringBuilder top10ScoreText = new StringBuilder();
	private boolean newTop10Score = false;
	private StringBuilder highScoreText = new StringBuilder();
	private boolean newBestScore = false;
	private StringBuilder rewardText = new StringBuilder();
	private GlyphLayout layout = new GlyphLayout();
	/**
	 * Holds the stateTime at which the reward message was set; update hides the message once two
	 * seconds have passed.
	 */
	private float rewardTextTimer;
	public GameState gameState;
	/**
	 * State to return to on resume; only RUNNING is ever stored, because pausing is accepted only
	 * while running.
	 */
	private GameState gameStateAtPause;
	private boolean showRewardText;
	
	/**
	 * Game music loops while playing and party music loops after the kiwi lands;
	 * partyMusicIsPlaying records which track show and resume should restart.
	 */
	private final Music gameScreenMusic = Assets.soundManager.loadMusic("data/sounds/game_screen.ogg");
	private float musicVolume = 0.25f;
	private boolean partyMusicIsPlaying;
	private final Music partyMusic = Assets.soundManager.loadMusic("data/sounds/party.ogg");
	private float partyMusicVolume = 0.30f;
	
	// ads
	public boolean isAdLoaded;
	/**
	 * isAdLoaded means an interstitial was requested and updateGameOver should watch for it;
	 * adIsShowing is set by the interstitial callback.
	 */
	public boolean adIsShowing;
	public AdScreen adScreen;

	public GameScreen(KiwiJump game) {
		this.game = game;

		guiCam = new OrthographicCamera(GameConstants.SCREEN_WIDTH, GameConstants.SCREEN_HEIGHT);
		guiCam.position.set(GameConstants.SCREEN_HALF_WIDTH, GameConstants.SCREEN_HALF_HEIGHT, 0);
		touchPoint = new Vector3();				
		
		worldListener = new WorldListener() {
			
			@Override
			public void jump(boolean fromPlatform) {
				// Only jumps off a platform score, one point each.
				if(fromPlatform)currentScore++;
				
			}
			
			@Override
			public void hit() {
				Assets.soundManager.playGameSound(SoundManager.GameSoundType.BUZZER, 0.5f, false);				
			}

			// Negative codes are special rewards whose subtraction cancels the final addition.
			// With a score of 10, -2 gives 20, then 22, then 20. -5 halves by integer division, so
			// 11 becomes 5, then 10, then 5. -7 sets the score to 7, then adds -7 for 0. Any other
			// value is simply added.
			@Override
			public void reward(int rewardScore) {
				//handle any special score
				if(rewardScore==-2){//double score
					currentScore*=2;
					currentScore-=rewardScore;
				}
				if(rewardScore==-5){// half score
					currentScore/=2;
					currentScore-=rewardScore;
				}
				if(rewardScore==-7){//no points
					currentScore=-rewardScore;
				}
				
				currentScore+=rewardScore;
			}

			// Replaces the message and starts its two-second display window at the current
			// stateTime.
			@Override
			public void setRewardText(String rewardMessage) {
				rewardText.setLength(0);
				rewardText.append(rewardMessage);
				showRewardText=true;
				rewardTextTimer=stateTime;
			}

			// A volume of zero or less stops the game track. Otherwise the factor multiplies the
			// current volume, capped at 0.9, so doubling 0.25 twice gives 0.5, then 0.9 rather
			// than 1.0.
			@Override
			public void setGameScreenMusicVolume(float volume) {
				if(volume<=0.0f)
				{
					Assets.soundManager.stopMusic(gameScreenMusic);
				}
				else
				{
					musicVolume*=volume;
					if(musicVolume>0.9f)musicVolume=0.9f;
					Assets.soundManager.setMusicVolume(gameScreenMusic, musicVolume);
				}				
			}

			// Checks the per-kiwi best and then the overall top-10 table. Each check can raise the
			// fireworks scale to 1.25 and set the flag that picks the game-over messages, and both
			// may be true. The flag guard keeps a repeated call from restarting the party track.
			@Override
			public void kiwiHasLanded() {
				//check highscore				
				world.fireworksScaleY=1;
				if(Settings.checkKiwiHighScore(Settings.currentKiwiIndex, currentScore,currentLevel)){//need to check against individual kiwi
					world.fireworksScaleY=1.25f;
					newBestScore=true;
					
				}
				if(Settings.checkOverallHighScore(Settings.currentKiwiIndex, currentScore,currentLevel)){//need to check against kiwis
					world.fireworksScaleY=1.25f;
					newTop10Score=true;
				}
				//stop game music
				if(!partyMusicIsPlaying)
				{
					Assets.soundManager.stopMusic(gameScreenMusic);
					Assets.soundManager.playMusic(partyMusic, partyMusicVolume, true);
					partyMusicIsPlaying=true;
				}					
			}

			@Override
			public void possumBounce() {
				// Each possum bounce is worth two points.
				currentScore+=2;
				
			}

			@Override
			public void levelCompleted() {
				// A completed level adds a 500-point bonus and raises the level that is used when
				// the world is rebuilt at NEXT_LEVEL.
				currentScore+=500;
				currentLevel++;				
			}
		};
		
		// The world is built for level 1 here; resetGameScreen builds the later levels.
		world = new World(worldListener,currentLevel);
		worldRenderer = new WorldRenderer(world);		
		gameState = GameState.READY;
	}

	/**
	 * Clears per-level state and rebuilds the world for currentLevel; with newGame false, the
	 * score and level carry over into the next level. Both music volumes return to their starting
	 * values, undoing any change made through setGameScreenMusicVolume.
	 */
	private void resetGameScreen(boolean newGame)
	{
		if(newGame){currentScore = 0;currentLevel = 1;}
		musicVolume = 0.25f;
		stateTime=0f;
		partyMusicIsPlaying=false;
		partyMusicVolume = 0.30f;
		newTop10Score = false;
		newBestScore = false;
		showRewardText = false;
		rewardTextTimer = 0;
		
		adIsShowing = false;
		isAdLoaded = false;
		
		stateTime = 0;
		drawGameOverTui = false;
		drawLevelStartChoc = false;
		// Each picture choice is an independent roll of nextInt(100), which returns 0 to 99, so
		// values 0 to 44 select the alternative picture.
		if(GameConstants.random.nextInt(100)<45){drawGameOverTui = true;}				
		if(GameConstants.random.nextInt(100)<45){drawLevelStartChoc = true;}
		world.resetWorld();
		world.createWorld(currentLevel);
		gameState = GameState.READY;
	}
	
	public void update(float deltaTime) {
		// Frame time is capped so that one long frame advances the world and the timers by at most
		// a tenth of a second.
		if (deltaTime > 0.1f)
			deltaTime = 0.1f;
		stateTime+=deltaTime;
		if(showRewardText)
		{
			// The reward message stays up for two seconds of stateTime after setRewardText.
			if(stateTime>rewardTextTimer+2f)
			{
				showRewardText = false;
			}
		}
		switch (gameState) {
		case READY:
			updateReady(deltaTime);
			break;		
		case RUNNING:
			updateRunning(deltaTime);
			break;
		case PAUSED:
			updatePaused();
			break;
		case LEVEL_END:
			updateLevelEnd();
			break;
		case GAME_OVER:
			updateGameOver(deltaTime);
			break;
		}
	}
	
	/**
	 * The world runs its ready animation only in its READY or START states; in START it waits for
	 * the tap that touchUp handles.
	 */
	private void updateReady(float deltaTime) {
		if(world.worldState==WorldState.READY | world.worldState==WorldState.START)
		{
			world.updateReady(deltaTime);
		}
	}

	private void updateRunning(float deltaTime) {		
		// The horizontal accelerometer reading is passed to the world each frame as its input.
		world.update(deltaTime, Gdx.input.getAccelerometerX());				
		// On NEXT_LEVEL the party music stops, the world is rebuilt for the next level with the
		// score kept, and the game track restarts.
		if(world.worldState==WorldState.NEXT_LEVEL)
		{
			if(partyMusicIsPlaying)
			{
				Assets.soundManager.stopMusic(partyMusic);
			}
			//restart
			resetGameScreen(false);
			Assets.soundManager.playMusic(gameScreenMusic, musicVolume, true);
			gameState = GameState.READY;
		}
		// Game over switches the state, builds the congratulation texts that presentGameOver
		// reads, and then saves scores and settings.
		if(world.worldState==WorldState.GAME_OVER)
		{
			//need to record high score if necessary
			gameState = GameState.GAME_OVER;
			if(newBestScore)
			{
				highScoreText.setLength(0);
				// nextInt(7) returns 0 to 6, so one of seven openings is picked; the default
				// branch is reached only by values outside that range.
				switch (GameConstants.random.nextInt(7)) {
				case 0:
					highScoreText.append("Beauty, ");
					break;
					
				case 1:
					highScoreText.append("Crikey dick, ");
					break;
					
				case 2:
					highScoreText.append("Ka Pai, ");
					break;
					
				case 3:
					highScoreText.append("Mean Score, ");
					break;
				case 4:
					highScoreText.append("Orsum, ");
					break;
				case 5:
					highScoreText.append("Score, ");
					break;					
				case 6:
					highScoreText.append("Good on ya mate, ");
					break;
					
				default:
					highScoreText.append("Ka Pai, ");
					break;
				}
				highScoreText.append(Settings.currentKiwiName);
				highScoreText.append("!!!\n");
				highScoreText.append(Integer.toString(currentScore));
				highScoreText.append(" pts.\n");
				highScoreText.append(" New best score!!!");				
			}
			if(newTop10Score)
			{
				// The top-10 message spans four lines; presentGameOver allows for this when it
				// places the best-score message below it.
				top10ScoreText.setLength(0);

				switch (GameConstants.random.nextInt(6)) {
				case 0:
					top10ScoreText.append("Awesome, ");
					break;
				case 1:
					top10ScoreText.append("Flash score, ");
					break;
					
				case 2:
					top10ScoreText.append("Choice, ");
					break;			
					
				case 3:
					top10ScoreText.append("Sweet as, ");
					break;
			
				case 4:
					top10ScoreText.append("Primo score, ");
					break;
					
				case 5:
					top10ScoreText.append("Tu Meke, ");
					break;
					
				default:
					top10ScoreText.append("Tu Meke, ");
					break;
				}
				top10ScoreText.append(Settings.currentKiwiName);
				top10ScoreText.append("!!!\n");
				top10ScoreText.append(Integer.toString(currentScore));
				top10ScoreText.append(" pts.\n");
				top10ScoreText.append(" New Top 10 score!\n");
				top10ScoreText.append(" Number ");
				top10ScoreText.append(Integer.toString(Settings.top10Rank));
				top10ScoreText.append("!!!");
			}
			Settings.saveScores();
			Settings.saveSettings();			
		}
	}

	private void updatePaused() {
		
	}

	private void updateLevelEnd() {
		
	}

	private void updateGameOver(float deltaTime) {
		
		// The world keeps animating with zero tilt while the screen waits on the ad.
		world.update(deltaTime,0f);
		if(isAdLoaded)
		{
			// Once an ad is requested, any sign that it opened, left the app or closed sends the
			// player to the main menu. Clearing isAdLoaded first means this happens only once.
			if(adIsShowing || game.adsController.hasAdOpened() || game.adsController.hasAdLeftApplication() || game.adsController.hasAdClosed())
			{
				isAdLoaded = false;			
				
				selectNextScreen(true);
			}			
		}
	}

	/**
	 * Clears to black and draws the world with its own camera, then switches the shared batch to
	 * the GUI camera for the overlays.
	 */
	public void draw() {
		if (world == null)
			return;
		
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		worldRenderer.render();
		
		guiCam.update();
		game.gameBatcher.setProjectionMatrix(guiCam.combined);
		game.gameBatcher.enableBlending();
		game.gameBatcher.begin();
		
		switch (gameState) {
		case READY:
			presentReady();
			break;
		case RUNNING:
			presentRunning();
			break;
		case PAUSED:
			presentPaused();
			break;
		case LEVEL_END:
			presentLevelEnd();
			break;
		case GAME_OVER:
			presentGameOver();
			break;
		}
		
		// The pause button is hidden at game over and drawn in its active look only while running.
		if(gameState!=GameState.GAME_OVER) {
			if (gameState==GameState.RUNNING) game.gameBatcher.draw(Assets.pauseActive, 6*GameConstants.FONT_SCALE_FACTOR*0.8f, 3f*GameConstants.FONT_SCALE_FACTOR*0.8f, GameConstants.SMALL_BUTTON_WIDTH, GameConstants.SMALL_BUTTON_WIDTH * Assets.buttonRatio);
			else game.gameBatcher.draw(Assets.pauseInactive, 6*GameConstants.FONT_SCALE_FACTOR*0.8f, 3f*GameConstants.FONT_SCALE_FACTOR*0.8f, GameConstants.SMALL_BUTTON_WIDTH, GameConstants.SMALL_BUTTON_WIDTH * Assets.buttonRatio);
		}
		
		game.gameBatcher.end();
		game.gameBatcher.disableBlending();
	}

	private void presentReady() {
		// The level banner and its number show only while the world waits for the start tap.
		if(world.worldState == WorldState.START)
		{
			if(drawLevelStartChoc)
			{
				// Each banner sets its own font scale, which the level number below is then drawn
				// with.
				Assets.hoboFontBitmap.getData().setScale(0.85f * GameConstants.FONT_SCALE_FACTOR);
				game.gameBatcher.draw(levelStartChoc, 24f, GameConstants.SCREEN_HALF_HEIGHT - levelStartChocDrawHeight / 2, levelStartDrawWidth,
						levelStartChocDrawHeight);
			}
			else
			{
				Assets.hoboFontBitmap.getData().setScale(0.75f * GameConstants.FONT_SCALE_FACTOR);
				game.gameBatcher.draw(levelStart, 24f, GameConstants.SCREEN_HALF_HEIGHT - levelStartDrawHeight / 2, levelStartDrawWidth,
						levelStartDrawHeight);
			}
			// highScoreText is borrowed to hold the level number; updateRunning rebuilds it at
			// game over before presentGameOver reads it.
			highScoreText.setLength(0);
			highScoreText.append(Integer.toString(currentLevel));
			Assets.hoboFontBitmap.setColor(Color.YELLOW);
            // Numbers of two or more digits start 12 units further left, so they stay roughly
            // centred on the banner.
            if (currentLevel<10) Assets.hoboFontBitmap.draw(game.gameBatcher, highScoreText, 237.6f, GameConstants.SCREEN_HALF_HEIGHT + Assets.hoboFontBitmap.getLineHeight() * 0.5f);
            else Assets.hoboFontBitmap.draw(game.gameBatcher, highScoreText, 225.6f, GameConstants.SCREEN_HALF_HEIGHT + Assets.hoboFontBitmap.getLineHeight() * 0.5f);
		}
		drawScore();
	}
	
	private void presentRunning() {
		drawScore();		
	}

	private void presentPaused() {
		game.gameBatcher.draw(pauseMenu, 60, GameConstants.SCREEN_HALF_HEIGHT - pauseDrawHeight / 2, pauseDrawWidth,
				pauseDrawHeight);
		drawScore();		
	}

	private void presentLevelEnd() {
		drawScore();	
	}

	private void presentGameOver() {
		// The game-over picture is raised to half height plus 90 when a score message needs the
		// space below it; otherwise it is drawn at y 355.
		if(drawGameOverTui)
		{
			if((newTop10Score | newBestScore))
			{
				game.gameBatcher.draw(gameOverTui, 60, GameConstants.SCREEN_HALF_HEIGHT + 90, gameOverDrawWidth,
						gameOverDrawHeight);
			}
			else
			{
				game.gameBatcher.draw(gameOverTui, 60, 355, gameOverDrawWidth,
						gameOverDrawHeight);
			}
		}
		else
		{
			if((newTop10Score | newBestScore))
			{
				game.gameBatcher.draw(gameOver, 60, GameConstants.SCREEN_HALF_HEIGHT + 90, gameOverDrawWidth,
						gameOverDrawHeight);
			}
			else
			{
				game.gameBatcher.draw(gameOver, 60, 355, gameOverDrawWidth,
						gameOverDrawHeight);
			}
		}
		// Messages start just above mid-screen. After the four-line top-10 text, posY drops by
		// five line heights, so the best-score text lands below it with a gap.
		float posY = GameConstants.SCREEN_HEIGHT * 0.525f;
		if(newTop10Score)
		{
			Assets.cooperFontBitmap.getData().setScale(0.45f * GameConstants.FONT_SCALE_FACTOR);
			Assets.cooperFontBitmap.setColor(Color.RED);
	        Assets.cooperFontBitmap.draw(game.gameBatcher, top10ScoreText, 24f, posY, 432f, Align.center, false);
			posY-=(Assets.cooperFontBitmap.getLineHeight()*5f);
		}
		if(newBestScore)
		{
			Assets.cooperFontBitmap.getData().setScale(0.45f * GameConstants.FONT_SCALE_FACTOR);
			Assets.cooperFontBitmap.setColor(Color.WHITE);
	        Assets.cooperFontBitmap.draw(game.gameBatcher, highScoreText, 24f, posY, 432f, Align.center, false);
		}
        drawScore();
	}

	private void drawScore() {
		// The score sits at the left edge. The level is right-aligned by subtracting its measured
		// width from 99 percent of the screen width, and both are drawn at y 792.
		scoreTotal.setLength(0);
		scoreTotal.append("Score: ");
		scoreTotal.append(currentScore);
		currentLevelText.setLength(0);
		currentLevelText.append("Level: ");
		currentLevelText.append(currentLevel);
		Assets.cooperFontBitmap.getData().setScale(0.55f * GameConstants.FONT_SCALE_FACTOR);
	       Assets.cooperFontBitmap.setColor(Color.WHITE);
		Assets.cooperFontBitmap.draw(game.gameBatcher, scoreTotal, GameConstants.SCREEN_WIDTH * 0.01f, 792f);
		layout.setText(Assets.cooperFontBitmap, currentLevelText);
		Assets.cooperFontBitmap.draw(game.gameBatcher, layout, GameConstants.SCREEN_WIDTH *0.99f - layout.width, 792f);
		// The reward message is drawn in yellow, centred by half its measured width and placed one
		// line below mid-screen.
		if(showRewardText)
		{
			Assets.cooperFontBitmap.setColor(Color.YELLOW);
			layout.setText(Assets.cooperFontBitmap, rewardText);
			Assets.cooperFontBitmap.draw(game.gameBatcher,layout,GameConstants.SCREEN_HALF_WIDTH - layout.width*0.5f,GameConstants.SCREEN_HALF_HEIGHT - Assets.cooperFontBitmap.getLineHeight());
		}
	}
		
	/**
	 * Each frame updates before it draws, so the overlay always shows the state after this frame's
	 * step.
	 */
	@Override
	public void render(float delta) {
		update(delta);
		draw();			
	}

	/**
	 * Saves settings and scores whenever the app is paused.
	 */
	@Override
	public void pause() {
		Settings.saveSettings();
		Settings.saveScores();
		}

	/**
	 * Reloads the stored settings and scores, then applies the sound setting to the sound
	 * manager's mute flag.
	 */
	@Override
	public void resume() {
		// need to load settings and set music to on/off
		Settings.loadSettings();
		Settings.loadScores();
		Assets.soundManager.mute = !Settings.soundEnabled;
		
	}

	@Override
	public void resize(int width, int height) {}

	/**
	 * Takes input, starts a fresh game if the last one ended, and restarts whichever track was
	 * playing along with the looping sounds.
	 */
	@Override
	public void show() {
		Gdx.input.setInputProcessor(this);
		if(gameState==GameState.GAME_OVER)
		{
			resetGameScreen(true);
		}
		if(partyMusicIsPlaying)
		{
			Assets.soundManager.playMusic(partyMusic, partyMusicVolume, true);
		}
		else
		{
			Assets.soundManager.playMusic(gameScreenMusic, musicVolume, true);
		}		
		Assets.soundManager.resumeAllLoopingSounds();
	}

	/**
	 * Releases input so that touches do not reach this screen while another screen is shown.
	 */
	@Override
	public void hide() {
		Gdx.input.setInputProcessor(null);
	}

	/**
	 * Frees both music tracks, the world and its renderer; null checks skip any of them that are
	 * null.
	 */
	@Override
	public void dispose() {
		if(gameScreenMusic!=null)
		{
			gameScreenMusic.dispose();			
		}
		if(partyMusic!=null)
		{
			partyMusic.dispose();
		}		
		if(worldRenderer!=null)
		{
			worldRenderer.dispose();
		}
		if(world!=null)
		{
			world.dispose();
		}
	}

	/**
	 * Reacts while the back key is held down, which is checked through Gdx.input rather than
	 * through keycode.
	 */
	@Override
	public boolean keyDown(int keycode) {
		// Back ends the game the same way quit does: the audio stops, the state becomes GAME_OVER
		// and the ad flow runs.
		if(Gdx.input.isKeyPressed(Keys.BACK)){
			Assets.soundManager.stopMusic(gameScreenMusic);
			Assets.soundManager.stopMusic(partyMusic);
			Assets.soundManager.stopAllGameSounds();
			gameState = GameState.GAME_OVER;
			
			isAdLoaded = false;
			adIsShowing = false;		
			// With a network, an interstitial is requested and its callback marks it as showing;
			// if no ad was received, the flags are cleared and the AdScreen opens at once. Without
			// a network, the AdScreen opens directly.
			if(game.adsController.isNetworkConnected())
			{
				isAdLoaded = true;
				game.adsController.showInterstitial(new Runnable() {
					@Override
					public void run() {
						adIsShowing = true;					
					}
				});
				if(!game.adsController.wasAdReceived())//either ad not received or network failed ,render next screen
				{
					game.adsController.showInterstitial(null);
					isAdLoaded = false;
					adIsShowing = false;				
					selectNextScreen(false);				
				}
			}
			else
			{
				isAdLoaded = false;
				adIsShowing = false;			
				selectNextScreen(false);
			}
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
		
		// Reads the current pointer position rather than the event arguments, and converts it to
		// GUI units through guiCam.
		guiCam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
		
		// The level start is checked first, so a tap in actionBounds while the world is in START
		// begins play, whatever GameState holds.
		if(world.worldState==WorldState.START && actionBounds.contains(touchPoint.x, touchPoint.y))
		{
			Assets.soundManager.playButtonBeepCow();				
			gameState = GameState.RUNNING;
			world.worldState=WorldState.RUNNING;
			world.startGame=true;				
			return true;
		}
		
		// Leaving game over runs the same ad flow as back and quit.
		if(gameState==GameState.GAME_OVER && actionBounds.contains(touchPoint.x, touchPoint.y))
		{
			Assets.soundManager.playButtonBeep();	
			showRewardText = false;
			Assets.soundManager.stopMusic(gameScreenMusic);
			Assets.soundManager.stopMusic(partyMusic);
			Assets.soundManager.stopAllGameSounds();
			
			// ads
			isAdLoaded = false;
			adIsShowing = false;		
			if(game.adsController.isNetworkConnected())
			{
				isAdLoaded = true;
				game.adsController.showInterstitial(new Runnable() {
					@Override
					public void run() {
						adIsShowing = true;					
					}
				});
				if(!game.adsController.wasAdReceived())//either ad not received or network failed ,render next screen
				{
					game.adsController.showInterstitial(null);
					isAdLoaded = false;
					adIsShowing = false;				
					selectNextScreen(false);				
				}
			}
			else
			{
				isAdLoaded = false;
				adIsShowing = false;			
				selectNextScreen(false);
			}
			
			return true;
		}
		else if(gameState==GameState.RUNNING && pauseBounds.contains(touchPoint.x, touchPoint.y))
		{
			// The current state is kept for resume, and music is paused rather than stopped so
			// that it can continue from the same point.
			Assets.soundManager.playButtonBeep();
			gameStateAtPause	=	gameState;
			gameState = GameState.PAUSED;
			showRewardText = false;
			mutedAtUserPause = true;
			Assets.soundManager.pauseMusic(gameScreenMusic);
			Assets.soundManager.pauseMusic(partyMusic);
			Assets.soundManager.stopAllGameSounds(true);
			return true;
		}
		else if(gameState==GameState.PAUSED)
		{
			// resumeBounds is tested before quitBounds, so a point inside both rectangles resumes.
			if(resumeBounds.contains(touchPoint.x, touchPoint.y))
			{
				// Music and looping sounds restart only if this pause silenced them.
				if(mutedAtUserPause)
				{
					mutedAtUserPause=false;
					if(partyMusicIsPlaying)
					{
						Assets.soundManager.playMusic(partyMusic, partyMusicVolume, true);
					}
					else
					{
						Assets.soundManager.playMusic(gameScreenMusic, musicVolume, true);
					}	
					Assets.soundManager.resumeAllLoopingSounds();
				}
				Assets.soundManager.playButtonBeep();
				gameState = gameStateAtPause;
				return true;
			}
			else if(quitBounds.contains(touchPoint.x, touchPoint.y))
			{
				Assets.soundManager.stopMusic(gameScreenMusic);
				Assets.soundManager.stopMusic(partyMusic);
				Assets.soundManager.stopAllGameSounds();	
				Assets.soundManager.playButtonBeepCow();
				gameState = GameState.GAME_OVER;
				isAdLoaded = false;
				adIsShowing = false;		
				if(game.adsController.isNetworkConnected())
				{
					isAdLoaded = true;
					game.adsController.showInterstitial(new Runnable() {
						@Override
						public void run() {
							adIsShowing = true;					
						}
					});
					if(!game.adsController.wasAdReceived())//either ad not received or network failed ,render next screen
					{
						game.adsController.showInterstitial(null);
						isAdLoaded = false;
						adIsShowing = false;				
						selectNextScreen(false);				
					}
				}
				else
				{
					isAdLoaded = false;
					adIsShowing = false;			
					selectNextScreen(false);
				}
				return true;
			}
		}
		return false;
	}
	
	/**
	 * With true, the audio stops and the main menu opens; updateGameOver passes true once an ad
	 * has been seen. With false, a new AdScreen is created and shown each time.
	 */
	public void selectNextScreen(boolean justRenderNext)
	{
		if(justRenderNext)
		{
			Assets.soundManager.stopMusic(gameScreenMusic);
			Assets.soundManager.stopMusic(partyMusic);
			Assets.soundManager.stopAllGameSounds();
			game.setScreen(game.mainMenuScreen);
		}
		else
		{
			adScreen = new AdScreen(game);
			game.setScreen(adScreen);
			isAdLoaded = false;
		}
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
}
