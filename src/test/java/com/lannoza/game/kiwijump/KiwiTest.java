package com.lannoza.game.kiwijump;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KiwiTest {
	@Test
	public void wrapsAroundAtTheWorldsEdges() {
		GameHarness.atMainMenu(new NullAdsController());
		Kiwi kiwi = new Kiwi(0);
		kiwi.createKiwi(0.1f, 50f);
		kiwi.hitPlatform();
		kiwi.velocity.x = -5f;
		kiwi.update(0.1f, 5f, 295f);
		assertEquals(10f, kiwi.position.x, 0f);
		kiwi.velocity.x = 5f;
		kiwi.update(0.1f, 5f, 295f);
		assertEquals(0f, kiwi.position.x, 0f);
	}
}
