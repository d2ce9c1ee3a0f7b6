package com.lannoza.game.kiwijump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ChooseKiwiTest {
	@Test
	public void aTappedKiwiIsCurrentSavedAndReadBackOnTheNextStart() {
		GameHarness.clearSaves();
		GameHarness phone = GameHarness.atMainMenu(new NullAdsController());
		phone.tap(240, 261);
		phone.frames(GameHarness.FRAME);
		phone.tap(240, 657 - 3 * 120);
		assertEquals(3, Settings.currentKiwiIndex);
		assertEquals("Spud", Settings.currentKiwiName);
		phone.tap(30, 30);
		assertSame(phone.game.mainMenuScreen, phone.screen());

		Settings.currentKiwiIndex = 0;
		Settings.currentKiwiName = "Rangi";
		GameHarness.atMainMenu(new NullAdsController());
		assertEquals(3, Settings.currentKiwiIndex);
		assertEquals("Spud", Settings.currentKiwiName);
	}
}
