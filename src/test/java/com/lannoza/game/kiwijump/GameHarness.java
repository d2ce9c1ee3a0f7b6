package com.lannoza.game.kiwijump;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessNativesLoader;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Runs the game as a phone would, without a window: libGDX's headless files and audio, with
 * stand-ins for the GPU, the 480x800 screen, the touch screen, the accelerometer, the keys and the
 * browser. Frames pass at 30 a second; text the fonts draw in the last frame is kept.
 */
final class GameHarness {
	static final float FRAME = 1 / 30f;

	final KiwiJump game;
	float accelerometerX;
	final List<String> drawnText = new ArrayList<String>();
	final List<String> openedUris = new ArrayList<String>();
	private final Set<Integer> keysDown = new HashSet<Integer>();
	private InputProcessor processor;
	private int pointerX, pointerY;

	GameHarness(AdsController adsController) {
		HeadlessNativesLoader.load();
		GameConstants.random = new Random(7);
		Gdx.app = stub(Application.class);
		Gdx.files = new HeadlessFiles();
		Gdx.audio = new MockAudio();
		Gdx.net = stub(Net.class);
		Gdx.gl = Gdx.gl20 = stub(GL20.class);
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return 480;
			}

			@Override
			public int getHeight() {
				return 800;
			}

			@Override
			public float getDeltaTime() {
				return FRAME;
			}
		};
		Gdx.input = new MockInput() {
			@Override
			public int getX() {
				return pointerX;
			}

			@Override
			public int getY() {
				return pointerY;
			}

			@Override
			public float getAccelerometerX() {
				return accelerometerX;
			}

			@Override
			public boolean isKeyPressed(int key) {
				return keysDown.contains(key);
			}

			@Override
			public void setInputProcessor(InputProcessor inputProcessor) {
				processor = inputProcessor;
			}

			@Override
			public InputProcessor getInputProcessor() {
				return processor;
			}
		};
		game = new KiwiJump(adsController);
		game.create();
	}

	/** Starts the game and waits out the splash screen. */
	static GameHarness atMainMenu(AdsController adsController) {
		GameHarness phone = new GameHarness(adsController);
		phone.frames(8f);
		return phone;
	}

	/** Deletes what an earlier game saved. */
	static void clearSaves() {
		for (String name : new String[] {"kj_settings.txt", "kj_player_scores.txt", "kj_highscores.txt"}) {
			new File(HeadlessFiles.localPath, name).delete();
		}
	}

	static FileHandle saved(String name) {
		return new HeadlessFiles().local(name);
	}

	/** Taps Play on the main menu and waits for the kiwi to drop in, ready for START. */
	GameScreen play() {
		tap(240, 475);
		frames(3f);
		return gameScreen();
	}

	Screen screen() {
		return game.getScreen();
	}

	GameScreen gameScreen() {
		return game.mainMenuScreen.gameScreen;
	}

	void frames(float seconds) {
		for (int i = Math.round(seconds / FRAME); i > 0; i--) {
			recordFonts();
			drawnText.clear();
			game.render();
		}
	}

	/** A tap at x, y in the game's 480x800 coordinates, y pointing up. */
	void tap(float x, float y) {
		pointerX = Math.round(x);
		pointerY = Math.round(800 - y);
		processor.touchDown(pointerX, pointerY, 0, 0);
		processor.touchUp(pointerX, pointerY, 0, 0);
	}

	void back() {
		keysDown.add(Keys.BACK);
		processor.keyDown(Keys.BACK);
		keysDown.remove(Keys.BACK);
		processor.keyUp(Keys.BACK);
	}

	boolean drew(String text) {
		for (String drawn : drawnText) {
			if (drawn.contains(text)) return true;
		}
		return false;
	}

	private void recordFonts() {
		if (Assets.cooperFontBitmap != null && !(Assets.cooperFontBitmap instanceof RecordingFont)) {
			Assets.cooperFontBitmap = new RecordingFont("data/fonts/font3.fnt", Assets.cooperFontRegion);
			Assets.hoboFontBitmap = new RecordingFont("data/fonts/font2.fnt", Assets.hoboFontRegion);
		}
	}

	private class RecordingFont extends BitmapFont {
		RecordingFont(String file, TextureRegion region) {
			super(Gdx.files.internal(file), region, false);
		}

		@Override
		public GlyphLayout draw(Batch batch, CharSequence str, float x, float y) {
			drawnText.add(str.toString());
			return super.draw(batch, str, x, y);
		}

		@Override
		public GlyphLayout draw(Batch batch, CharSequence str, float x, float y, float targetWidth, int halign,
				boolean wrap) {
			drawnText.add(str.toString());
			return super.draw(batch, str, x, y, targetWidth, halign, wrap);
		}
	}

	/**
	 * A stand-in that does nothing, but for what the game needs of it: a GPU whose shaders compile
	 * and link and that hands out names, and a browser that records the links it is asked to open.
	 */
	@SuppressWarnings("unchecked")
	private <T> T stub(Class<T> type) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			switch (method.getName()) {
			case "glGetShaderiv":
			case "glGetProgramiv":
				int pname = (Integer) args[1];
				((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
				return null;
			case "glCreateShader":
			case "glCreateProgram":
			case "glGenTexture":
			case "glGenBuffer":
				return 1;
			case "openURI":
				openedUris.add((String) args[0]);
				return true;
			case "getType":
				return Application.ApplicationType.HeadlessDesktop;
			}
			Class<?> result = method.getReturnType();
			if (result == boolean.class) return false;
			if (result == int.class) return 0;
			if (result == long.class) return 0L;
			if (result == float.class) return 0f;
			return result == String.class ? "" : null;
		});
	}
}
