/*
 * Starts the game on the outside services and checks what each one receives: a menu's analytics
 * event, an ad load after consent, the ANR watchdog parameters from a remote-config file or from
 * the failure branch, the Play Games screens, the exit dialog's share chooser and an ANR report.
 * Results come from ShadowLog, Robolectric's queue of started activities and the lists the service
 * classes keep. tearDown resets the system property and the static watchdog parameters, which
 * would otherwise carry into the next test.
 */
package com.ralrozo.swipedcandy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import ads.InterstitialAdManager;
import anr.AnrReporter;
import game.ui.ShareHelper;

/** Consent, ads, remote settings, Play Games, sharing and analytics as the program reaches them. */
@RunWith(RobolectricTestRunner.class)
public class OutsideServicesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void tearDown() {
		System.clearProperty("remoteconfig.file");
		// This is the value withoutRemoteConfigTheFailureBranchReappliesTheParams expects, put
		// back because the static field outlives each test.
		GeometryUtils.anrWatchdogParams = "3~1~3600~1";
	}

	/** What a new process holds before startup sets it. */
	private static GameHarness start() {
		GameHarness game = GameHarness.start();
		// Consent and the ad load both answer through the main looper, so they finish only after
		// startup lets it run.
		game.waitFor(() -> InterstitialAdManager.adLoaded && GameActivity.getGameServicesHelper() != null);
		return game;
	}

	private static boolean logged(String tag, String message) {
		// Matches a whole message, over every log of the tag since the last ShadowLog.reset.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
	}

	@Test
	public void afterConsentBackFromAMenuLoadsAnAd() {
		GameHarness game = start();
		assertTrue(InterstitialAdManager.enabled);
		assertFalse(MenuScreen.privacyOptionsRequired);
		game.back(); // closes the more-games page a new user sees first
		game.tap(226, 346); // Play
		game.tap(60, 310); // High Scores
		List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(game.activity).events;
		// Events only accumulate, so the newest one is the menu's.
		Pair<String, Bundle> last = events.get(events.size() - 1);
		assertEquals("Menu", last.first);
		assertEquals("State6", last.second.getString("Scr_"));

		game.back();
		game.waitFor(() -> logged("Ads", "onAdLoaded"));
		assertTrue(logged("Ads", "onAdLoaded"));
	}

	@Test
	public void remoteConfigFileSetsTheWatchdogParams() throws Exception {
		File config = tmp.newFile("remote.properties");
		// Four fields split by ~; here the second is 0.
		Files.write(config.toPath(), "anrwatchdog_param=2~0~60~0\n".getBytes("UTF-8"));
		// FirebaseRemoteConfig.fetchAndActivate reads this path when startup fetches.
		System.setProperty("remoteconfig.file", config.getPath());
		GameHarness game = start();
		game.waitFor(() -> "2~0~60~0".equals(GeometryUtils.anrWatchdogParams));
		// Two more frames check that the value is not replaced after it first appears.
		game.frames(2);
		assertEquals("2~0~60~0", GeometryUtils.anrWatchdogParams);
		// A second field of 0 leaves the watchdog stopped.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ANR_Logger");
		String lastState = null;
		// Keeps only the last Started or Stopped message, the watchdog's final state.
		for (ShadowLog.LogItem item : logs)
			if (item.msg.startsWith("ANR Watchdog St")) lastState = item.msg;
		assertEquals("ANR Watchdog Stopped", lastState);
	}

	@Test
	public void withoutRemoteConfigTheFailureBranchReappliesTheParams() {
		GameHarness game = start();
		game.frames(5);
		// Drops startup's logs, so the Started message must come from this second setup.
		ShadowLog.reset();
		// No remoteconfig.file is set, so the fetch fails and the failure branch runs.
		game.activity.startSetup();
		game.waitFor(() -> logged("ANR_Logger", "ANR Watchdog Started"));
		assertTrue(logged("ANR_Logger", "ANR Watchdog Started"));
		assertEquals("3~1~3600~1", GeometryUtils.anrWatchdogParams);
	}

	@Test
	public void leaderboardsAndAchievementsOpenTheirScreens() {
		GameHarness game = start();
		game.activity.showLeaderboard();
		game.frames(1);
		// Each call takes the next queued start, so the second call sees the achievements intent.
		IntentForResult leaderboards = shadowOf(game.activity).getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", leaderboards.intent.getAction());
		assertEquals(9003, leaderboards.requestCode);
		game.activity.showAchievements();
		game.frames(1);
		IntentForResult achievements = shadowOf(game.activity).getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", achievements.intent.getAction());
		assertEquals(9004, achievements.requestCode);
	}

	@Test
	public void exitDialogShareOpensTheChooserAndBackDismissesIt() {
		GameHarness game = start();
		game.back(); // closes the more-games page a new user sees first
		game.back(); // the exit dialog
		game.tap(265, 310); // Share
		Intent chooser = shadowOf(game.activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser holds the send intent in its EXTRA_INTENT.
		assertEquals(Intent.ACTION_SEND, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
		assertTrue(ShareHelper.showing);
		game.back();
		assertFalse(ShareHelper.showing);
		assertEquals(27, MenuRenderer.getState());
	}

	@Test
	public void anrReportReachesAnalyticsAndCrashlytics() {
		GameHarness game = start();
		Throwable anr = new Throwable("main thread blocked");
		AnrReporter.reportAnr(game.activity, anr, "Pixel", 35, "extra");
		FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		// assertSame: the recorded Throwable must be this very object, not a wrapper.
		assertSame(anr, crashlytics.exceptions.get(crashlytics.exceptions.size() - 1));
		// A boxed 35 equals only an Integer, so the int overload of setCustomKey must have stored
		// it, not the String one.
		assertEquals(35, crashlytics.customKeys.get("SDK VERSION: "));
		List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(game.activity).events;
		assertEquals("anr_restart", events.get(events.size() - 1).first);
	}
}
