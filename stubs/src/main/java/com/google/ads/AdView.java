// Stand-in for legacy AdMob's AdView: a plain, empty Android View, no ad service; written from the game's calls.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad {
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {}
}
