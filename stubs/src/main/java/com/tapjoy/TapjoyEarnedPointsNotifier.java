// Stand-in for Tapjoy's TapjoyEarnedPointsNotifier; written from the game's calls.
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {
	void earnedTapPoints(int points);
}
