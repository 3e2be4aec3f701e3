/*
 * Builds the banner and the interstitial on the UI thread and stores them in AdMobUtils' static
 * fields. The banner starts at the top left, is added to the game's root layout, is asked to load
 * and is then hidden. The interstitial reports to the game as its ad listener and starts loading
 * its own request.
 */
package com.syvevio.game.mop.util;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.syvevio.game.activity.RGame;

class AdViewCreator implements Runnable {
	
	private final RGame game;
	private final AdSize size;
	private final String adId;
	private final String interstitialId;

	AdViewCreator(RGame game, AdSize size, String adId, String interstitialId) {
		super();
		this.game = game;
		this.size = size;
		this.adId = adId;
		this.interstitialId = interstitialId;
	}

	@Override
	public void run() {
		AdMobUtils.adView = new AdView(game, size, adId);
		// setLayerType only exists from API 11 on, so older devices skip the software layer.
		if (Build.VERSION.SDK_INT >= 11) {
			AdMobUtils.adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		AdMobUtils.adView.setLayoutParams(params);
		AdRequest request = AdMobUtils.newAdRequest();
		game.getRootLayout().addView(AdMobUtils.adView);
		AdMobUtils.adView.loadAd(request);
		// Stays invisible until AdLayoutPositioner positions and shows it.
		AdMobUtils.adView.setVisibility(View.INVISIBLE);
		AdMobUtils.interstitialAd = new InterstitialAd(game, interstitialId);
		// The game receives the interstitial's callbacks, from which it can call
		// setInterstitialReady.
		AdMobUtils.interstitialAd.setAdListener(game);
		AdMobUtils.interstitialAd.loadAd(AdMobUtils.newAdRequest());
	}
}
