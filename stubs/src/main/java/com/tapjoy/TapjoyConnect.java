// Stand-in for Tapjoy's TapjoyConnect, no offer service: points kept in memory, offers show nothing; written from the game's calls.
package com.tapjoy;

import android.content.Context;
import java.util.Hashtable;

public class TapjoyConnect {
	private static TapjoyConnect instance;
	private int points;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey, Hashtable<String, String> flags) {
		instance = new TapjoyConnect();
	}

	public static TapjoyConnect getTapjoyConnectInstance() { return instance; }

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {}

	public void sendShutDownEvent() {}

	public void enableDisplayAdAutoRefresh(boolean enable) {}

	public void getTapPoints(TapjoyNotifier notifier) { notifier.getUpdatePoints("points", points); }

	public void showOffers() {}
}
