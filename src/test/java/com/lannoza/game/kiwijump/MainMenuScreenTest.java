/*
 * Tests where each tap on the main menu leads, and that the sound toggle mutes and is read back on
 * the next start. Saves are deleted before each test, so sound starts enabled.
 */
package com.lannoza.game.kiwijump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class MainMenuScreenTest {
	@Before
	public void newPhone() {
		GameHarness.clearSaves();
	}

	@Test
	public void tapsOpenPlayHighScoresChooseKiwiCreditsAndTheStudioLink() {
		GameHarness phone = GameHarness.atMainMenu(new NullAdsController());
		MainMenuScreen menu = phone.game.mainMenuScreen;
		phone.tap(240, 475);
		assertSame(menu.gameScreen, phone.screen());
		// Options are found by y: 364 High Scores, 261 Choose Kiwi and 30 Credits. Play is at 475
		// and the studio link at 130. Before each tap the menu is set again and rendered once.
		float[] ys = {364, 261, 30};
		Class<?>[] screens = {HighScoresScreen.class, ChooseKiwi.class, Credits.class};
		for (int option = 0; option < 3; option++) {
			phone.game.setScreen(menu);
			phone.frames(GameHarness.FRAME);
			phone.tap(240, ys[option]);
			assertTrue(screens[option].isInstance(phone.screen()));
		}
		phone.game.setScreen(menu);
		phone.frames(GameHarness.FRAME);
		// The link opens exactly one URI through Gdx.net and leaves the menu showing.
		phone.tap(240, 130);
		assertEquals(1, phone.openedUris.size());
		assertSame(menu, phone.screen());
	}

	@Test
	public void theSoundToggleMutesAndIsReadBackOnTheNextStart() {
		GameHarness phone = GameHarness.atMainMenu(new NullAdsController());
		assertFalse(Assets.soundManager.mute);
		// The sound toggle is at (440, 30).
		phone.tap(440, 30);
		assertTrue(Assets.soundManager.mute);
		// The game is paused before the restart. The next start must then read the muted setting
		// back.
		phone.game.pause();

		// The value in memory is set to true, so only the saved setting can turn it false.
		Settings.soundEnabled = true;
		GameHarness.atMainMenu(new NullAdsController());
		assertFalse(Settings.soundEnabled);
		assertTrue(Assets.soundManager.mute);
	}
}
