/*
 * Tests that the splash screen has built the main menu and fonts by 7.3 seconds, yet keeps showing
 * until a moment between 7.3 and 7.7 seconds.
 */
package com.lannoza.game.kiwijump;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SplashScreenTest {
	@Test
	public void loadsInStagesThenOpensTheMainMenuAfterSevenAndAHalfSeconds() {
		// Built directly instead of through atMainMenu, so the splash screen can be checked before
		// any frame runs.
		GameHarness phone = new GameHarness(new NullAdsController());
		assertTrue(phone.screen() instanceof SplashScreen);
		phone.frames(7.3f);
		assertNotNull("all six stages ran", phone.game.mainMenuScreen);
		assertNotNull(Assets.cooperFontBitmap);
		assertTrue(phone.screen() instanceof SplashScreen);
		phone.frames(0.4f);
		assertSame(phone.game.mainMenuScreen, phone.screen());
	}
}
