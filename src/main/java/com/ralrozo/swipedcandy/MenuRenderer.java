/*
 * Draws the menu screens, the level intro panel, the rank and high-score pages and the exit
 * dialog, with coordinates laid out for a 320 by 480 area. drawState is the per-frame entry point
 * and switches on the private static state, which setState, onLoadingComplete and the constructor
 * write. Most data is static and shared by the static and instance methods: the six ScrollAnimator
 * objects, the rank tables, the high-score rows, the slide and transition positions, and the
 * unlock-hint wave. Motion is scaled by MenuScreen.frameStartMs minus MenuScreen.lastFrameMs, so
 * speeds follow the frame time rather than the frame count. initLevelTables fills the rank
 * thresholds and names, which stay zero and null until it runs.
 */
package com.ralrozo.swipedcandy;

import android.content.Context;
import android.graphics.Color;
import android.widget.Scroller;

import app.gl.SpriteRenderer;
import game.ui.GameConstants;
import game.ui.GameLayouts;
import game.ui.TextOverlay;

public class MenuRenderer {

	/**
	 * When true, drawHighScores prints the stored ten rows at once; when false it shows a view
	 * driven by GameActivity.fetchStatus instead.
	 */
	public static boolean showScores = true;

	int frameCount = 0;
	int clickCount = 0;
	/**
	 * bobbingUp and bobOffset hold the direction and the current size offset of the bobbing icon,
	 * which drawBobbingIcon keeps between -5 and 10.
	 */
	boolean bobbingUp = true;
	float bobOffset = 0;
	Context context;

	/**
	 * These three fields drive the unlock hint bounce in drawUnlockHint: waveAngle is in degrees,
	 * and waveAmplitude counts down from 20 to -20 before it restarts.
	 */
	float waveOffset = 0;
	float waveAngle = 0;
	float waveAmplitude = 20;
	boolean unp = true;

	/**
	 * Vertical position of the About credits. initLevelTables sets it to 308, drawAbout moves it
	 * up, and it wraps back to 308 after passing -420.
	 */
	static float scrollOffset = 0;

	/**
	 * The animators are static, so every MenuRenderer instance shares them, and each constructor
	 * call replaces all six.
	 */
	public static ScrollAnimator leftAnimator;
	public static ScrollAnimator rightAnimator;
	public static ScrollAnimator centerAnimator;
	public static ScrollAnimator dialogAnimator;
	public static ScrollAnimator bottomAnimator;
	public static ScrollAnimator lowerAnimator;

	/**
	 * Selects the screen that drawState draws. Several cases also move it on to another value once
	 * their slide animations allow.
	 */
	private static int state = 0;
	/**
	 * Horizontal offset of the level intro panel and of all its text in drawTransition;
	 * resetScroll starts it at -154.
	 */
	public static float transitionOffset = 0;
	public static boolean pendingReset = false;

	/**
	 * One row per game mode 0 to 6 with four ascending cut-offs. Rows 0 to 2 compare against
	 * topLevel and rows 3 to 6 against topScore; rankNames holds the five names for ranks 0 to 4.
	 */
	public static int[][] levelThresholds = new int[7][4];
	public static String[] rankNames = new String[5];
	/**
	 * slideState is -1 when idle. A value of 0 means slideVelocity is negative and rises toward
	 * zero, and 1 means it is positive and falls toward zero. slideOffset is the scroll position
	 * of the Game Modes and Game Play pages.
	 */
	static int slideState = 0;
	static float slideVelocity = 0;
	static float slideOffset = 0;
	/**
	 * previousStep keeps the movement of the previous transition frame for the spike cap, and
	 * transitionStep is the phase of that transition, from 0 up to 7.
	 */
	public static float previousStep = 0;
	public static int transitionStep = 0;
	public static float transitionSpeed = 0;

	/**
	 * Texture crop written by updateAspect from computeUvRange. aspectRatio is the screen height
	 * over width, divided by the 1.5 ratio of a 320 by 480 layout.
	 */
	public static float uvLeft = 0;
	public static float uvRight = 0;
	public static float uvTop = 0;
	public static float uvBottom = 0;
	public static float aspectRatio = 0;
	public static float pendingValue = 0;

	/**
	 * While true, drawAbout holds the credits still without resetting their position.
	 */
	static boolean scrollFrozen = false;

	/**
	 * These are parallel arrays, so index i of each holds the name, score and level of the same
	 * row. drawHighScores always reads all ten entries.
	 */
	public static String[] highScoreNames = new String[10];
	public static long[] highScoreScores = new long[10];
	public static int[] highScoreLevels = new int[10];

	/**
	 * Gold by default. drawHighScores switches it to near-white for its rows and sets gold back at
	 * the end, so other draws see gold.
	 */
	public static int textColor = Color.argb(255, 255, 209, 0);
	static int blackColor = Color.BLACK;
	/**
	 * Tracks the last fetch status shown: it is set while status 1 is drawn and cleared while
	 * status 0 is drawn.
	 */
	public static boolean connectionFailed = false;

	static float animTimer = 0;

	/**
	 * Keeps the context for drawTitleBackground, which can rebuild the animators later. It also
	 * resets the static state to 0 and restarts the unlock-hint wave, so building a new renderer
	 * sends the menus back to the title.
	 */
	public MenuRenderer(Context context) {
		this.context = context;

		leftAnimator = new ScrollAnimator(context);
		rightAnimator = new ScrollAnimator(context);
		centerAnimator = new ScrollAnimator(context);
		dialogAnimator = new ScrollAnimator(context);
		bottomAnimator = new ScrollAnimator(context);
		lowerAnimator = new ScrollAnimator(context);

		waveOffset = 0;
		waveAngle = 0;
		waveAmplitude = 20;
		unp = true;
		state = 0;
		pendingReset = false;

	}

	/**
	 * Scrolls the level list so the first level with no saved score is in view. It checks keys
	 * named "BMDLevelScore" plus the index, in order, up to levelCount plus 99. If every key in
	 * that range holds a positive score, scrollY is left unchanged.
	 */
	public static void scrollToFirstUnplayedBmd() {
		for (int b = 0; b < MenuScreen.bmdChallenge.levelCount + 100; b++) {
			int scr = GameProgress.prefs.getInt("BMDLevelScore" + b, 0);
			// getInt returns the default 0 for a missing key, so a level that was never saved
			// counts as unplayed here.
			if (scr <= 0) {
				if (b >= 3) {
					Scroller sc = LevelSelectView.mScroller;
					// computeScrollOffset returns true while the Scroller is still animating, and
					// forceFinished(true) ends that animation before scrollY is written directly.
					if (sc != null && sc.computeScrollOffset()) {
						sc.forceFinished(true);
					}
					// Each row takes 90 dp, and 160 dp keeps the target below the top. For index 5
					// this is dpToPx(-450) plus dpToPx(160). The first three levels use a fixed 80
					// dp instead.
					LevelSelectView.scrollY = LevelSelectView.dpToPx(b * -90)
							+ LevelSelectView.dpToPx(160);
				} else {
					LevelSelectView.scrollY = LevelSelectView.dpToPx(80);
				}
				break;
			}
		}
	}

	/**
	 * Same search and scroll as the BMD version, reading keys named "FCLevelScore" plus the index
	 * and bounded by fcChallenge.levelCount plus 99.
	 */
	public static void scrollToFirstUnplayedFc() {
		for (int b = 0; b < MenuScreen.fcChallenge.levelCount + 100; b++) {
			int scr = GameProgress.prefs.getInt("FCLevelScore" + b, 0);
			if (scr <= 0) {
				if (b >= 3) {
					Scroller sc = LevelSelectView.mScroller;
					if (sc != null && sc.computeScrollOffset()) {
						sc.forceFinished(true);
					}
					LevelSelectView.scrollY = LevelSelectView.dpToPx(b * -90)
							+ LevelSelectView.dpToPx(160);
				} else {
					LevelSelectView.scrollY = LevelSelectView.dpToPx(80);
				}
				break;
			}
		}
	}

	/**
	 * Puts the intro panel back at its start for drawTransition: offset -154, phase 0.
	 * previousStep is left as it was.
	 */
	public static void resetScroll() {
		transitionOffset = -154;
		transitionStep = 0;
		transitionSpeed = 0;
	}

	public static void setState(int stt) {
		state = stt;
	}

	/**
	 * Loading is done: the menus start on the title.
	 */
	public static void onLoadingComplete() {
		setState(0);
		MenuScreen.setState(0);
	}

	// On portrait screens the texture is cropped horizontally, at most 50/256 on each side.
	private static float[] computeUvRange(float screenW, float screenH) {
		float[] out = { 0, 0, 0, 0 };
		if (screenW < screenH) {
			out[1] = 0;
			out[3] = 1;
			float off = screenH - screenW;
			off = off / screenH;
			off = off / 2;
			out[0] = off;
			out[2] = 1 - off;
			if (off > 50 / 256f) {
				out[0] = 50 / 256f;
				out[2] = 1 - 50 / 256f;
			}
		} else {
			out[0] = 0;
			out[1] = 0;
			out[2] = 1f;
			out[3] = 1f;
		}
		return out;
	}

	/**
	 * Draws the header of the high-score page for the current GameActivity.gameMode: the best
	 * level (modes 0 to 2) or the best score (modes 3 and up). Below it goes either the current
	 * rank and the next target or the fixed top-rank text. It reads levelThresholds and rankNames,
	 * so initLevelTables must have run.
	 */
	static void drawRankInfo() {
		int displayScore;
		if (GameActivity.gameMode < 3) {
			displayScore = GameActivity.topLevel;
			TextOverlay.primary.drawText(15, "Max Level :", 185, 17, 100, 50, 0.4f,
					-4f, Color.WHITE, 255f, 2);
		} else {
			displayScore = (int) GameActivity.topScore;
			TextOverlay.primary.drawText(15, "Max Score :", 177, 17, 100, 50, 0.4f,
					-4f, Color.WHITE, 255f, 2);
		}
		// The rank is the number of thresholds passed. With mode 0 thresholds 5, 9, 12 and 15, a
		// best of 10 passes 5 and 9 but not 12, giving rank 2. Anything below 5 stays at rank 0,
		// and 15 or more gives rank 4.
		int rank = 0;
		if (displayScore >= levelThresholds[GameActivity.gameMode][0]) {
			if (displayScore < levelThresholds[GameActivity.gameMode][1]) {
				rank = 1;
			} else {
				rank = 2;
				if (displayScore >= levelThresholds[GameActivity.gameMode][2]) {
					if (displayScore < levelThresholds[GameActivity.gameMode][3]) {
						rank = 3;
					} else {
						rank = 4;
					}
				}
			}
		}
		String st = "";
		boolean levelBased = false;
		// Below the top rank, levelThresholds[mode][rank] is the next cut-off, and rankNames[rank
		// + 1] is at most index 4. For the rank 2 example the text reads "Reach Level 12 to be
		// promoted to" followed by rankNames[3].
		if (rank < 4) {
			int color;
			if (GameActivity.gameMode < 3) {
				levelBased = true;
			}

			if (levelBased) {
				st += GameActivity.topLevel;
				TextOverlay.primary.drawText(20, st, 264, 17, 100, 50, 0.4f,
						-4f, Color.WHITE, 255.0f, 2);
				color = Color.YELLOW;
				TextOverlay.primary.drawText(20, "Your Current Rank is", 160, 45,
						300, 50, 0.35f, -4f, color, 255.0f, 0);
				TextOverlay.primary.drawText(30, "Reach Level "
						+ (levelThresholds[GameActivity.gameMode][rank]) + " "
						+ "to be promoted to", 160, 75, 300, 50, 0.33f, -4f,
						color, 255.0f, 0);
			} else {
				st += GameActivity.topScore;
				TextOverlay.primary.drawText(15, st, 253, 17, 100, 50, 0.4f,
						-4f, Color.WHITE, 255.0f, 2);
				color = Color.YELLOW;
				TextOverlay.primary.drawText(15, "Your Current Rank is", 160, 45,
						300, 50, 0.35f, -4f, color, 255.0f, 0);
				TextOverlay.primary.drawText(15, "Get Score "
						+ (levelThresholds[GameActivity.gameMode][rank]) + " "
						+ "to be promoted to", 160, 75, 300, 50, 0.35f, -4f,
						color, 255.0f, 0);
			}
			TextOverlay.primary.drawText(15, "" + rankNames[rank], 160, 58, 100, 50, 0.38f,
					-4f, Color.WHITE, 255.0f, 0);
			TextOverlay.primary.drawText(15, "" + rankNames[rank + 1], 160, 87, 100, 50,
					0.38f, -4f, Color.WHITE, 255.0f, 0);

		} else {
			// Rank 4 has no next cut-off, so only the best value and a fixed title are drawn. The
			// rank heading uses textColor, which is still gold because drawHighScores calls this
			// method before it changes the color.
			if (GameActivity.gameMode < 3) {
				levelBased = true;
			}
			if (levelBased) {
				String str = "" + GameActivity.topLevel;
				TextOverlay.primary.drawText(15, str, 264, 17, 100, 50, 0.4f, -4f,
						Color.WHITE, 255.0f, 2);
			} else {
				String str = "" + GameActivity.topScore;
				TextOverlay.primary.drawText(15, str, 253, 17, 100, 50, 0.4f, -4f,
						Color.WHITE, 255.0f, 2);
			}
			TextOverlay.primary.drawText(15, "Your Current Rank is", 160, 60, 100,
					50, 0.4f, -4f, textColor, 255.0f, 0);
			TextOverlay.primary.drawText(15, "Legendary Wizard", 160, 76, 100, 50,
					0.4f, -4f, Color.WHITE, 255.0f, 0);
		}
	}

	/**
	 * Drawn over the current screen each frame: a dimming overlay, a 320 by 152 panel centred at
	 * 160,240, two lines of text and three buttons. Each button is moved, activated and updated on
	 * every call; this method never changes the menu state.
	 */
	public static void drawExitDialog() {
		MenuScreen.drawFadeOverlay(100, 0.6f);
		GameLayouts.defaultLayout.setPosition(160, 240, 0.5f, 0.5f);
		SpriteRenderer.drawRegion(GameConstants.exitPanel, false, 160, 240, 320, 152,
				0.5f, 0.5f);
		SpriteRenderer.drawRegion(GameConstants.exitIcon, true, 160, 228, 128, 64,
				0.5f, 0.5f);
		TextOverlay.primary.drawText(50, "* Thanks for Playing Swiped Candy *", 160, 180, 250, 50,
				0.34f, -4f, Color.YELLOW, 255.0f, 0);
		TextOverlay.primary.drawText(50, "Do You want to exit Swiped Candy ?", 160, 270, 250, 50,
				0.4f, -4f, Color.WHITE, 255.0f, 0);
		MenuScreen.exitButton.moveWithAnimation(160, 310, 128,
				56, 0.5f, 0.5f);
		MenuScreen.exitButton.setActive(true);
		MenuScreen.exitButton.update();
		MenuScreen.facebookButton.moveWithAnimation(55, 310, 76,
				36, 0.5f, 0.5f);
		MenuScreen.facebookButton.setActive(true);
		MenuScreen.facebookButton.update();
		MenuScreen.shareButton.moveWithAnimation(265, 310, 76,
				36, 0.5f, 0.5f);
		MenuScreen.shareButton.setActive(true);
		MenuScreen.shareButton.update();
	}

	/**
	 * Draws the rank header and then the ten score rows at 20-unit spacing. In the local view the
	 * rows start at y 190. In the online view, a fetch status of 0 shows a waiting line, 2 shows
	 * the rows from y 195, and 1 shows a failure line.
	 */
	static void drawHighScores() {
		drawRankInfo();
		textColor = Color.argb(255, 244, 252, 255);
		if (showScores) {
			int yp = 190;
			for (int i = 0; i < 10; i++) {
				TextOverlay.primary.drawText(15, highScoreNames[i], 69, yp, 100,
						50, 0.4f, -4f, textColor, 255.0f, 0);
				TextOverlay.primary.drawText(15, highScoreScores[i] + "", 191, yp,
						100, 50, 0.4f, -4f, textColor, 255.0f, 0);
				TextOverlay.primary.drawText(15, highScoreLevels[i] + "", 280, yp,
						100, 50, 0.4f, -4f, textColor, 255.0f, 0);
				yp += 20;
			}
		} else {
			if (GameActivity.fetchStatus == 0) {
				connectionFailed = false;
				String waitingText = "Connecting, Please wait...";
				int waitWidth = waitingText.length();
				// The text is roughly centred on x 160 using about 7 units per character. In
				// integer math the 26 characters give 160 - 182 / 2 = 69.
				TextOverlay.primary.drawText(15, waitingText, (160 - waitWidth * 7 / 2) + 0, 282, 100, 50, 0.4f, -4f, textColor, 255.0f, 2);
			}
			if (GameActivity.fetchStatus == 2) {
				int yp = 195;
				for (int i = 0; i < 10; i++) {
					TextOverlay.primary.drawText(15, highScoreNames[i], 69, yp, 100,
							50, 0.4f, -4f, textColor, 255.0f, 0);
					TextOverlay.primary.drawText(15, highScoreScores[i] + "", 191, yp,
							100, 50, 0.4f, -4f, textColor, 255.0f, 0);
					TextOverlay.primary.drawText(15, highScoreLevels[i] + "", 280, yp,
							100, 50, 0.4f, -4f, textColor, 255.0f, 0);
					yp += 20;
				}
			} else {
				if (GameActivity.fetchStatus == 1) {
					connectionFailed = true;
					String failText = "Connection failed";
					int failWidth = failText.length();
					// The same centring for 17 characters gives 160 - 119 / 2 = 160 - 59 = 101,
					// since the division truncates.
					TextOverlay.primary.drawText(15, failText, (160 - failWidth * 7 / 2) + 0, 282, 100, 50, 0.4f, -4f, textColor, 255.0f, 2);
				}
			}
		}
		textColor = Color.argb(255, 255, 209, 0);

	}

	/**
	 * Calls GameActivity.loadScores on every frame before drawing, so the page reflects the
	 * current mode's stored results. The switch covers modes 0 to 6; any other mode gets the
	 * background and the scores but no title.
	 */
	public static void drawModeTitle() {
		GameActivity.loadScores();
		SpriteRenderer.drawRegion(GameConstants.highScoresBackground, false, 0, 0, 321, 480);
		switch (GameActivity.gameMode) {
		case 0:
			TextOverlay.primary.drawText(15, "Classic", 85, 17, 100, 50, 0.4f, -4f,
					Color.WHITE, 255.0f, 0);
			break;
		case 6:
			TextOverlay.primary.drawText(15, "Time Attack 10 Min", 85, 17, 100, 50,
					0.4f, -4f, Color.WHITE, 255.0f, 0);
			break;
		case 5:
			TextOverlay.primary.drawText(15, "Time Attack 5 Min", 85, 17, 100, 50,
					0.4f, -4f, Color.WHITE, 255.0f, 0);
			break;
		case 4:
			TextOverlay.primary.drawText(15, "Time Attack 2 Min", 85, 17, 100, 50,
					0.4f, -4f, Color.WHITE, 255.0f, 0);
			break;
		case 3:
			TextOverlay.primary.drawText(15, "Time Attack 1 Min", 85, 17, 100, 50,
					0.4f, -4f, Color.WHITE, 255.0f, 0);
			break;
		case 2:
			TextOverlay.primary.drawText(15, "Candy Mania", 85, 17, 100, 50, 0.4f,
					-4f, Color.WHITE, 255.0f, 0);
			break;
		case 1:
			TextOverlay.primary.drawText(15, "ScorePanic", 85, 17, 100, 50, 0.4f, -4f,
					Color.WHITE, 255.0f, 0);
			break;
		}
		drawHighScores();
	}

	/**
	 * Draws the ranks page, with one column per level-based mode: mode 0 on the left (x 56), mode
	 * 1 on the right (x 265) and mode 2 in the centre (x 160). It does this by temporarily
	 * switching GameActivity.gameMode, loading that mode's scores and deriving the rank as in
	 * drawRankInfo.
	 */
	private void drawLevelRequirements() {
		SpriteRenderer.drawRegion(GameConstants.ranksBackground, false, 0, 0, 320, 480);
		int savedGM = GameActivity.gameMode;
		// The loop rewrites the shared GameActivity.gameMode and reloads its scores for each of
		// the three modes. The saved value is restored only after the loop.
		for (int ii = 0; ii < 3; ii++) {
			GameActivity.gameMode = ii;
			GameActivity.loadScores();
			int displayScore;
			// ii stays below 3, so this branch is always taken here and the rank is based on
			// topLevel.
			if (GameActivity.gameMode < 3) {
				displayScore = GameActivity.topLevel;
			} else {
				displayScore = (int) GameActivity.topScore;
			}
			int rank;
			if (displayScore < levelThresholds[GameActivity.gameMode][0]) {
				rank = 0;
			} else if (displayScore < levelThresholds[GameActivity.gameMode][1]) {
				rank = 1;
			} else {
				if (displayScore < levelThresholds[GameActivity.gameMode][2]) {
					rank = 2;
				} else {
					if (displayScore < levelThresholds[GameActivity.gameMode][3]) {
						rank = 3;
					} else {
						rank = 4;
					}
				}
			}

			// For the top rank each column shows the fixed title and the best level at the column
			// centre. The next-target lines are drawn only for lower ranks.
			if (rank >= 4) {
				int cx = 160, cy = 170;
				if (ii == 0) {
					cx = 56;
				}
				if (ii == 1) {
					cx = 265;
				}
				if (ii == 2) {
					cx = 160;
				}

				String str = "" + GameActivity.topLevel;
				int mode = GameActivity.gameMode;
				if (mode == 0) {
					TextOverlay.primary.drawText(15, "Legendary", cx, cy + 6, 100, 50,
							0.4f, -4f, Color.WHITE, 255.0f, 0);
					TextOverlay.primary.drawText(15, "Wizard", cx, cy + 21, 100, 50,
							0.4f, -4f, Color.WHITE, 255.0f, 0);
					TextOverlay.primary.drawText(15, str, cx, cy + 65, 100, 50, 0.35f,
							-4f, Color.WHITE, 255.0f, 0);
				}
				if (mode == 1) {
					TextOverlay.primary.drawText(15, "Legendary", cx, cy + 6, 100, 50,
							0.4f, -4f, Color.WHITE, 255.0f, 0);
					TextOverlay.primary.drawText(15, "Wizard", cx, cy + 21, 100, 50,
							0.4f, -4f, Color.WHITE, 255.0f, 0);
					TextOverlay.primary.drawText(15, str, cx, cy + 65, 100, 50, 0.35f,
							-4f, Color.WHITE, 255.0f, 0);
				}
				if (mode == 2) {
					TextOverlay.primary.drawText(15, "Legendary", cx, cy + 6, 100, 50,
							0.4f, -4f, Color.WHITE, 255.0f, 0);
					TextOverlay.primary.drawText(15, "Wizard", cx, cy + 21, 100, 50,
							0.4f, -4f, Color.WHITE, 255.0f, 0);
					TextOverlay.primary.drawText(15, str, cx, cy + 65, 100, 50, 0.35f,
							-4f, Color.WHITE, 255.0f, 0);
				}
			} else {

				String str = "" + GameActivity.topLevel;
				int leftColumnX = 56;
				int rightColumnX = 265;
				int cx = 160, cy = 170;
				int mode = GameActivity.gameMode;
				if (mode == 0) {
					if (rank < 3) {
						TextOverlay.primary.drawText(15, "" + rankNames[rank], cx - 104, cy + 7, 100, 50, 0.4f, -4f, Color.WHITE, 255.0f, 0);
					} else {
						TextOverlay.primary.drawText(15, "" + rankNames[rank], cx - 104, cy + 7, 100, 50, 0.4f, -4f, Color.WHITE, 255.0f, 0);
					}
					TextOverlay.primary.drawText(15, str, cx - 104, cy + 60, 100, 50, 0.5f, -4f, Color.WHITE, 255.0f, 0);
					// levelThresholds[ii] and levelThresholds[GameActivity.gameMode] are the same
					// row here, because gameMode was just set to ii.
					TextOverlay.primary.drawText(15, "Reach Level " + levelThresholds[ii][rank], cx - 104, cy + 107, 100, 50, 0.35f, -4f, Color.WHITE, 255.0f, 0);
					TextOverlay.primary.drawText(15, "for ", cx - 104, cy + 122, 100, 50, 0.35f, -4f, Color.WHITE, 255.0f, 0);
					if (rank + 1 < 3) {
						TextOverlay.primary.drawText(15, "" + rankNames[rank + 1], leftColumnX, 307, 100, 50, 0.35f, -4f, Color.WHITE, 255.0f, 0);
					} else {
						TextOverlay.primary.drawText(15, "" + rankNames[rank + 1], leftColumnX, 307, 100, 50, 0.35f, -4f, Color.WHITE, 255.0f, 0);
					}
				}
				if (mode == 1) {
					if (rank < 3) {
						TextOverlay.primary.drawText(15, "" + rankNames[rank], cx + 105, cy + 7, 100, 50, 0.4f, -4f, Color.WHITE, 255.0f, 0);
					} else {
						TextOverlay.primary.drawText(15, "" + rankNames[rank], cx + 105, cy + 7, 100, 50, 0.4f, -4f, Color.WHITE, 255.0f, 0);
					}
					TextOverlay.primary.drawText(15, str, cx + 105, cy + 60, 100, 50, 0.5f, -4f, Color.WHITE, 255.0f, 0);
					TextOverlay.primary.drawText(15, "Reach Level " + levelThresholds[ii][rank], rightColumnX, 277, 100, 50, 0.35f, -4f, Color.WHITE, 255.0f, 0);
					TextOverlay.primary.drawText(15, "for ", rightColumnX, 292, 100, 50, 0.35f, -4f, Color.WHITE, 255.0f, 0);
					if (rank + 1 < 3) {
						TextOverlay.primary.drawText(15, "" + rankNames[rank + 1], rightColumnX, 307, 100, 50, 0.35f, -4f, Color.WHITE, 255.0f, 0);
					} else {
						TextOverlay.primary.drawText(15, "" + rankNames[rank + 1], rightColumnX - 5, 307, 100, 50, 0.35f, -4f, Color.WHITE, 255.0f, 0);
					}
				}
				if (mode == 2) {
					if (rank < 3) {
						TextOverlay.primary.drawText(15, "" + rankNames[rank], cx, cy + 7, 100, 50, 0.4f, -4f, Color.WHITE, 255.0f, 0);
					} else {
						TextOverlay.primary.drawText(15, "" + rankNames[rank], cx, cy + 7, 100, 50, 0.4f, -4f, Color.WHITE, 255.0f, 0);
					}
					TextOverlay.primary.drawText(15, str, cx, cy + 60, 100, 50, 0.5f, -4f, Color.WHITE, 255.0f, 0);
					TextOverlay.primary.drawText(15, "Reach Level " + levelThresholds[ii][rank], cx, cy + 107, 100, 50, 0.35f, -4f, Color.WHITE, 255.0f, 0);
					TextOverlay.primary.drawText(15, "for ", cx, cy + 122, 100, 50, 0.35f, -4f, Color.WHITE, 255.0f, 0);
					if (rank + 1 < 3) {
						TextOverlay.primary.drawText(15, "" + rankNames[rank + 1], cx, cy + 137, 100, 50, 0.35f, -4f, Color.WHITE, 255.0f, 0);
					} else {
						TextOverlay.primary.drawText(15, "" + rankNames[rank + 1], cx, cy + 137, 100, 50, 0.35f, -4f, Color.WHITE, 255.0f, 0);
					}
				}

			}
		}
		// Restores the mode that was active before the page was drawn, so later screens keep the
		// player's selection.
		GameActivity.gameMode = savedGM;
	}

	// Slides the level intro panel in with a small bounce; step 7 ends the transition.
	public static void drawTransition(int textureId, int mode) {
		// Runs only for mode 1 and stops for good once the phase reaches 7. Before a new intro,
		// resetScroll must set the phase back to 0.
		if (mode == 1 && transitionStep < 7) {
			float frameDuration = MenuScreen.frameStartMs - MenuScreen.lastFrameMs;
			// Speed is 20 units per 30 ms of frame time, so a 16 ms frame moves about 10.7 units.
			// Phases 1, 3 and 5 move at half speed.
			float scrollDelta = (frameDuration / 30f) * 20f;
			if (transitionStep == 3 || transitionStep == 5 || transitionStep == 1) {
				scrollDelta /= 2;
			}
			// Caps sudden jumps. If the last step was 10.7 and a 100 ms frame asks for 66.7, which
			// is more than 10.7 + 20, the step becomes 20.7. The first frame after previousStep is
			// 0 is not capped.
			if (previousStep != 0 && (previousStep + 20) < scrollDelta) {
				scrollDelta = previousStep + 10;
			}
			// Phases 0, 4 and 6 move right and phases 1, 3 and 5 move left. Phase 2 does not move,
			// and this method never leaves phase 2 or enters phase 3 by itself.
			if (transitionStep == 0 || transitionStep == 4 || transitionStep == 6) {
				transitionOffset += scrollDelta;
			}
			if (transitionStep == 1 || transitionStep == 3 || transitionStep == 5) {
				transitionOffset -= scrollDelta;
			}
			// Phase 0 overshoots to 30 and springs back in phase 1, then snaps to 0 in phase 2.
			// From phase 3 the panel backs off to -24, then slides right in phase 4 until 320,
			// where phase 7 ends the transition and hides the intro.
			if (transitionOffset >= 30 && transitionStep == 0) {
				transitionStep = 1;
				transitionOffset = 30;
			} else if (transitionOffset <= 6 && transitionStep == 1) {
				transitionOffset = 0;
				transitionStep = 2;
			} else if (transitionStep == 3 && transitionOffset <= -24) {
				transitionStep = 4;
			} else if (transitionStep == 4 && transitionOffset >= 320) {
				transitionStep = 7;
				if (mode == 1) {
					GameProgress.setIntroVisible(false);
				}
			}
			// The overlay, the 320 by 120 panel at y 160 and the text are all drawn again every
			// frame while the transition runs.
			MenuScreen.drawFadeOverlay(100, 0.6f);
			float x = transitionOffset;
			float y = 160;
			float height = 120;
			SpriteRenderer.drawSpriteRaw(textureId, x, y, 320, height);
			int levelType = GameProgress.getLevelType();
			// Each levelType value draws its own text, and a level type with no branch shows only the
			// panel. Every x is 160 + transitionOffset so the text travels with the panel.
			if (levelType == 14) {
				TextOverlay.heading.drawText(30, "Clear all Freezed Candies in ", 160 + transitionOffset, 190, 300, 50, 0.4f, -5f, Color.YELLOW, 255.0f, 0);
				TextOverlay.body.drawText(15, GameProgress.swipeLimit + " Swipes ", 160 + transitionOffset, 220, 100, 50, 0.5f, -5f, Color.WHITE, 255.0f, 0);
				TextOverlay.body.drawText(15, "Tap to Continue... ", 160 + transitionOffset, 265, 150, 50, 0.35f, -4f, Color.WHITE, 255.0f, 0);
			}
			if (levelType == 15) {
				// The row width is 1 plus 40 for each slot with a positive count and a
				// non-negative item id. Three such slots give 121, so startX = 148 - 60.5 = 87.5.
				float totalWidth = 1;
				for (int ii = 0; ii < 5; ii++) {
					if (GameProgress.targetItems[ii][1] > 0) {
						if (GameProgress.targetItems[ii][0] >= 0) {
							totalWidth += 40;
						}
					}
				}
				float startX = 148 - (totalWidth) / 2;
				for (int ii = 0; ii < 5; ii++) {
					if (GameProgress.targetItems[ii][1] > 0) {
						if (GameProgress.targetItems[ii][0] >= 0) {
							int ci = GameProgress.itemTextures[GameProgress.targetItems[ii][0]];
							// Positions use the slot index ii rather than the count of drawn
							// icons, so a skipped slot leaves a 40-unit space. The count is drawn
							// 8 units to the right of its icon.
							float x0 = (ii * 40) + startX;
							float iconX = x0 + transitionOffset + 20;
							float iconY = 144 + 20;
							float iconWidth = 25;
							float iconHeight = 25;
							SpriteRenderer.drawSpriteRaw(ci, iconX, iconY, iconWidth, iconHeight, 0, 0, 1, 1);
							TextOverlay.primary.drawText(15, "" + GameProgress.targetItems[ii][1], (int) (x0 + transitionOffset) + 28, 195, 100, 50, 0.4f, -4f, Color.WHITE, 255.0f, 2);
						}
					}
				}
				TextOverlay.heading.drawText(30, "Bring down above Food items", 160 + transitionOffset, 210, 300, 50, 0.35f, -5f, Color.YELLOW, 255.0f, 0);
				TextOverlay.heading.drawText(30, "and feed the Monkeys in", 160 + transitionOffset, 226, 300, 50, 0.35f, -5f, Color.YELLOW, 255.0f, 0);
				TextOverlay.body.drawText(15, GameProgress.swipeLimit + " Swipes ", 160 + transitionOffset, 245, 100, 50, 0.4f, -4f, Color.WHITE, 255.0f, 0);
				TextOverlay.body.drawText(15, "Tap to Continue... ", 160 + transitionOffset, 265, 150, 50, 0.35f, -4f, Color.WHITE, 255.0f, 0);
			}
			if (levelType == 6) {
				TextOverlay.body.drawText(15, "Score " + GameProgress.targetScore + " in", 160 + transitionOffset, 200, 200, 50, 0.4f, -4f, Color.YELLOW, 255.0f, 0);
				TextOverlay.body.drawText(15, " 2 Minutes", 160 + transitionOffset, 225, 150, 50, 0.4f, -4f, Color.WHITE, 255.0f, 0);
				TextOverlay.body.drawText(15, "Tap to Continue... ", 160 + transitionOffset, 265, 150, 50, 0.35f, -4f, Color.WHITE, 255.0f, 0);
			}
			if (levelType == 9) {
				if (GameActivity.timeAttackMinutes == 1) {
					TextOverlay.body.drawText(30, "Score as much as you can within", 160 + transitionOffset, 200, 300, 50, 0.35f, -4f, Color.YELLOW, 255.0f, 0);
					TextOverlay.body.drawText(15, GameActivity.timeAttackMinutes + " Minute", 160 + transitionOffset, 225, 100, 50, 0.4f, -4f, Color.WHITE, 255.0f, 0);
					TextOverlay.body.drawText(15, "Tap to Continue... ", 160 + transitionOffset, 265, 150, 50, 0.35f, -4f, Color.WHITE, 255.0f, 0);
				} else {
					TextOverlay.body.drawText(30, "Score as much as you can within", 162 + transitionOffset, 200, 300, 50, 0.35f, -4f, Color.YELLOW, 255.0f, 0);
					TextOverlay.body.drawText(15, GameActivity.timeAttackMinutes + " Minutes", 162 + transitionOffset, 225, 150, 50, 0.4f, -4f, Color.WHITE, 255.0f, 0);
					TextOverlay.body.drawText(15, "Tap to Continue... ", 162 + transitionOffset, 265, 150, 50, 0.35f, -4f, Color.WHITE, 255.0f, 0);
				}
			}
			if (levelType == 8) {
				TextOverlay.heading.drawText(15, "Collect " + GameProgress.candyTarget + " Candies", 160 + transitionOffset, 190, 250, 50, 0.4f, -4f, Color.WHITE, 255.0f, 0);
				TextOverlay.heading.drawText(15, "before score become Zero.", 160 + transitionOffset, 210, 250, 50, 0.4f, -4f, Color.YELLOW, 255.0f, 0);
				TextOverlay.hint.drawText(15, " Hint : Swipe as fast as you can.", 160 + transitionOffset, 245, 300, 50, 0.35f, -5f, Color.WHITE, 255.0f, 0);
				TextOverlay.body.drawText(15, "Tap to Continue... ", 160 + transitionOffset, 265, 150, 50, 0.35f, -4f, Color.WHITE, 255.0f, 0);
			}
			if (levelType == 7) {
				float totalWidth = 1;
				for (int ii = 0; ii < 5; ii++) {
					if (GameProgress.targetItems[ii][1] > 0) {
						if (GameProgress.targetItems[ii][0] >= 0) {
							totalWidth += 40;
						}
					}
				}
				float startX = 148 - (totalWidth) / 2;
				for (int ii = 0; ii < 5; ii++) {
					if (GameProgress.targetItems[ii][1] > 0) {
						if (GameProgress.targetItems[ii][0] >= 0) {
							int ci = GameProgress.itemTextures[GameProgress.targetItems[ii][0]];
							float x0 = startX + (ii * 40);
							float iconX = transitionOffset + x0 + 20;
							float iconY = 144 + 21;
							float iconWidth = 25;
							float iconHeight = 25;
							// This row samples only the left eighth of the texture horizontally,
							// while the levelType 15 row uses all of it.
							SpriteRenderer.drawSpriteRaw(ci, iconX, iconY, iconWidth, iconHeight, 0, 0, 0.125f, 1);
							TextOverlay.primary.drawText(15, "" + GameProgress.targetItems[ii][1], (int) (x0 + transitionOffset) + 24, 195, 100, 50, 0.4f, -4f, Color.WHITE, 255.0f, 2);
						}
					}
				}
				TextOverlay.body.drawText(15, "Collect above Candies", 160 + transitionOffset, 220, 250, 50, 0.4f, -4f, Color.YELLOW, 255.0f, 0);
				TextOverlay.body.drawText(15, "in 2 Minutes.", 160 + transitionOffset, 240, 150, 50, 0.4f, -4f, Color.WHITE, 255.0f, 0);
				TextOverlay.body.drawText(15, "Tap to Continue... ", 160 + transitionOffset, 265, 150, 50, 0.35f, -4f, Color.WHITE, 255.0f, 0);
			}
			if (levelType == 10) {
				TextOverlay.body.drawText(15, "Score " + GameProgress.targetScore + " in", 160 + transitionOffset, 200, 250, 50, 0.4f, -4f, Color.YELLOW, 255.0f, 0);
				TextOverlay.body.drawText(15, " 2 Minutes", 160 + transitionOffset, 227, 150, 50, 0.4f, -4f, Color.WHITE, 255.0f, 0);
				TextOverlay.body.drawText(15, "Tap to Continue... ", 160 + transitionOffset, 265, 150, 50, 0.35f, -4f, Color.WHITE, 255.0f, 0);
			}
			// Stores the step after the halving and the cap, so the next frame's cap is based on
			// the movement actually applied.
			previousStep = scrollDelta;
		}
	}

	public static int getState() {
		return state;
	}

	/**
	 * Call this when the screen size changes. For a 480 by 800 screen the ratio is 800 / 480 /
	 * 1.5, about 1.11, and a 320 by 480 screen gives 1.0. The (float) cast keeps the division from
	 * truncating.
	 */
	public static void updateAspect() {
		float[] uv = computeUvRange(GameActivity.screenWidth, GameActivity.screenHeight);
		uvLeft = uv[0];
		uvTop = uv[1];
		uvRight = uv[2];
		uvBottom = uv[3];
		aspectRatio = (float) GameActivity.screenHeight / GameActivity.screenWidth / 1.5f;
		GameProgress.onAspectChanged();
	}

	/**
	 * Also puts the About credits at 308 and stops any page slide. Call it before any rank or
	 * high-score screen, because every threshold and name is 0 or null until then.
	 */
	public static void initLevelTables() {
		scrollOffset = 308;
		slideState = -1;
		slideOffset = 0;
		levelThresholds[0][0] = 5;
		levelThresholds[0][1] = 9;
		levelThresholds[0][2] = 12;
		levelThresholds[0][3] = 15;
		levelThresholds[1][0] = 5;
		levelThresholds[1][1] = 9;
		levelThresholds[1][2] = 12;
		levelThresholds[1][3] = 15;
		levelThresholds[2][0] = 5;
		levelThresholds[2][1] = 9;
		levelThresholds[2][2] = 12;
		levelThresholds[2][3] = 15;
		levelThresholds[3][0] = 20000;
		levelThresholds[3][1] = 30000;
		levelThresholds[3][2] = 40000;
		levelThresholds[3][3] = 45000;
		levelThresholds[4][0] = 35000;
		levelThresholds[4][1] = 50000;
		levelThresholds[4][2] = 60000;
		levelThresholds[4][3] = 75000;
		levelThresholds[5][0] = 100000;
		levelThresholds[5][1] = 120000;
		levelThresholds[5][2] = 150000;
		levelThresholds[5][3] = 180000;
		levelThresholds[6][0] = 200000;
		levelThresholds[6][1] = 250000;
		levelThresholds[6][2] = 300000;
		levelThresholds[6][3] = 350000;
		rankNames[0] = "Amateur";
		rankNames[1] = "Good Learner";
		rankNames[2] = "Skilled Gamer";
		rankNames[3] = "Master Tactician";
		rankNames[4] = "Legendary Wizard";
	}

	/**
	 * In states 22 and 23 this first repeats the scroll to the first unplayed FC or BMD level. It
	 * then requests every menu texture through loadTextureFromResource.
	 */
	public static void drawMainMenu() {
		int st = getState();
		if (st == 22) {
			for (int xp = 0; xp < MenuScreen.fcChallenge.levelCount + 100; xp++) {
				int ss = GameProgress.prefs.getInt("FCLevelScore" + xp, 0);
				if (ss <= 0) {

					if (xp >= 3) {
						Scroller sc = LevelSelectView.mScroller;
						if (sc != null && sc.computeScrollOffset()) {
							sc.forceFinished(true);
						}
						LevelSelectView.scrollY = LevelSelectView.dpToPx(xp * -90) + LevelSelectView.dpToPx(160);
					} else {
						LevelSelectView.scrollY = LevelSelectView.dpToPx(80);
					}
					break;
				}
			}
		} else if (st == 23) {
			for (int xp = 0; xp < MenuScreen.bmdChallenge.levelCount + 100; xp++) {
				int ss = GameProgress.prefs.getInt("BMDLevelScore" + xp, 0);
				if (ss <= 0) {

					if (xp >= 3) {
						Scroller sc = LevelSelectView.mScroller;
						if (sc != null && sc.computeScrollOffset()) {
							sc.forceFinished(true);
						}
						LevelSelectView.scrollY = LevelSelectView.dpToPx(xp * -90) + LevelSelectView.dpToPx(160);
					} else {
						LevelSelectView.scrollY = LevelSelectView.dpToPx(80);
					}
					break;
				}
			}
		}
		// The full texture list is requested on every call. The boolean passed with each texture
		// differs between textures and is forwarded unchanged.
		SpriteRenderer.loadTextureFromResource(GameConstants.menuAtlas, true);
		SpriteRenderer.loadTextureFromResource(GameConstants.loadingBanner, false);
		SpriteRenderer.loadTextureFromResource(GameConstants.menuOverlay, false);
		SpriteRenderer.loadTextureFromResource(GameConstants.gameModesPage, false);
		SpriteRenderer.loadTextureFromResource(GameConstants.headerBar, true);
		SpriteRenderer.loadTextureFromResource(GameConstants.footerBar, false);
		SpriteRenderer.loadTextureFromResource(GameConstants.gamePlayPage, false);
		SpriteRenderer.loadTextureFromResource(GameConstants.aboutCredits, false);
		SpriteRenderer.loadTextureFromResource(GameConstants.aboutBackground, false);
		SpriteRenderer.loadTextureFromResource(GameConstants.highScoresBackground, false);
		SpriteRenderer.loadTextureFromResource(GameConstants.ranksBackground, false);
		SpriteRenderer.loadTextureFromResource(GameConstants.menuBackground, false);
		SpriteRenderer.loadTextureFromResource(GameConstants.slidePanel, true);
		SpriteRenderer.loadTextureFromResource(GameConstants.titleLogo, true);
		SpriteRenderer.loadTextureFromResource(GameConstants.subtitleLogo, true);
		SpriteRenderer.loadTextureFromResource(GameConstants.bobbingIcon, true);
		SpriteRenderer.loadTextureFromResource(GameConstants.buttonAtlas, true);
		SpriteRenderer.loadTextureFromResource(GameConstants.iconAtlas, true);
		SpriteRenderer.loadTextureFromResource(GameConstants.panelAtlas, true);
		SpriteRenderer.loadTextureFromResource(GameConstants.popupAtlas, true);
		SpriteRenderer.loadTextureFromResource(GameConstants.backdropTexture, false);
		SpriteRenderer.loadTextureFromResource(GameConstants.selectionFrame, true);
		SpriteRenderer.loadTextureFromResource(GameConstants.modeSheet, false);
		SpriteRenderer.loadTextureFromResource(GameConstants.badgeAtlas, true);
		SpriteRenderer.loadTextureFromResource(GameConstants.hintBubble, true);
		SpriteRenderer.loadTextureFromResource(GameConstants.exitIcon, true);
		SpriteRenderer.loadTextureFromResource(GameConstants.exitPanel, false);
		SpriteRenderer.loadTextureFromResource(GameConstants.ribbonTexture, true);
		SpriteRenderer.loadTextureFromResource(GameConstants.frameTexture, false);
		SpriteRenderer.loadTextureFromResource(GameConstants.starAtlas, true);
		SpriteRenderer.loadTextureFromResource(GameConstants.arrowAtlas, true);
		MenuScreen.noOp();
	}

	/**
	 * Draws the screen for the current state, once per frame. States 9, 19 and 21 also advance the
	 * state when their panel animation allows. Unlisted values, such as 14 and 26, draw nothing.
	 */
	public void drawState() {
		switch (getState()) {
		case 0:
			drawTitleBackground();
			break;
		case 1:
			drawPlainBackground();
			break;
		case 21:
			drawPlainBackground();
			drawSlideAnimations();
			// The state moves on only once lowerAnimator is complete or half its duration has
			// passed (400 of 800). Even then it needs timePanelOut: state 21 goes to 20 here,
			// and state 9 below goes to 5.
			if ((!lowerAnimator.done) && (lowerAnimator.scroller.timePassed()) < (lowerAnimator.scroller.getDuration() / 100) * 50) {
				break;
			}
			if (MenuScreen.timePanelOut) {
				setState(20);
			}
			break;
		case 2:
			drawPlainBackground();
			break;
		case 5:
			drawPlainBackground();
			break;
		case 18:
			drawAbout();
			break;
		case 25:
			drawLoadingScreen();
			break;
		case 3:
			drawGridBackground();
			break;
		case 4:
			drawNothingElse();
			break;
		case 6:
			drawModeTitle();
			break;
		case 7:
			drawModeTitle();
			break;
		case 8:
			drawModeTitle();
			break;
		case 9:
			drawPlainBackground();
			drawSlideAnimations();
			if ((!lowerAnimator.done) && (lowerAnimator.scroller.timePassed()) < (lowerAnimator.scroller.getDuration() / 100) * 50) {
				break;
			}
			if (MenuScreen.timePanelOut) {
				setState(5);
			}
			break;
		case 10:
			drawModeTitle();
			break;
		case 11:
			drawModeTitle();
			break;
		case 12:
			drawModeTitle();
			break;
		case 13:
			drawModeTitle();
			break;
		case 15:
			drawPlainBackground();
			// State 15 draws the same two wobbling logos, with the same parameters, as the title
			// screen, but over the plain background.
			leftAnimator.bounceWobble(GameConstants.titleLogo, 12, 2, 300.0f, 150.0f, 3.5f, 15, 40.0f, true);
			rightAnimator.bounceWobble(GameConstants.subtitleLogo, 12, 10, 256.0f, 106.0f, 2.5f, 15, 50.0f, true);
			break;
		case 16:
			drawGameModesMenu();
			break;
		case 17:
			drawGamePlayMenu();
			break;
		case 19:
			drawTitleBackground();
			drawBadgeAnimations();
			// The same half-duration gate applies to centerAnimator; playPanelOut then returns the
			// state to 0.
			if ((!centerAnimator.done) && (centerAnimator.scroller.timePassed()) < (centerAnimator.scroller.getDuration() / 100) * 50) {
				break;
			}
			if (MenuScreen.playPanelOut) {
				setState(0);
			}
			break;
		case 20:
			drawPlainBackground();
			drawNothing();
			break;
		case 22:
			drawPlainBackground();
			break;
		case 23:
			drawPlainBackground();
			break;
		case 27:
			drawTitleBackground();
			break;
		case 24:
			drawLevelRequirements();
			break;
		default:
			break;
		}
	}

	/**
	 * Scrolls the credits upward behind fixed top and bottom strips and a header bar. The strips
	 * are drawn after the credits so the credits pass underneath them. Nothing is drawn beyond the
	 * background unless the state is 18.
	 */
	public void drawAbout() {
		SpriteRenderer.drawRegion(GameConstants.aboutBackground, false, 0, 0, 320, 480);
		if (getState() == 18) {
			int scrInit = 12;
			int splashH = 420;
			int aboutH = 100;
			float elapsed = MenuScreen.frameStartMs - MenuScreen.lastFrameMs;
			// 780 units every 15 seconds is 52 per second, so a 16 ms frame moves about 0.83
			// units.
			float scrollSpeed = (elapsed / 15000.0f) * 780.0f;
			if (!scrollFrozen) {
				scrollOffset -= scrollSpeed;
			}
			// After moving 728 units, from 308 to below -420, the credits restart at 308. At 52
			// units per second one pass takes about 14 seconds.
			if (scrollOffset < -(splashH)) {
				scrollOffset = 308;
			}
			SpriteRenderer.drawRegion(GameConstants.aboutCredits, false, 0, (int) scrollOffset, 320, 480);
			// The top strip takes the upper tenth of the background texture. The bottom strip uses
			// v from 0.792 to 1, which is about 100 of 480 rows and matches its 100-unit height.
			SpriteRenderer.drawRegion(GameConstants.aboutBackground, false, 0, 0, 320, 52, 0, 0, 1, 0.1f);
			SpriteRenderer.drawRegion(GameConstants.headerBar, false, 0, scrInit, 320, 120);
			SpriteRenderer.drawRegion(GameConstants.aboutBackground, false, 0, 480 - aboutH, 320, aboutH, 0, 0.792f, 1, 1);
			TextOverlay.title.drawText(10, "About", 160, 83, 100, 50, 0.45f, -4f, Color.WHITE, 255.0f, 0);
		}
	}

	public void drawNothing() {

	}

	/**
	 * While the play panel is opening, the panel is drawn with getSlideRectX; while it is closing,
	 * the same 300 by 170 rect is drawn with getSlideRect over 800 ms. The mode button is updated
	 * in both cases.
	 */
	public void drawBadgeAnimations() {
		if (MenuScreen.playPanelIn) {
			centerAnimator.getSlideRectX(GameConstants.slidePanel, 10, 148 + 48 + 20 + 7, 300, 5 + 120 + 20 + 25, 800, 0);
			MenuScreen.gameModeButton.update();
		}
		if (MenuScreen.playPanelOut) {
			centerAnimator.getSlideRect(GameConstants.slidePanel, 10, 148 + 48 + 20 + 7, 300, 5 + 120 + 20 + 25, 800, 0);
			MenuScreen.gameModeButton.update();
		}
	}

	/**
	 * Shows the time-attack panel sliding in or out over 800 ms, the same duration checked by the
	 * half-time gate in drawState. If autoPlay is still set, the three mode images and the
	 * selection frame are drawn too.
	 */
	public void drawSlideAnimations() {
		if (MenuScreen.timePanelIn) {
			lowerAnimator.getSlideRectX(GameConstants.slidePanel, 10, 87 + 48 + 0, 300, 170, 800, 0);
			MenuScreen.timeAttackModeButton.update();
		}
		// autoPlay is cleared before it is checked below, so the mode strip is not drawn on a
		// frame where timePanelOut is set.
		if (MenuScreen.timePanelOut) {
			lowerAnimator.getSlideRect(GameConstants.slidePanel, 10, 87 + 48 + 0, 300, 170, 800, 0);
			MenuScreen.timeAttackModeButton.update();
			MenuScreen.autoPlay = false;
		}
		if (MenuScreen.autoPlay) {
			// The sheet is split into three horizontal thirds, each drawn 80 wide at x 20, 120 and
			// 220 with a 20-unit gap between them.
			SpriteRenderer.drawRegion(GameConstants.modeSheet, false, 0 + 20, 10, 80, 120, 0, 0, 0.333f, 1);
			SpriteRenderer.drawRegion(GameConstants.modeSheet, false, 120, 10, 80, 120, 0.333f, 0, 0.666f, 1);
			SpriteRenderer.drawRegion(GameConstants.modeSheet, false, 220, 10, 80, 120, 0.666f, 0, 1, 1);
			drawLevelIcon();
		}
	}

	/**
	 * Moves the Game Modes page by slideVelocity, bringing the velocity toward zero each frame
	 * until slideState returns to -1, then clamps the page. The header, footer and title are drawn
	 * after the page so they stay fixed over it.
	 */
	void drawGameModesMenu() {
		float elapsed = MenuScreen.frameStartMs - MenuScreen.lastFrameMs;
		// The slowdown is 0.1 per 60 ms of frame time; a 16 ms frame changes the velocity by about
		// 0.027.
		float step = (elapsed / 60f) * 0.1f;
		if (slideState >= 0) {
			if (slideState == 0) {
				slideVelocity += step;
				if (slideVelocity >= 0) {
					slideState = -1;
					slideVelocity = 0;
				}
			}
			if (slideState == 1) {
				slideVelocity -= step;
				if (slideVelocity <= 0) {
					slideState = -1;
					slideVelocity = 0;
				}
			}
			slideOffset += slideVelocity;
		}
		int b = 408;
		// The 1024-tall page can move up at most 615 units and never down past 0.
		if (slideOffset > 0) {
			slideOffset = 0;
		}
		if (slideOffset < -615) {
			slideOffset = -615;
		}
		SpriteRenderer.drawRegion(GameConstants.gameModesPage, false, 0, (int) slideOffset, 320, 1024);
		SpriteRenderer.drawRegion(GameConstants.headerBar, false, 0, -50, 320, 120);
		SpriteRenderer.drawRegion(GameConstants.footerBar, false, -8, b, 320 + 16, 78);
		TextOverlay.primary.drawText(15, "Game Modes", 160, 25, 100, 50, 0.4f, -4f, Color.WHITE, 255.0f, 0);
	}

	/**
	 * Works the same way as drawGameModesMenu, with the Game Play page, the same slowdown and a
	 * lower limit of -578.
	 */
	void drawGamePlayMenu() {
		float elapsed = MenuScreen.frameStartMs - MenuScreen.lastFrameMs;
		float step = (elapsed / 60f) * 0.1f;
		if (slideState >= 0) {
			if (slideState == 0) {
				slideVelocity += step;
				if (slideVelocity >= 0) {
					slideState = -1;
					slideVelocity = 0;
				}
			}
			if (slideState == 1) {
				slideVelocity -= step;
				if (slideVelocity <= 0) {
					slideState = -1;
					slideVelocity = 0;
				}
			}
			slideOffset += slideVelocity;
		}
		if (slideOffset > 0) {
			slideOffset = 0;
		}
		if (slideOffset < -578) {
			slideOffset = -578;
		}
		SpriteRenderer.drawRegion(GameConstants.gamePlayPage, false, 0, (int) slideOffset, 320, 1024);
		SpriteRenderer.drawRegion(GameConstants.headerBar, false, 0, -50, 320, 120);
		SpriteRenderer.drawRegion(GameConstants.footerBar, false, -8, 408, 320 + 16, 78);
		TextOverlay.primary.drawText(15, "Game Play", 160, 25, 100, 50, 0.4f, -4f, Color.WHITE, 255.0f, 0);
	}

	/**
	 * Rebuilds all six shared animators if either logo animator is missing, then draws both
	 * wobbling logos over the menu background.
	 */
	public void drawTitleBackground() {
		SpriteRenderer.drawRegion(GameConstants.menuBackground, false, 0, 0, 320, 480);
		if (leftAnimator == null || rightAnimator == null) {
			leftAnimator = new ScrollAnimator(context);
			rightAnimator = new ScrollAnimator(context);
			centerAnimator = new ScrollAnimator(context);
			dialogAnimator = new ScrollAnimator(context);
			bottomAnimator = new ScrollAnimator(context);
			lowerAnimator = new ScrollAnimator(context);
		}
		leftAnimator.bounceWobble(GameConstants.titleLogo, 12, 2, 300.0f, 150.0f, 3.5f, 15, 40.0f, true);
		rightAnimator.bounceWobble(GameConstants.subtitleLogo, 12, 10, 256.0f, 106.0f, 2.5f, 15, 50.0f, true);
	}

	/**
	 * Runs only on screen state 0 with menu state 20, and shows one bubble, for the first locked
	 * mode in a fixed order: bmd, classic, cm, then sp. Once all four are unlocked, nothing is
	 * drawn.
	 */
	public void drawUnlockHint() {
		if (MenuScreen.screenState == 0 && state == 20) {
			if (getState() != 20) {
				return;
			}
			float elapsed = MenuScreen.frameStartMs - MenuScreen.lastFrameMs;
			// A 16 ms frame gives a step of 1.6, so the angle grows by 9.6 degrees and the
			// amplitude shrinks by 0.32 per frame.
			float step = 0.1f * elapsed;
			waveAngle += 6 * step;
			if (waveAmplitude > 0) {
				// Dividing by 57.2959 turns degrees into radians, and abs keeps the bubble above
				// its base. While the amplitude is zero or negative the offset keeps its last
				// value, which gives a pause before the next bounce.
				waveOffset = (float) Math.abs(waveAmplitude * Math.sin(waveAngle / 57.2959));
			}
			waveAmplitude -= 0.2f * step;
			// From 20 down to -20 at 0.32 per frame takes 125 frames, about 2 seconds at 16 ms,
			// before the bounce restarts.
			if (waveAmplitude <= -20) {
				waveAmplitude = 20;
				waveAngle = 0;
			}
			if (MenuScreen.bmdUnlocked == false) {
				float yr = 123 + waveOffset;
				SpriteRenderer.drawRegion(GameConstants.hintBubble, false, 180, yr, 140, 76);
				TextOverlay.primary.drawText(20, "Complete 5 Levels", 180 + 70, yr + 29, 150, 50, 0.3f, -4f, Color.WHITE, 255.0f, 0);
				TextOverlay.primary.drawText(15, "in", 180 + 70, yr + 42, 150, 50, 0.3f, -4f, Color.WHITE, 255.0f, 0);
				TextOverlay.primary.drawText(15, "Freezed Candy", 180 + 70, yr + 57, 150, 50, 0.33f, -4f, Color.YELLOW, 255.0f, 0);
			} else {
				if (MenuScreen.classicUnlocked == false) {
					float yr = 123 + 80 + waveOffset;
					SpriteRenderer.drawRegion(GameConstants.hintBubble, false, 90, yr, 140, 76);

					TextOverlay.primary.drawText(15, "Complete 5 Levels", 160, yr + 29, 150, 50, 0.3f, -4f, Color.WHITE, 255.0f, 0);
					TextOverlay.primary.drawText(15, "in", 160, yr + 42, 150, 50, 0.3f, -4f, Color.WHITE, 255.0f, 0);
					TextOverlay.primary.drawText(15, "Bring it Down", 160, yr + 57, 150, 50, 0.33f, -4f, Color.YELLOW, 255.0f, 0);
				} else {
					if (MenuScreen.cmUnlocked == false) {
						float yr = 123 + 80 + 67 + waveOffset;
						SpriteRenderer.drawRegion(GameConstants.hintBubble, false, 0, yr, 140, 76);
						TextOverlay.primary.drawText(15, "Complete 5 Levels", 70, yr + 29, 150, 50, 0.3f, -4f, Color.WHITE, 255.0f, 0);
						TextOverlay.primary.drawText(15, "in", 70, yr + 42, 150, 50, 0.3f, -4f, Color.WHITE, 255.0f, 0);
						TextOverlay.primary.drawText(15, "Classic", 70, yr + 57, 150, 50, 0.33f, -4f, Color.YELLOW, 255.0f, 0);
					} else {
						if (MenuScreen.spUnlocked == false) {
							float yr = 123 + 80 + 67 + waveOffset;
							SpriteRenderer.drawRegion(GameConstants.hintBubble, false, 180, yr, 140, 76);
							TextOverlay.primary.drawText(15, "Complete 5 Levels", 250, yr + 29, 150, 50, 0.3f, -4f, Color.WHITE, 255.0f, 0);
							TextOverlay.primary.drawText(15, "in", 250, yr + 42, 150, 50, 0.3f, -4f, Color.WHITE, 255.0f, 0);
							TextOverlay.primary.drawText(15, "Candy Mania", 250, yr + 57, 150, 50, 0.33f, -4f, Color.YELLOW, 255.0f, 0);
						}
					}
				}
			}
		}
	}

	public void drawPlainBackground() {
		SpriteRenderer.drawRegion(GameConstants.menuBackground, false, 0, 0, 320, 480);
	}

	/**
	 * Grows and shrinks the icon between offsets -5 and 10, reversing at each end. It pauses while
	 * the more-games button's mover is still running, and skips drawing while
	 * GameProgress.iconHidden is set.
	 */
	public void drawBobbingIcon() {
		boolean draw = true;
		SlideScroller sscr = MenuScreen.moreGamesIconButton.mover;
		if (sscr != null) {
			if (sscr.isFinished() == false) {
				draw = false;
			}
		}
		if (draw) {
			float elapsed = MenuScreen.frameStartMs - MenuScreen.lastFrameMs;
			// A 16 ms frame gives 0.128, so the size changes by about 0.38 units per frame.
			float step = elapsed * 0.008f;
			if (bobbingUp) {
				bobOffset += step * 3;
			} else {
				bobOffset -= step * 3;
			}
			if (bobOffset > 10) {
				bobbingUp = false;
				bobOffset = 10;
			}
			if (bobOffset < -5) {
				bobbingUp = true;
				bobOffset = -5;
			}
			if (!GameProgress.iconHidden) {
				SpriteRenderer.drawRegion(GameConstants.bobbingIcon, false, 96 - 2, 348 - 2, 84 + bobOffset, 72 + bobOffset, 0.5f, 0.5f);
			}
		}
	}

	/**
	 * Puts the 90 by 130 frame around the selected mode image, 5 units outside the 80-wide images
	 * drawn at x 20, 120 and 220. Any cell other than 1 or 2 uses the first position.
	 */
	public void drawLevelIcon() {
		switch (MenuScreen.getSelectedCell()) {
		case 0:
			SpriteRenderer.drawRegion(GameConstants.selectionFrame, false, 15, 5, 90, 130);
			break;
		case 1:
			SpriteRenderer.drawRegion(GameConstants.selectionFrame, false, 115, 5, 90, 130);
			break;
		case 2:
			SpriteRenderer.drawRegion(GameConstants.selectionFrame, false, 215, 5, 90, 130);
			break;
		default:
			SpriteRenderer.drawRegion(GameConstants.selectionFrame, false, 15, 5, 90, 130);
			break;
		}
	}

	/**
	 * Draws the title logos and the 320 by 140 loading banner, brought in by bottomAnimator over
	 * 1000 ms at y 170.
	 */
	public void drawLoadingScreen() {
		SpriteRenderer.drawRegion(GameConstants.menuBackground, false, 0, 0, 320, 480);
		leftAnimator.bounceWobble(GameConstants.titleLogo, 12, 2, 300.0f, 150.0f, 3.5f, 15, 40.0f, true);
		rightAnimator.bounceWobble(GameConstants.subtitleLogo, 12, 10, 256.0f, 106.0f, 2.5f, 15, 50.0f, true);

		int xOffset = 0;
		int yOffset = 170;

		int tileW = 320;
		int tileH = 140;

		bottomAnimator.getScrollRect(GameConstants.loadingBanner, xOffset, yOffset, tileW, tileH, 1000, 0);
	}

	public void drawGridBackground() {
		SpriteRenderer.drawRegion(GameConstants.modeSheet, false, 0, 0, 320, 480);
		drawGridTile();
	}

	/**
	 * Index 3 of each array holds the frame width and height, 116 by 126. Cells 0 to 8 map to a
	 * three by three grid: cell 4 gives column 1 and row 1, so the frame is at 115,171.
	 */
	public void drawGridTile() {
		float[] colX = { 23, 115, 206, 116 };
		float[] rowY = { 47, 171, 296, 126 };
		int col = MenuScreen.getSelectedCell() % 3;
		int row = MenuScreen.getSelectedCell() / 3;
		SpriteRenderer.drawRegion(GameConstants.selectionFrame, false, colX[col], rowY[row], colX[3], rowY[3]);
	}

	public void drawNothingElse() {

	}
}
