package com.syvevio.game.mop.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvevio.game.gmop.GGMOP;
import com.syvevio.game.gmop.Play;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Resources;
import com.syvevio.game.mop.notification.MissionTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From level 10 the first boss shows on the map; while it respawns, YES opens the shop on the
 * coin tab, then on the gem tab, while either is short, and pays both once there is enough.
 */
@RunWith(RobolectricTestRunner.class)
public class FightNowTest {
	@Test
	public void payCoinsAndGemsToFightNow() {
		GGMOP game = Play.toMainMenu();
		ProfileTest.create(game, 0, "Jack");
		Play.idle(5);
		Play.tap(game, 480, 480);
		FleetManager.getInstance().getActiveStage().upgradeTo(10);
		((MainScene) game.getGameScene()).leaveBattle();
		Play.idle(5);
		ProfileTest.drag(game, 400, 150, 400, 450);
		Play.tap(game, 560, 180);
		assertEquals("MainScene MapScene FightNowScene", Play.chain(game));
		Play.tap(game, 580, 480);
		assertEquals("MainScene MapScene", Play.chain(game));
		Play.tap(game, 560, 180);
		FightNowScene fight = (FightNowScene) game.getEngine().getScene().getChildScene().getChildScene();
		Resources wallet = FleetManager.getInstance().getActiveStage().getCrewSet();
		// With the 3 hours' wait just begun, the price is about whole: 5 x 10,000 coins and 3 x 10 gems.
		assertEquals(50000, fight.coinCost, 100);
		assertEquals(30, fight.gemCost);
		assertTrue(fight.coinCost > wallet.getGold() && fight.gemCost > wallet.getWood());
		assertTrue(ProfileTest.shows(game, "DAVY JONES WILL RESPAWN IN 02:59:5" + (int) fight.remainingTime % 10));
		String[] tabs = { "COIN PACK 1", "GEM PACK 1" };
		for (String tab : tabs) {
			Play.tap(game, 380, 480);
			assertEquals("MainScene MapScene FightNowScene ShopView", Play.chain(game));
			assertTrue(ProfileTest.shows(game, tab));
			ProfileTest.back(game);
			wallet.addResources(tab == tabs[0] ? fight.coinCost : 0, tab == tabs[0] ? 0 : fight.gemCost);
		}
		int coins = wallet.getGold() - fight.coinCost, gems = wallet.getWood() - fight.gemCost;
		assertFalse(MissionTimer.getInstance().isReady(1));
		Play.tap(game, 380, 480);
		assertEquals(coins, wallet.getGold());
		assertEquals(gems, wallet.getWood());
		assertTrue(MissionTimer.getInstance().isReady(1));
		Play.idle(4);
		assertEquals(1, ProfileTest.mode(game));
		assertEquals(200, FleetManager.getInstance().getActiveStage().getBuild().getCurrent().getKind());
	}
}
