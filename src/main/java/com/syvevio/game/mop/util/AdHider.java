/*
 * Makes the shared banner invisible; hideAdView posts it to the UI thread.
 */
package com.syvevio.game.mop.util;

import android.view.View;

class AdHider implements Runnable {

	@Override
	public void run() {
		AdMobUtils.adView.setVisibility(View.INVISIBLE);
	}
}
