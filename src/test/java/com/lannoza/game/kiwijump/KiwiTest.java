/*
 * Tests a lone Kiwi: wrapping at the world's sides, the image shown after a flyer hit, and the
 * dance frames. atMainMenu runs first so that the assets are loaded.
 */
package com.lannoza.game.kiwijump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class KiwiTest {
	@Test
	public void wrapsAroundAtTheWorldsEdges() {
		GameHarness.atMainMenu(new NullAdsController());
		Kiwi kiwi = new Kiwi(0);
		kiwi.createKiwi(0.1f, 50f);
		kiwi.hitPlatform();
		kiwi.velocity.x = -5f;
		// From x 0.1 at speed -5 for 0.1 s the kiwi would reach -0.4, and it is expected at 10
		// instead. Moving +5 from 10, it is expected back at 0.
		kiwi.update(0.1f, 5f, 295f);
		assertEquals(10f, kiwi.position.x, 0f);
		kiwi.velocity.x = 5f;
		kiwi.update(0.1f, 5f, 295f);
		assertEquals(0f, kiwi.position.x, 0f);
	}

	@Test
	public void aKiwiHitByAFlyerFallsWithItsMissImageAndTheDanceShowsEachFrame() {
		GameHarness.atMainMenu(new NullAdsController());
		Kiwi kiwi = new Kiwi(0);
		kiwi.createKiwi(5f, 50f);
		kiwi.hitPlatform();
		kiwi.update(0.1f, 5f, 295f);
		kiwi.hitFlyer();
		kiwi.update(0.1f, 5f, 295f);
		assertSame(kiwi.missPlatform, kiwi.image);

		kiwi.hitGround();
		kiwi.setDanceParameters();
		// Seven steps of 0.21 s each. The image must then be the seventh frame, not the normal
		// image that starts the next sequence.
		for (int frame = 0; frame < 7; frame++) {
			kiwi.updateDance(0.21f);
		}
		assertNotSame("the seventh frame, not the next sequence's start image", kiwi.normal, kiwi.image);
	}
}
