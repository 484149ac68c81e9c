/*
 * Sends one detected hang to Firebase, as an Analytics event with device model and SDK level, and
 * as a Crashlytics non-fatal that carries the same data in custom keys.
 */
package anr;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public abstract class AnrReporter {

    public static void reportAnr(Context context, Throwable anrError, String model, int sdkVersion, String extraInfo) {
        // Any exception from either SDK is caught and only logged, so the watchdog listener still
        // goes on to restart the app after a failed report.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("Device", model);
            bundle.putInt("SDK_Version", sdkVersion);

            FirebaseAnalytics.getInstance(context).logEvent("anr_restart", bundle);

            FirebaseCrashlytics.getInstance().log("ANR detected");
            FirebaseCrashlytics.getInstance().setCustomKey("Device Model: ", model);
            FirebaseCrashlytics.getInstance().setCustomKey("SDK VERSION: ", sdkVersion);
            FirebaseCrashlytics.getInstance().setCustomKey("EXTRA INFO: ", extraInfo);
            FirebaseCrashlytics.getInstance().recordException(anrError);

            Log.e("ANRUploader", "Uploaded to Firebase" + extraInfo, anrError);
        } catch (Exception e) {
            Log.e("ANRUploader", "Failed to send to Firebase", e);
        }
    }
}
