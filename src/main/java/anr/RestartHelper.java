/*
 * Decides whether an ANR may restart the app and then restarts it, either by rebirthing the
 * process with ProcessPhoenix or, when restartInProcess is set, by restarting an activity from a
 * background thread. The window start and restart count are kept in the private anr_prefs
 * preferences rather than in fields.
 */
package anr;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.jakewharton.processphoenix.ProcessPhoenix;

public abstract class RestartHelper {

    private static int maxRestarts = 1;
    private static long restartWindowMs = 10 * 60 * 1000; // default 10 min

    private static long maxWindowSeconds = 24 * 60 * 60; // 24h
    private static int defaultWindowSeconds = 600; // 10 min fallback

    static boolean restartInProcess = false;

    public static void restartApp(Context context, Class<?> restartToActivityInProcess ) {
        SharedPreferences prefs = context.getSharedPreferences("anr_prefs", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long firstRestartTime = prefs.getLong("first_restart_time", 0);
        int count = prefs.getInt("restart_count", 0);

        Log.i("ANR_Logger", "Restart Count = " + count);

        // If window expired, reset counters
        if (firstRestartTime == 0 || now - firstRestartTime > restartWindowMs) {
            prefs.edit()
                    .putLong("first_restart_time", now)
                    .putInt("restart_count", 1)
                    .apply();
        } else {
            if (count >= maxRestarts) {
                Log.i("ANR_Logger", "Exceeds Max Restart");
                return; // Exceeded limit, stop restarting
            }
            prefs.edit().putInt("restart_count", count + 1).apply();
        }

        Log.i("ANR_Logger", "Restart Trigger Rebirth " + restartToActivityInProcess);
        if(restartInProcess){
            // The in-process restart runs on a new thread after a 100 ms sleep, so the caller
            // returns without waiting for it.
            new Thread(() -> {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ActivityRestarter.restartActivity(context, restartToActivityInProcess);
            }).start();
        }
        else
            ProcessPhoenix.triggerRebirth(context);

    }

    public static void setMaxRestarts(int maxRestarts) {
        RestartHelper.maxRestarts = maxRestarts;
    }

    public static void setRestartWindowSeconds(int windowSeconds) {

        // Zero, negative or above 86400 seconds falls back to 600 seconds.
        if(windowSeconds <= 0 || windowSeconds > maxWindowSeconds) {
            windowSeconds = defaultWindowSeconds;
        }

        RestartHelper.restartWindowMs = windowSeconds * 1000L;
    }
}
