/*
 * Plays levels through the whole app with GameHarness. Each test starts from launch, seeds saved
 * level scores or saved-game values in the game's preferences, moves through the menus with taps
 * in 320x480 design units, and checks GameProgress, menu states, dialogs, toasts and drawn texts.
 * modeChoice and continueIntro are the shared routes to the mode choice and past a level's intro.
 * Time moves only by frames and by advancing the main looper, so elapsed-time checks depend on
 * exactly how many frames and how much looper time each test runs.
 */
package com.ralrozo.swipedcandy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Starting, pausing, saving and resuming levels, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class LevelPlayTest {

	/** The mode choice, with the given saved Freezed Candies and Bring it Down scores. */
	private static GameHarness modeChoice(int fcDone, int bmdDone) {
		GameHarness game = GameHarness.start();
		// Scores are stored under the key prefix plus indexes 0 to n-1, each set to 100. For
		// example, fcDone 5 fills FCLevelScore0 to FCLevelScore4.
		for (int i = 0; i < fcDone; i++) GameActivity.gameStateEditor.putInt("FCLevelScore" + i, 100);
		for (int i = 0; i < bmdDone; i++) GameActivity.gameStateEditor.putInt("BMDLevelScore" + i, 100);
		// The scores are committed after start, so they count only because the mode choice reads
		// them when it opens.
		GameActivity.gameStateEditor.commit();
		// Back closes the more-games page that start leaves open, so the next tap reaches the
		// title.
		game.back();
		game.tap(226, 346);
		// Sixty frames let the panel finish sliding in before its item is tapped.
		game.frames(60);
		game.tap(160, 262);
		return game;
	}

	/** Taps away the intro of the level just started. */
	private static void continueIntro(GameHarness game) {
		game.frames(40);
		game.tap(160, 200);
		game.frames(40);
		assertFalse(GameProgress.introVisible);
		// Stage 2 is the playing stage that the elapsed-time and end checks below depend on.
		assertEquals(2, GameProgress.getProgressStage());
	}

	@Test
	public void aListRowStartsItsLevelAndBackAsksToQuit() {
		GameHarness game = modeChoice(5, 0);
		game.tap(235, 80);
		assertEquals(23, MenuRenderer.getState());
		game.tap(150, 120);
		assertEquals(1, MenuScreen.getState());
		assertEquals(15, GameProgress.gameType);
		assertEquals(1, GameProgress.level);
		assertTrue(game.texts.contains("Bring down above Food items"));
		// The swipe text is built from swipeLimit with a trailing space, so it must match
		// character for character.
		assertTrue(game.texts.contains(GameProgress.swipeLimit + " Swipes "));
		continueIntro(game);

		game.back();
		// No closes the quit dialog and resumes, so elapsed time grows again over the next frames.
		game.press("No");
		assertFalse(GameProgress.paused);
		long elapsed = GameProgress.elapsedMs;
		game.frames(10);
		assertTrue(GameProgress.elapsedMs > elapsed);
		game.back();
		game.press("Yes");
		assertEquals(0, MenuScreen.getState());
		assertEquals(0, MenuRenderer.getState());
	}

	@Test
	public void aSavedClassicGameIsContinuedOrRestarted() {
		GameHarness game = modeChoice(5, 5);
		// The three saved values are level 3, score 2500 and time 30. The check after the intro
		// shows the time is in seconds: 30 becomes elapsedMs of at least 30000.
		GameActivity.gameStateEditor.putInt("Swipedv1.0.0_cn_game0", 3)
				.putInt("Swipedv1.0.0_cn_game1", 2500).putInt("Swipedv1.0.0_cn_game2", 30).commit();
		game.tap(160, 170);
		assertEquals("Do you want to Continue saved Game?", shadowOf(game.dialog()).getMessage().toString());
		game.press("Yes");
		assertEquals(0, GameProgress.gameType);
		assertEquals(3, GameProgress.level);
		assertEquals(2500, GameProgress.score);
		// "Score 3000 in" is the goal text that the continued level 3 draws.
		assertTrue(game.texts.contains("Score 3000 in"));
		game.frames(40);
		game.tap(160, 200);
		// Classic's goal is a score: the target dialog follows the intro.
		game.press("OK");
		game.frames(40);
		assertTrue(GameProgress.elapsedMs >= 30000);

		// Quitting keeps level and score for the next start; No there starts the level afresh.
		GameProgress.score = 2600;
		game.back();
		game.press("Yes");
		assertEquals(3, GameProgress.prefs.getInt("Swipedv1.0.0_cn_game0", 0));
		assertEquals(2600, GameProgress.prefs.getInt("Swipedv1.0.0_cn_game1", 0));
		game.tap(226, 346);
		game.frames(60);
		game.tap(160, 262);
		game.tap(160, 170);
		// No keeps the saved level 3 but starts it with zero score and zero time.
		game.press("No");
		assertEquals(3, GameProgress.level);
		assertEquals(0, GameProgress.score);
		assertEquals(0, GameProgress.elapsedMs);
	}

	@Test
	public void aTimeAttackEndsWhenItsTimeIsUp() {
		GameHarness game = modeChoice(0, 0);
		game.tap(160, 400);
		game.frames(60);
		// This tap picks the 2-minute choice, which getTimeAttackMinutes must then report.
		game.tap(125, 180);
		assertEquals(2, GameActivity.getTimeAttackMinutes());
		game.tap(160, 250);
		assertEquals(4, GameProgress.gameType);
		assertTrue(game.texts.contains("2 Minutes"));
		continueIntro(game);
		// 119 of the 120 seconds leave the clock at 0:00 or 0:01, depending on frame timing, with
		// the level still in play.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
		game.frames(1);
		assertEquals(2, GameProgress.getProgressStage());
		assertTrue(game.texts.contains("Level 1  0:00") || game.texts.contains("Level 1  0:01"));
		// Two more seconds pass the limit, so the level ends at stage 5 and the game returns to
		// menu state 20 with a toast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		game.frames(2);
		assertEquals(5, GameProgress.getProgressStage());
		assertEquals(0, MenuScreen.getState());
		assertEquals(20, MenuRenderer.getState());
		assertEquals("Level Complete", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leavingTheAppPausesTheLevelUntilResumed() {
		GameHarness game = modeChoice(0, 0);
		game.tap(85, 80);
		game.tap(150, 120);
		continueIntro(game);
		game.controller.pause();
		long elapsed = GameProgress.elapsedMs;
		// Thirty seconds pass while paused; the unchanged elapsed time shows the pause stopped the
		// clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		game.controller.resume();
		game.frames(5);
		assertEquals(elapsed, GameProgress.elapsedMs);
		assertEquals("Game Paused", shadowOf(game.dialog()).getMessage().toString());
		game.press("Resume");
		game.frames(5);
		assertFalse(GameProgress.paused);
		// Less than a second is added after Resume, so the paused 30 s weren't counted.
		assertTrue(GameProgress.elapsedMs > elapsed && GameProgress.elapsedMs < elapsed + 1000);
	}

	@Test
	public void modesAndRowsOpenInTheUnlockChain() {
		GameHarness game = modeChoice(5, 4);
		// Five Freezed Candies scores unlock Bring it Down. Four Bring it Down scores fall one
		// short of unlocking Classic.
		assertTrue(MenuScreen.bmdUnlocked);
		assertFalse(MenuScreen.classicUnlocked);
		game.tap(160, 170);
		assertEquals("Complete 5 Levels in Bring it Down to Unlock", ShadowToast.getTextOfLatestToast());
		game.tap(85, 80);
		// A row opens once the row before it has a score.
		assertTrue(MenuScreen.fcChallenge.rows[5].candy.isActive());
		assertFalse(MenuScreen.fcChallenge.rows[6].candy.isActive());
		assertTrue(game.texts.contains("Tap to Play.."));
		game.back();
		// Adding the fifth Bring it Down score and reopening the mode choice must now unlock
		// Classic.
		GameActivity.gameStateEditor.putInt("BMDLevelScore4", 100).commit();
		game.back();
		game.tap(226, 346);
		game.frames(60);
		game.tap(160, 262);
		assertTrue(MenuScreen.classicUnlocked);
		assertFalse(MenuScreen.cmUnlocked);
		game.tap(85, 250);
		assertEquals("Complete 5 Levels in Classic to Unlock", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aNameEnteredIsKeptAcrossARestart() {
		GameHarness game = GameHarness.start();
		game.back();
		game.tap(226, 346);
		game.frames(60);
		game.tap(60, 310);
		game.tap(160, 410);
		game.type("Ann");
		game.press("Ok");
		assertNull(game.dialog());
		// A second start resets the static state, so the name can only come back from what was
		// saved.
		GameHarness.start();
		assertEquals("Ann", GameActivity.nameField.getText().toString());
	}

	@Test
	public void resettingContinuousModeStartsClassicAtLevelOne() {
		GameHarness game = GameHarness.start();
		GameActivity.gameStateEditor.putInt("Swipedv1.0.0_cn_game0", 7).commit();
		// The message asks the activity's handler to show alert 1; its Yes resets the saved
		// classic level to 1.
		android.os.Message message = game.activity.getMessageHandler().obtainMessage();
		android.os.Bundle data = new android.os.Bundle();
		data.putString("decide", "alert");
		data.putInt("alert", 1);
		message.setData(data);
		message.sendToTarget();
		game.frames(1);
		game.press("Yes");
		assertEquals(1, GameProgress.prefs.getInt("Swipedv1.0.0_cn_game0", 0));
	}
}
