/*
 * Reacts to the display lifecycle of the stored interstitial ad. Dismissal and failure to show
 * both clear the static ad slot, but only dismissal starts a new load, so after a failed show the
 * next showAdIfReady call triggers the load instead.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class FullScreenCallback extends FullScreenContentCallback {
    final LoadCallback loadCallback;

    FullScreenCallback(LoadCallback outer) {
        this.loadCallback = outer;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        InterstitialAdManager.interstitialAd = null;
        // Reloads through the owner and context kept by the LoadCallback that attached this
        // callback; loadAd may still skip the request under its timing checks.
        loadCallback.owner.loadAd(loadCallback.context);
        Log.d("Ads", "The ad Dismissed");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        InterstitialAdManager.interstitialAd = null;
        Log.d("Ads", "The ad failed to show");
    }

    @Override
    public void onAdImpression() {
        Log.d("Ads", "The ad Impression registered");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("Ads", "The ad Shown");
    }
}
