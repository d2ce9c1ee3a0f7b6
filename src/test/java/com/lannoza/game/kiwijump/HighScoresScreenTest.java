/*
 * Tests that the high scores screen draws the tables read from the two save files, and that its
 * back arrow returns to the main menu.
 */
package com.lannoza.game.kiwijump;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HighScoresScreenTest {
	@Test
	public void showsTheSavedTablesAndGoesBack() {
		// Each top-10 entry is four lines after a header line: kiwi index, name, score and level.
		// Scores run from 900 at rank 1 down to 810 at rank 10.
		StringBuilder top10 = new StringBuilder("Best Scores\n");
		for (int rank = 0; rank < 10; rank++) {
			top10.append("3\nSpud\n").append(900 - rank * 10).append('\n').append(4).append('\n');
		}
		GameHarness.saved("kj_highscores.txt").writeString(top10.toString(), false);
		StringBuilder kiwis = new StringBuilder("Player Scores\n");
		String[] names = {"Rangi", "Sheila", "Trev", "Spud", "Cuzzie"};
		for (int kiwi = 0; kiwi < 5; kiwi++) {
			// Each of the five kiwis is stored with score 77 and level 2.
			kiwis.append(kiwi).append('\n').append(names[kiwi]).append("\n77\n2\n");
		}
		GameHarness.saved("kj_player_scores.txt").writeString(kiwis.toString(), false);

		GameHarness phone = GameHarness.atMainMenu(new NullAdsController());
		// The menu's High Scores option is at y 364.
		phone.tap(240, 364);
		phone.frames(GameHarness.FRAME);
		// Rank 1 is padded with two spaces, so its colon lines up with that of rank 10.
		assertTrue(phone.drew("  1:         900 pts"));
		assertTrue(phone.drew("10:         810 pts"));
		assertTrue(phone.drew("Spud"));
		assertTrue(phone.drew("Cuzzie"));
		assertTrue(phone.drew("77 pts   Lvl 2"));

		phone.tap(30, 30);
		assertSame(phone.game.mainMenuScreen, phone.screen());
	}
}
