package com.syvevio.game.mop.util;

import android.os.AsyncTask;

import org.andengine.util.call.Callback;

/**
 * Decides in the background whether in-house ads are active and hands the Boolean to the
 * callback. No in-house ad source is configured, so the answer is false.
 */
public class InHouseAdsCheckTask extends AsyncTask<Integer, Void, Boolean> {
	private final Callback callback;

	public InHouseAdsCheckTask(Callback callback) {
		this.callback = callback;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		return Boolean.FALSE;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Boolean result) {
		callback.onCallback(result);
	}
}
