/*
 * Holds shared constants: a 480 by 800 pixel screen, a world 10 units wide and 300 high viewed 15
 * units at a time, platform, font and gravity values, one shared Random, and a left-padding
 * helper. The private constructor stops instances.
 */
package com.lannoza.game.kiwijump;

import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class GameConstants {
	
	static final float SCREEN_WIDTH = 480;
	static final float SCREEN_HEIGHT = 800;
	static final float SCREEN_HALF_WIDTH = SCREEN_WIDTH * 0.5f;
	static final float SCREEN_HALF_HEIGHT = SCREEN_HEIGHT * 0.5f;
	static final float WORLD_WIDTH = 10f;
	static final float WORLD_HEIGHT = 300f;
	static final float HALF_WORLD_WIDTH = WORLD_WIDTH * 0.5f;
	static final float WORLD_VIEW_HEIGHT = 15f;
	static final float FRUSTUM_WIDTH = WORLD_WIDTH;
	static final float FRUSTUM_HEIGHT = WORLD_VIEW_HEIGHT;
	static final float FRUSTUM_HALF_WIDTH = FRUSTUM_WIDTH * 0.5f;
	static final float FRUSTUM_HALF_HEIGHT = FRUSTUM_HEIGHT * 0.5f;

	static final float FONT_SCALE_FACTOR = 1.5f;
	static final float PLATFORM_BASE_WIDTH = 2f;
	static final float PLATFORM_BASE_HEIGHT = 0.46f;
	static final float PLATFORM_VELOCITY = 2f;
	static final float PLATFORM_LEAVING_VELOCITY = 2f;
	static final float SMALL_BUTTON_WIDTH = 72f;
	static final float GROUND_LEVEL = 1.1999999f;
	static final Vector2 gravity = new Vector2(0, -13f);
	/**
	 * One generator for the whole game; it is not final.
	 */
	static Random random = new Random();
	
	/**
	 * Inserts padder at the front until the length is reached, e.g. ("7", 3, "0") gives "007"; a
	 * longer padder can overshoot, ("7", 4, "ab") gives "abab7", and a string already long enough
	 * comes back unchanged.
	 */
	static public String pad(String string, int length, String padder) {
		 StringBuilder builder = new StringBuilder(length);
		 builder.append(string);
		 while (builder.length() < length) {
		  builder.insert(0, padder);
		 }
		 return builder.toString();
	}
	
		private GameConstants() {
	}

}
