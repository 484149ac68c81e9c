// Stands in for the ads SDK's interstitial load callback (v2.b_2) that ads/LoadCallback extends.
package v2;

import i2.l_2;

public abstract class b_2 {

    public void onAdLoaded(a_2 ad) {
    }

    public void onAdFailedToLoad(l_2 adError) {
    }
}
