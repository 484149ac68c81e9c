// Stands in for the ads SDK's full-screen content callback (i2.k_2) that ads/FullScreenCallback
// extends; v2.a_2.e calls it as an ad is shown and closed.
package i2;

public abstract class k_2 {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(b_2 adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
