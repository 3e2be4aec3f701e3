/*
 * Receives the in-house check's result, records it in AdManager.inHouse, and creates the AdMob
 * banner with a unit id and size chosen for the screen.
 */
package com.syvevio.game.ads;

import android.content.res.Configuration;
import android.util.Log;

import com.google.ads.AdSize;
import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.util.AdMobUtils;

import org.andengine.util.call.Callback;

class BannerAdCallback implements Callback
{
	private final RGame owner;

	BannerAdCallback(RGame owner)
	{
		this.owner = owner;
	}

	public void showBanner(Boolean result)
	{
		// The first id passed to createAdView depends on the result; the last one is always the
		// same.
		String id = "YOUR_FULLSCREEN_AD_UNIT_ID";
		if (result)
		{
			id = "YOUR_IN_HOUSE_AD_UNIT_ID";
			AdManager.inHouse = true;
			Log.e("ZOMBIE", "IN HOUSE++++++ - TRUE");
		} else {
			AdManager.inHouse = false;
			Log.e("ZOMBIE", "IN HOUSE++++++ - FALSE");
		}
		
		// Extra-large screens get a leaderboard, large ones an IAB banner, and all others the
		// standard banner.
		int androidSize = (owner.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
		if (androidSize == Configuration.SCREENLAYOUT_SIZE_XLARGE)
		{
			AdMobUtils.createAdView(owner, AdSize.IAB_LEADERBOARD, id, "YOUR_BANNER_AD_UNIT_ID");
		}
		else if (androidSize == Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			AdMobUtils.createAdView(owner, AdSize.IAB_BANNER, id, "YOUR_BANNER_AD_UNIT_ID");
		}
		else
		{
			AdMobUtils.createAdView(owner, AdSize.BANNER, id, "YOUR_BANNER_AD_UNIT_ID");
		}
	}

	@Override
	public void onCallback(Object result)
	{
		// The result must be a Boolean or the cast fails.
		showBanner((Boolean) result);
	}
}
