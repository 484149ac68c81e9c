/*
 * Receives the result of an interstitial load started by InterstitialAdManager.loadAd. A loaded ad
 * goes into the manager's static slot with a FullScreenCallback attached, which uses the owner and
 * context kept here to reload after the ad is dismissed.
 */
package ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class LoadCallback extends InterstitialAdLoadCallback {
    final InterstitialAdManager owner;
    final Context context;

    LoadCallback(InterstitialAdManager outer, Context ctx) {
        this.owner = outer;
        this.context = ctx;
    }

    public void storeLoadedAd(InterstitialAd ad) {
        InterstitialAdManager.interstitialAd = ad;
        Log.d("Ads", "onAdLoaded");

        InterstitialAdManager.interstitialAd.setFullScreenContentCallback(new FullScreenCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Log.d("Ads", adError.getMessage());
        // Recording the failure time makes loadAd skip further attempts until more than 60 seconds
        // have passed.
        InterstitialAdManager.setLastAdShownTime(System.currentTimeMillis());

        Log.d("Ads", adError.getResponseInfo().toString());
        InterstitialAdManager.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        storeLoadedAd(ad);
    }
}
