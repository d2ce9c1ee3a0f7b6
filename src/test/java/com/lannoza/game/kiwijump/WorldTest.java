/*
 * Tests two World behaviours in a started game. A MYSTERY_BAD reward with index 33 clears the
 * platforms and sets the standing possums moving both ways, sparing a leaving one and a NULL one.
 * relocateReward shifts a reward added at a nearby height.
 */
package com.lannoza.game.kiwijump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannoza.game.kiwijump.Possums.PossumState;
import com.lannoza.game.kiwijump.Possums.PossumType;
import com.lannoza.game.kiwijump.Possums.SinglePossum;
import com.lannoza.game.kiwijump.Rewards.RewardType;
import com.lannoza.game.kiwijump.Rewards.SingleReward;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class WorldTest {
	@Test
	public void heapsaPossumsSetsPossumsMovingAtTheirSpeedWhicheverTheirDirection() {
		GameHarness phone = GameHarness.atMainMenu(new NullAdsController());
		phone.play();
		phone.tap(240, 400);
		World world = phone.gameScreen().world;
		// Possums that were already moving are set aside. Only those standing before the reward
		// are checked.
		Set<SinglePossum> movingBefore = new HashSet<SinglePossum>();
		List<SinglePossum> standing = new ArrayList<SinglePossum>();
		for (SinglePossum possum : world.possums.allPossums) {
			if (possum.possumType == PossumType.MOVING) movingBefore.add(possum); else standing.add(possum);
		}
		// One possum bounced on and still leaving, one gone off the screen: neither comes back.
		SinglePossum leaving = standing.get(0), gone = standing.get(1);
		// removePossum with true leaves this possum LEAVING, and the reward must not change that.
		world.possums.removePossum(world.possums.allPossums.indexOf(leaving), true);
		gone.possumType = PossumType.NULL;
		world.rewards.addReward(RewardType.MYSTERY_BAD, world.kiwi.position.x, world.kiwi.position.y);
		// The index is set after the reward is added and takes effect on the next frame.
		world.rewards.allRewards.get(world.rewards.allRewards.size() - 1).rewardIndex = 33;

		phone.frames(GameHarness.FRAME);
		assertTrue("the award has cleared the platforms", world.platforms.allPlatforms.isEmpty());
		int left = 0, right = 0;
		for (SinglePossum possum : world.possums.allPossums) {
			if (movingBefore.contains(possum) || possum == leaving || possum == gone) continue;
			assertEquals(PossumType.MOVING, possum.possumType);
			float speed = Math.abs(possum.velocity.x);
			// Each new speed lies between 1.8 and 2.2, whatever its sign. GameConstants.random is
			// seeded with 7, so the counts on both sides are repeatable.
			assertTrue("speed " + speed, speed >= 1.8f && speed <= 2.2f);
			if (possum.velocity.x < 0) left++; else right++;
		}
		assertTrue(left > 0 && right > 0);
		assertEquals(PossumState.LEAVING, leaving.possumState);
		assertEquals(PossumType.NULL, gone.possumType);
	}

	@Test
	public void aBeamUpMovesAwayTheRewardsNearWhereTheKiwiLandsEvenOnesJustAdded() {
		GameHarness phone = GameHarness.atMainMenu(new NullAdsController());
		World world = phone.play().world;
		// A fern is placed at (5, 100). relocateReward(101) moves it to x 15, and its bounds move
		// with it.
		world.rewards.addReward(RewardType.FERN, 5f, 100f);
		SingleReward fern = world.rewards.allRewards.get(world.rewards.allRewards.size() - 1);
		world.rewards.relocateReward(101f);
		assertEquals(15f, fern.position.x, 0f);
		assertEquals(15f, fern.bounds.x, 0f);
	}
}
