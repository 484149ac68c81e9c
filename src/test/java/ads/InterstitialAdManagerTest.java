/*
 * Robolectric tests of how interstitial ads are paced. setUp resets the static state of
 * InterstitialAdManager. Each test then calls AdsManager.initialize and showAd, and idles the main
 * looper so that queued SDK callbacks run before it checks adLoaded, interstitialAd and
 * nextAdTime. Together they cover loading only when no ad is held, showing only once nextAdTime
 * has come, waiting 60 s after a failed load, and doing nothing while ads are disabled.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ralrozo.swipedcandy.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pacing rules of InterstitialAdManager, driven through AdsManager as GameActivity does. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {
    private Activity activity;

    @Before
    public void setUp() {
        // A plain Activity is enough, because the tests only need its shared preferences and an
        // activity to pass to AdsManager.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As GameActivity.initViews opens it; a new user has no firstAdTime.
        GameActivity.menuPrefs = activity.getSharedPreferences("menuPref", 0);
        // These fields are static and keep their values between tests in one JVM, so each one the
        // tests read is reset here.
        InterstitialAdManager.enabled = true;
        InterstitialAdManager.adLoaded = false;
        InterstitialAdManager.interstitialAd = null;
        // Setting 0 ms puts the last attempt long before now, so the 60 s wait after a failure
        // never blocks the first load.
        InterstitialAdManager.setLastAdShownTime(0);
    }

    private static void idle() {
        // Runs every task posted to the main looper, which is how callbacks from the ads SDK reach
        // the manager.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long nowSeconds() {
        // nextAdTime is kept in seconds, so the tests work out their times in seconds too.
        return System.currentTimeMillis() / 1000L;
    }

    @Test
    public void loadsWhenNoneHeldShowsWhenDueAndReloadsAfterDismiss() {
        AdsManager.initialize(activity, "unit");
        AdsManager.showAd(activity); // the SDK has not reported yet: nothing happens
        idle();
        // adLoaded is true here while no ad is held, so it reports that initialize has completed,
        // not that an ad is ready.
        assertTrue(InterstitialAdManager.adLoaded);
        assertNull(InterstitialAdManager.interstitialAd);

        AdsManager.showAd(activity); // no ad held: a load, nothing shown
        idle();
        InterstitialAd first = InterstitialAdManager.interstitialAd;
        assertNotNull(first);

        AdsManager.showAd(activity); // nextAdTime is two minutes after initialize: not shown
        idle();
        assertSame(first, InterstitialAdManager.interstitialAd);

        // Setting nextAdTime to now makes the held ad due.
        InterstitialAdManager.nextAdTime = nowSeconds();
        AdsManager.showAd(activity);
        // Showing pushes nextAdTime about two minutes ahead; 119 rather than 120 leaves a second
        // for the clock to tick during the call.
        assertTrue(InterstitialAdManager.nextAdTime >= nowSeconds() + 119);
        idle(); // dismissed: the used ad is dropped and the next one loaded
        assertNotNull(InterstitialAdManager.interstitialAd);
        assertNotSame(first, InterstitialAdManager.interstitialAd);
    }

    @Test
    public void failedLoadWaitsSixtySecondsBeforeTheNext() {
        AdsManager.initialize(activity, "");
        idle();
        // An empty unit id makes the load fail, and the failure time is recorded.
        AdsManager.showAd(activity); // fails: no ad unit id
        idle();
        assertNull(InterstitialAdManager.interstitialAd);

        AdsManager.initialize(activity, "unit");
        idle();
        AdsManager.showAd(activity); // would load, but the failure was under 60 s ago
        idle();
        assertNull(InterstitialAdManager.interstitialAd);

        // lastAdShownTime is in milliseconds, so 60001 ms back puts the failure just past the 60 s
        // wait and lets this showAd load.
        InterstitialAdManager.setLastAdShownTime(System.currentTimeMillis() - 60001);
        AdsManager.showAd(activity);
        idle();
        assertNotNull(InterstitialAdManager.interstitialAd);
    }

    @Test
    public void disabledNeitherLoadsNorShows() {
        AdsManager.initialize(activity, "unit");
        idle();
        // Disabled before any load, showAd must not load at all.
        AdsManager.setAdsEnabled(false);
        AdsManager.showAd(activity);
        idle();
        assertNull(InterstitialAdManager.interstitialAd);

        AdsManager.setAdsEnabled(true);
        AdsManager.showAd(activity);
        idle();
        InterstitialAd held = InterstitialAdManager.interstitialAd;
        AdsManager.setAdsEnabled(false);
        // With ads disabled, a due ad is neither shown nor dropped, and nextAdTime stays where it
        // was, within the 1 s tolerance below.
        InterstitialAdManager.nextAdTime = nowSeconds();
        AdsManager.showAd(activity);
        idle();
        assertEquals(nowSeconds(), InterstitialAdManager.nextAdTime, 1);
        assertSame(held, InterstitialAdManager.interstitialAd);
    }
}
