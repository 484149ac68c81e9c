/*
 * Static entry points that create the single interstitial manager, switch ads on or off globally
 * and request a show; showAd does nothing until initialize has been called.
 */
package ads;

import android.content.Context;

public abstract class AdsManager {

    public static void showAd(Context ctx) {
        if (InterstitialAdManager.getInstance() != null) {
            InterstitialAdManager.getInstance().showAdIfReady(ctx);
        }
    }

    public static void initialize(Context ctx, String adUnitId)
    {
        InterstitialAdManager.createInstance(ctx, adUnitId);

    }

    public static void setAdsEnabled(boolean adsEnabled)
    {
        InterstitialAdManager.enabled = adsEnabled;
    }
}
