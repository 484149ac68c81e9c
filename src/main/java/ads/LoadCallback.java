package ads;

import android.content.Context;
import android.util.Log;

import i2.l_2;

import v2.b_2;

class LoadCallback extends b_2 {
    final InterstitialAdManager owner;
    final Context context;

    LoadCallback(InterstitialAdManager outer, Context ctx) {
        this.owner = outer;
        this.context = ctx;
    }

    public void storeLoadedAd(v2.a_2 ad) {
        InterstitialAdManager.interstitialAd = ad;
        Log.d("Ads", "onAdLoaded");

        // Lets dismissal clear this ad and start loading the next one.
        InterstitialAdManager.interstitialAd.c(new FullScreenCallback(this));
    }

    @Override
    public void onAdFailedToLoad(l_2 adError) {
        Log.d("Ads", adError.c());
        // Records the failure time, so loadAd waits 60 s before trying again.
        InterstitialAdManager.setLastAdShownTime(System.currentTimeMillis());

        Log.d("Ads", adError.f().toString());
        // With no ad held, the next showAdIfReady call requests a new load.
        InterstitialAdManager.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(v2.a_2 ad) {
        storeLoadedAd(ad);
    }
}
