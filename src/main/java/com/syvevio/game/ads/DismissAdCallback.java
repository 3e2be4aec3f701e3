/*
 * Callback that adds one to the persisted dismiss count of the activeAds row at adIndex;
 * showLocalAds2 drops rows that reach promoteLimit.
 */
package com.syvevio.game.ads;

import com.syvevio.game.mop.util.PreferenceStore;

import org.andengine.util.call.Callback;

class DismissAdCallback implements Callback
{
	private final int adIndex;

	DismissAdCallback(int adIndex)
	{
		this.adIndex = adIndex;
	}

	public void recordDismiss(Void pResult)
	{
		int c = PreferenceStore.getInt(AdManager.activeAds[adIndex][0] + "_dimiss", 0);
		PreferenceStore.putInt(AdManager.activeAds[adIndex][0] + "_dimiss", c + 1, true);
	}

	@Override
	public void onCallback(Object pResult)
	{
		recordDismiss((Void) pResult);
	}
}
