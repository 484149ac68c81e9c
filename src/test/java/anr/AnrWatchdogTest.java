/*
 * Tests the ANR watchdog against a running game started through GameHarness. A stalled main thread
 * must be recorded as an ANRError and must restart GameActivity in a new, cleared task. Restarts
 * are limited to a count within a time window that is kept in the anr_prefs preferences. The
 * interceptor reports how long is still left before an ANR is declared. The watchdog thread stops
 * when the app goes to the background and starts again in the foreground. A remote
 * anrwatchdog_param string of four '~'-separated fields changes the times, and a string with too
 * few fields leaves the defaults in place. The watchdog is a singleton, so stopWatchdog returns it
 * and its settings to the defaults after every test.
 */
package anr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.test.platform.app.InstrumentationRegistry;

import com.github.anrwatchdog.ANRError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ralrozo.swipedcandy.GameActivity;
import com.ralrozo.swipedcandy.GameHarness;
import com.ralrozo.swipedcandy.GeometryUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnrWatchdogTest {

    @After
    public void stopWatchdog() {
        // Stops the live watchdog thread, removes the remote settings file property and puts back
        // the default parameter string, so nothing carries over into the next test.
        AnrWatchdog.getInstance().stop();
        System.clearProperty("remoteconfig.file");
        GeometryUtils.anrWatchdogParams = "3~1~3600~1";
    }

    /** Holds the main thread (the looper does not run) until an activity is started, at most 8 s. */
    private static Intent holdMainThreadUntilStart(Application app) throws InterruptedException {
        // The test runs on the main thread, so sleeping here blocks the looper and the watchdog
        // sees a stall. Polling every 20 ms returns the first started intent, or null after 8 s.
        Intent started = null;
        for (long end = System.currentTimeMillis() + 8000; started == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            started = shadowOf(app).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void stalledMainThreadIsReportedAndRestartsGame() throws Exception {
        GameHarness game = GameHarness.start();
        List<Throwable> recorded = FirebaseCrashlytics.getInstance().exceptions;
        int before = recorded.size();
        while (shadowOf(game.activity).getNextStartedActivity() != null) ;

        // The loop above drains the intents started during launch, so the next one seen is the
        // restart.
        Intent restart = holdMainThreadUntilStart(RuntimeEnvironment.getApplication());

        assertEquals(GameActivity.class.getName(), restart.getComponent().getClassName());
        // The mask keeps only the two task flags, so any other flag the restart sets does not
        // affect the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(recorded.get(before) instanceof ANRError);
        // The ANR fires after 3 s, the first field of the default "3~1~3600~1", so the recorded
        // stall is at least 3000 ms long.
        assertTrue(((ANRError) recorded.get(before)).duration >= 3000);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(game.activity);
        assertEquals("anr_restart", analytics.events.get(analytics.events.size() - 1).first);
    }

    @Test
    public void restartsAtMostMaxTimesInsideWindow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AnrWatchdog.getInstance().setRestartInProcess(true);
        // Window 0 falls back to 600 s.
        AnrWatchdog.getInstance().configure(1, 3, 1, 0, true);

        RestartHelper.restartApp(app, GameActivity.class);
        assertNotNull(holdMainThreadUntilStart(app));
        // Only one restart is allowed inside the window: the first restart goes through, and this
        // one, 599 s after it, falls inside the 600 s window and is refused.
        app.getSharedPreferences("anr_prefs", 0).edit()
                .putLong("first_restart_time", System.currentTimeMillis() - 599_000).apply();
        RestartHelper.restartApp(app, GameActivity.class);
        // Gives a restart that should have been refused 300 ms to appear before the check that
        // none did.
        Thread.sleep(300);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Past the window the count starts again.
        app.getSharedPreferences("anr_prefs", 0).edit()
                .putLong("first_restart_time", System.currentTimeMillis() - 601_000).apply();
        // 601 s is past the 600 s window, so the count starts again and this restart goes through.
        RestartHelper.restartApp(app, GameActivity.class);
        assertNotNull(holdMainThreadUntilStart(app));
    }

    @Test
    public void interceptorWaitsOutTheAnrTimeout() {
        AnrWatchdog watchdog = AnrWatchdog.getInstance();
        watchdog.init(RuntimeEnvironment.getApplication(), GameActivity.class.getName());
        // A 5 s timeout here, so intercept returns the time still left before the ANR.
        watchdog.configure(2, 5, 1, 600, false);

        // 5000 - 500 = 4500 ms still to wait.
        assertEquals(4500, watchdog.interceptor.intercept(500));
        assertEquals(2500, watchdog.interceptor.intercept(2500));
        // At or past the timeout it returns 0, so 7000 ms gives 0 and never a negative value.
        assertEquals(0, watchdog.interceptor.intercept(5000));
        assertEquals(0, watchdog.interceptor.intercept(7000));
    }

    @Test
    public void stopsInBackgroundAndStartsInForeground() throws Exception {
        // AppInitializer and ProcessLifecycleOwner outlive a test: make them attach afresh.
        Field field = AppInitializer.class.getDeclaredField("sInstance");
        field.setAccessible(true);
        field.set(null, null);
        Object owner = ProcessLifecycleOwner.get();
        for (String name : new String[] {"startedCounter", "resumedCounter", "pauseSent", "stopSent"}) {
            field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, name.endsWith("Sent") ? (Object) true : (Object) 0);
        }
        GameHarness game = GameHarness.start();
        assertTrue(AnrWatchdog.getInstance().watchdog.isAlive());

        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause and stop bring the started count to zero. The frames let the posted lifecycle
        // events arrive, after which the watchdog field is null.
        instrumentation.callActivityOnPause(game.activity);
        instrumentation.callActivityOnStop(game.activity);
        game.frames(50);
        assertNull(AnrWatchdog.getInstance().watchdog);

        // Instrumentation's start/resume skip the callbacks the process lifecycle counts.
        ReflectionHelpers.callInstanceMethod(Activity.class, game.activity, "performStart",
                ClassParameter.from(String.class, "foreground"));
        ReflectionHelpers.callInstanceMethod(Activity.class, game.activity, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "foreground"));
        game.frames(1);
        assertTrue(AnrWatchdog.getInstance().watchdog.isAlive());
    }

    /** Starts the game with this remote anrwatchdog_param (stopWatchdog clears it). */
    private static GameHarness startWithRemoteSetting(String value) throws Exception {
        // Writes one anrwatchdog_param line to a temp properties file and points the
        // remoteconfig.file property at it before the game starts.
        File settings = File.createTempFile("remote", ".properties");
        settings.deleteOnExit();
        Files.write(settings.toPath(), ("anrwatchdog_param=" + value + "\n").getBytes());
        System.setProperty("remoteconfig.file", settings.getPath());
        return GameHarness.start();
    }

    @Test
    public void remoteSettingsChangeTheTimes() throws Exception {
        GameHarness game = startWithRemoteSetting("5~1~600~0");
        // Waits until the fetched value has been applied to anrWatchdogParams, so the interceptor
        // check sees the new times.
        game.waitFor(() -> GeometryUtils.anrWatchdogParams.startsWith("5~"));

        // The ANR now comes at 5 s rather than 3 s.
        assertEquals(1000, AnrWatchdog.getInstance().interceptor.intercept(4000));
        // 5000 - 4000 = 1000 ms left, and the watchdog is still running after it was reconfigured.
        assertTrue(AnrWatchdog.getInstance().watchdog.isAlive());
    }

    @Test
    public void aRemoteSettingOfTooFewFieldsKeepsTheDefaultTimes() throws Exception {
        GameHarness game = startWithRemoteSetting("7~1");
        // The fetched value is active; its listener then runs on the main thread.
        game.waitFor(() -> FirebaseRemoteConfig.getInstance().getString("anrwatchdog_param").equals("7~1"));
        // The sleep and the frames let the update run, so the default string below cannot pass
        // just because the listener has not run yet.
        Thread.sleep(200);
        game.frames(5);
        assertEquals("3~1~3600~1", GeometryUtils.anrWatchdogParams);
        // With the default 3 s timeout, 3000 - 2000 = 1000 ms left.
        assertEquals(1000, AnrWatchdog.getInstance().interceptor.intercept(2000));
    }
}
