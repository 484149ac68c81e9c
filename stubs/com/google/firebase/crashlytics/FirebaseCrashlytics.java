// Stands in for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics), as
// anr/AnrReporter calls it: no backend; messages, custom keys and exceptions are logged and kept.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lacks Crashlytics' setUserId and setCrashlyticsCollectionEnabled.
 */
public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;

    public final List<String> messages = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, Object> customKeys = Collections.synchronizedMap(new LinkedHashMap<>());
    public final List<Throwable> exceptions = Collections.synchronizedList(new ArrayList<>());

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void log(String message) {
        Log.d("FirebaseCrashlytics", message);
        messages.add(message);
    }

    /**
     * Only String and int overloads here; Crashlytics also takes boolean, long, float and double.
     */
    public void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public void setCustomKey(String key, int value) {
        customKeys.put(key, value);
    }

    public void recordException(Throwable throwable) {
        Log.e("FirebaseCrashlytics", "Recorded exception " + customKeys, throwable);
        exceptions.add(throwable);
    }
}
