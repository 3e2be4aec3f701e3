// Stand-in for legacy AdMob's AdSize constants; written from the game's calls.
package com.google.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize(), IAB_BANNER = new AdSize(), IAB_LEADERBOARD = new AdSize();

	private AdSize() {}
}
