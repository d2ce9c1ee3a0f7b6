/*
 * Tests the ad screen reached after a game ends: it ignores taps until its countdown has run, and
 * returns to the main menu by itself after fifteen seconds. Each test reaches it through
 * atAdScreen.
 */
package com.lannoza.game.kiwijump;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AdScreenTest {
	/**
	 * Reaches the ad screen as a player would: Play, a tap to start, then BACK to end the game.
	 */
	private static GameHarness atAdScreen() {
		GameHarness phone = GameHarness.atMainMenu(new NullAdsController());
		phone.play();
		phone.tap(240, 400);
		phone.back();
		assertTrue(phone.screen() instanceof AdScreen);
		return phone;
	}

	@Test
	public void closesOnATapOnlyOnceTheCountdownHasEnded() {
		GameHarness phone = atAdScreen();
		// After 7 seconds a tap is ignored, and after one more second a tap closes the screen, so
		// the countdown ends between 7 and 8 seconds.
		phone.frames(7f);
		phone.tap(240, 250);
		assertTrue(phone.screen() instanceof AdScreen);
		phone.frames(1f);
		phone.tap(240, 250);
		assertSame(phone.game.mainMenuScreen, phone.screen());
	}

	@Test
	public void returnsToTheMenuByItselfAfterFifteenSeconds() {
		GameHarness phone = atAdScreen();
		// The screen is still shown at 14.9 seconds and gone by 16.5, so the automatic return
		// falls in that window.
		phone.frames(14.9f);
		assertTrue(phone.screen() instanceof AdScreen);
		phone.frames(1.6f);
		assertSame(phone.game.mainMenuScreen, phone.screen());
	}
}
