package com.syvevio.game.mop;

import com.tapjoy.TapjoyNotifier;

/**
 * Receives the point-balance reply that MPActivity.onResume requests. Both the success and the
 * failure callbacks are empty, so the reply is discarded.
 */
final class PointsListener implements TapjoyNotifier {
	final MPActivity activity;
	PointsListener(MPActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void getUpdatePoints(String arg0, int arg1) {
	}
	
	@Override
	public void getUpdatePointsFailed(String arg0) {
	}
}
