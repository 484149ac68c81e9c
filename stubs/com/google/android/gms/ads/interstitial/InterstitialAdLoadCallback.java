// Stands in for the ads SDK's interstitial load callback
// (com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback) that ads/LoadCallback extends.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * No AdLoadCallback parent, unlike the SDK.
 */
public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
