/*
 * Drives GameActivity under Robolectric the way a player would. start clears the static state left
 * by the previous test, builds the activity, calls the surface callbacks itself, and runs frames
 * until the render phase reaches 3. Each frame calls onDrawFrame on the test thread and then
 * advances the main looper by 16 ms, so handlers and delayed posts run in step with rendering.
 * Once loading ends, recordTexts wraps every TextRenderer field of TextOverlay in a Recorder that
 * writes into the shared list. The list is cleared before each frame, and resetProcessState
 * unwraps the Recorders for the next start.
 */
package com.ralrozo.swipedcandy;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.startup.InitializationProvider;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.gltext.TextRenderer;
import ads.InterstitialAdManager;
import anr.AnrWatchdog;
import game.ui.GameContextHolder;
import game.ui.MoreGamesView;
import game.ui.ShareHelper;
import game.ui.TextOverlay;

/**
 * Does for GameActivity what Robolectric doesn't: the GL thread's part (the renderer's surface
 * and frame calls, one frame every 16 ms of the main looper's clock) and touch input in 320x480
 * design units. texts holds what the last frame drew.
 */
public final class GameHarness {
	public final ActivityController<GameActivity> controller;
	public final GameActivity activity;
	public final MenuScreen screen;
	/**
	 * texts is the same object as the static RECORDED, so the static Recorder class can add to it.
	 * Every harness shares this one list.
	 */
	public final List<String> texts = RECORDED;
	private static final List<String> RECORDED = new ArrayList<>();

	private GameHarness(ActivityController<GameActivity> controller) {
		this.controller = controller;
		this.activity = controller.get();
		// currentGame must already be set by the activity's setup; otherwise screen is null and
		// the first frame fails.
		this.screen = GameActivity.currentGame;
	}

	/** Starts the program and runs frames until loading has shown the title. */
	public static GameHarness start() {
		resetProcessState();
		Robolectric.setupContentProvider(InitializationProvider.class);
		GameHarness game = new GameHarness(Robolectric.buildActivity(GameActivity.class).setup());
		// The 320x480 fallback is used only when the activity hasn't set a screen size by this
		// point.
		int w = GameActivity.screenWidth > 0 ? GameActivity.screenWidth : 320;
		int h = GameActivity.screenHeight > 0 ? GameActivity.screenHeight : 480;
		// The surface callbacks get null GL arguments, so the renderer must not use them.
		game.screen.onSurfaceCreated(null, null);
		game.screen.onSurfaceChanged(null, w, h);
		// Stops after at most 200 frames. If loading never reaches phase 3, start returns anyway,
		// and the caller's own checks fail.
		for (int i = 0; i < 200 && MenuScreen.renderPhase < 3; i++) game.frames(1);
		// The first frame at phase 3 wraps the renderers only after drawing, so its text list is
		// empty. The next frame is the first one recorded.
		game.frames(2);
		return game;
	}

	/** The process ends with the activity (GameActivity.onDestroy exits): static state starts afresh. */
	private static void resetProcessState() {
		try {
			// These fields are private statics that a real process would lose on exit, so they are
			// reset by reflection.
			Field instance = GameContextHolder.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
			Field visible = MoreGamesView.class.getDeclaredField("visible");
			visible.setAccessible(true);
			visible.set(null, false);
			for (String name : new String[] { "interstitialAd", "lastAdShownTime" }) {
				Field ad = InterstitialAdManager.class.getDeclaredField(name);
				ad.setAccessible(true);
				// lastAdShownTime is set to a boxed 0L; an Integer would fail to unbox into a long
				// field.
				ad.set(null, name.equals("interstitialAd") ? null : (Object) 0L);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		try {
			// Recorders from the previous test are unwrapped here. Otherwise new Recorders would
			// wrap old ones and each text would be noted twice.
			for (Field field : TextOverlay.class.getFields())
				if (field.get(null) instanceof Recorder) field.set(null, ((Recorder) field.get(null)).inner);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
		AnrWatchdog.getInstance().stop();
		MenuScreen.frameStartMs = MenuScreen.lastFrameMs = 0;
		MenuScreen.playPanelIn = MenuScreen.playPanelOut = MenuScreen.timePanelIn = false;
		MenuScreen.timePanelOut = MenuScreen.autoPlay = MenuScreen.inTouch = false;
		GameActivity.gameMode = 0;
		GameActivity.dialogShowing = false;
		MenuRenderer.showScores = true;
		InterstitialAdManager.adLoaded = false;
		GameActivity.gameServicesHelper = null;
		ShareHelper.showing = false;
		// The watchdog settings are restored to a fixed value, because the watchdog was stopped
		// above and a test may have changed them.
		GeometryUtils.anrWatchdogParams = "3~1~3600~1";
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			texts.clear();
			screen.onDrawFrame(null);
			// idleFor moves the looper clock forward 16 ms and runs every task due by then.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			// Runs after every loaded frame but wraps only renderers that aren't Recorders yet, so
			// repeating it costs nothing.
			if (MenuScreen.renderPhase >= 3) recordTexts();
		}
	}

	/** Lets a background job (a fetch, a load) finish, frames running meanwhile. */
	public void waitFor(java.util.function.BooleanSupplier done) {
		// Polls at most 500 times, each a 10 ms sleep plus one frame, so about 5 s or more. If the
		// condition never holds, it returns quietly, and the caller's assert reports the failure.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			frames(1);
		}
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// One frame between down and up lets the game see the press before the release, as a real
		// touch would.
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(2);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// Five equal steps. For example, 300 to 290 gives 298, 296, 294, 292 and 290, with a frame
		// before each step.
		for (int i = 1; i <= 5; i++) {
			frames(1);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(2);
	}

	public void back() {
		activity.onBackPressed();
		frames(2);
	}

	public AlertDialog dialog() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// A dismissed dialog counts as none, so callers see null once it closes.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** Presses the button of the open dialog that shows this text. */
	public void press(String text) {
		AlertDialog dialog = dialog();
		// Buttons are checked in positive, negative, neutral order, and the first one whose text
		// matches is clicked.
		for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
				DialogInterface.BUTTON_NEUTRAL }) {
			if (dialog != null && dialog.getButton(which) != null
					&& text.contentEquals(dialog.getButton(which).getText())) {
				dialog.getButton(which).performClick();
				frames(2);
				return;
			}
		}
		// Also reached when no dialog is showing, because every button check needs a dialog.
		throw new AssertionError("no dialog button " + text);
	}

	/** Types into the open dialog's text field. */
	public void type(String text) {
		((EditText) shadowOf(dialog()).getView()).setText(text);
	}

	/** What the screen shows now, as lines. */
	public String describe() {
		StringBuilder out = new StringBuilder();
		out.append("screenState=").append(MenuScreen.getState()).append(" menuState=")
				.append(MenuRenderer.getState()).append(" stage=").append(GameProgress.stage);
		// States 16 and 17 are the scrolling pages, so only they report their offset.
		if (MenuRenderer.getState() == 16 || MenuRenderer.getState() == 17)
			out.append(" pageOffset=").append(Math.round(MenuRenderer.slideOffset));
		out.append('\n');
		out.append("texts: ").append(texts).append('\n');
		AlertDialog dialog = dialog();
		if (dialog != null) {
			ShadowAlertDialog shadow = shadowOf(dialog);
			out.append("dialog: ").append(shadow.getTitle()).append(" | ").append(shadow.getMessage());
			for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE })
				if (dialog.getButton(which) != null && dialog.getButton(which).getText().length() > 0)
					out.append(" [").append(dialog.getButton(which).getText()).append(']');
			out.append('\n');
		}
		if (MoreGamesView.isVisible()) out.append("more games page shown\n");
		if (ShadowToast.getLatestToast() != null) {
			out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
			// The toast is reset after being reported, so the next describe shows only newer
			// toasts.
			ShadowToast.reset();
		}
		// Drains the started-activity queue, so each started intent is reported once.
		for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; )
			out.append("started: ").append(started).append('\n');
		return out.toString();
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Converts 320x480 design units to screen pixels. For example, x = 160 on a 1080-wide
		// screen gives 540.
		MotionEvent event = MotionEvent.obtain(now, now, action, x * GameActivity.screenWidth / 320f,
				y * GameActivity.screenHeight / 480f, 0);
		activity.glSurface.dispatchTouchEvent(event);
		// The event is recycled right after dispatch, so the view must not keep a reference to it.
		event.recycle();
	}

	private void recordTexts() {
		try {
			for (Field field : TextOverlay.class.getFields()) {
				Object renderer = field.get(null);
				// Renderers already wrapped are left alone, so a Recorder never wraps a Recorder.
				if (renderer instanceof TextRenderer && !(renderer instanceof Recorder))
					field.set(null, new Recorder((TextRenderer) renderer));
			}
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	/** Notes each text drawn, then draws it as the wrapped renderer does. */
	private static final class Recorder extends TextRenderer {
		private final TextRenderer inner;

		Recorder(TextRenderer inner) {
			// Built with an empty glyph set; it never draws on its own and passes every draw to
			// the wrapped renderer.
			super("");
			this.inner = inner;
		}

		@Override
		public void drawText(int capacity, String text, float x, float y, float fitWidth, float fitHeight,
				float scale, float customSpacing, int textColor, float textAlpha, int textAlign) {
			// The text is noted before drawing, so it is recorded even if the wrapped draw fails.
			RECORDED.add(text);
			inner.drawText(capacity, text, x, y, fitWidth, fitHeight, scale, customSpacing, textColor,
					textAlpha, textAlign);
		}
	}
}
