/*
 * Checks that the map opens with the daily reward screen for a new profile. Tapping its button
 * adds the day's amounts to the active stage's Resources. The screen stays closed when the map is
 * re-entered, until the stored claim day is moved back by one.
 */
package com.syvevio.game.mop.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvevio.game.gmop.GGMOP;
import com.syvevio.game.gmop.Play;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Resources;
import com.syvevio.game.mop.util.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The map shows the daily reward once a day; COLLECT credits it; the next day pays the second column. */
@RunWith(RobolectricTestRunner.class)
public class DailyRewardScreenTest {
	@Test
	public void onceADayOnTheMap() {
		GGMOP game = Play.toMainMenu();
		ProfileTest.create(game, 0, "Jack");
		Play.idle(5);
		MainScene main = (MainScene) game.getGameScene();
		Resources wallet = FleetManager.getInstance().getActiveStage().getCrewSet();
		// Each row is the expected {getGold increase, getWood increase} for one day: 100 and 1 on
		// the first pass, then 200 and 1.
		int[][] days = { { 100, 1 }, { 200, 1 } };
		for (int[] day : days) {
			assertEquals("MainScene MapScene DailyRewardScreen", Play.chain(game));
			assertTrue(ProfileTest.shows(game, "TODAY") && ProfileTest.shows(game, "" + day[0]));
			int coins = wallet.getGold(), gems = wallet.getWood();
			Play.tap(game, 480, 480);
			assertEquals("MainScene MapScene", Play.chain(game));
			assertEquals(coins + day[0], wallet.getGold());
			assertEquals(gems + day[1], wallet.getWood());
			main.leaveBattle();
			Play.idle(5);
			assertEquals("MainScene MapScene", Play.chain(game));
			// The last claim moves to yesterday.
			PreferenceStore.putInt("daily_reward_day", PreferenceStore.getInt("daily_reward_day", 0) - 1, true);
			main.leaveBattle();
			Play.idle(5);
		}
	}
}
