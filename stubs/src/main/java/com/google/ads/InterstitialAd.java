// Stand-in for legacy AdMob's InterstitialAd, no ad service: each load is answered once as received, show() presents and dismisses; written from the game's calls.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	private AdListener listener;
	private boolean ready;

	public InterstitialAd(Activity activity, String adUnitId) {}

	public void setAdListener(AdListener listener) { this.listener = listener; }

	public boolean isReady() { return ready; }

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> { ready = true; listener.onReceiveAd(this); });
	}

	public void show() {
		ready = false;
		listener.onPresentScreen(this);
		listener.onDismissScreen(this);
	}
}
