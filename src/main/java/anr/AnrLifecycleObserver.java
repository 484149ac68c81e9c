/*
 * Ties the singleton watchdog to a lifecycle owner: resuming starts a monitoring thread when none
 * is alive, and pausing stops it, so hangs are watched only while the owner is resumed.
 */
package anr;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

public class AnrLifecycleObserver implements androidx.lifecycle.DefaultLifecycleObserver {

    @Override
    public void onResume(LifecycleOwner owner) {
        if (AnrWatchdog.getInstance().watchdog == null || !AnrWatchdog.getInstance().watchdog.isAlive()) {
            Log.i("ANR_Logger", "Watchodg Resume");
            AnrWatchdog.getInstance().start();

        }
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        if (AnrWatchdog.getInstance().watchdog != null) {
            Log.i("ANR_Logger", "Watchodg Paused");
            AnrWatchdog.getInstance().stop();
        }
    }

}
