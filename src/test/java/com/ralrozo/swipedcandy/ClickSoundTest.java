/*
 * Checks the click sound for tapping level 1 in the Freezed Candies list, with the sound setting
 * on and with it off, by driving the real game through GameHarness. tapFirstLevel writes the
 * setting before start so the game reads it at launch. It then walks the menus and clears
 * SoundManager.soundIds just before the last tap, so only sounds that tap asks for are seen. pool
 * reaches SoundManager's private static SoundPool by reflection to get its Robolectric shadow.
 * Through the shadow the tests report loads and ask what was played.
 */
package com.ralrozo.swipedcandy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

import game.ui.SoundManager;

@RunWith(RobolectricTestRunner.class)
public class ClickSoundTest {

	/** Starts the game with the saved sound setting and taps level 1 in the Freezed Candies list. */
	private static GameHarness tapFirstLevel(boolean sound) {
		// commit writes the setting synchronously, so it is stored before start reads it; apply
		// would not guarantee that.
		RuntimeEnvironment.getApplication().getSharedPreferences("menuPref", 0).edit()
				.putBoolean("Swipedv1.0.0_settings1", sound).commit();
		GameHarness game = GameHarness.start();
		game.tap(226, 346);
		game.tap(160, 262);
		game.tap(85, 80);
		// Sounds loaded by the menu taps above are cleared here, so the checks below see only what
		// the level tap loads.
		SoundManager.soundIds.clear();
		game.tap(150, 100);
		// Reaching screen state 1 shows the tap started the level. The sound checks would mean
		// nothing without it.
		assertEquals(1, MenuScreen.getState());
		return game;
	}

	private static ShadowSoundPool pool() throws Exception {
		Field field = SoundManager.class.getDeclaredField("soundPool");
		field.setAccessible(true);
		return shadowOf((SoundPool) field.get(null));
	}

	@Test
	public void tappedLevelPlaysClickWithSoundOn() throws Exception {
		GameHarness game = tapFirstLevel(true);
		ShadowSoundPool pool = pool();
		// The pool reports the click loaded once loading has begun; the load listener plays it.
		game.waitFor(() -> SoundManager.soundIds.containsKey(SoundManager.clickSoundId));
		game.waitFor(() -> {
			// Loading finishes only when the test says so. The load is reported again on every
			// poll, so the test doesn't depend on the frame in which the listener is set up.
			pool.notifyResourceLoaded(SoundManager.clickSoundId, true);
			return pool.wasResourcePlayed(SoundManager.clickSoundId);
		});
		assertTrue(pool.wasResourcePlayed(SoundManager.clickSoundId));
	}

	@Test
	public void aSoundThatFinishesLoadingPlaysItselfNotTheLastRequested() throws Exception {
		GameHarness game = tapFirstLevel(true);
		ShadowSoundPool pool = pool();
		SoundManager.loadSound(SoundManager.sound1);
		game.waitFor(() -> SoundManager.soundIds.containsKey(SoundManager.sound1));
		SoundManager.loadSound(SoundManager.sound2);
		game.waitFor(() -> SoundManager.soundIds.containsKey(SoundManager.sound2));
		// Only sound1 is reported loaded while sound2 was requested last. The listener must play
		// the id that finished, not the newest request.
		pool.notifyResourceLoaded(SoundManager.sound1, true);
		game.waitFor(() -> pool.wasResourcePlayed(SoundManager.sound1));
		assertTrue(pool.wasResourcePlayed(SoundManager.sound1));
		assertFalse(pool.wasResourcePlayed(SoundManager.sound2));
	}

	@Test
	public void tappedLevelIsSilentWithSoundOff() throws Exception {
		tapFirstLevel(false);
		// The wait gives any background load time to begin. An empty map afterwards means no sound
		// was even requested with the setting off.
		Thread.sleep(300);
		assertTrue(SoundManager.soundIds.isEmpty());
	}
}
