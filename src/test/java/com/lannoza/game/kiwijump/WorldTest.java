package com.lannoza.game.kiwijump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannoza.game.kiwijump.Possums.PossumType;
import com.lannoza.game.kiwijump.Possums.SinglePossum;
import com.lannoza.game.kiwijump.Rewards.RewardType;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class WorldTest {
	@Test
	public void heapsaPossumsSetsPossumsMovingAtTheirSpeedWhicheverTheirDirection() {
		GameHarness phone = GameHarness.atMainMenu(new NullAdsController());
		phone.play();
		phone.tap(240, 400);
		World world = phone.gameScreen().world;
		Set<SinglePossum> movingBefore = new HashSet<SinglePossum>();
		for (SinglePossum possum : world.possums.allPossums) {
			if (possum.possumType == PossumType.MOVING) movingBefore.add(possum);
		}
		world.rewards.addReward(RewardType.MYSTERY_BAD, world.kiwi.position.x, world.kiwi.position.y);
		world.rewards.allRewards.get(world.rewards.allRewards.size() - 1).rewardIndex = 33;

		phone.frames(GameHarness.FRAME);
		assertTrue("the award has cleared the platforms", world.platforms.allPlatforms.isEmpty());
		int left = 0, right = 0;
		for (SinglePossum possum : world.possums.allPossums) {
			if (movingBefore.contains(possum)) continue;
			assertEquals(PossumType.MOVING, possum.possumType);
			float speed = Math.abs(possum.velocity.x);
			assertTrue("speed " + speed, speed >= 1.8f && speed <= 2.2f);
			if (possum.velocity.x < 0) left++; else right++;
		}
		assertTrue(left > 0 && right > 0);
	}
}
