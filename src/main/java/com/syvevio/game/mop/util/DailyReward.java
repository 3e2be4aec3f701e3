package com.syvevio.game.mop.util;

import java.util.TimeZone;

/**
 * Once-a-day rewards kept in PreferenceStore: the five-day streak (index 0..4, +1 on consecutive
 * days, else back to 0) and the daily player reward gate.
 */
public class DailyReward {
	static final String DAY_KEY = "daily_reward_day";
	static final String STREAK_KEY = "daily_reward_streak";
	static final String PLAYER_DAY_KEY = "player_reward_day";

	// Local calendar day, counted from the epoch.
	static int today() {
		long now = System.currentTimeMillis();
		return (int) ((now + TimeZone.getDefault().getOffset(now)) / 86400000L);
	}

	public static boolean claimDailyReward() {
		int day = today();
		int last = PreferenceStore.getInt(DAY_KEY, -1);
		if (day == last)
			return false;
		PreferenceStore.putInt(STREAK_KEY, day == last + 1 ? Math.min(getStreakIndex() + 1, 4) : 0, false);
		PreferenceStore.putInt(DAY_KEY, day, true);
		return true;
	}

	public static boolean claimPlayerReward() {
		int day = today();
		if (PreferenceStore.getInt(PLAYER_DAY_KEY, -1) == day)
			return false;
		PreferenceStore.putInt(PLAYER_DAY_KEY, day, true);
		return true;
	}

	public static int getStreakIndex() {
		return PreferenceStore.getInt(STREAK_KEY, 0);
	}

	public static int getRewardCoins() {
		return 100 * (getStreakIndex() + 1);
	}

	// The gems of the day's reward.
	public static int getRewardMultiplier() {
		return (getStreakIndex() + 2) / 2;
	}
}
