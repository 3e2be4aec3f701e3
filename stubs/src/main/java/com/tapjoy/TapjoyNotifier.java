// Stand-in for Tapjoy's TapjoyNotifier; written from the game's calls.
package com.tapjoy;

public interface TapjoyNotifier {
	void getUpdatePoints(String currencyName, int points);
	void getUpdatePointsFailed(String error);
}
