/*
 * Moves the shared banner to one of six slots inside its RelativeLayout parent, then makes it
 * visible. AdMobUtils.setAdPosition posts an instance to the UI thread. run replaces the view's
 * layout params with new WRAP_CONTENT params that carry one vertical rule and one horizontal rule.
 */
package com.syvevio.game.mop.util;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

class AdLayoutPositioner implements Runnable {
	
	/**
	 * One of the AdMobUtils POSITION_ constants, 0 to 5, fixed when the instance is built.
	 */
	private final int position;

	AdLayoutPositioner(int position) {
		super();
		this.position = position;
	}

	@Override
	public void run() {
		// Each case builds new params instead of editing the old ones, so rules from an earlier
		// position are dropped. For example, 3 (POSITION_BOTTOM_LEFT) gives ALIGN_PARENT_BOTTOM
		// plus ALIGN_PARENT_LEFT. A value outside 0 to 5 matches no case and keeps the current
		// layout.
		switch (position) {
		case AdMobUtils.POSITION_BOTTOM_CENTER:
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			AdMobUtils.adView.setLayoutParams(params);
			break;
		}
		case AdMobUtils.POSITION_BOTTOM_LEFT:
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			AdMobUtils.adView.setLayoutParams(params);
			break;
		}
		case AdMobUtils.POSITION_BOTTOM_RIGHT:
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			AdMobUtils.adView.setLayoutParams(params);
			break;
		}
		case AdMobUtils.POSITION_TOP_CENTER:
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			AdMobUtils.adView.setLayoutParams(params);
			break;
		}
		case AdMobUtils.POSITION_TOP_LEFT:
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			AdMobUtils.adView.setLayoutParams(params);
			break;
		}
		case AdMobUtils.POSITION_TOP_RIGHT:
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			AdMobUtils.adView.setLayoutParams(params);
			break;
		}
		}
		// This runs for every position, unmatched ones included, so any setAdPosition call also
		// undoes hideAdView.
		AdMobUtils.adView.setVisibility(View.VISIBLE);
	}
}
