/*
 * Singleton interstitial scheduler that takes its preferences, interval settings, listener and
 * background-screen status from IGT_Ad_IntsDataHelper. The constructor reads preferences, starts
 * the HTTP info fetch, and sets the next-ad time from the last-shown timestamp in LASTAD_PREF.
 * infoAdMobMedInts builds the interstitial, its listener and a Handler. The ...ByHandler methods
 * post codes 1–3 to that handler, which runs showOrLoadAdMobMedInts, loadAdmobMedInts and
 * showExitAd. All times are epoch seconds except lastAdShownMS, which is in milliseconds.
 */
package com.ralrozo.an.adlibrary2;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RelativeLayout;

import c.b.a.a.c_2;

import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.h;

public class IGT_Ad_IntsData extends IGT_Ad_IntsDataHelper
{
	/**
	 * Static, and reset to the current time each time the object is constructed.
	 */
	public static long currentAppLaunchTime = System.currentTimeMillis() / 1000;
	/**
	 * Only timeToShowExitAdInSecs gets the initializer. The other two fields start at 0.
	 */
	public long timeToShowNextAdInSecs, lastAdShownMS,
			timeToShowExitAdInSecs = System.currentTimeMillis() / 1000;
	d_2 adReq;
	public boolean isAdObjInstantiated = false;
	private String key_lastAdMS = "KEY_LASTADMS";
	private boolean bShowStartUpAd = false, bShowExitAd = false;
	public boolean bShowFirstAdOnAppOpen = false,
			bShowFirstAdOnOpenTriggered = false;

	Context gameActivityContext;
	Handler intsViewHandler;

	static h adMobMedInts;
	public static boolean bShowIntsAd = true;
	public static IGT_Ad_IntsData intsData = null;

	c_2 panelDataV3;

	private IGT_Ad_IntsData(Context context) {

		gameActivityContext = context;
		currentAppLaunchTime = System.currentTimeMillis() / 1000;
		initPreference(context);
		updateValuesFromPref();

		getAdInfoFromHttp(context);

		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"LASTAD_PREF", Context.MODE_PRIVATE);
		// With no stored value, the default is two minutes ago. The 30-second check below then
		// sees 120 s elapsed and keeps the startup ad.
		lastAdShownMS = sharedPreferences.getLong(key_lastAdMS,
				System.currentTimeMillis() - 2 * 60 * 1000);
		bShowFirstAdOnOpenTriggered = false;
		if (bShowStartUpAd) {
			// If the last ad was under 30 s ago, the startup ad is cancelled and the next ad is
			// set two minutes ahead. For example, 10 s ago gives 10 < 30, so the next ad is at
			// now+120. Otherwise the next-ad time is set three minutes in the past, so it is
			// already due.
			if (((System.currentTimeMillis() / 1000) - (lastAdShownMS / 1000)) < 30) {
				timeToShowNextAdInSecs = addWithCurrentTime(2 * 60);
				bShowStartUpAd = false;
				bShowFirstAdOnAppOpen = false;
			} else {
				timeToShowNextAdInSecs = addWithCurrentTime(-3 * 60);
			}

		} else {
			// Without a startup ad, the first ad waits the full interval, which
			// updateValuesFromPref clamps to at least 2 minutes.
			timeToShowNextAdInSecs = addWithCurrentTime(nTimeIntervalMinForNextAd * 60);
		}

		setAdBgScreenStatus(false);

	}

	/**
	 * Returns epoch seconds. A negative argument gives a time in the past.
	 */
	private long addWithCurrentTime(int nTimeIntervalInSec) {
		return ((System.currentTimeMillis() / 1000) + nTimeIntervalInSec);
	}

	public static void createIntsDataObj(Context context) {
		intsData = new IGT_Ad_IntsData(context);

	}

	public static IGT_Ad_IntsData getIntsDataObj() {

		return intsData;

	}

	/**
	 * Stores milliseconds. commit writes synchronously before returning.
	 */
	private void putLastAdShownTimeInPref() {
		SharedPreferences sharedPreferences = gameActivityContext
				.getSharedPreferences("LASTAD_PREF", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putLong(key_lastAdMS, System.currentTimeMillis());
		edit.commit();
	}

	/**
	 * Any non-zero stored int turns on the startup or exit ad. A false bShowIntsAd overrides only
	 * the startup flags. The exit ad is still blocked, because showExitAd also needs
	 * isAdObjInstantiated, which is set only when bShowIntsAd is true.
	 */
	private void updateValuesFromPref() {

		int n_startUp = adMonthPref.getInt(key_startUp, 0);

		if (n_startUp == 0)
			bShowStartUpAd = false;
		else
			bShowStartUpAd = true;

		int n_exitAd = adMonthPref.getInt(key_exitAd, 0);

		if (n_exitAd == 0)
			bShowExitAd = false;
		else
			bShowExitAd = true;

		bShowFirstAdOnAppOpen = bShowStartUpAd;

		if (!bShowIntsAd) {
			bShowFirstAdOnAppOpen = false;
			bShowStartUpAd = false;

		}

		nTimeIntervalMinForNextAd = adMonthPref.getInt(key_mins,
				nDefTimeIntervalMinForNextAd);

		if (nTimeIntervalMinForNextAd < 2) {
			nTimeIntervalMinForNextAd = 2;
		}
	}

	// For Panel Ads

	public void createPanelobjV3(Context ctx, int orientation,
			RelativeLayout parentView, String unitID, int height) {
		panelDataV3 = new c_2(ctx, orientation, parentView, unitID,
				height);
	}

	public c_2 getPanelDataObjV3() {

		return panelDataV3;
	}

	public boolean hasInternetConn() {
		ConnectivityManager cm = (ConnectivityManager) gameActivityContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
			return false;
		}
		return true;
	}

	/**
	 * On any exception the object is marked uninstantiated and bShowIntsAd is cleared for the
	 * whole app, so later calls do nothing. adMobMedInts is static and is replaced on every call.
	 */
	public void infoAdMobMedInts(Context context, String mad_unit_id) {

		try {
			isAdObjInstantiated = false;

			if (bShowIntsAd) {
				adMobMedInts = new h(context);
				adMobMedInts.a(mad_unit_id);

				adReq = new d_2.a_2().a();

				adMobMedInts.a(new b_2() {

					@Override
					public void onAdOpened() {

						super.onAdOpened();

					}

					@Override
					public void onAdClosed() {
				
						// After notifying the listener and clearing the background status, a fresh
						// load is queued so that the next display has an ad ready.
						igtIntsAdListener.IntsAdClosed();

						setAdBgScreenStatus(false);
						super.onAdClosed();
						loadIntsByHandler();

					}

					@Override
					public void onAdLeftApplication() {

						
						// The listener gets the closed notice only when there is no V3 panel or
						// that panel's r field is false.
						if (getIntsDataObj().getPanelDataObjV3() == null
								|| !getIntsDataObj().getPanelDataObjV3().r) {
							igtIntsAdListener.IntsAdClosed();
						}

						setAdBgScreenStatus(false);
						super.onAdLeftApplication();
					}

					@Override
					public void onAdLoaded() {
						Log.d("Ads", "onAdLoaded");
						// If the startup path started this load, the flags are cleared and the
						// interval restarts from the moment the load finished.
						if (bShowFirstAdOnOpenTriggered) {

							bShowFirstAdOnOpenTriggered = false;
							bShowFirstAdOnAppOpen = false;
							timeToShowNextAdInSecs = addWithCurrentTime(nTimeIntervalMinForNextAd * 60);

						}
						super.onAdLoaded();

					}

					@Override
					public void onAdFailedToLoad(int errorCode) {

						super.onAdFailedToLoad(errorCode);
					}

				});

				// The message codes map to calls as follows: 1 runs show-or-load, 2 runs load, and
				// 3 runs the exit ad.
				intsViewHandler = new Handler() {

					@Override
					public void handleMessage(Message msg) {

						if (msg.what == 1) {
							showOrLoadAdMobMedInts();
						}

						if (msg.what == 2) {
							loadAdmobMedInts();
						}

						if (msg.what == 3) {
							showExitAd();
						}

					}

				};

				isAdObjInstantiated = true;
			}
		} catch (Exception e) {
			isAdObjInstantiated = false;
			bShowIntsAd = false;
			e.printStackTrace();
		}
	}

	/**
	 * Returns true once the clock reaches the exit time. For example, after a display at t the
	 * exit time is t+30, so at t+29 this returns false.
	 */
	public boolean isTimeToShowExitAd() {
		long timeFromNow = timeToShowExitAdInSecs
				- (System.currentTimeMillis() / 1000);
		if (timeFromNow <= 0)
			return true;
		else
			return false;
	}

	public void loadAdmobMedInts() {

		if (bShowIntsAd && isAdObjInstantiated) {

			adMobMedInts.a(adReq);

		}

	}

	public void loadIntsByHandler() {

		if (isAdObjInstantiated && bShowIntsAd) {
			Message m = new Message();
			m.what = 2;
			if (intsViewHandler != null)
				intsViewHandler.sendMessage(m);
		}

	}

	public void showExitAd() {

		// Needs both instantiation and the exit flag from preferences. It displays only when
		// adMobMedInts.b() returns true, and then moves the next exit time 30 s ahead.
		if (isAdObjInstantiated && bShowExitAd) {
			if (adMobMedInts != null && adReq != null) {
				if (adMobMedInts.b()) {
					adMobMedInts.c();
					timeToShowExitAdInSecs = addWithCurrentTime(30);
				}

			}
		}

	}

	public void showIntsByHandler() {

		if (isAdObjInstantiated) {
			Message m = new Message();
			m.what = 3;
			if (intsViewHandler != null)
				intsViewHandler.sendMessage(m);

		}
	}

	public void showOrLoadAdMobMedInts() {

		if (bShowIntsAd && isAdObjInstantiated) {

			// A stored launch time ahead of the clock means the clock moved backwards, so the
			// launch time is reset to now.
			if (currentAppLaunchTime > (System.currentTimeMillis() / 1000)) {

				long diffTime = (System.currentTimeMillis() / 1000)
						- (currentAppLaunchTime);
				currentAppLaunchTime = System.currentTimeMillis() / 1000;
			}

			if (adMobMedInts != null && adReq != null) {

				// On the first call with the startup flag set, this path requests a load instead
				// of displaying, records the time, and returns. onAdLoaded then finishes resetting
				// the schedule.
				if (bShowFirstAdOnAppOpen) {
					bShowFirstAdOnAppOpen = false;

					adMobMedInts.a(adReq);
					bShowFirstAdOnOpenTriggered = true;

					putLastAdShownTimeInPref();
					timeToShowNextAdInSecs = addWithCurrentTime(nTimeIntervalMinForNextAd * 60);

					// The background-screen status makes sure IntsBgScrStart fires only once until
					// the status is cleared again.
					if (!getAdBgScreenStatus()) {
						igtIntsAdListener.IntsBgScrStart();
						long bgScreenStartSecs = System.currentTimeMillis() / 1000;
						setAdBgScreenStatus(true);

					}

					return;
				}

				Log.d("Ads",
						"onAdLoaded = " + adMobMedInts.b());
				// If adMobMedInts.b() is true, the ad is displayed and both timers and the stored
				// time are reset. Otherwise a load is requested, and a later call can display it.
				if (adMobMedInts.b()) {

					Log.d("Ads", "onAdDisplay");

					adMobMedInts.c();
					igtIntsAdListener.IntsAdDisplayed();
					timeToShowNextAdInSecs = addWithCurrentTime(nTimeIntervalMinForNextAd * 60);
					timeToShowExitAdInSecs = addWithCurrentTime(30);

					putLastAdShownTimeInPref();

				} else {

					adMobMedInts.a(adReq);
				}

			}

		}

	}

	public void showOrLoadIntsByHandler() {

		if (isAdObjInstantiated) {
			Message m = new Message();
			m.what = 1;
			if (intsViewHandler != null)
				intsViewHandler.sendMessage(m);
		}
	}

}
