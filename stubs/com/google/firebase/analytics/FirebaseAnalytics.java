// Stands in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): no
// backend; each event is logged and kept in events.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** Event name and parameters, oldest first. */
    public final List<Pair<String, Bundle>> events = Collections.synchronizedList(new ArrayList<>());

    /**
     * The context is ignored.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.d("FA", "Logging event: " + name + " " + params);
        // Firebase has no readable event list; this one only grows.
        events.add(new Pair<>(name, params));
    }
}
