package com.lannoza.game.kiwijump.desktop;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.lannoza.game.kiwijump.KiwiJump;
import com.lannoza.game.kiwijump.NullAdsController;

/**
 * Starts the game without ads in a 480x800 window at a phone's 60 frames a second. The window
 * stands in for the phone: the Left and Right arrow keys tilt it that way, and Escape is its BACK
 * key.
 */
public class DesktopLauncher {
	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Kiwi Jump");
		config.setWindowedMode(480, 800);
		config.setForegroundFPS(60);
		new Lwjgl3Application(new KiwiJump(new NullAdsController()), config) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new DefaultLwjgl3Input(window) {
					@Override
					public float getAccelerometerX() {
						// A phone tilted left reads a positive X.
						return isKeyPressed(Keys.LEFT) ? 2f : isKeyPressed(Keys.RIGHT) ? -2f : 0f;
					}

					@Override
					public boolean isKeyPressed(int key) {
						return super.isKeyPressed(key == Keys.BACK ? Keys.ESCAPE : key);
					}
				};
			}
		};
	}
}
