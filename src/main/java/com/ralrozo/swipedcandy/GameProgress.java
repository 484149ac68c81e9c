/*
 * Holds the current level's state in static fields that the menus, renderer and activity read and
 * write directly. begin resets score, clock and goals, and leaves the level at stage 0 with the
 * intro showing. Hiding the intro starts the clock and moves the level to stage 2. From then on
 * tick advances elapsed time each frame until a timed level reaches stage 5. Classic progress is
 * written through GameActivity's editor and read back through prefs, so prefs must be open before
 * a Classic level is resumed.
 */
package com.ralrozo.swipedcandy;

import android.content.Context;
import android.content.SharedPreferences;

import game.ui.GameConstants;
import game.ui.GameContextHolder;

/**
 * State of the level being played: its type, stage, clock and goals, and the saved progress of
 * the continuous (Classic) mode. Game types: 14 Freezed Candies, 15 Bring it Down, 0 Classic,
 * 1 ScorePanic, 2 Candy Mania, 4 Time Attack. Stages: 0 intro, 2 running, 5 ended.
 */
public class GameProgress {

	/** The gameStatePref file, opened by GameActivity.initViews. */
	static SharedPreferences prefs;

	/**
	 * lastScreen is the menu state an ended level sends MenuRenderer back to.
	 */
	public static int gameType, stage, level, score, startIndex, lastScreen;
	public static boolean completed, paused, resumePending, iconHidden, introVisible;
	/**
	 * Milliseconds of SystemClock.uptimeMillis. startMs is kept at nowMs - elapsedMs, so time
	 * spent paused is not counted.
	 */
	public static long elapsedMs, nowMs, startMs, lastTickMs;

	/** Goals shown by the intro panel. */
	public static int swipeLimit, targetScore, candyTarget;
	/** Up to five goals of {index into itemTextures, count}; an index below 0 is no goal. */
	public static int[][] targetItems = new int[5][2];
	/**
	 * Goal indexes are taken modulo this array's length, 5.
	 */
	public static int[] itemTextures = { GameConstants.iconAtlas, GameConstants.badgeAtlas,
			GameConstants.starAtlas, GameConstants.ribbonTexture, GameConstants.arrowAtlas };

	/** Number of levels of each list; list rows past it repeat the levels. */
	static final int LEVEL_COUNT = 50;
	/**
	 * Swipes that must be left at the end of a level for one, two and three stars, indexed by the
	 * 1-based level minus one.
	 */
	public static int[] classicStar1 = new int[LEVEL_COUNT], classicStar2 = new int[LEVEL_COUNT],
			classicStar3 = new int[LEVEL_COUNT];
	public static int[] bmdStar1 = new int[LEVEL_COUNT], bmdStar2 = new int[LEVEL_COUNT],
			bmdStar3 = new int[LEVEL_COUNT];

	static {
		// Thresholds rise in steps. Level 23 (i = 22) needs 1, 3 + 2 = 5 and 5 + 4 = 9 swipes left
		// in Freezed Candies, and 1, 6 and 11 in Bring it Down.
		for (int i = 0; i < LEVEL_COUNT; i++) {
			classicStar1[i] = 1;
			classicStar2[i] = 3 + i / 10;
			classicStar3[i] = 5 + i / 5;
			bmdStar1[i] = 1;
			bmdStar2[i] = 4 + i / 10;
			bmdStar3[i] = 7 + i / 5;
		}
	}

	/** 1-based Freezed Candies level of a list row. */
	public static int getClassicLevel(int row) {
		// Rows wrap every LEVEL_COUNT: row 0 is level 1, row 49 is level 50 and row 50 is level 1
		// again.
		return row % LEVEL_COUNT + 1;
	}

	/** 1-based Bring it Down level of a list row. */
	public static int getBmdLevel(int row) {
		return row % LEVEL_COUNT + 1;
	}

	/** The intro panel's layout for the current game type (see MenuRenderer.drawTransition). */
	public static int getLevelType() {
		switch (gameType) {
		case 14:
		case 15:
			return gameType;
		case 1:
			return 8;
		case 2:
			return 7;
		case 4:
			return 9;
		// Classic (0) and any type not listed use layout 6.
		default:
			return 6;
		}
	}

	/** Minutes a level may last, or 0 for a level bounded by swipes. */
	static int timeLimitMinutes() {
		// Classic and Candy Mania run for 2 minutes and Time Attack for the minutes chosen on its
		// panel. Every other type returns 0 and never ends by time in tick.
		switch (gameType) {
		case 0:
		case 2:
			return 2;
		case 4:
			return GameActivity.getTimeAttackMinutes();
		default:
			return 0;
		}
	}

	public static int getProgressStage() {
		return stage;
	}

	public static void changeState(int newStage) {
		stage = newStage;
	}

	public static void setStartIndex(int index) {
		startIndex = index;
	}

	/** Hiding the intro starts the level's clock. */
	public static void setIntroVisible(boolean visible) {
		introVisible = visible;
		if (!visible) {
			// Backdating startMs by elapsedMs keeps time already played, such as a resumed Classic
			// game's saved seconds, on the clock.
			startMs = nowMs - elapsedMs;
			lastTickMs = nowMs;
			changeState(2);
		}
	}

	/** Starts row LevelSelectView.selectedLevel of the Freezed Candies (14) or Bring it Down (15) list. */
	public static void startGame(int type, boolean fresh) {
		gameType = type;
		// Either list uses the same wrap, so row 52 starts level 3.
		begin(type == 14 ? getClassicLevel(LevelSelectView.selectedLevel)
				: getBmdLevel(LevelSelectView.selectedLevel));
		GameActivity.logLevelEvent(type == 14 ? "FC" : "BMD", level);
	}

	/**
	 * Starts a level of the mode GameActivity.gameMode chose. A Classic level that is not fresh
	 * takes the score and time that saveProgress kept.
	 */
	public static void loadLevel(int newLevel, boolean fresh) {
		// gameMode 0 to 2 serve as the game type directly; 3 and above, the time-attack choices,
		// all become type 4.
		gameType = GameActivity.gameMode < 3 ? GameActivity.gameMode : 4;
		begin(newLevel);
		if (!fresh && gameType == 0) {
			// Reads back what saveProgress wrote; the seconds become milliseconds again, so 95
			// turns into 95000.
			score = prefs.getInt("Swipedv1.0.0_cn_game1", 0);
			elapsedMs = prefs.getInt("Swipedv1.0.0_cn_game2", 0) * 1000L;
		}
		GameActivity.logLevelEvent("Mode" + GameActivity.gameMode, newLevel);
	}

	/** The level is drawn over MenuRenderer's plain state 1; lastScreen is the menu it left. */
	private static void begin(int newLevel) {
		// Read before setState(1) overwrites it.
		lastScreen = MenuRenderer.getState();
		MenuRenderer.setState(1);
		level = newLevel;
		score = 0;
		completed = false;
		paused = false;
		resumePending = false;
		elapsedMs = 0;
		// All clock fields start at the frame time, so the first tick sees zero elapsed.
		startMs = lastTickMs = nowMs = MenuScreen.frameStartMs;
		swipeLimit = swipesFor(gameType, level);
		// Goals scale with the level: level 7 needs 7000 points and 20 + 35 = 55 candies.
		targetScore = 1000 * level;
		candyTarget = 20 + 5 * level;
		for (int i = 0; i < 5; i++) {
			// The goal count is level % 3 + 1. Level 7 gets slots 0 and 1, holding items 7 % 5 = 2
			// and 8 % 5 = 3, each with count 3 + 7 / 5 = 4; the other slots get index -1.
			boolean goal = i <= level % 3;
			targetItems[i][0] = goal ? (level + i) % itemTextures.length : -1;
			targetItems[i][1] = goal ? 3 + level / 5 : 0;
		}
		changeState(0);
		MenuRenderer.resetScroll();
		introVisible = true;
	}

	/** Swipes a Freezed Candies (14) or Bring it Down (15) level allows. */
	static int swipesFor(int type, int level) {
		// Level 10 allows 30 swipes in Bring it Down and 25 otherwise.
		return (type == 15 ? 20 : 15) + level;
	}

	/** Advances the level clock to now; a timed level ends when its time is up. */
	static void tick(long now) {
		nowMs = now;
		// While paused or outside stage 2, startMs slides forward with now, so elapsedMs stays
		// frozen and resumes where it stopped.
		if (paused || stage != 2) {
			startMs = nowMs - elapsedMs;
			return;
		}
		elapsedMs = nowMs - startMs;
		lastTickMs = nowMs;
		int minutes = timeLimitMinutes();
		// The long constant keeps the product in long; a 2-minute level ends once elapsedMs
		// reaches 120000.
		if (minutes > 0 && elapsedMs >= minutes * 60000L) {
			// Time Attack counts as completed whenever time runs out; the other timed types also
			// need the target score.
			completed = gameType == 4 || score >= targetScore;
			changeState(5);
		}
	}

	/**
	 * Keeps a Classic game being left under the continuous-mode keys; the levels of the other
	 * modes start afresh each time.
	 */
	public static void saveProgress() {
		if (gameType == 0) {
			GameActivity.gameStateEditor.putInt("Swipedv1.0.0_cn_game0", level);
			GameActivity.gameStateEditor.putInt("Swipedv1.0.0_cn_game1", score);
			// Stored as whole seconds, so up to 999 ms are dropped: 95750 ms saves 95.
			GameActivity.gameStateEditor.putInt("Swipedv1.0.0_cn_game2", (int) (elapsedMs / 1000));
			// commit writes synchronously, so the values are stored before the call returns.
			GameActivity.gameStateEditor.commit();
		}
	}

	/** Keeps the name field's text under the key GameActivity.initViews reads it from. */
	public static void saveName() {
		GameContextHolder.getContext().getSharedPreferences("scorePref", Context.MODE_PRIVATE).edit()
				.putString("Swipedv1.0.0_playername", GameActivity.nameField.getText().toString())
				.commit();
	}

	/** The more-games icon is hidden where the screen is too short for it below the menu. */
	public static void onAspectChanged() {
		// For example, aspectRatio 0.75 hides the icon and 1.0 shows it.
		iconHidden = MenuRenderer.aspectRatio < 0.9f;
	}
}
