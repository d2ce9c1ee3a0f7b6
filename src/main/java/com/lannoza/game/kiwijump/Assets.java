/*
 * Holds the game's textures, regions, fonts and sounds in static fields loaded in stages by
 * separate methods. Each field stays unset until its loader runs, so callers must run a loader
 * before touching its fields. Regions are cut only after their texture has loaded in the same
 * method. loadSound returns null when both load attempts fail.
 */
package com.lannoza.game.kiwijump;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Assets {
	/**
	 * Created in loadMainMenu; unset before that call.
	 */
	public static SoundManager soundManager;

	public static Texture sky;

	public static Texture stuff;

	public static TextureRegion boundingBox;

	public static TextureRegion kiwiBoundingBox;

	public static TextureRegion auckland;

	public static TextureRegion rangitoto;

	public static TextureRegion mtcook;

	public static TextureRegion bush;

	public static TextureRegion skyGradient;

	public static Texture splash;

	public static Texture mainMenu;

	public static Texture cooperFont;

	public static BitmapFont cooperFontBitmap;

	public static TextureRegion cooperFontRegion;

	public static Texture hoboFont;

	public static BitmapFont hoboFontBitmap;

	public static TextureRegion hoboFontRegion;

	public static Texture buttons;

	public static TextureRegion backArrow;

	public static TextureRegion pauseActive;

	public static TextureRegion pauseInactive;

	public static Texture kiwis;

	/**
	 * Height-to-width ratio of the button images, 0 until loadTextures2 sets it.
	 */
	public static float buttonRatio = 0;

	public static Texture peeps;

	public static TextureRegion backgroundPicture;
	
	public static Sound sheep;

	/**
	 * Reads from the app's internal files, so the path is relative to the packaged assets.
	 */
	public static Texture loadTexture(String file) {
		return new Texture(Gdx.files.internal(file));
	}

	/**
	 * Must run before an AdScreen is constructed, because its field initializers cut regions from
	 * splash.
	 */
	public static void loadSplashAssets() {
		sheep = loadSound("data/sounds/sheep.ogg");
		splash = loadTexture("data/splash.png");
		splash.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}
	
	public static void loadMainMenu() {
		mainMenu = loadTexture("data/main_menu.png");
		mainMenu.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		soundManager = new SoundManager();
		
		kiwis = loadTexture("data/kiwis.png");
		// Linear when shrunk, Nearest when enlarged.
		kiwis.setFilter(TextureFilter.Linear, TextureFilter.Nearest);
	}
	
	public static void loadTextures1() {
		stuff = loadTexture("data/stuff.png");
		stuff.setFilter(TextureFilter.Linear, TextureFilter.Nearest);

		sky = loadTexture("data/sky.png");
		sky.setFilter(TextureFilter.Linear, TextureFilter.Nearest);
		
		// These regions depend on stuff, so they are built only after it loads above.
		skyGradient = new TextureRegion(Assets.stuff, 992, 0, 32, 1024);

		auckland = new TextureRegion(Assets.stuff, 0, 713, 896, 310);
		rangitoto = new TextureRegion(Assets.stuff, 0, 458, 896, 252);
		mtcook = new TextureRegion(Assets.stuff, 0, 248, 896, 206);
		bush = new TextureRegion(Assets.stuff, 0, 40, 896, 203);
		
		boundingBox = new TextureRegion(Assets.stuff, 952, 992, 32, 32);

		kiwiBoundingBox = new TextureRegion(Assets.stuff, 952, 0, 32, 32);
	
	}

	public static void loadTextures2() {
		peeps = loadTexture("data/peeps.png");
		peeps.setFilter(TextureFilter.Linear, TextureFilter.Nearest);

		buttons = loadTexture("data/buttons.png");
		buttons.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		backArrow = new TextureRegion(Assets.buttons, 448, 0, 192, 144);
		// 144 / 192 = 0.75; the float cast keeps integer division from giving 0.
		buttonRatio = (float)backArrow.getRegionHeight()/backArrow.getRegionWidth();
		pauseActive = new TextureRegion(Assets.buttons, 640, 0, 192, 144);
		pauseInactive = new TextureRegion(Assets.buttons, 832, 0, 192, 144);

	}

	public static void loadFonts() {
		hoboFont = loadTexture("data/fonts/font2.png");
		hoboFont.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// The font glyphs occupy the top-left 512 x 256 of each font texture.
		hoboFontRegion = new TextureRegion(hoboFont, 0, 0, 512, 256);
		// The false argument leaves glyphs unflipped, matching a y-up camera.
		hoboFontBitmap = new BitmapFont(
				Gdx.files.internal("data/fonts/font2.fnt"), hoboFontRegion,
				false);

		cooperFont = loadTexture("data/fonts/font3.png");
		cooperFont.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		cooperFontRegion = new TextureRegion(cooperFont, 0, 0, 512, 256);
		cooperFontBitmap = new BitmapFont(Gdx.files.internal("data/fonts/font3.fnt"),
				cooperFontRegion, false);

	}

	public static Sound loadSound(final String file) {
		Sound sound;
		try {
		    FileHandle fileHandle = Gdx.files.internal(file);
            sound = Gdx.audio.newSound(fileHandle);			
		} catch (Exception e) {
			// The second attempt repeats the same load once; if it also throws, the caller gets
			// null and must check for it.
			try {
			    FileHandle fileHandle = Gdx.files.internal(file);
				sound = Gdx.audio.newSound(fileHandle);
			} catch (Exception e1) {
				sound = null;
			}			
		}
		return sound;
	}

	public static void dispose() {
	}
}
