// Stands in for the Google Mobile Ads SDK entry point (com.google.android.gms.ads.MobileAds), as
// ads/InterstitialAdManager calls it. No ad server: initialisation reports the one adapter ready.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.Collections;
import java.util.Map;

public class MobileAds {

    public interface OnInitializationCompleteListener {
        void onInitializationComplete(InitializationStatus status);
    }

    public static class InitializationStatus {
        private final Map<String, String> adapterStatus;

        InitializationStatus(Map<String, String> adapterStatus) {
            this.adapterStatus = adapterStatus;
        }

        /** Adapter class name to its state. */
        public Map<String, String> getAdapterStatusMap() {
            // Values are strings here, not the SDK's AdapterStatus objects.
            return adapterStatus;
        }
    }

    private static RequestConfiguration requestConfiguration;

    /** Initialises the SDK; the listener hears back on the main looper, as with the real SDK. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        InitializationStatus status = new InitializationStatus(
                Collections.singletonMap(AdMobAdapter.class.getName(), "READY"));
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
    }

    /** Sets the request configuration used by later loads. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
        // Stored only; this class lacks the SDK's getRequestConfiguration.
        requestConfiguration = configuration;
    }
}
