/*
 * Static rewarded-video state: one ad object, a lock, preferences and the current interval.
 * readValuesFromPhp fetches a text response and assignValues takes the interval from it, falling
 * back to preferences on failure. loadRewardedVideoAd runs under mLock and skips work while a load
 * is flagged. This class never assigns mRewardedVideoAd, videoPref or videoEdit, so they must be
 * set before these methods run.
 */
package com.ralrozo.an.adlibrary2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.r.b_2;
import com.google.android.gms.ads.r.c_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class IGT_Ad_RewardVideoAdManager {

	static int onFailedToLoadAdCount;
	private static c_2 mRewardedVideoAd;
	static Context context;
	static SharedPreferences videoPref;
	protected static SharedPreferences.Editor videoEdit;

	private static final Object mLock = new Object();
	static String phplink;
	static int MSG_REWARD_SHOW_AD = 1;
	static int MSG_REWARD_LOAD_AD = 2;

	public static String ZONE_ID ;
	// AdMob ad unit ID
	private static String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	protected static String LAST_VIDEO_WATCHED_TIME_PREF_MS = "lastVideoWatchedTimePrefKey";
	static String TIME_INTERVAL_IN_SECS_PREF = "timeIntervalInSecsPrefKey";
	static int videoDefaultTimeInMins;
	static int videoTimeIntervalInSecs;
	static boolean mIsRewardedVideoLoading;
	static boolean bRewarded;

	static IGT_Ad_RewardVideoAdManager.VideoRewardListener videoRewardListener;

	public interface VideoRewardListener {

		public void rewardForVideoAd(b_2 reward);

		public void rewardedVideoAdClosed();

	}

	/**
	 * Splits on single spaces and picks the interval by token count: 4 tokens gives index 3, 5 or
	 * 6 gives index 2, and anything else gives index 0. For example, "a b 15 c d" has five tokens,
	 * so 15 minutes, which is 900 s. A parse failure or a missing index falls back to preferences.
	 */
	private static void assignValues(String fullText) {

		String values[] = fullText.split(" ");
		int nTimeIntervalIndex = 0;

		if (values.length == 4) {

			nTimeIntervalIndex = 3;

		} else if (values.length == 5 || values.length == 6) {
			nTimeIntervalIndex = 2;
		} else
			nTimeIntervalIndex = 0;
		try {
			int timeIntervalInMins = Integer.parseInt(values[nTimeIntervalIndex]);
			System.out.println("reward:time from php ====" + timeIntervalInMins);
			// stored in minutes; the interval in use is in seconds
			videoEdit.putInt(TIME_INTERVAL_IN_SECS_PREF, timeIntervalInMins);
			videoTimeIntervalInSecs = timeIntervalInMins * 60;

			videoEdit.commit();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("reward:time from php Exception occurs ====");

			readValuesFromPref();
		}

	}

	static void loadRewardedVideoAd() {
		synchronized (mLock) {
			// Skips the load when one is already flagged as in progress or when
			// mRewardedVideoAd.F() is true. Both branches build a request that carries the
			// _noRefresh bundle through AdMobAdapter.
			if (!mIsRewardedVideoLoading && !mRewardedVideoAd.F()) {
				mIsRewardedVideoLoading = true;

				Bundle request = new Bundle();
				request.putBoolean("_noRefresh", true);

				d_2 adreq;

				if (ZONE_ID != null) {
					d_2.a_2 builder = new d_2.a_2();
					builder.a(AdMobAdapter.class, request);

					adreq = builder.a();
				}

				else {

					d_2.a_2 builder = new d_2.a_2();
					builder.a(AdMobAdapter.class, request);

					adreq = builder.a();

				}

				mRewardedVideoAd.a(AD_UNIT_ID, adreq);
			}
		}
	}

	static void readValuesFromPhp(String url) {

		try {
			HttpURLConnection httpCon = (HttpURLConnection) new URL(url)
					.openConnection();

			BufferedReader in = new BufferedReader(new InputStreamReader(
					httpCon.getInputStream()));
			String inputLine, fullText = "";

			// The reader and the connection are closed whether or not the read completes.
			try {
				// Lines are joined with no separator, so a line break in the response does not
				// split tokens for assignValues.
				while ((inputLine = in.readLine()) != null) {

					fullText += inputLine;
				}
			} finally {
				in.close();
				httpCon.disconnect();
			}
			assignValues(fullText);

		} catch (MalformedURLException e) {

			e.printStackTrace();
			// A malformed URL or any I/O failure leaves the interval as it was last stored in
			// preferences.
			readValuesFromPref();

		} catch (IOException e) {
			e.printStackTrace();
			readValuesFromPref();
		}
	}

	private static void readValuesFromPref() {
		// The stored value is in minutes and is converted here, so a stored 5 gives 300 s.
		videoTimeIntervalInSecs = videoPref.getInt(TIME_INTERVAL_IN_SECS_PREF,
				videoDefaultTimeInMins) * 60;

		System.out.println("reward:read value from pref is ===="
				+ videoTimeIntervalInSecs);
	}

	static void showRewardedVideo() {

		// Displays when mRewardedVideoAd.F() is true. Otherwise it starts a load, so a second call
		// is needed to display.
		if (mRewardedVideoAd.F()) {

			mRewardedVideoAd.H();

		} else {

			loadRewardedVideoAd();

		}
	}

}
