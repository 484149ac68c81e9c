// Stands in for the ads SDK's AdMob mediation adapter: only its class is used, as the key of the
// request's network extras (ads/InterstitialAdManager.loadAd).
package com.google.ads.mediation.admob;

/**
 * Empty, unlike the SDK's adapter.
 */
public class AdMobAdapter {
}
