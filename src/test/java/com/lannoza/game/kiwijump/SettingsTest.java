/*
 * Tests the score tables in Settings: a kiwi's best changes only on a strictly higher score, and a
 * top-10 entry is ranked, shifted and limited to the current kiwi. Before each test the tables are
 * reloaded, kiwi 1 "Sheila" is current and the top ten holds 1000 down to 100.
 */
package com.lannoza.game.kiwijump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class SettingsTest {
	@Before
	public void newTables() {
		Settings.loadScores();
		Settings.currentKiwiIndex = 1;
		Settings.currentKiwiName = "Sheila";
		for (int rank = 0; rank < 10; rank++) {
			Settings.highScores.get(rank).highScore = 1000 - rank * 100;
		}
	}

	@Test
	public void onlyAStrictlyHigherScoreIsAKiwisNewBest() {
		// 50 is a new best. 50 again, even at a higher level, is refused and keeps level 2. 40 is
		// refused too. Index 5 returns false.
		assertTrue(Settings.checkKiwiHighScore(1, 50, 2));
		assertFalse(Settings.checkKiwiHighScore(1, 50, 3));
		assertFalse(Settings.checkKiwiHighScore(1, 40, 4));
		assertEquals(50, Settings.playerScores.get(1).highScore);
		assertEquals(2, Settings.playerScores.get(1).levelAchieved);
		assertFalse(Settings.checkKiwiHighScore(5, 60, 1));
	}

	@Test
	public void aTopTenEntryRanksBelowATieShiftsTheRestDownAndDropsTheTenth() {
		// 800 ties index 2, so the new entry goes below it at index 3, rank 4. 700 moves to index
		// 4, the old 100 drops off, 200 becomes last and the size stays 10.
		assertTrue(Settings.checkOverallHighScore(1, 800, 3));
		assertEquals(4, Settings.top10Rank);
		assertEquals(800, Settings.highScores.get(2).highScore);
		assertEquals("Sheila", Settings.highScores.get(3).kiwiName);
		assertEquals(3, Settings.highScores.get(3).levelAchieved);
		assertEquals(700, Settings.highScores.get(4).highScore);
		assertEquals(200, Settings.highScores.get(9).highScore);
		assertEquals(10, Settings.highScores.size());

		// 200 only ties the tenth entry now, so it does not enter, and top10Rank is -1.
		assertFalse(Settings.checkOverallHighScore(1, 200, 1));
		assertEquals(-1, Settings.top10Rank);
	}

	@Test
	public void onlyTheCurrentKiwiEntersTheTopTen() {
		// Kiwi 2 is not the current kiwi (1), so even 5000 is refused and the table is unchanged.
		assertFalse(Settings.checkOverallHighScore(2, 5000, 9));
		assertEquals(-1, Settings.top10Rank);
		assertEquals(1000, Settings.highScores.get(0).highScore);
	}
}
