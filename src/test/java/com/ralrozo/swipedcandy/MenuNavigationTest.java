/*
 * Walks the menus as a new player would, starting each test from launch through GameHarness.
 * openPlayPanel closes the more-games page that start shows, taps the title, waits for the panel's
 * slide, and checks menu state 19. The tests tap panel items and check the menu state each one
 * opens. They drag the scrolling pages and compare slideOffset while the page moves and at rest.
 * They also cycle the high-score modes, check locked modes, use the exit screen's buttons, and
 * drive the more-games WebView's error handling through its shadowed client.
 */
package com.ralrozo.swipedcandy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import game.ui.MoreGamesView;

/** The menus as a new player goes through them, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class MenuNavigationTest {

	/** Starts the game, closes the weekly more-games page and opens the play panel. */
	private static GameHarness openPlayPanel() {
		GameHarness game = GameHarness.start();
		// Start must have finished loading (phase 3) and shown the more-games page, which the
		// first back then closes.
		assertEquals(3, MenuScreen.renderPhase);
		assertTrue(MoreGamesView.isVisible());
		game.back();
		assertFalse(MoreGamesView.isVisible());
		game.tap(226, 346);
		game.frames(60);
		assertEquals(19, MenuRenderer.getState());
		return game;
	}

	@Test
	public void eachPanelItemOpensItsScreenAndBackReturnsToTheTitle() {
		GameHarness game = openPlayPanel();
		float[][] items = { { 60, 310 }, { 160, 310 }, { 260, 310 }, { 95, 350 }, { 225, 350 } };
		// Each tap point is paired with the state it must open. After back returns to state 0, the
		// panel is opened again for the next item.
		int[] screens = { 6, 24, 18, 16, 17 };
		for (int i = 0; i < items.length; i++) {
			game.tap(items[i][0], items[i][1]);
			assertEquals(screens[i], MenuRenderer.getState());
			game.back();
			assertEquals(0, MenuRenderer.getState());
			game.tap(226, 346);
			game.frames(60);
		}
		// Back on the play panel slides it away to the title.
		game.back();
		game.frames(60);
		assertEquals(0, MenuRenderer.getState());
	}

	@Test
	public void theGameModesAndGamePlayPagesScrollWithTheFinger() {
		GameHarness game = openPlayPanel();
		float[][] items = { { 95, 350 }, { 225, 350 } };
		// Each page rests at its own lowest offset, so each has its own bottom value.
		float[] bottoms = { -615, -578 };
		for (int i = 0; i < items.length; i++) {
			game.tap(items[i][0], items[i][1]);
			assertEquals(16 + i, MenuRenderer.getState());
			assertEquals(0, MenuRenderer.slideOffset, 0);
			// A short quick flick keeps the page moving after the release, then it comes to rest.
			game.drag(160, 300, 160, 290);
			float released = MenuRenderer.slideOffset;
			game.frames(10);
			assertTrue(MenuRenderer.slideOffset < released);
			game.frames(100);
			// slideState -1 marks the page at rest; the offset is then checked to stay fixed.
			assertEquals(-1, MenuRenderer.slideState);
			float rest = MenuRenderer.slideOffset;
			game.frames(5);
			assertEquals(rest, MenuRenderer.slideOffset, 0);
			assertTrue(rest > bottoms[i]);
			// A long drag up shows the lower part; the glide stops at the page's end.
			game.drag(160, 450, 160, 50);
			// A drag of 400 units up moves the page past -400. Ten frames later it must sit
			// exactly at the page's end.
			assertTrue(MenuRenderer.slideOffset < -400);
			game.frames(10);
			assertEquals(bottoms[i], MenuRenderer.slideOffset, 0);
			// A drag down brings the page back to its top.
			game.drag(160, 50, 160, 450);
			game.frames(10);
			assertEquals(0, MenuRenderer.slideOffset, 0);
			game.back();
			assertEquals(0, MenuRenderer.getState());
			game.tap(226, 346);
			game.frames(60);
		}
	}

	@Test
	public void highScoresCycleThroughTheModesWithTheirTitles() {
		GameHarness game = openPlayPanel();
		game.tap(60, 310);
		assertTrue(game.texts.contains("Classic"));
		// Each tap at the top moves to the next high-score state. State 9 is skipped, and after 13
		// the list wraps back to 6 and Classic.
		int[] next = { 7, 8, 10, 11, 12, 13, 6 };
		String[] titles = { "ScorePanic", "Candy Mania", "Time Attack 1 Min", "Time Attack 2 Min",
				"Time Attack 5 Min", "Time Attack 10 Min", "Classic" };
		for (int i = 0; i < next.length; i++) {
			game.tap(160, 20);
			assertEquals(next[i], MenuRenderer.getState());
			// On failure, the message shows every text drawn in that frame.
			assertTrue(game.texts.toString(), game.texts.contains(titles[i]));
		}
	}

	@Test
	public void modeChoiceOpensListsAndTimeAttackAndTellsWhatIsLocked() {
		GameHarness game = openPlayPanel();
		game.tap(160, 262);
		assertEquals(20, MenuRenderer.getState());
		assertTrue(game.texts.contains("Freezed Candy"));
		game.tap(85, 80);
		assertEquals(22, MenuRenderer.getState());
		assertTrue(game.texts.contains("Freezed Candies"));
		game.back();
		assertEquals(20, MenuRenderer.getState());
		// With no saved scores, the locked row leaves the state at 20 and shows only a toast.
		game.tap(235, 80);
		assertEquals(20, MenuRenderer.getState());
		assertEquals("Complete 5 Levels in Freezed Candies to Unlock", ShadowToast.getTextOfLatestToast());
		game.tap(160, 400);
		assertEquals(21, MenuRenderer.getState());
		game.frames(60);
		assertTrue(game.texts.contains("10 Min"));
		game.back();
		game.frames(60);
		assertEquals(20, MenuRenderer.getState());
	}

	@Test
	public void exitDialogButtonsOpenThePageAndExit() {
		GameHarness game = GameHarness.start();
		game.back();
		// The first back closes the more-games page; the second one opens the exit screen, state
		// 27.
		game.back();
		assertEquals(27, MenuRenderer.getState());
		assertTrue(game.texts.contains("Do You want to exit Swiped Candy ?"));
		game.tap(55, 310);
		Intent page = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// The middle button exits, so the activity must be finishing afterwards.
		game.tap(160, 310);
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void theBobbingIconOpensMoreGamesAndALoadErrorShowsTheErrorPage() throws Exception {
		GameHarness game = GameHarness.start();
		game.back();
		game.tap(94, 346);
		assertTrue(MoreGamesView.isVisible());
		WebView page = findWebView(game.activity.rootLayout);
		ShadowWebView shadow = shadowOf(page);
		String url = shadow.getLastLoadedUrl();
		// A failed image of the page leaves it; a failed page gives way to the error page.
		shadow.getWebViewClient().onReceivedError(page, request(false), null);
		assertEquals(url, shadow.getLastLoadedUrl());
		shadow.getWebViewClient().onReceivedError(page, request(true), null);
		assertEquals("file:///android_asset/errorpage.html", shadow.getLastLoadedUrl());
		try (InputStream in = game.activity.getAssets().open("errorpage.html")) {
			String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(html.contains("could not be loaded"));
		}
		// After an error, opening the page again asks for the remote list once more.
		game.back();
		game.tap(94, 346);
		assertEquals(url, shadow.getLastLoadedUrl());
		// A second panel, as a new activity makes, asks for the same address.
		game.back();
		// A second view built into the same root layout must load the same address as the first.
		new MoreGamesView().buildLayout(GameActivity.screenWidth, GameActivity.screenHeight);
		assertEquals(url, shadowOf(findWebView(game.activity.rootLayout)).getLastLoadedUrl());
	}

	private static WebResourceRequest request(boolean mainFrame) {
		// Every call on the proxy returns mainFrame, so it can answer only methods that return a
		// boolean, such as isForMainFrame.
		return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
				new Class<?>[] { WebResourceRequest.class }, (proxy, method, args) -> mainFrame);
	}

	private static WebView findWebView(View view) {
		// Searches depth first and returns the first WebView found, or null if the tree holds
		// none.
		if (view instanceof WebView) return (WebView) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView found = findWebView(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}
}
