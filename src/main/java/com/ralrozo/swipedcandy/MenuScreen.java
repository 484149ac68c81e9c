/*
 * Runs on the GL thread as the renderer, and also receives button callbacks and touch events.
 * onSurfaceChanged builds the menu objects once. onDrawFrame runs startup steps until renderPhase
 * reaches 3, then draws MenuRenderer's current state plus this class's overlay for that state, or
 * the level when screenState is 1. Touches are dispatched on the same state number. Work that
 * needs the UI thread is either posted with runOnUiThread or sent as a message to the activity's
 * handler through send.
 */
package com.ralrozo.swipedcandy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.gl.SpriteRenderer;
import game.ui.GameCallback;
import game.ui.GameConstants;
import game.ui.GameContextHolder;
import game.ui.GameLayouts;
import game.ui.MoreGamesView;
import game.ui.ShareHelper;
import game.ui.TextOverlay;

/**
 * The GL renderer and the hub of the menus. While renderPhase is below 3 each frame runs one
 * loading step; afterwards MenuRenderer draws the screen of its state and this class draws the
 * buttons, lists and level intro on top, and routes touches (in 320x480 design units) to them.
 * screenState is 0 in the menus, 1 in a level and 2 while Back is blocked.
 */
public class MenuScreen implements GLSurfaceView.Renderer, GameCallback {

	/**
	 * frameStartMs is the uptime at the start of the current frame; lastFrameMs is the previous
	 * frame's, or the same value on the first frame.
	 */
	public static long frameStartMs, lastFrameMs;
	public static int renderPhase = 0;
	static int screenState = 0;
	public static boolean inTouch, privacyOptionsRequired, showMoreGamesPrompt;
	public static boolean playPanelIn, playPanelOut, timePanelIn, timePanelOut, autoPlay;
	public static boolean bmdUnlocked, classicUnlocked, cmUnlocked, spUnlocked;
	public static LevelSelectView fcChallenge, bmdChallenge;
	public static LevelButton playButton, exitButton, facebookButton, shareButton,
			gameModeButton, timeAttackModeButton, moreGamesIconButton;
	private static int selectedCell = 0;
	private static float lastDragY;
	private static long lastDragMs;
	public boolean busy = true;
	private MenuRenderer menuRenderer;
	private StartupSequencer sequencer;

	/** Labels of the hit areas on the play panel (19) and the screens they open. */
	private static final String[] PANEL_ITEMS = { "High Scores", "Ranks", "About", "Game Modes", "Game Play" };
	/**
	 * Parallel to PANEL_ITEMS: label i opens PANEL_STATES[i] and is hit-tested around
	 * PANEL_POS[i].
	 */
	private static final int[] PANEL_STATES = { 6, 24, 18, 16, 17 };
	private static final float[][] PANEL_POS = { { 60, 310 }, { 160, 310 }, { 260, 310 }, { 95, 350 }, { 225, 350 } };
	/** The mode choice (20): Freezed Candies, Bring it Down, Classic, Candy Mania, ScorePanic, Time Attack. */
	private static final String[] MODE_ITEMS = { "Freezed Candies", "Bring it Down", "Classic", "Candy Mania", "ScorePanic", "Time Attack" };
	/**
	 * Label centres in design units; hit tests a box 110 wide and 30 high around each.
	 */
	private static final float[][] MODE_POS = { { 85, 80 }, { 235, 80 }, { 160, 170 }, { 85, 250 }, { 235, 250 }, { 160, 400 } };
	/** Time-attack minutes on the panel of state 21, for gameMode 3 to 6. */
	private static final int[] MINUTES = { 1, 2, 5, 10 };
	/** High-score screens, one per gameMode 0 to 6. */
	private static final int[] SCORE_STATES = { 6, 7, 8, 10, 11, 12, 13 };
	private static final String[] SCORE_TABS = { "Local", "Top", "Recent" };
	/**
	 * Null until loadUnlocks runs, which openScreen(20) does before the mode choice is drawn.
	 */
	private static boolean[] modeOpen;

	public MenuScreen() {
		// Both fields are static and outlive a renderer instance, so a new renderer starts loading
		// and menus from scratch.
		renderPhase = 0;
		screenState = 0;
	}

	public static int getState() {
		return screenState;
	}

	public static void setState(int state) {
		screenState = state;
	}

	public static int getSelectedCell() {
		return selectedCell;
	}

	public static void noOp() {
	}

	/** Darkens the top percent of the screen at the given alpha. */
	public static void drawFadeOverlay(int percent, float alpha) {
		// 480 * percent / 100f turns the percent into design units: 50 covers the top 240.
		SpriteRenderer.drawRegion(GameConstants.backdropTexture, false, 0, 0, 320, 480 * percent / 100f, alpha);
	}

	/** Resumes the level after Back's quit dialog was answered No. */
	public static void startGame() {
		GameProgress.nowMs = SystemClock.uptimeMillis();
		// Backdates startMs so the time spent in the dialog is not counted.
		GameProgress.startMs = GameProgress.nowMs - GameProgress.elapsedMs;
		GameProgress.lastTickMs = GameProgress.nowMs;
	}

	/** Brings the level clock up to now and pauses the level until the player resumes it. */
	public void advanceTimer() {
		// Ticks first so play up to the pause is counted, then marks the level paused.
		GameProgress.tick(SystemClock.uptimeMillis());
		GameProgress.paused = true;
		GameProgress.resumePending = true;
		send("alert", 0);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GLES20.glClearColor(0, 0, 0, 1);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		Context context = GameContextHolder.getContext();
		SpriteRenderer.initialize(context, GameContextHolder.getActivity().glSurface, width, height);
		SpriteRenderer.setViewportSize(width, height, 0);
		// All drawing below uses 320x480 design units whatever the surface size.
		SpriteRenderer.setProjection(320, 480);
		GameLayouts.initLayouts();
		// onSurfaceChanged can run more than once; the objects are built only on the first call,
		// while viewport, layouts and aspect are refreshed every time.
		if (menuRenderer == null) {
			menuRenderer = new MenuRenderer(context);
			MenuRenderer.initLevelTables();
			sequencer = new StartupSequencer();
			fcChallenge = new LevelSelectView(this, context, GameProgress.LEVEL_COUNT, "FCUnlock");
			fcChallenge.initRows();
			bmdChallenge = new LevelSelectView(this, context, GameProgress.LEVEL_COUNT, "BMDUnlock");
			bmdChallenge.initRows();
			playButton = button(GameConstants.playButtonTexture);
			exitButton = button(GameConstants.exitButtonTexture);
			facebookButton = button(GameConstants.facebookButtonTexture);
			shareButton = button(GameConstants.shareButtonTexture);
			gameModeButton = button(GameConstants.gameModeButtonTexture);
			timeAttackModeButton = button(GameConstants.timeAttackButtonTexture);
			moreGamesIconButton = button(GameConstants.moreGamesButtonTexture);
			moreGamesIconButton.moveWithAnimation(94, 346, 84, 72, 0.5f, 0.5f);
			playButton.moveWithAnimation(226, 346, 110, 56, 0.5f, 0.5f);
			gameModeButton.moveWithAnimation(160, 262, 180, 48, 0.5f, 0.5f);
			timeAttackModeButton.moveWithAnimation(160, 250, 180, 48, 0.5f, 0.5f);
		}
		MenuRenderer.updateAspect();
	}

	private LevelButton button(int texture) {
		LevelButton b = new LevelButton(texture, 0);
		b.setActive(true);
		b.setListener(this);
		return b;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		long now = SystemClock.uptimeMillis();
		// On the first frame frameStartMs is still 0, so lastFrameMs takes now instead.
		lastFrameMs = frameStartMs == 0 ? now : frameStartMs;
		frameStartMs = now;
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		if (renderPhase < 3) {
			// During startup each frame only runs one loading step and draws the loading screen.
			sequencer.runStep();
			sequencer.drawLoading();
			return;
		}
		if (showMoreGamesPrompt) {
			showMoreGamesPrompt = false;
			// The flag is cleared before anything else so the prompt opens once; the time is
			// stored in seconds.
			GameActivity.menuEditor.putLong("Swipedv1.0.0_cn_newtimeout", System.currentTimeMillis() / 1000).commit();
			// Views must be built on the UI thread, not on this GL thread.
			GameContextHolder.getActivity().runOnUiThread(MenuScreen::openMoreGames);
		}
		// busy stays true until the first full frame after loading.
		busy = false;
		menuRenderer.drawState();
		// In a level the menu overlays are skipped and drawLevel draws over MenuRenderer's state.
		if (screenState == 1) {
			drawLevel();
			return;
		}
		switch (MenuRenderer.getState()) {
		case 0:
			menuRenderer.drawBobbingIcon();
			playButton.update();
			break;
		case 19:
			if (playPanelIn) {
				for (int i = 0; i < PANEL_ITEMS.length; i++)
					label(PANEL_ITEMS[i], PANEL_POS[i][0], PANEL_POS[i][1], Color.WHITE);
			}
			break;
		case 20:
			menuRenderer.drawUnlockHint();
			// Locked modes are drawn grey, as read from modeOpen.
			for (int i = 0; i < MODE_ITEMS.length; i++)
				label(MODE_ITEMS[i], MODE_POS[i][0], MODE_POS[i][1], modeOpen[i] ? Color.WHITE : Color.GRAY);
			break;
		case 21:
			if (timePanelIn) {
				// The duration currently chosen is drawn in yellow.
				for (int i = 0; i < MINUTES.length; i++)
					label(MINUTES[i] + " Min", 55 + 70 * i, 180,
							GameActivity.timeAttackMinutes == MINUTES[i] ? Color.YELLOW : Color.WHITE);
			}
			break;
		case 22:
			fcChallenge.drawRows();
			break;
		case 23:
			bmdChallenge.drawRows();
			break;
		case 27:
			MenuRenderer.drawExitDialog();
			break;
		default:
			// Any other state that is a high-score screen gets the tabs and the player's name.
			if (scoreMode(MenuRenderer.getState()) >= 0) {
				for (int i = 0; i < SCORE_TABS.length; i++)
					label(SCORE_TABS[i], 70 + 90 * i, 440, Color.WHITE);
				label("Name: " + GameActivity.nameField.getText(), 160, 410, Color.YELLOW);
			}
		}
	}

	/** The level: its intro panel until tapped away, the star rating and the clock. */
	private void drawLevel() {
		// Ticks with this frame's start time, so a timed level may reach stage 5 right here.
		GameProgress.tick(frameStartMs);
		if (GameProgress.getProgressStage() == 5) {
			// Leaves the level: the menus return to the screen it left, and a toast reports the
			// outcome.
			setState(0);
			MenuRenderer.setState(GameProgress.lastScreen);
			sendText(GameProgress.completed ? "Level Complete" : "Time Up");
			return;
		}
		if (GameProgress.gameType == 14 || GameProgress.gameType == 15)
			LevelSelectView.drawStarRating(270, 10, GameProgress.stage);
		// Only timed levels show a clock next to the level number.
		int minutes = GameProgress.timeLimitMinutes();
		String status = "Level " + GameProgress.level;
		if (minutes > 0) {
			// Remaining whole seconds, never negative: 83 s left shows 1:23 and 5 s shows 0:05.
			long left = Math.max(0, minutes * 60000L - GameProgress.elapsedMs) / 1000;
			status += "  " + left / 60 + ":" + (left % 60 < 10 ? "0" : "") + left % 60;
		}
		label(status, 100, 20, Color.WHITE);
		if (GameProgress.introVisible)
			MenuRenderer.drawTransition(GameConstants.panelAtlas, 1);
	}

	private static void label(String text, float x, float y, int color) {
		TextOverlay.primary.drawText(15, text, x, y, 110, 30, 0.4f, -4f, color, 255f, 0);
	}

	private static boolean hit(int x, int y, float cx, float cy) {
		// A box 110 wide and 30 high centred on (cx, cy).
		return Math.abs(x - cx) <= 55 && Math.abs(y - cy) <= 15;
	}

	/** The gameMode whose high scores the given state shows, or -1. */
	private static int scoreMode(int state) {
		for (int i = 0; i < SCORE_STATES.length; i++)
			if (SCORE_STATES[i] == state) return i;
		return -1;
	}

	/**
	 * The unlock chain from the saved results: 5 Freezed Candies levels open Bring it Down, 5 of
	 * those open Classic, level 5 passed in Classic opens Candy Mania and in Candy Mania opens
	 * ScorePanic. A list row opens once the row before it has a score. Each row also gets its
	 * level's swipe count, which the lists show.
	 */
	private static void loadUnlocks() {
		// Counts rows with a score above 0 in each list; a completed row i unlocks row i + 1.
		int fc = 0, bmd = 0;
		SharedPreferences.Editor editor = GameActivity.gameStateEditor;
		for (int i = 0; i < fcChallenge.rowCount; i++) {
			boolean fcDone = GameProgress.prefs.getInt("FCLevelScore" + i, 0) > 0;
			boolean bmdDone = GameProgress.prefs.getInt("BMDLevelScore" + i, 0) > 0;
			fc += fcDone ? 1 : 0;
			bmd += bmdDone ? 1 : 0;
			// The writes are batched on one editor and committed once after the loop.
			editor.putBoolean("FCUnlock" + (i + 1), fcDone).putBoolean("BMDUnlock" + (i + 1), bmdDone)
					.putInt("FCMoves" + i, GameProgress.swipesFor(14, GameProgress.getClassicLevel(i)))
					.putInt("BMDMoves" + i, GameProgress.swipesFor(15, GameProgress.getBmdLevel(i)));
		}
		editor.commit();
		SharedPreferences scores = GameContextHolder.getContext().getSharedPreferences("scorePref", Context.MODE_PRIVATE);
		bmdUnlocked = fc >= 5;
		classicUnlocked = bmdUnlocked && bmd >= 5;
		// Classic and Candy Mania levels default to 1 when unsaved; a stored level of 6 or more
		// opens the next mode.
		cmUnlocked = classicUnlocked && scores.getInt("Swipedv1.0.0_cllevel0", 1) > 5;
		spUnlocked = cmUnlocked && scores.getInt("Swipedv1.0.0_gmlevel0", 1) > 5;
		// Indexed like MODE_ITEMS; Freezed Candies and Time Attack are always open.
		modeOpen = new boolean[] { true, bmdUnlocked, classicUnlocked, cmUnlocked, spUnlocked, true };
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Touches are swallowed during loading, while inTouch is set and while Back is blocked.
		if (renderPhase < 3 || inTouch || screenState == 2) return true;
		// Scales screen pixels to design units: on a 1080-pixel-wide screen x = 540 becomes 160.
		int x = (int) (event.getX() * 320 / GameActivity.screenWidth);
		int y = (int) (event.getY() * 480 / GameActivity.screenHeight);
		int action = event.getActionMasked();
		int state = MenuRenderer.getState();
		if (screenState == 1) {
			// A tap lets the intro panel, held at step 2, slide away.
			if (action == MotionEvent.ACTION_UP && GameProgress.introVisible && MenuRenderer.transitionStep == 2) {
				// A tap is acted on only at step 2, so taps during the slide-in are ignored.
				MenuRenderer.transitionStep = 3;
				if (GameProgress.getLevelType() == 6) send("Achieve", 0);
			}
			return true;
		}
		if (state == 22 || state == 23) {
			(state == 22 ? fcChallenge : bmdChallenge).onTouch(x, y, event);
			return true;
		}
		if (state == 16 || state == 17) {
			// The page follows a vertical drag; on release it glides on at the last move's speed,
			// in design units per 16 ms frame, and MenuRenderer slows it down and clamps it.
			float dragY = event.getY() * 480 / GameActivity.screenHeight;
			if (action == MotionEvent.ACTION_MOVE) {
				MenuRenderer.slideOffset += dragY - lastDragY;
				// Speed per 16 ms frame: a 6-unit move over 32 ms gives 3, and max(1, ...) avoids
				// dividing by zero when two events share a time.
				MenuRenderer.slideVelocity = (dragY - lastDragY) * 16 / Math.max(1, event.getEventTime() - lastDragMs);
			} else if (action == MotionEvent.ACTION_DOWN) {
				MenuRenderer.slideVelocity = 0;
			}
			// On release the sign of the speed picks 0 or 1; it is -1 while the finger is down or
			// moving.
			MenuRenderer.slideState = action == MotionEvent.ACTION_UP ? (MenuRenderer.slideVelocity < 0 ? 0 : 1) : -1;
			lastDragY = dragY;
			lastDragMs = event.getEventTime();
			return true;
		}
		// Moves and other actions stop here, so the buttons and hit areas below only see down and
		// up.
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) return true;
		boolean up = action == MotionEvent.ACTION_UP;
		switch (state) {
		case 0:
			playButton.onTouch(x, y, action);
			moreGamesIconButton.onTouch(x, y, action);
			break;
		case 19:
			gameModeButton.onTouch(x, y, action);
			// Panel labels react only on release, and only once the panel has come in.
			for (int i = 0; up && playPanelIn && i < PANEL_ITEMS.length; i++)
				if (hit(x, y, PANEL_POS[i][0], PANEL_POS[i][1])) openScreen(PANEL_STATES[i]);
			break;
		case 20:
			for (int i = 0; up && i < MODE_ITEMS.length; i++)
				if (hit(x, y, MODE_POS[i][0], MODE_POS[i][1])) openMode(i);
			break;
		case 21:
			timeAttackModeButton.onTouch(x, y, action);
			for (int i = 0; up && timePanelIn && i < MINUTES.length; i++)
				if (hit(x, y, 55 + 70 * i, 180)) {
					// Minutes 1, 2, 5 and 10 map to gameMode 3 to 6.
					GameActivity.timeAttackMinutes = MINUTES[i];
					GameActivity.gameMode = 3 + i;
				}
			break;
		case 27:
			exitButton.onTouch(x, y, action);
			facebookButton.onTouch(x, y, action);
			shareButton.onTouch(x, y, action);
			break;
		default:
			int mode = scoreMode(state);
			if (mode < 0 || !up) break;
			// The title cycles through the modes; the tabs pick the local, top or recent table.
			if (y < 40) openScreen(SCORE_STATES[(mode + 1) % SCORE_STATES.length]);
			// The title tap above wraps from the last high-score screen to the first, 13 to 6.
			for (int i = 0; i < SCORE_TABS.length; i++)
				if (hit(x, y, 70 + 90 * i, 440)) {
					MenuRenderer.showScores = i == 0;
					if (i == 1) GameActivity.fetchTopScores();
					if (i == 2) GameActivity.fetchRecentScores();
				}
			// Tapping the name line asks the activity for a new name.
			if (hit(x, y, 160, 410)) send("getName", 0);
		}
		return true;
	}

	/** Shows a menu screen; a high-score screen shows its mode's local table first. */
	private static void openScreen(int state) {
		// Opening any screen hides the play panel's labels.
		playPanelIn = false;
		int mode = scoreMode(state);
		if (mode >= 0) {
			// A high-score screen also selects its mode, which keeps the title cycling and the
			// tabs in step.
			GameActivity.gameMode = mode;
			MenuRenderer.showScores = true;
		}
		if (state == 20) loadUnlocks();
		MenuRenderer.setState(state);
		GameActivity.logScreenEvent("State" + state);
	}

	private void openMode(int mode) {
		if (!modeOpen[mode]) {
			// Each mode is unlocked by the one before it, so the message names MODE_ITEMS[mode -
			// 1]; mode 0 is always open and never reaches this.
			sendText("Complete 5 Levels in " + MODE_ITEMS[mode - 1] + " to Unlock");
			return;
		}
		switch (mode) {
		case 0:
			fcChallenge.loadUnlocks(true, "FCUnlock");
			openScreen(22);
			MenuRenderer.scrollToFirstUnplayedFc();
			break;
		case 1:
			bmdChallenge.loadUnlocks(true, "BMDUnlock");
			openScreen(23);
			MenuRenderer.scrollToFirstUnplayedBmd();
			break;
		case 5:
			MenuRenderer.lowerAnimator.reset();
			timePanelIn = true;
			timePanelOut = false;
			// Coming from a non-timed mode defaults to 1 minute; an earlier time-attack choice is
			// kept.
			if (GameActivity.gameMode < 3) {
				GameActivity.gameMode = 3;
				GameActivity.timeAttackMinutes = 1;
			}
			openScreen(21);
			break;
		default:
			// Classic (mode 2), Candy Mania (3) and ScorePanic (4) are gameMode 0, 2 and 1.
			GameActivity.gameMode = mode == 2 ? 0 : mode == 3 ? 2 : 1;
			// A Classic game saved past level 1 raises an alert carrying that level; otherwise the
			// challenge command is sent.
			int saved = GameProgress.prefs.getInt("Swipedv1.0.0_cn_game0", 1);
			if (GameActivity.gameMode == 0 && saved > 1) send("alert", saved);
			else send("challenge", 1);
		}
	}

	@Override
	public void apply(LevelButton button) {
		GameActivity activity = GameContextHolder.getActivity();
		if (button == playButton) {
			// Restarts the panel animation before the play panel slides in.
			MenuRenderer.centerAnimator.reset();
			playPanelIn = true;
			playPanelOut = false;
			MenuRenderer.setState(19);
		} else if (button == gameModeButton) {
			openScreen(20);
		} else if (button == timeAttackModeButton) {
			// Leaving the time panel returns to the mode choice and sends the challenge command
			// with the minutes already chosen.
			timePanelIn = false;
			MenuRenderer.setState(20);
			send("challenge", 1);
		} else if (button == moreGamesIconButton) {
			openMoreGames();
		} else if (button == exitButton) {
			GameActivity.uiHandler.sendEmptyMessage(2);
		} else if (button == facebookButton) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(activity.getString(game.ui.R.string.facebook_page))));
		} else if (button == shareButton) {
			// Created on first use and then reused.
			if (activity.shareHelper == null) activity.shareHelper = new ShareHelper(activity);
			activity.shareHelper.show();
		}
	}

	private static void openMoreGames() {
		GameActivity activity = GameContextHolder.getActivity();
		// Built once; its layout is rebuilt only while it is hidden.
		if (activity.moreGamesView == null) activity.moreGamesView = new MoreGamesView();
		if (!MoreGamesView.isVisible())
			activity.moreGamesView.buildLayout(GameActivity.screenWidth, GameActivity.screenHeight);
	}

	/** Hands GameActivity's message handler a command with its level ("alert") and text. */
	private static void send(String decide, int value, String text) {
		// obtainMessage ties the message to that handler, so sendToTarget delivers it on the
		// handler's thread.
		Message message = GameContextHolder.getActivity().getMessageHandler().obtainMessage();
		Bundle data = new Bundle();
		data.putString("decide", decide);
		data.putInt("alert", value);
		data.putString("Text", text);
		message.setData(data);
		message.sendToTarget();
	}

	private static void send(String decide, int value) {
		send(decide, value, null);
	}

	private static void sendText(String text) {
		// The toast command carrying the text, with the value fixed at 0.
		send("toast", 0, text);
	}
}
