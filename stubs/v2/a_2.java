// Stands in for the ads SDK's interstitial ad (v2.a_2), as ads/* loads and shows it. No ad server:
// a load with an ad unit id answers with an ad, one without fails as an invalid request; showing
// has no screen, so the ad is shown, counted and closed straight away.
package v2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import i2.g_2;
import i2.k_2;
import i2.l_2;

public class a_2 {
    private k_2 callback;
    private boolean shown;

    /** Loads an ad; the callback hears back on the main looper. */
    public static void b(Context context, String adUnitId, g_2 request, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(new l_2(1, "Invalid request: no ad unit id."));
            } else {
                loadCallback.onAdLoaded(new a_2());
            }
        });
    }

    /** Sets the full-screen content callback. */
    public void c(k_2 callback) {
        this.callback = callback;
    }

    /** Shows the ad; an ad shows once. */
    public void e(Activity activity) {
        if (shown) {
            callback.onAdFailedToShowFullScreenContent(new i2.b_2(1, "The ad has already been shown."));
            return;
        }
        shown = true;
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
        new Handler(Looper.getMainLooper()).post(callback::onAdDismissedFullScreenContent);
    }
}
