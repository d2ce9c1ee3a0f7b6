/*
 * Tests that the credits screen, opened by a tap at y 30 on the menu, returns to the main menu
 * both from its back arrow at (30, 30) and from the BACK key.
 */
package com.lannoza.game.kiwijump;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CreditsTest {
	@Test
	public void backArrowAndBackKeyReturnToTheMenu() {
		GameHarness phone = GameHarness.atMainMenu(new NullAdsController());
		phone.tap(240, 30);
		phone.frames(GameHarness.FRAME);
		assertTrue(phone.drew("Music"));
		phone.tap(30, 30);
		assertSame(phone.game.mainMenuScreen, phone.screen());

		// The menu is rendered once more before the tap that opens Credits a second time.
		phone.frames(GameHarness.FRAME);
		phone.tap(240, 30);
		assertTrue(phone.screen() instanceof Credits);
		phone.back();
		assertSame(phone.game.mainMenuScreen, phone.screen());
	}
}
