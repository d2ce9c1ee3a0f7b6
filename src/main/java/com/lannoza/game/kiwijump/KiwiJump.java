package com.lannoza.game.kiwijump;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The game: shows the splash screen, which loads the rest of the assets and builds the main menu.
 * Every screen draws with gameBatcher and reaches the ads through adsController.
 */
public class KiwiJump extends Game {
	public final AdsController adsController;
	public SpriteBatch gameBatcher;
	public SplashScreen splashScreen;
	public MainMenuScreen mainMenuScreen;

	public KiwiJump(AdsController adsController) {
		this.adsController = adsController;
	}

	@Override
	public void create() {
		// SplashScreen's and AdScreen's field initialisers read Assets.splash.
		Assets.loadSplashAssets();
		gameBatcher = new SpriteBatch();
		splashScreen = new SplashScreen(this);
		setScreen(splashScreen);
	}

	@Override
	public void dispose() {
		super.dispose();
		if (splashScreen != null) splashScreen.dispose();
		if (mainMenuScreen != null) mainMenuScreen.dispose();
		gameBatcher.dispose();
	}
}
