/*
 * Shows the loaded interstitial on the UI thread, then clears the ready flag so it must be set
 * again.
 */
package com.syvevio.game.mop.util;

class AdFullScreenShower implements Runnable {

	@Override
	public void run() {
		Logger.verbose("AdMobUtils::showFullScreenAds() - show the fucking full screen ads!!!!!!!!!!!!!");
		AdMobUtils.interstitialAd.show();
		AdMobUtils.interstitialReady = false;
	}
}
