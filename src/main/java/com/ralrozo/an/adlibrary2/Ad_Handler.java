/*
 * Static entry points that forward app calls to the single banner manager and the single
 * interstitial object. ad_ban_init and ad_ints_init create those singletons. ad_panelints_initV3
 * needs ad_ints_init to have run first. Most other methods check for null and do nothing before
 * init. ad_all_InitialInAppStatus sets the static show flags that both managers read while they
 * initialise, so it changes initialisation only if it is called before the init methods.
 */
package com.ralrozo.an.adlibrary2;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

public class Ad_Handler {

	public Ad_Handler() {

	}

	/**
	 * true clears both the banner and interstitial flags, and false sets them. The getters below
	 * and the ad requests check these flags.
	 */
	public static void ad_all_InitialInAppStatus(boolean bInApp) {
		if (bInApp) {
			/** save In app status */
			IGT_Ad_BannerManger.bShowBannerAd = false;
			IGT_Ad_IntsData.bShowIntsAd = false;

		} else {
			IGT_Ad_BannerManger.bShowBannerAd = true;
			IGT_Ad_IntsData.bShowIntsAd = true;

		}
	}

	public static void ad_all_onPause(Context mContext) {
		if (IGT_Ad_BannerManger.getBannerObj() != null) {
			IGT_Ad_BannerManger.getBannerObj().onPause();
		}

	}

	public static void ad_all_onResume(Context mContext) {
		if (IGT_Ad_BannerManger.getBannerObj() != null) {
			IGT_Ad_BannerManger.getBannerObj().onResume();
		}

	}

	public static void ad_ban_displayAd() {
		if (IGT_Ad_BannerManger.getBannerObj() != null) {
			IGT_Ad_BannerManger.getBannerObj().requestAd();
		}
	}

	/**
	 * Returns null if banners are disabled, the manager was never created, or infoAdMobMediation
	 * skipped building the params because the flag was off. Callers must check for null before
	 * adding the view to a layout.
	 */
	public static RelativeLayout.LayoutParams ad_ban_getAdParams() {
		if (IGT_Ad_BannerManger.bShowBannerAd
				&& IGT_Ad_BannerManger.getBannerObj() != null
				&& IGT_Ad_BannerManger.getBannerObj().getAdParams() != null) {
			return IGT_Ad_BannerManger.getBannerObj().getAdParams();
		} else
			return null;
	}

	public static AdView ad_ban_getAdView() {
		if (IGT_Ad_BannerManger.bShowBannerAd
				&& IGT_Ad_BannerManger.getBannerObj() != null
				&& IGT_Ad_BannerManger.getBannerObj().getAdView() != null) {
			return IGT_Ad_BannerManger.getBannerObj().getAdView();
		} else
			return null;
	}

	public static void ad_ban_hideAdView() {
		if (IGT_Ad_BannerManger.getBannerObj() != null) {
			IGT_Ad_BannerManger.getBannerObj().hideAd();
		}
	}

	/**
	 * Each call creates a new manager that replaces any earlier one. screenwidth chooses the ad
	 * size and screenheight places the portrait banner.
	 */
	public static void ad_ban_init(Activity mContext, String mad_unit_id,
			int screenwidth, int screenheight) {
		IGT_Ad_BannerManger.createBannerObj(mContext);
		IGT_Ad_BannerManger.getBannerObj().infoAdMobMediation(mContext,
				mad_unit_id, screenwidth, screenheight);

	}

	public static void ad_ban_showAdView() {
		if (IGT_Ad_BannerManger.getBannerObj() != null) {
			IGT_Ad_BannerManger.getBannerObj().showAd();
		}

	}

	/**
	 * Queues a show-or-load only when there is no V3 panel object or that object's r field is
	 * false. In all other cases it does nothing.
	 */
	public static void ad_ints_displayAd() {

		if (IGT_Ad_IntsData.getIntsDataObj() != null) {
			if (IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3() != null
					&& IGT_Ad_IntsData.getIntsDataObj().getPanelDataObjV3().r) {

			} else {
				IGT_Ad_IntsData.getIntsDataObj().showOrLoadIntsByHandler();
			}
		}
	}

	/**
	 * The link is stored before the object is created, because the constructor already calls
	 * getAdInfoFromHttp.
	 */
	public static void ad_ints_init(Context mContext, String mid,
			String phpLink) {
		IGT_Ad_IntsDataHelper.uri = phpLink;
		IGT_Ad_IntsData.createIntsDataObj(mContext);
		IGT_Ad_IntsData.getIntsDataObj().infoAdMobMedInts(mContext, mid);

	}

	/**
	 * timeToShowExitAdInSecs starts at the construction time, so the first exit ad is due at once.
	 * Each display then pushes the time 30 seconds ahead.
	 */
	public static void ad_ints_show_exit_ad() {
		if (IGT_Ad_IntsData.getIntsDataObj() != null
				&& IGT_Ad_IntsData.getIntsDataObj().isTimeToShowExitAd()) {
			IGT_Ad_IntsData.getIntsDataObj().showIntsByHandler();
		}
	}

	public static void ad_ints_skip_setIgtAdListener(IGT_Ad_IntsDataHelper.IGT_IntsAdListener igtAdlsn) {
		IGT_Ad_IntsDataHelper.setIgtAdListener(igtAdlsn);

	}

	/**
	 * getIntsDataObj is not null-checked here, so ad_ints_init must have run first.
	 */
	public static void ad_panelints_initV3(Context ctx, int orientation,
			RelativeLayout parentView, String unitID, int height) {

		IGT_Ad_IntsData.getIntsDataObj().createPanelobjV3(ctx, orientation,
				parentView, unitID, height);

	}

	public static boolean hasInternetConn(Context mcontext) {
		ConnectivityManager cm = (ConnectivityManager) mcontext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A null NetworkInfo means there is no active network. That case and a network that is
		// neither connected nor connecting both return false.
		if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
			return false;
		}
		return true;
	}

}
