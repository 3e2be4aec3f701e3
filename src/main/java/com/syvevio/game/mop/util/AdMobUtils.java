/*
 * Static front end for a banner ad and an interstitial ad. createAdView stores the activity and
 * posts AdViewCreator to the UI thread. The hide, position, show and load calls then post small
 * Runnables, or act directly, on the shared static views. Until createAdView has run and the views
 * exist, those calls do nothing, and showInterstitialAd returns false.
 */
package com.syvevio.game.mop.util;

import android.annotation.TargetApi;
import android.app.Activity;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.syvevio.game.activity.RGame;

public class AdMobUtils {
	
	/**
	 * Set only by createAdView; while it is null every guarded call is skipped.
	 */
	private static Activity activity;
	
	static AdView adView;
	static InterstitialAd interstitialAd;
	/**
	 * Set through setInterstitialReady and cleared by AdFullScreenShower. The interstitial is
	 * shown only while this flag and isReady() are both true.
	 */
	static boolean interstitialReady;
	
	
	public static final int POSITION_TOP_LEFT = 0;
	public static final int POSITION_TOP_CENTER = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_CENTER = 4;
	public static final int POSITION_BOTTOM_RIGHT = 5;
	
	@TargetApi(11)
	public static AdView createAdView(RGame game, AdSize size, String adID, String interstitialID) {
		activity = game;
		game.runOnUiThread(new AdViewCreator(game, size, adID, interstitialID));
		// The creator runs on the UI thread. Called from another thread, this may return null or
		// the earlier view before the new one is built.
		return adView;
	}

	public static void hideAdView() {
		if(activity != null && adView != null) {
			activity.runOnUiThread(new AdHider());
		}
	}
	
	public static void setAdPosition(int position)
	{
		if(activity != null && adView != null) {
			activity.runOnUiThread(new AdLayoutPositioner(position));
		}
	}
	
	public static void setInterstitialReady(boolean f){
		interstitialReady = f;
	}

	public static boolean showInterstitialAd() {
		if(activity != null && interstitialAd != null) {
			Logger.verbose("AdMobUtils::showFullScreenAds() - mInterstitialAd.isReady() = ", interstitialAd.isReady(), "mInterstitialAdReady = ", interstitialReady);
			// Returning true means the show was queued on the UI thread, not that the ad has
			// already appeared.
			if(interstitialAd.isReady() && interstitialReady) {
				activity.runOnUiThread(new AdFullScreenShower());
				return true;
			}
		}
		return false;
	}

	public static void loadInterstitialAd() {
		if(activity != null && interstitialAd != null) {
			interstitialAd.loadAd(newAdRequest());
		}
	}

	
	static AdRequest newAdRequest() {
		return new AdRequest();
	}
}
