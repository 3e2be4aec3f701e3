/*
 * The concrete activity for platform 0. MPActivity therefore runs its Tapjoy setup, shutdown and
 * ad-refresh steps here, and BillingManager serves as the ad listener. When ads are ready, the
 * game is enabled before billing is initialised. Activity results go to billing first, and only
 * results it declines reach the base class.
 */
package com.syvevio.game.gmop;

import android.content.Intent;

import com.syvevio.game.ads.PromoteAdListener;
import com.syvevio.game.mop.MPActivity;
import com.syvevio.game.mop.billing.BillingManager;
import com.syvevio.game.mop.config.ScreenConfig;

public class GGMOP extends MPActivity {
	@Override
	public int getPlatform() {
		return 0;
	}

	@Override
	public PromoteAdListener getAdListener() {
		return BillingManager.getInstance(); 
	}

	@Override
	public void onAdsReady() {
		ScreenConfig.gameEnabled = true;
		BillingManager.init(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!BillingManager.getInstance().handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			BillingManager.getInstance().dispose();
		} catch (Exception e) {
		}
	}	
}
