package com.syvevio.game.mop.util;

import android.os.AsyncTask;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.ads.AdManager;

import org.andengine.util.call.Callback;

/**
 * Decides in the background whether in-house ads are active and hands the Boolean to the
 * callback: they are while the promoted app is not installed on the device.
 */
public class InHouseAdsCheckTask extends AsyncTask<Integer, Void, Boolean> {
	private final Callback callback;

	public InHouseAdsCheckTask(Callback callback) {
		this.callback = callback;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return !UiUtils.isAppInstalled(AdManager.promoteAd[2], RGame.getInstance());
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Boolean result) {
		callback.onCallback(result);
	}
}
