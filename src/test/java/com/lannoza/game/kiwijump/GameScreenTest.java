/*
 * Tests the play screen through GameHarness: starting, tilting, the vortex to level 2, falling to
 * game over, pause, resume and quit, saving and announcing scores, and the special rewards. Each
 * test starts with saves cleared, at the main menu, and with the kiwi dropped in at
 * WorldState.START.
 */
package com.lannoza.game.kiwijump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lannoza.game.kiwijump.GameScreen.GameState;
import com.lannoza.game.kiwijump.World.WorldState;

import org.junit.Before;
import org.junit.Test;

public class GameScreenTest {
	private GameHarness phone;
	private GameScreen play;

	@Before
	public void playTapped() {
		GameHarness.clearSaves();
		phone = GameHarness.atMainMenu(new NullAdsController());
		play = phone.play();
	}

	private void tapStart() {
		// The start tap is only valid at START and must switch the screen to RUNNING. The two
		// asserts catch a tap made too early.
		assertEquals(WorldState.START, play.world.worldState);
		phone.tap(240, 400);
		assertEquals(GameState.RUNNING, play.gameState);
	}

	/** Nothing left to land on, and the last bounce was from 2 up: the kiwi falls to the ground. */
	private void fall() {
		// Clearing both lists leaves nothing to bounce on. Four seconds of frames are allowed for
		// the drop.
		play.world.platforms.clearData();
		play.world.possums.clearData();
		play.world.lastJumpY = 2f;
		phone.frames(4f);
	}

	@Test
	public void startTiltFallAndTheVortexToTheNextLevel() {
		tapStart();
		assertEquals(WorldState.RUNNING, play.world.worldState);
		float x = play.world.kiwi.position.x;
		// A tilt of 2 held for 0.2 s moves the kiwi 1 unit left, which is 5 units a second. A tilt
		// of -2 held for 0.4 s then moves it 2 units right, from x - 1 to x + 1.
		phone.accelerometerX = 2f;
		phone.frames(0.2f);
		assertEquals(x - 1f, play.world.kiwi.position.x, 0.05f);
		phone.accelerometerX = -2f;
		phone.frames(0.4f);
		assertEquals(x + 1f, play.world.kiwi.position.x, 0.05f);
		phone.accelerometerX = 0;

		// With the kiwi placed at y 289, the loop waits up to 15 seconds and stops once the level
		// changes.
		play.world.kiwi.position.y = 289f;
		for (int second = 0; second < 15 && play.currentLevel == 1; second++) {
			phone.frames(1f);
		}
		// Level 2 is expected to open with 500 points, both states READY, the kiwi back below y 10
		// and fresh platforms.
		assertEquals(2, play.currentLevel);
		assertEquals(500, play.currentScore);
		assertEquals(GameState.READY, play.gameState);
		assertEquals(WorldState.READY, play.world.worldState);
		assertTrue(play.world.kiwi.position.y < 10f);
		assertFalse(play.world.platforms.allPlatforms.isEmpty());

		// Three seconds let the kiwi drop in again to START, as play() waits.
		phone.frames(3f);
		tapStart();
		fall();
		assertEquals(WorldState.GAME_OVER, play.world.worldState);
		assertEquals(GameState.GAME_OVER, play.gameState);
	}

	@Test
	public void pauseStopsTheWorldResumeGoesOnQuitAndBackEndTheGame() {
		tapStart();
		phone.frames(0.5f);
		// The pause button is at (30, 30). While PAUSED the kiwi's y must not change at all, so
		// the tolerance is 0.
		phone.tap(30, 30);
		assertEquals(GameState.PAUSED, play.gameState);
		float y = play.world.kiwi.position.y;
		phone.frames(1f);
		assertEquals(y, play.world.kiwi.position.y, 0f);
		// On the pause overlay, a tap at y 500 resumes and a tap at y 200 quits. Quitting ends the
		// game and opens the ad screen.
		phone.tap(240, 500);
		assertEquals(GameState.RUNNING, play.gameState);
		phone.frames(0.2f);
		assertTrue(y != play.world.kiwi.position.y);

		phone.tap(30, 30);
		phone.tap(240, 200);
		assertEquals(GameState.GAME_OVER, play.gameState);
		assertTrue(phone.screen() instanceof AdScreen);

		// Returns straight to the menu instead of waiting out the ad screen, then plays again to
		// check that BACK also ends a running game.
		phone.game.setScreen(phone.game.mainMenuScreen);
		phone.frames(GameHarness.FRAME);
		phone.play();
		tapStart();
		phone.back();
		assertEquals(GameState.GAME_OVER, play.gameState);
		assertTrue(phone.screen() instanceof AdScreen);
	}

	@Test
	public void gameOverRecordsSavesAndAnnouncesTheScoresThenShowsTheAdScreen() {
		tapStart();
		// With empty tables, a fall at 120 points gives the first kiwi its best score and the
		// top-10 rank 1. Both save files must hold 120 on a line of its own, and both messages
		// must be drawn.
		play.currentScore = 120;
		fall();
		assertEquals(GameState.GAME_OVER, play.gameState);
		assertEquals(120, Settings.playerScores.get(0).highScore);
		assertEquals(120, Settings.highScores.get(0).highScore);
		assertEquals(1, Settings.top10Rank);
		assertTrue(GameHarness.saved("kj_player_scores.txt").readString().contains("\n120\n"));
		assertTrue(GameHarness.saved("kj_highscores.txt").readString().contains("\n120\n"));
		assertTrue(phone.drew("New Top 10 score!\n Number 1!!!"));
		assertTrue(phone.drew("New best score!!!"));

		// With NullAdsController, a tap after game over opens the ad screen.
		phone.tap(240, 400);
		assertTrue(phone.screen() instanceof AdScreen);
	}

	@Test
	public void gameOverGoesToTheMenuOnceAnInterstitialHasShown() {
		// This controller reports a network, a received ad and an opened ad, and runs the success
		// callback at once. So the tap after game over stays on the play screen and moves to the
		// menu only on the next frame.
		phone = GameHarness.atMainMenu(new NullAdsController() {
			@Override
			public boolean isNetworkConnected() {
				return true;
			}

			@Override
			public boolean wasAdReceived() {
				return true;
			}

			@Override
			public void showInterstitial(Runnable successAction) {
				successAction.run();
			}

			@Override
			public boolean hasAdOpened() {
				return true;
			}
		});
		play = phone.play();
		tapStart();
		fall();
		phone.tap(240, 400);
		assertSame(play, phone.screen());
		phone.frames(GameHarness.FRAME);
		assertSame(phone.game.mainMenuScreen, phone.screen());
	}

	@Test
	public void specialRewardsDoubleHalveOrClearTheScore() {
		// Negative rewards are special. -2 doubles the score (101 to 202), -5 halves it with
		// integer division (202 to 101 to 50), and -7 clears it. A positive reward is added (0 +
		// 25).
		play.currentScore = 101;
		play.worldListener.reward(-2);
		assertEquals(202, play.currentScore);
		play.worldListener.reward(-5);
		assertEquals(101, play.currentScore);
		play.worldListener.reward(-5);
		assertEquals(50, play.currentScore);
		play.worldListener.reward(-7);
		assertEquals(0, play.currentScore);
		play.worldListener.reward(25);
		assertEquals(25, play.currentScore);
	}
}
