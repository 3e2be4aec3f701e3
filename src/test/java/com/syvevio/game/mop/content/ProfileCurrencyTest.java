/*
 * Checks that coins and gems written through the profile's wallet are stored in a form that is not
 * plain hex and are read back correctly when a new FleetManager loads slot 0 again.
 */
package com.syvevio.game.mop.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvevio.game.mop.util.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Coins and gems are saved encrypted through ProfileManager and read back when the profile loads. */
@RunWith(RobolectricTestRunner.class)
public class ProfileCurrencyTest {
	@Test
	public void coinsAndGemsSurviveReload() {
		PreferenceStore.init(RuntimeEnvironment.getApplication());
		FleetManager.create().loadFleet("JACK", 0, 1);
		Resources wallet = FleetManager.getInstance().getActiveStage().getCrewSet();
		wallet.addResources(250, 5);
		assertTrue(wallet.trySpend(50, 1));
		// The stored coin value must fail to parse as base-16, or the test fails.
		String stored = PreferenceStore.getString("profile_0_coin", null);
		try {
			Integer.parseInt(stored, 16);
			throw new AssertionError("coins stored as plain hex: " + stored);
		} catch (NumberFormatException expected) {
		}
		// Store and manager are both rebuilt, so the values checked below come from the saved data
		// alone.
		PreferenceStore.init(RuntimeEnvironment.getApplication());
		Hero loaded = FleetManager.create().getFleetStage(0);
		assertEquals("JACK", loaded.getName());
		// The expected totals are the profile's starting amounts after the 250 and 5 added and the
		// 50 and 1 spent.
		assertEquals(10200, loaded.getCrewSet().getGold());
		assertEquals(14, loaded.getCrewSet().getWood());
	}
}
