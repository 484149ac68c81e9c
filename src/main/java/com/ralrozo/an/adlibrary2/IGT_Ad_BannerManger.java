/*
 * Manages a single static banner. infoAdMobMediation builds the AdView, its layout params and a
 * Handler. showAd, hideAd and requestAd() post codes 1, 2 and 3 to that handler, which runs
 * handlerShowAd, handleHideAd and requestAd(true). The static bShowBannerAd flag gates creating
 * the view, showing it, hiding it and requesting ads. If the flag is off during init, adView and
 * adParams stay null.
 */
package com.ralrozo.an.adlibrary2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;

public class IGT_Ad_BannerManger {
	public static boolean bShowBannerAd = true;
	public RelativeLayout.LayoutParams adParams;
	public AdView adView = null;
	/**
	 * These defaults hold until infoAdMobMediation replaces them with the display density and the
	 * caller's height.
	 */
	float fDpScaleFact = 1.5f, fScreenHeight = 480;
	Context context;
	Handler viewHandler;
	boolean bLandscape = false;
	static IGT_Ad_BannerManger bannerAdManager;

	private IGT_Ad_BannerManger() {

	}

	public static void createBannerObj(Context mContext) {

		bannerAdManager = new IGT_Ad_BannerManger();

	}

	/**
	 * For example, 728 dp at density 2.0 gives 1456 px.
	 */
	private float getActualPixelFromDip(int dp) {

		return dp * fDpScaleFact;

	}

	public static IGT_Ad_BannerManger getBannerObj() {

		return bannerAdManager;

	}

	private void handleHideAd() {

		// Acts only while the view is VISIBLE, so repeated hide messages do nothing. handlerShowAd
		// mirrors this by acting only while the view is GONE.
		if (bShowBannerAd && adView != null
				&& adView.getVisibility() == View.VISIBLE) {
			adView.setVisibility(View.GONE);
			adView.b();
		}

	}

	private void handlerShowAd() {

		if (bShowBannerAd && adView != null
				&& adView.getVisibility() == View.GONE) {
			adView.c();
			adView.setVisibility(View.VISIBLE);
		}

	}

	private void setAdParams(boolean bLandScape) {
		adParams.leftMargin = 0;

		if (bLandScape) {
			adParams.topMargin = 0;

		} else {

			// In portrait the banner sits near the bottom. The top margin is the height minus
			// 45/480 of it, so a height of 800 gives 800 - 75 = 725.
			adParams.topMargin = (int) (fScreenHeight - (45 * fScreenHeight / 480));

		}

		adParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

		adParams.width = RelativeLayout.LayoutParams.FILL_PARENT;

	}

	public RelativeLayout.LayoutParams getAdParams() {
		return adParams;
	}

	public AdView getAdView() {
		return adView;
	}

	/**
	 * Posts to the handler instead of touching the view directly. Before infoAdMobMediation has
	 * run there is no handler, so nothing happens.
	 */
	public void hideAd() {

		Message m = new Message();
		m.what = 2;
		if (viewHandler != null)
			viewHandler.sendMessage(m);
	}

	public void infoAdMobMediation(Activity mContext, String mad_unit_id, int w,
			int h) {

		if (IGT_Ad_BannerManger.bShowBannerAd) {

			fScreenHeight = h;
			this.context = mContext;
			fDpScaleFact = context.getResources().getDisplayMetrics().density;
			adParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			bLandscape = false;
			// Orientation is read only once, here. A later rotation does not recompute adParams.
			if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				bLandscape = true;

			} else
				bLandscape = false;

			adView = new AdView(mContext);

			adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

			adView.setAdUnitId(mad_unit_id);

			setAdParams(bLandscape);

			// Width thresholds are in pixels. For example, at density 2 and w = 1080, 1080 is
			// below 1456 but at least 936, so e_2.h is chosen.
			if (w >= getActualPixelFromDip(728))

				adView.setAdSize(e_2.j);

			else if (w >= getActualPixelFromDip(468)
					&& w < getActualPixelFromDip(728))
				adView.setAdSize(e_2.h);

			else
				adView.setAdSize(e_2.g);

			adView.setAdListener(new b_2() {

									 @Override
									 public void onAdLoaded() {

									 }

									 @Override
									 public void onAdFailedToLoad(int error) {

									 }
				});

		}

		// The handler is created even when banners are disabled. Each handler target checks
		// bShowBannerAd again itself.
		viewHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				if (msg.what == 2) {
					handleHideAd();
				}

				if (msg.what == 1) {
					handlerShowAd();
				}

				if (msg.what == 3) {
					requestAd(true);
				}

			}

		};

	}

	public void onPause() {
		if (adView != null)
			adView.b();

	}

	public void onResume() {
		if (adView != null)
			adView.c();

	}

	public void requestAd(boolean bloadBanner) {

		// A new request is built on every call, and only when banners are enabled and the view
		// exists.
		if (bShowBannerAd && adView != null) {

			d_2 adRequest = new d_2.a_2().a();

			adView.a(adRequest);

		}
	}

	public void showAd() {
		Message m = new Message();
		m.what = 1;
		if (viewHandler != null)
			viewHandler.sendMessage(m);
	}

	/**
	 * Posts code 3, which makes the handler call requestAd(true).
	 */
	public void requestAd() {
		Message m = new Message();
		m.what = 3;
		if (viewHandler != null)
			viewHandler.sendMessage(m);
	}

}
