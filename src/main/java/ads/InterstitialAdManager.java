/*
 * Holds one interstitial ad in a static slot and decides when to fetch and when to show it.
 * showAdIfReady is the entry point: when ads are enabled and the SDK has finished initializing, it
 * shows a stored ad once nextAdTime has passed, and otherwise asks loadAd to fetch one. loadAd
 * hands a LoadCallback to the SDK, which stores the ad and attaches a FullScreenCallback that
 * clears the slot after display and starts the next load. State lives in static fields, so
 * createInstance must run before the instance methods are reached.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ralrozo.swipedcandy.GameActivity;

import java.util.Arrays;
import java.util.List;

public class InterstitialAdManager {

    public static boolean enabled = true;
    static InterstitialAd interstitialAd;
    /**
     * lastAdCheckTime and nextAdTime are whole seconds since the epoch, unlike lastAdShownTime,
     * which holds milliseconds.
     */
    public static long lastAdCheckTime = System.currentTimeMillis() / 1000L;
    public static InterstitialAdManager instance = null;
    public static long nextAdTime = System.currentTimeMillis() / 1000L;
    /**
     * Turned true only from the SDK initialization callback; until then neither loading nor
     * showing proceeds.
     */
    public static boolean adLoaded = false;
    static int initialDelayMinutes = 2;
    static int adIntervalMinutes = 2;

    static void setLastAdShownTime(long lastAdShownTime) {
        InterstitialAdManager.lastAdShownTime = lastAdShownTime;
    }

    /**
     * Set only when a load fails, in milliseconds, so a failed load holds back loadAd for the next
     * 60 seconds.
     */
    private static long lastAdShownTime;
    private final String adUnitId;

    private static long timeFromNowSeconds(int timeFromNowSeconds) {
        return System.currentTimeMillis() / 1000L + timeFromNowSeconds;
    }

    public static void createInstance(Context ctx, String adUnitId) {
        instance = new InterstitialAdManager(ctx, adUnitId);
    }

    public static InterstitialAdManager getInstance() {
        return instance;
    }

    private InterstitialAdManager(Context ctx, String adUnitId) {
        this.adUnitId = adUnitId;

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(ctx, initializationStatus -> {
            Log.d("Ads", "Ads Initialization " + initializationStatus.getAdapterStatusMap());
            // Runs asynchronously once the SDK finishes initializing, so calls made right after
            // construction still see adLoaded as false.
            adLoaded = true;
        });
        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        List<String> testDeviceIds = Arrays.asList("YOUR_TEST_DEVICE_ID");
        builder.setTestDeviceIds(testDeviceIds);
        RequestConfiguration requestConfiguration = builder.build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        lastAdCheckTime = System.currentTimeMillis() / 1000L;
        // With adIntervalMinutes at 2, the first show is allowed 120 seconds after construction.
        nextAdTime = timeFromNowSeconds(adIntervalMinutes * 60);
    }


    protected boolean isNextAdTimeReached() {
        Log.d("Ads", nextAdTime + " " + System.currentTimeMillis() / 1000L);
        // An equal value counts as reached, so the ad is due in the very second nextAdTime names.
        if (nextAdTime - System.currentTimeMillis() / 1000L <= 0) {
            return true;
        } else {
            return false;
        }
    }

    public void loadAd(Context ctx) {
        // 180 * 1000 milliseconds is three minutes; both gaps checked below are in milliseconds.
        long firstAdTime = 180 * 1000;
        long timeSinceLastAdShown = System.currentTimeMillis() - lastAdShownTime;
        // Loads only if more than three minutes have passed since the stored firstAdTime
        // preference (a missing entry reads as 0, so that check passes) and more than 60 seconds
        // since lastAdShownTime; otherwise the call does nothing.
        if (System.currentTimeMillis() - GameActivity.menuPrefs.getLong("firstAdTime", 0) > firstAdTime && timeSinceLastAdShown > 60000) {
            try {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                // The result arrives asynchronously in LoadCallback, which puts the ad into the
                // static slot.
                InterstitialAd.load(ctx, this.adUnitId, adRequest, new LoadCallback(this, ctx));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void loadAdFromHandler(Context ctx) {
        if (enabled && adLoaded) {
            loadAd(ctx);
        } else {
            Log.d("Ads", "Not Load Ad From Handler");
        }
    }

    public void showAdIfReady(Context ctx) {
        if (enabled && adLoaded) {
            Log.d("Ads", "Show Ad From Handler");
            if (interstitialAd != null) {
                Log.d("Ads", "adMobMedInts not null");
                // The clock went backwards: make the next ad due right away.
                if (lastAdCheckTime > System.currentTimeMillis() / 1000L) {
                    // (2 + 3) * 60 sets nextAdTime 300 seconds in the past, so isNextAdTimeReached
                    // returns true just below.
                    nextAdTime = System.currentTimeMillis() / 1000L - ((adIntervalMinutes + 3) * 60);
                    lastAdCheckTime = System.currentTimeMillis() / 1000L;
                    Log.d("Ads", "nextAD secs = " + nextAdTime);
                }
                Log.d("Ads", "" + isNextAdTimeReached());
                if (isNextAdTimeReached()) {
                    Log.d("Ads", "onAdDisplay");
                    interstitialAd.show((Activity) ctx);
                    // The next show is allowed one interval later, 120 seconds with the current
                    // setting.
                    nextAdTime = timeFromNowSeconds(adIntervalMinutes * 60);
                    Log.d("Ads", "onAdDisplay = " + nextAdTime + " interval = " + adIntervalMinutes);
                }
            } else {
                // With no ad stored, a show request becomes a load request, and nothing is shown
                // during this call.
                loadAdFromHandler(ctx);
            }
        }
    }
}
