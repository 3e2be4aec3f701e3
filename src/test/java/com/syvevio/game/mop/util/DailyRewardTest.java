package com.syvevio.game.mop.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Once a day; the streak grows on consecutive days up to the fifth column and resets after a gap. */
@RunWith(RobolectricTestRunner.class)
public class DailyRewardTest {
	@Before
	public void setUp() {
		PreferenceStore.init(RuntimeEnvironment.getApplication());
	}

	// Pretends the last claim was the given number of days ago.
	private void lastClaim(int daysAgo) {
		PreferenceStore.putInt(DailyReward.DAY_KEY, DailyReward.today() - daysAgo, true);
	}

	@Test
	public void claimsOnceADayAndCountsTheStreak() {
		assertTrue(DailyReward.claimDailyReward());
		assertEquals(0, DailyReward.getStreakIndex());
		assertFalse(DailyReward.claimDailyReward());
		for (int day = 1; day <= 6; day++) {
			lastClaim(1);
			assertTrue(DailyReward.claimDailyReward());
			assertEquals(Math.min(day, 4), DailyReward.getStreakIndex());
		}
		assertEquals(500, DailyReward.getRewardCoins());
		lastClaim(2);
		assertTrue(DailyReward.claimDailyReward());
		assertEquals(0, DailyReward.getStreakIndex());
		assertTrue(DailyReward.claimPlayerReward());
		assertFalse(DailyReward.claimPlayerReward());
	}
}
