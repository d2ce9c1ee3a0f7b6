/*
 * Tests the kiwi chooser opened from the main menu: a tapped row becomes the current kiwi and is
 * saved for the next start, and rows with no stored score still draw, as the first kiwi's name.
 */
package com.lannoza.game.kiwijump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

public class ChooseKiwiTest {
	@Test
	public void aTappedKiwiIsCurrentSavedAndReadBackOnTheNextStart() {
		GameHarness.clearSaves();
		GameHarness phone = GameHarness.atMainMenu(new NullAdsController());
		// The menu's Choose Kiwi option is at y 261. One frame is rendered before the rows are
		// tapped.
		phone.tap(240, 261);
		phone.frames(GameHarness.FRAME);
		// Rows lie 120 apart, counting down from 657, so 657 - 3 * 120 = 297 taps the fourth row,
		// index 3.
		phone.tap(240, 657 - 3 * 120);
		assertEquals(3, Settings.currentKiwiIndex);
		assertEquals("Spud", Settings.currentKiwiName);
		phone.tap(30, 30);
		assertSame(phone.game.mainMenuScreen, phone.screen());

		// The choice in memory is reset, so the assertions after the restart pass only if the
		// choice was read back from the save.
		Settings.currentKiwiIndex = 0;
		Settings.currentKiwiName = "Rangi";
		GameHarness.atMainMenu(new NullAdsController());
		assertEquals(3, Settings.currentKiwiIndex);
		assertEquals("Spud", Settings.currentKiwiName);
	}

	@Test
	public void rowsWithoutAScoreAreDrawnAsTheFirstKiwiWithNoScore() {
		GameHarness phone = GameHarness.atMainMenu(new NullAdsController());
		// With playerScores empty, each of the five rows draws "Rangi".
		Settings.playerScores.clear();
		phone.tap(240, 261);
		phone.frames(GameHarness.FRAME);
		assertEquals(5, Collections.frequency(phone.drawnText, "Rangi"));

		Settings.loadScores();
		// Clearing indices 2 to 4 leaves only the entries for Rangi and Sheila. Row 0 and the
		// three rows with no score draw "Rangi", so 1 + 3 = 4.
		Settings.playerScores.subList(2, 5).clear();
		phone.frames(2 * GameHarness.FRAME);
		assertEquals(4, Collections.frequency(phone.drawnText, "Rangi"));
		assertTrue(phone.drew("Sheila"));
	}
}
