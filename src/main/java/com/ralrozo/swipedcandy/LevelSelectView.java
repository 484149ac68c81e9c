/*
 * Draws and drives a vertically scrolling list of level rows for menu states 22 and 23 (titled
 * "Freezed Candies" and "Bring it Down"), plus a static star badge with falling sparkles. Rows
 * live in a 480-unit-high virtual space while scrollY is in screen pixels; dpToPx and pxToDp
 * convert between them, and drawRows rebuilds every row's y from scrollY each frame. Touches enter
 * through onTouch, which feeds a GestureDetector whose onScroll and onFling clear row selection
 * and start flings, and forwards presses to the row's LevelButton, whose listener apply starts the
 * game. initRows must run after construction and before onTouch, drawRows or loadUnlocks, because
 * rows have no button until then.
 */
package com.ralrozo.swipedcandy;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import app.gl.SpriteRenderer;
import game.ui.GameCallback;
import game.ui.GameConstants;
import game.ui.GameContextHolder;
import game.ui.SoundManager;
import game.ui.TextOverlay;

/**
 * Scroll position, scroller, glow angle, sparkles and hud are static, so constructing a new
 * instance replaces what earlier ones set up.
 */
public class LevelSelectView implements GameCallback, GestureDetector.OnGestureListener {

	/**
	 * Set from the pressed button's grid index in apply and read by drawStarRating to pick star
	 * thresholds; the constructor resets it to 0.
	 */
	public static int selectedLevel = 1;
	/**
	 * Score compared with the star thresholds in drawStarRating, where a higher value earns more
	 * stars; nothing in this class writes it.
	 */
	public static int progress = 0;
	/**
	 * Lowest allowed scrollY in pixels: minus the span from the first row to the fifth-last, so
	 * the list stops with the last five rows in view. With 120 rows that is -(115 × 90) = -10350
	 * units, -20699 px on a 960 px screen.
	 */
	public static float scrollMin;
	/**
	 * Highest allowed scrollY, dpToPx(80), so the first row rests 80 units down, below the title
	 * art.
	 */
	public static float scrollMax;
	public Paint labelPaint;
	public Paint highlightPaint;
	public Paint rowPaint;
	/**
	 * Raw pointer y in pixels: touchY is the last seen position, downTouchY where the press began,
	 * previousTouchY the last move position that onScroll compares with the start.
	 */
	float touchY, downTouchY, previousTouchY;
	public boolean allUnlocked;
	int levelCount, rowCount;
	float offset = 0;
	boolean enabled = true;
	/**
	 * Holds maxLevels + 100 rows; each row's button is created only by initRows.
	 */
	LevelRow rows[];
	GestureDetector mGestureDetector;
	/**
	 * Paint with a colour matrix at saturation 2, which boosts colour beyond the source.
	 */
	Paint saturatedPaint = new Paint();
	/**
	 * Glow rotation for drawStarRating, advanced by frame time and wrapped at 360.
	 */
	static float spinAngle = 0;
	/**
	 * Drives flings and spring-backs; drawRows copies its current y into scrollY while it runs.
	 */
	static Scroller mScroller;
	/**
	 * Scroll offset in screen pixels, changed directly by drags and by the scroller, and converted
	 * to units when rows are placed.
	 */
	static float scrollY;
	static ScrollAnimator hud;
	/**
	 * Six sparkles are created, but updateParticles animates only the first four.
	 */
	static Sparkle[] sparkles = new Sparkle[6];

	/**
	 * One particle of the sparkle effect: it waits until startTime, then moves down and grows each
	 * frame until reset. The random start spreads sparkles over 3 seconds so they don't appear
	 * together.
	 */
	private class Sparkle {
		float posY = 160.0f;
		float size = 6.0f;
		long startTime = (long) (Math.random() * 3000) + MenuScreen.frameStartMs;
		float speed = 1.0f;
		float angle = 0.0f;
		
		public Sparkle() {			
		}

		/**
		 * Restores the start values and picks a new delay of 0 to 3000 ms after the current frame,
		 * so a finished sparkle rejoins at a random moment.
		 */
		void reset() {
			posY = 160.0f;
			size = 6.0f;
			startTime = (long) (Math.random() * 3000) + MenuScreen.frameStartMs;
			speed = 1.0f;
			angle = 0.0f;
		}
	}

	/**
	 * Sets up shared drawing and scrolling objects and allocates empty rows; rows get their
	 * buttons only in initRows.
	 */
	public LevelSelectView(MenuScreen menuScreen, Context context, int maxLevels, String classicCandyPrefName) {
		
		for(int i = 0; i < 6; i++) {
			sparkles[i] = new Sparkle();
		}
		
		hud = new ScrollAnimator(context);
		createSaturatedPaint();
		mScroller = new Scroller(context);
		rowPaint = new Paint();
		highlightPaint = new Paint();
		labelPaint = new Paint();

		rowPaint.setAntiAlias(true);
		labelPaint.setAntiAlias(true);
		highlightPaint.setAntiAlias(true);

		// Starts the list at its resting top: on a 960 px screen dpToPx(80) = 80 / 480 × 960 + 0.5
		// → 160.
		scrollY = scrollMax = dpToPx(80);
		allUnlocked = false;
		selectedLevel = 0;
		levelCount = maxLevels;
		rowCount = levelCount + 100;
		rows = new LevelRow[rowCount];
		for (int w = 0; w < rows.length; w++)
			rows[w] = new LevelRow();
	}

	private Paint createSaturatedPaint() {
		ColorMatrix saturation = new ColorMatrix();
		saturation.setSaturation(2.0f);
		ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(saturation);
		saturatedPaint.setColorFilter(colorFilter);
		saturatedPaint.setFilterBitmap(true);
		return saturatedPaint;
	}

	/**
	 * Converts units of a 480-high virtual screen to pixels, adding 0.5 before truncating: on a
	 * 960 px screen 10.3 units gives 20.6 + 0.5 → 21. Negative values truncate toward zero, so
	 * -10350 gives -20699.5 → -20699.
	 */
	public static int dpToPx(float dp) {
		int pixel;
		pixel = (int) ((dp / 480.0f) * GameActivity.screenHeight + 0.5f);
		return pixel;
	}

	/**
	 * Inverse of dpToPx but plainly truncating: on a 960 px screen 161 px gives 80.5 → 80 units.
	 */
	public int pxToDp(float px) {
		int dp;
		dp = (int) ((px / GameActivity.screenHeight) * 480.0f);
		return dp;
	}

	/**
	 * The gesture detector sees each event first; then moves drag the list by the pixel delta, a
	 * press halts scrolling and sends ACTION_DOWN to the row under (x, y), and a release springs
	 * the list back in bounds and sends ACTION_UP to a still-selected row there. x and y are
	 * compared with row y values, so they must be in the same virtual units.
	 */
	public boolean onTouch(int x, int y, MotionEvent event) {
		
		// While MenuScreen.screenState is 1 the list takes no touches and reports the event as
		// unhandled.
		if (MenuScreen.screenState == 1) {
			return false;
		}

		if (mGestureDetector == null)
			mGestureDetector = new GestureDetector(GameContextHolder.getContext(), this);
		// Runs before the handling below, so onScroll still sees previousTouchY from the prior
		// move, and on release a fling starts before the spring-back check.
		mGestureDetector.onTouchEvent(event);

		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// No bound is applied while dragging, so the list may pass scrollMin or scrollMax
			// until release.
			scrollY += (event.getY() - touchY);
			touchY = previousTouchY = event.getY();
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchY = event.getY();
			downTouchY = touchY;
			previousTouchY = touchY;
			// Stops a running fling or spring-back so the list holds still under the finger.
			if (mScroller.computeScrollOffset())
				mScroller.forceFinished(true);
			for (int t = 0; t < rowCount; t++) {
				if (mScroller.isFinished()) {
					// A row's hit band runs 5 to 76 units below its top, e.g. a row at y = 170
					// takes presses from 175 to 246. Presses right of x = 300, or outside y 30 to
					// 380 where title and footer art sit, never reach the button.
					if (y >= rows[t].y + 5.0f && y <= (rows[t].y)
							+ 76.0f) {
						if (x > 300)
							continue;
						if (y >= 30 && y <= 380)
							rows[t].candy.onTouch(x, y, MotionEvent.ACTION_DOWN);
						// Rows are 90 apart and bands 71 tall, so bands never overlap and the
						// first match ends the search.
						break;
					}
				}
			}

		}

		if (event.getAction() == MotionEvent.ACTION_UP) {

			// Spring back when scrolled past either end of the list
			if (scrollY >= scrollMax) {
				mScroller.forceFinished(true);
				// Animates over 1000 ms from scrollY to the bound: with scrollY 200 and scrollMax
				// 160 the delta is -40. Forcing the scroller finished first replaces any fling
				// onFling just started, so the list can't come to rest out of range.
				mScroller.startScroll(0, (int) (scrollY), 0, (int) ((scrollMax - scrollY)), 1000);
			}

			if (scrollY <= scrollMin) {
				mScroller.forceFinished(true);
				mScroller.startScroll(0, (int) (scrollY), 0, (int) ((scrollMin - scrollY)), 1000);
			}

			// Only a row still marked selected gets the release; onScroll and onFling clear that
			// mark, so a drag or flick opens no level.
			for (int t = 0; t < rowCount; t++) {
				if (rows[t].candy.selected) {
					if (y >= rows[t].y + 5.0f && y <= (rows[t].y)
							+ 76.0f) {
						if (x > 300)
							continue;
						if (y >= 30 && y <= 380)
							rows[t].candy.onTouch(x, y, MotionEvent.ACTION_UP);
						break;
					}
				}
			}
		}
		
		return true;
	}

	/**
	 * Listener callback from a row's LevelButton. State 22 starts game type 14 and state 23 game
	 * type 15 for the button's grid index, then sets MenuScreen state 1; other states only play
	 * the click, which is skipped when sound is off or GameProgress.lastScreen is 12.
	 */
	@Override
	public void apply(LevelButton candy) {
		if (GameActivity.soundOn) {
			if (GameProgress.lastScreen != 12) {
				SoundManager.loadSound(SoundManager.clickSoundId);
			}
		}
		if (MenuRenderer.getState() == 22) {
			selectedLevel = candy.getGridIndex();
			GameProgress.startGame(14, true);
			MenuScreen.setState(1);
			GameProgress.setStartIndex(0);
		} else if (MenuRenderer.getState() == 23) {
			selectedLevel = candy.getGridIndex();
			GameProgress.startGame(15, true);
			MenuScreen.setState(1);
			GameProgress.setStartIndex(0);
		}
	}

	/**
	 * Draws one frame: takes the scroller's position if an animation runs, places every row from
	 * scrollY, draws the visible ones with saved results for the current state, then title, footer
	 * and mode name. State 22 uses the FC preferences and classic star tables, state 23 the BMD
	 * preferences and bmd tables; the branches otherwise match.
	 */
	public void drawRows() {

		final int state = MenuRenderer.getState();

			// Copying the scroller's y here each frame is what makes flings and spring-backs move
			// the list.
			if (mScroller.computeScrollOffset())
				scrollY = mScroller.getCurrY();

			// Draw Rows
			scrollMin = rows[0].y - rows[rowCount - 5].y;
			// Recomputed from the last frame's positions; the scroll offset cancels in the
			// difference, so the value equals the one initRows set.
			scrollMin = dpToPx(scrollMin);

			for (int a = 0; a < rowCount; a++) {
				// Rows sit 90 units apart, shifted by the current scroll. Positions are rewritten
				// every frame, so a y set anywhere else lasts only until the next draw.
				rows[a].y = a * 90 + pxToDp(scrollY);

				if (state == 22) {

					// Row y values rise with the row index, so once a row is below the screen every
					// later one is too and the loop can stop. Rows above the screen are skipped
					// one by one.
					if (rows[a].y < -50.0f)
						continue;
					if (rows[a].y > 430.0f)
						break;
					// Gives the row's button its current 320 by 76 rectangle at the row's y.
					rows[a].candy.moveTo(0, (int) rows[a].y, 320.0f, 76.0f,
							0.0f, 0.0f, true);
					// Rows made inactive by loadUnlocks draw the locked band instead.
					if (rows[a].candy.isActive()) {

						// Results are keyed by prefix plus row index, so row 0 reads FCMoves0;
						// missing keys read as 0.
						int fcMoves = GameProgress.prefs.getInt("FCMoves"
								+ String.valueOf(a), 0);
						int fcScore = GameProgress.prefs.getInt(
								"FCLevelScore" + String.valueOf(a), 0);
						int fcLeastMoves = GameProgress.prefs.getInt(
								"FCLeastMoves" + String.valueOf(a), 0);
						// Index into the classic star tables; getClassicLevel must return 1 or
						// more for this row.
						int classicLevel = GameProgress.getClassicLevel(a) - 1;

						LevelRow slot = rows[a];
						// The band depends only on whether a score is saved, top third of
						// rowTexture for none and middle third once scored; selected and
						// unselected rows draw alike.
						if (slot.candy.selected) {
							if (fcScore <= 0) {
								SpriteRenderer.drawRegion(
										GameConstants.rowTexture, false, 0, slot.y, 320, 81, 0.00f, 0.000f,
										1.0f, 0.333f);
							} else {
								SpriteRenderer.drawRegion(
										GameConstants.rowTexture, false, 0, slot.y, 320, 81, 0.00f, 0.333f,
										1.0f, 0.666f);
							}
						} else {
							if (fcScore <= 0) {
								SpriteRenderer.drawRegion(
										GameConstants.rowTexture, false, 0, slot.y, 320, 81, 0.00f, 0.000f,
										1.0f, 0.333f);
							} else {
								SpriteRenderer.drawRegion(
										GameConstants.rowTexture, false, 0, slot.y, 320, 81, 0.00f, 0.333f,
										1.0f, 0.666f);
							}
						}

						TextOverlay.smallText.drawText(20, "" + fcMoves + " Swipes", 90.0f, rows[a].y + 9.0f, 100.0f, 50.0f, 0.33f, -4.0f, Color.YELLOW, 255.0f, 0);

						// Row number (count = index + 1) shrinks from scale 0.35 to 0.30 in a
						// 75-wide box once it reaches three digits.
						if (rows[a].count < 100) {
							TextOverlay.smallText.drawText(20, "" + rows[a].count, 27.0f, rows[a].y + 40.0f, 100, 50, 0.350f, -4.0f, Color.YELLOW, 255.0f, 0);
						} else if (rows[a].count < 1000) {
							TextOverlay.smallText.drawText(20, "" + rows[a].count, 27.0f, rows[a].y + 40.0f, 75, 50, 0.30f, -4.0f, Color.YELLOW, 255.0f, 0);
						} else {
							TextOverlay.smallText.drawText(20, "" + rows[a].count, 27.0f, rows[a].y + 40.0f, 75, 50, 0.30f, -4.0f,Color.YELLOW, 255.0f, 0);
						}

						if (fcScore > 0) {
							// With a saved score the row shows it and moves minus least moves;
							// otherwise it shows "Tap to Play..".
							TextOverlay.smallText.drawText(20, "" + fcScore, 260.0f, rows[a].y + 26.0f, 100.0f, 50.0f, 0.4f, -4.0f, Color.YELLOW, 255.0f, 0);
							TextOverlay.smallText.drawText(20, "in ", 235.0f, rows[a].y + 45.0f, 100.0f, 50.0f, 0.3f, -5.0f, Color.WHITE, 255.0f, 0);
							TextOverlay.smallText.drawText(20, "" + (fcMoves - fcLeastMoves) + " Swipes", 235.0f, rows[a].y + 58.0f, 100.0f, 50.0f, 0.3f, -5.0f, Color.WHITE, 255.0f, 0);
						} else {
							TextOverlay.subtitleText.drawText(20, "Tap to Play..", 250.0f, rows[a].y + 26.0f, 100.0f, 50.0f, 0.4f, -4.0f, Color.WHITE, 255.0f, 0);
						}

						// Each figure is moves minus one star threshold, e.g. 12 moves against a
						// threshold of 8 shows 4.
						int star = fcMoves - GameProgress.classicStar1[classicLevel];
						TextOverlay.bodyText.drawText(20, "" + star, 56.0f, rows[a].y + 60.0f, 100.0f, 50.0f, 0.35f, -4.0f, Color.WHITE, 255.0f,0);

						star = fcMoves - GameProgress.classicStar2[classicLevel];
						TextOverlay.bodyText.drawText(20, "" + star, 91.0f, rows[a].y + 60.0f, 100.0f, 50.0f, 0.35f, -4.0f, Color.WHITE, 255.0f,0);

						star = fcMoves - GameProgress.classicStar3[classicLevel];
						TextOverlay.bodyText.drawText(20, "" + star, 126.0f, rows[a].y + 60.0f, 100.0f, 50.0f, 0.35f, -4.0f, Color.WHITE, 255.0f,0);

						// The badge picks a quarter of starTexture testing least moves from the
						// highest threshold down: with thresholds 10, 20, 30, a value of 25 fails
						// the third, passes the second and draws u 0.25 to 0.5. The final test is
						// the complement of the first, so some badge is always drawn once a score
						// exists.
						if (fcScore > 0) {
							if (fcLeastMoves >= GameProgress.classicStar3[classicLevel]) {
								SpriteRenderer.drawRegion(
										GameConstants.starTexture, false, 150.0f, rows[a].y + 15.0f, 50, 55, 0.5f, 0.0f, 0.75f, 1.0f);
							} else if (fcLeastMoves >= GameProgress.classicStar2[classicLevel]) {
								SpriteRenderer.drawRegion(
										GameConstants.starTexture, false, 150.0f, rows[a].y + 15.0f, 50, 55, 0.25f, 0.0f, 0.5f, 1.0f);
							} else if (fcLeastMoves >= GameProgress.classicStar1[classicLevel]) {
								SpriteRenderer.drawRegion(
										GameConstants.starTexture, false, 150.0f, rows[a].y + 15.0f, 50, 55, 0.0f, 0.0f, 0.25f, 1.0f);
							} else if (fcLeastMoves < GameProgress.classicStar1[classicLevel]) {
								SpriteRenderer.drawRegion(
										GameConstants.starTexture, false, 150.0f, rows[a].y + 15.0f, 50, 55, 0.75f, 0.0f, 1.0f, 1.0f);
							}
						}
					} else {
							// Locked rows use the bottom third of rowTexture.
							SpriteRenderer.drawRegion(
									GameConstants.rowTexture, false, 0, rows[a].y, 320, 81, 0.00f, 0.666f, 1.0f, 1.0f);
						// Row 5 carries an unlock hint while the other mode is locked; this state
						// checks bmdUnlocked, state 23 checks classicUnlocked.
						if (a == 5 && !MenuScreen.bmdUnlocked) {
							SpriteRenderer.drawRegion(GameConstants.highlightTexture, false, 0, rows[a].y - 4.0f, 320, 95);

							TextOverlay.subtitleText.drawText(20, "Complete 5 Levels", 160.0f, rows[a].y+28.0f, 200.0f,50.0f, 0.4f, -4.0f, Color.WHITE, 255.0f, 0);
							TextOverlay.subtitleText.drawText(30, "to Unlock New Game Mode", 160.0f, rows[a].y+50.0f, 250.0f,50.0f, 0.4f, -4.0f, Color.WHITE, 255.0f, 0);
						}
					}

				} else if (state == 23) {

					if (rows[a].y < -50.0f)
						continue;
					if (rows[a].y > 430.0f)
						break;
					rows[a].candy.moveTo(0, (int) rows[a].y, 320.0f, 76.0f,
							0.0f, 0.0f, true);

					if (rows[a].candy.isActive()) {

						// Unlike state 22, a missing move count reads as -1 here.
						int bmdMoves = GameProgress.prefs.getInt("BMDMoves"
								+ String.valueOf(a), -1);
						int bmdScore = GameProgress.prefs.getInt(
								"BMDLevelScore" + String.valueOf(a), 0);
						int leastMoves = GameProgress.prefs.getInt(
								"BMDLeastMoves" + String.valueOf(a), 0);
						// Same precondition as the classic index: getBmdLevel must return 1 or
						// more.
						int bmdLevel = GameProgress.getBmdLevel(a) - 1;

						LevelRow slot = rows[a];
						if (slot != null) {
							if (slot.candy.selected) {
								if (bmdScore <= 0) {
									SpriteRenderer.drawRegion(
											GameConstants.rowTexture, false, 0, slot.y, 320, 81, 0.00f, 0.000f,
											1.0f, 0.333f);
								} else {
									SpriteRenderer.drawRegion(
											GameConstants.rowTexture, false, 0, slot.y, 320, 81, 0.00f, 0.333f,
											1.0f, 0.666f);
								}
							} else {
								if (bmdScore <= 0) {
									SpriteRenderer.drawRegion(
											GameConstants.rowTexture, false, 0, slot.y, 320, 81, 0.00f, 0.000f,
											1.0f, 0.333f);
								} else {
									SpriteRenderer.drawRegion(
											GameConstants.rowTexture, false, 0, slot.y, 320, 81, 0.00f, 0.333f,
											1.0f, 0.666f);
								}
							}
						}

						TextOverlay.smallText.drawText(20, "" + bmdMoves + " Swipes", 90.0f, rows[a].y+9.0f, 100.0f,50.0f, 0.33f, 
								-4.0f, Color.YELLOW, 255.0f, 0);

						if (rows[a].count < 100) {
							TextOverlay.smallText.drawText(20, "" + rows[a].count, 27.0f, rows[a].y+40.0f, 100, 50, 0.350f, -4.0f, Color.YELLOW, 255.0f, 0);
						} else if (rows[a].count < 1000) {
							TextOverlay.smallText.drawText(20, "" + rows[a].count, 27.0f, rows[a].y+40.0f, 75, 50, 0.30f, -4.0f, Color.YELLOW, 255.0f, 0);
						} else {
							TextOverlay.smallText.drawText(20, "" + rows[a].count, 27.0f, rows[a].y+40.0f, 75, 50, 0.30f, -4.0f, Color.YELLOW, 255.0f, 0);
						}

						if (bmdScore > 0) {
							TextOverlay.smallText.drawText(20, "" + bmdScore,260.0f, rows[a].y+26.0f, 100.0f, 50.0f, 0.4f, -4.0f, Color.YELLOW, 255.0f, 0);
							TextOverlay.smallText.drawText(20, "in ", 235.0f, rows[a].y+45.0f, 100.0f, 50.0f, 0.3f, -5.0f, Color.WHITE, 255.0f, 0);
							TextOverlay.smallText.drawText(20, "" + (bmdMoves - leastMoves) + " Swipes",235.0f, rows[a].y+58.0f, 100.0f, 50.0f, 0.3f, -5.0f, Color.WHITE, 255.0f, 0);
						} else {
							TextOverlay.subtitleText.drawText(20, "Tap to Play..",250.0f, rows[a].y+26.0f, 100.0f, 50.0f, 0.4f, -4.0f,Color.WHITE, 255.0f, 0);
						}

						int star = bmdMoves - GameProgress.bmdStar1[bmdLevel];
						TextOverlay.bodyText.drawText(20,""+star,56.0f, rows[a].y+60.0f,100.0f, 50.0f, 0.35f, -4.0f,Color.WHITE, 255.0f,0);

						star = bmdMoves - GameProgress.bmdStar2[bmdLevel];
						TextOverlay.bodyText.drawText(20,""+star,91.0f, rows[a].y+60.0f,100.0f, 50.0f, 0.35f, -4.0f,Color.WHITE, 255.0f,0);

						star = bmdMoves - GameProgress.bmdStar3[bmdLevel];
						TextOverlay.bodyText.drawText(20,""+star,126.0f, rows[a].y+60.0f,100.0f, 50.0f, 0.35f, -4.0f,Color.WHITE, 255.0f,0);

						if (bmdScore > 0) {
							if (leastMoves >= GameProgress.bmdStar3[bmdLevel]) {
								SpriteRenderer.drawRegion(
										GameConstants.starTexture, false, 150.0f, rows[a].y + 15.0f, 50, 55, 0.5f, 0.0f, 0.75f, 1.0f);
							} else if (leastMoves >= GameProgress.bmdStar2[bmdLevel]) {
								SpriteRenderer.drawRegion(
										GameConstants.starTexture, false, 150.0f, rows[a].y + 15.0f, 50, 55, 0.25f, 0.0f, 0.5f, 1.0f);
							} else if (leastMoves >= GameProgress.bmdStar1[bmdLevel]) {
								SpriteRenderer.drawRegion(
										GameConstants.starTexture, false, 150.0f, rows[a].y + 15.0f, 50, 55, 0.0f, 0.0f, 0.25f, 1.0f);
							} else if (leastMoves < GameProgress.bmdStar1[bmdLevel]) {
								SpriteRenderer.drawRegion(
										GameConstants.starTexture, false, 150.0f, rows[a].y + 15.0f, 50, 55, 0.75f, 0.0f, 1.0f, 1.0f);
							}
						}
					} else {
						SpriteRenderer.drawRegion(
								GameConstants.rowTexture, false, 0, rows[a].y, 320, 81, 0.00f, 0.666f, 1.0f, 1.0f);

						if (a == 5 && !MenuScreen.classicUnlocked) {

							SpriteRenderer.drawRegion(GameConstants.highlightTexture, false, 0, rows[a].y - 4.0f, 320, 95);

							TextOverlay.subtitleText.drawText(20, "Complete 5 Levels", 160.0f, rows[a].y+28.0f, 200.0f, 50.0f, 0.4f, -4.0f, Color.WHITE, 255.0f, 0);
							TextOverlay.subtitleText.drawText(30, "to Unlock New Game Mode", 160.0f, rows[a].y+50.0f, 250.0f, 50.0f, 0.4f, -4.0f, Color.WHITE, 255.0f, 0);

						}

					}

				}
			}

			// Title and footer art are drawn after the rows so rows scrolling under them are
			// hidden.
			if (state == 23 || state == 22) {
				SpriteRenderer.drawRegion(GameConstants.titleTexture, false, -5, -25, 330, 100);
				SpriteRenderer.drawRegion(GameConstants.headerTexture, false, -8, 408, 336, 78);
			}

			if (state == 23)
				TextOverlay.titleText.drawText(20, "Bring it Down", 160.0f, 33.0f, 100.0f, 50.0f, 0.35f, -5.0f, Color.WHITE, 255.0f, 0);
			if (state == 22)
				TextOverlay.titleText.drawText(20, "Freezed Candies", 160.0f, 33.0f, 100.0f, 50.0f, 0.35f, -5.0f, Color.WHITE, 255.0f,	0);

		}

	/**
	 * Creates each row's button, places rows 90 units apart from 0, marks all active with this
	 * view as listener and numbers them from 1, then sets scrollMin. Calling it again replaces
	 * every button and resets their active flags.
	 */
	public void initRows() {

		for (int j = 0; j < rowCount; j++) {
			rows[j].y = j * 90;
			rows[j].candy = new LevelButton(0, j);
			rows[j].candy.setActive(true);
			rows[j].candy.setListener(this);
			rows[j].count = j + 1;

		}
		scrollMin = rows[0].y - rows[rowCount - 5].y;
		scrollMin = dpToPx(scrollMin);
	}

	/**
	 * Row 0 is active exactly when all is true; row g only when all is true and preference
	 * prefName + g is true. With all false every row locks; with all true and prefName + "3"
	 * missing, row 3 stays locked.
	 */
	public void loadUnlocks(boolean all, String prefName) {
		allUnlocked = all;
		boolean unlock = false;
		rows[0].candy.setActive(all);
		for (int g = 1; g < rowCount; g++) {
			unlock = GameProgress.prefs.getBoolean(prefName
					+ String.valueOf(g), false);
			if (unlock)
				rows[g].candy.setActive(all);
			else
				rows[g].candy.setActive(false);
		}
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Clamped to scrollMin and scrollMax with no horizontal travel; drawRows reads the
		// animation each frame.
		mScroller.fling(0, (int) scrollY, (int) velocityX, (int) velocityY, 0, 0,
				(int) scrollMin, (int) scrollMax);
		// Clearing every selection keeps the release that ends the fling from opening a level.
		for (int t = 0; t < rowCount; t++) {
			rows[t].candy.selected = false;
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent event) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// A real drag cancels any pending row selection
		float diffY = Math.abs(downTouchY - previousTouchY);
		// Compares travel since the press in virtual units: on a 960 px screen a 20 px drag gives
		// 10 and clears selection, 18 px gives 9 and keeps it.
		if (pxToDp(diffY) >= 10) {
			for (int t = 0; t < rowCount; t++) {

				rows[t].candy.selected = false;
			}
		}

		return true;
	}

	@Override
	public void onShowPress(MotionEvent event) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {

		return true;
	}
	
	/**
	 * Draws and advances the first four sparkles with wheelTexture, each only after its start
	 * time. Time scales at 0.08 per ms, so a 16 ms frame gives 1.28: y moves 1.28 × speed, size
	 * grows 0.192, speed 0.0064, angle 0.0896. Even-index sparkles drift left twice as fast, from
	 * x 145 instead of 170; each resets at y 255, 95 below its start.
	 */
	private static void updateParticles() {
		final float deltaTime = (MenuScreen.frameStartMs - MenuScreen.lastFrameMs) * 0.08f;
		final int textureId = GameConstants.wheelTexture;
		int w = 0;
		while (w < 4) {
			if (MenuScreen.frameStartMs >= sparkles[w].startTime) {
				if (w % 2 == 0) {
					SpriteRenderer.drawRegion(textureId, false, 145 - (sparkles[w].angle * 2), sparkles[w].posY, sparkles[w].size, sparkles[w].size);
				} else {
					SpriteRenderer.drawRegion(textureId, false, 170 - (sparkles[w].angle), sparkles[w].posY, sparkles[w].size, sparkles[w].size);
				}

				sparkles[w].posY += (deltaTime * sparkles[w].speed);
				sparkles[w].size += (0.15f * deltaTime);
				sparkles[w].speed += 0.005f * deltaTime;
				sparkles[w].angle += 0.07f * deltaTime;

				if (sparkles[w].posY >= 255) {
					sparkles[w].reset();
				}
			}
			w++;
		}
	}
	
	/**
	 * Draws the badge for selectedLevel using progress and the tables of GameProgress.gameType, 14
	 * classic or 15 bmd: a spinning glow once the first threshold is met, then a bobbing star
	 * whose texture quarter rises with the highest threshold met. With no star and state 2 it runs
	 * the sparkles. It needs hud, so a LevelSelectView must exist first.
	 */
	public static void drawStarRating(int x, int y, int state) {

		int starTexture = GameConstants.starTexture;
		int starLevel = 0;
		if (GameProgress.gameType == 14) {
			starLevel = GameProgress.getClassicLevel(selectedLevel) - 1;
		}
		if (GameProgress.gameType == 15) {
			starLevel = GameProgress.getBmdLevel(selectedLevel) - 1;
		}

		// Rotating glow behind the star once at least one star is earned
		if (GameProgress.gameType == 14) {
			if (progress >= GameProgress.classicStar1[starLevel]) {
				// Turns 0.08 per ms, 1.28 per 16 ms frame; on reaching 360 it restarts at 0 rather
				// than carrying the excess.
				spinAngle += (MenuScreen.frameStartMs - MenuScreen.lastFrameMs) * 0.08f;
				if (spinAngle >= 360) {
					spinAngle = 0;
				}
				SpriteRenderer.transformSprite(GameConstants.spinTexture, spinAngle, true, 180 - 18, 180 - 15, 180, 180, 0, 0, 1, 1, 1, 0.5f, 0.5f);
			}
		}

		if (GameProgress.gameType == 15) {
			if (progress >= GameProgress.bmdStar1[starLevel]) {
				spinAngle += (MenuScreen.frameStartMs - MenuScreen.lastFrameMs) * 0.08f;
				if (spinAngle >= 360) {
					spinAngle = 0;
				}
				SpriteRenderer.transformSprite(GameConstants.spinTexture, spinAngle, true, 180 - 18, 180 - 15, 180, 180, 0, 0, 1, 1, 1, 0.5f, 0.5f);
			}
		}
		
		// hud supplies the badge rectangle and a sineWave offset added to the star's top.
		RectF scrollRect = hud.getScrollRect(0, x, y, 100.0f, 100.0f, 1000, 0);
		float offset = hud.sineWave(0, scrollRect.left, scrollRect.top, scrollRect.right - scrollRect.left, scrollRect.bottom - scrollRect.top, 10, 8, 0.04f);

		if (GameProgress.gameType == 14) {

			int classicLevel = GameProgress.getClassicLevel(selectedLevel) - 1;

			// Same quarters as the row badges: 0.5 to 0.75 for the third threshold, 0.25 to 0.5
			// second, 0 to 0.25 first, 0.75 to 1 below.
			if (progress >= GameProgress.classicStar3[classicLevel]) {
				SpriteRenderer.drawRegion(starTexture, true, scrollRect.left, scrollRect.top + offset, scrollRect.right - scrollRect.left, scrollRect.bottom - scrollRect.top, 0.50f, 0.00f, 0.75f, 1.00f);
			} else if (progress >= GameProgress.classicStar2[classicLevel]) {
				SpriteRenderer.drawRegion(starTexture, true, scrollRect.left, scrollRect.top + offset, scrollRect.right - scrollRect.left, scrollRect.bottom - scrollRect.top, 0.25f, 0.00f, 0.50f, 1.00f);
			} else if (progress >= GameProgress.classicStar1[classicLevel]) {
				SpriteRenderer.drawRegion(starTexture, true, scrollRect.left, scrollRect.top + offset, scrollRect.right - scrollRect.left, scrollRect.bottom- scrollRect.top, 0.00f, 0.00f, 0.25f, 1.00f);
			} else {
				SpriteRenderer.drawRegion(starTexture, true, scrollRect.left, scrollRect.top + offset, scrollRect.right - scrollRect.left, scrollRect.bottom - scrollRect.top, 0.75f, 0.00f, 1.00f, 1.00f);
				if(state == 2)
					updateParticles();
			}
		} else if (GameProgress.gameType == 15) {

			int bmdLevel = GameProgress.getBmdLevel(selectedLevel) - 1;

			if (progress >= GameProgress.bmdStar3[bmdLevel]) {
				SpriteRenderer.drawRegion(starTexture, true, scrollRect.left, scrollRect.top + offset, scrollRect.right - scrollRect.left, scrollRect.bottom - scrollRect.top, 0.50f, 0.00f, 0.75f, 1.00f);
			} else if (progress >= GameProgress.bmdStar2[bmdLevel]) {
				SpriteRenderer.drawRegion(starTexture, true, scrollRect.left, scrollRect.top + offset, scrollRect.right - scrollRect.left, scrollRect.bottom - scrollRect.top, 0.25f, 0.00f, 0.50f, 1.00f);
			} else if (progress >= GameProgress.bmdStar1[bmdLevel]) {
				SpriteRenderer.drawRegion(starTexture, true, scrollRect.left, scrollRect.top + offset, scrollRect.right - scrollRect.left, scrollRect.bottom - scrollRect.top, 0.00f, 0.00f, 0.25f, 1.00f);
			} else {
				SpriteRenderer.drawRegion(starTexture, true, scrollRect.left, scrollRect.top + offset, scrollRect.right - scrollRect.left, scrollRect.bottom - scrollRect.top, 0.75f, 0.00f, 1.00f, 1.00f);
				if(state == 2)
					updateParticles();
			}
		}

	}
}
