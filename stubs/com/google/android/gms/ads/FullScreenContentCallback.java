// Stands in for the ads SDK's full-screen content callback
// (com.google.android.gms.ads.FullScreenContentCallback) that ads/FullScreenCallback extends;
// InterstitialAd.show calls it as an ad is shown and closed.
package com.google.android.gms.ads;

/**
 * Has no onAdClicked, unlike the SDK's callback.
 */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
