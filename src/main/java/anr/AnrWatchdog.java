/*
 * Owns one ANRWatchDog thread for the process. init builds a listener that reports a hang and
 * restarts the app, and an interceptor that decides how long to postpone each report. start hands
 * both to a new thread, so init has to run first. configure changes thresholds and restart limits
 * and stops the thread, which runs again at the next start.
 */
package anr;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;

public class AnrWatchdog {
    ANRWatchDog watchdog;
    private static AnrWatchdog instance;
    ANRWatchDog.ANRListener anrListener;
    ANRWatchDog.ANRInterceptor interceptor;
    private int intervalMs = 1000;
    /**
     * Both thresholds are compared with the blocked time the interceptor receives; configure
     * replaces them, so 3 and 8 seconds become 3000 and 8000 ms.
     */
    private long anrTimeoutMs = 4000;
    private long delayTimeoutMs = 2000;
    private boolean reportToFirebase = true;

    private AnrWatchdog() {}

    public static AnrWatchdog getInstance() {
        if (instance == null) {
            instance = new AnrWatchdog();
        }
        return instance;
    }

    public void start() {
        // An alive thread makes start a no-op, so repeated onResume calls do not create a second
        // thread.
        if (watchdog != null && watchdog.isAlive()) return;
        watchdog = new ANRWatchDog(intervalMs);
        watchdog.setANRListener(anrListener);
        watchdog.setANRInterceptor(interceptor);
        watchdog.start();
        Log.i("ANR_Logger","ANR Watchdog Started");
    }

    public void stop() {
        if (watchdog != null && watchdog.isAlive()) {
            watchdog.interrupt();
            // Clearing the field lets the next start build a new thread, since a Java thread can
            // be started only once.
            watchdog = null;
            Log.i("ANR_Logger", "ANR Watchdog Stopped");
        }

    }

    public void init(Context context, String restartActivityClassName ) {
        Log.i("ANR_Logger","ANR WatchDog Init");
        Class<?> restartClass;
        try {
            // An unknown class name fails init with a RuntimeException wrapping the
            // ClassNotFoundException.
            restartClass = Class.forName(restartActivityClassName);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }

        stop();
        anrListener = new ANRWatchDog.ANRListener() {
            @Override
            public void onAppNotResponding(ANRError error) {
                Log.i("ANR_Logger","ANR Occurred");
                String extraInfo = "Device: " + Build.MANUFACTURER + ", Time: " + System.currentTimeMillis();
                if (reportToFirebase) {
                    AnrReporter.reportAnr(context, error, Build.MODEL, Build.VERSION.SDK_INT, extraInfo);
                }
                Log.i("ANR_Logger","Restarting App");

                // The restart runs whether or not Firebase reporting is on; RestartHelper may
                // still refuse it once the restart limit is reached.
                RestartHelper.restartApp(context, restartClass);
            }
        };
        interceptor = new ANRWatchDog.ANRInterceptor() {
            @Override
            public long intercept(long durationMs) {
                Log.w("ANR_Logger", "Main Thread Interceptor: " + durationMs + "ms DelayTimeOut: "+ delayTimeoutMs +"ms");

                // A positive return postpones the report by that many ms and 0 reports it; with
                // defaults, 1000 ms blocked returns 3000, 2500 returns 1500 with a delay log, and
                // 4000 or more returns 0.
                if (durationMs >= delayTimeoutMs && durationMs < anrTimeoutMs) {
                    Log.w("ANR_Logger", "Main Thread Delayed: " + durationMs + "ms");
                    return anrTimeoutMs - durationMs;
                } else if (durationMs >= anrTimeoutMs) {
                    Log.w("ANR_Logger", "Slow Thread ANR Triggered: " + durationMs + "ms");
                    return 0; // Trigger ANR if more than timeout
                }

                // Wait for the rest time
                return anrTimeoutMs - durationMs;
            }
        };
    }

    public void setRestartInProcess(boolean restartInProcess) {
        RestartHelper.restartInProcess = restartInProcess;
    }

    public void configure(
            int delayTimeoutInSeconds,
            int anrTimeoutInSeconds,
            int maxRestarts,
            int durationToConsiderInSeconds,
            boolean reportToFirebase) {

        anrTimeoutMs = anrTimeoutInSeconds * 1000L;
        delayTimeoutMs = delayTimeoutInSeconds * 1000L;

        RestartHelper.setMaxRestarts(maxRestarts);
        RestartHelper.setRestartWindowSeconds(durationToConsiderInSeconds);

        this.reportToFirebase = reportToFirebase;

        stop();
    }
}
