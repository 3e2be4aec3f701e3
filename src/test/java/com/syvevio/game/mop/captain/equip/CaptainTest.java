/*
 * Drives the captain screen through Play taps at scene coordinates and checks both the live hero
 * from FleetManager and the profile that ProfileManager reloads from storage. toMap and toCaptain
 * bring a fresh game to the map or to the captain screen. Tests then read chain() to see which
 * scenes are open and compare gold, gems, crew and quest values with worked amounts. One test
 * swaps libgdx's shared random for a fixed one and restores it afterwards.
 */
package com.syvevio.game.mop.captain.equip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.syvevio.game.gmop.GGMOP;
import com.syvevio.game.gmop.Play;
import com.syvevio.game.mop.ResourceIdsCopy;
import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.content.Encounter;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.content.ProfileManager;
import com.syvevio.game.mop.content.Quest;
import com.syvevio.game.mop.notification.MissionTimer;
import com.syvevio.game.mop.scene.MainScene;
import com.syvevio.game.mop.util.CampaignStorage;
import com.syvevio.game.mop.util.PreferenceStore;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The captain screen reached from the map, as a player taps through it. */
@RunWith(RobolectricTestRunner.class)
public class CaptainTest {
	/** Menu, a new pirate profile "Tester", the daily reward: the world map is open. */
	static GGMOP toMap() {
		final GGMOP game = Play.toMainMenu();
		Play.tap(game, 872, 524);
		Play.tap(game, 187, 330);
		Play.tap(game, 480, 466);
		// After the three taps the newest Android dialog is the name dialog; its field and OK
		// button are found by the ids in ResourceIdsCopy.
		final Dialog name = ShadowDialog.getLatestDialog();
		((EditText) name.findViewById(ResourceIdsCopy.Id.idCharacterName)).setText("Tester");
		name.findViewById(ResourceIdsCopy.Id.idBtnOk).performClick();
		// Three seconds let the dialog close and the next screen appear before the last tap.
		Play.idle(3);
		Play.tap(game, 480, 482);
		return game;
	}

	static GGMOP toCaptain() {
		final GGMOP game = toMap();
		Play.tap(game, 150, 50);
		assertEquals("MainScene CaptainScene", Play.chain(game));
		return game;
	}

	static Hero hero() {
		// Reads the live hero on each call, so assertions see the changes made by taps.
		return FleetManager.getInstance().getActiveStage();
	}

	@Test
	public void missionBellOpensFightThatStartsBattle() {
		final GGMOP game = toMap();
		// The mission slot started counting 11 minutes ago, as after a break in play.
		PreferenceStore.putLong("CAP_0_NOTF_COUNTER_0", System.currentTimeMillis() - 11 * 60000, true);
		MissionTimer.getInstance().restore(0);
		Play.tap(game, 150, 50);
		Play.tap(game, 835, 55);
		assertEquals("MainScene CaptainScene ShopView", Play.chain(game));
		// The back key closes the shop view, and one idle second lets that happen before the tap
		// on the bell.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		Play.idle(1);
		Play.tap(game, 60, 30);
		assertEquals("MainScene CaptainScene FightDialog", Play.chain(game));
		Play.tap(game, 380, 482);
		// Five more seconds let the battle start before its state is checked.
		Play.idle(5);
		assertEquals(1, ((MainScene) game.getGameScene()).getScene());
		assertTrue(hero().getBuild().getCurrent().getSlot() >= 0);
	}

	@Test
	public void missionBellRingsWhileTheCaptainScreenStaysOpen() throws InterruptedException {
		final GGMOP game = toMap();
		// The mission slot is due in half a second; below level 10 no boss slot counts.
		PreferenceStore.putLong("CAP_0_NOTF_COUNTER_0", System.currentTimeMillis() - 599500, true);
		MissionTimer.getInstance().restore(0);
		Play.tap(game, 150, 50);
		// The bell's countdown runs on the engine's clock, the slot's on the wall clock.
		Thread.sleep(600);
		Play.tap(game, 60, 30);
		assertEquals("MainScene CaptainScene FightDialog", Play.chain(game));
	}

	@Test
	public void aMissionPastLevel31LeavesOutTheFirstUndeadShips() {
		Play.toMainMenu();
		FleetManager.getInstance().loadFleet("Tester", 0, 2);
		hero().setLevel(31);
		final Encounter stage = CampaignStorage.loadCampaign(1);
		stage.setKindAndConfigure(0);
		hero().getBuild().addStage(stage);
		for (int i = 0; i < 30; i++) {
			// Thirty random picks, none of which may have a vessel range of 206.
			assertNotEquals(206, hero().getBuild().pickRandomStage().getVessel().getRange());
		}
	}

	@Test
	public void buyingWeaponTakesCoinsEquipsAndSaves() {
		final GGMOP game = toCaptain();
		Play.tap(game, 405, 56);
		// Sparrow costs 34 gems, more than the 11 held: the shop is offered and nothing is spent.
		Play.tap(game, 728, 443);
		assertEquals("MainScene CaptainScene ConfirmDialog", Play.chain(game));
		Play.tap(game, 580, 425);
		// Gems are held as wood: still 11, so nothing was spent.
		assertEquals(11, hero().getCrewSet().getWood());
		assertFalse(hero().getWeapons().getItem(10).isLocked());
		// Cutlass, unlocked early for twice its 4,800 coins.
		Play.tap(game, 478, 443);
		Play.tap(game, 380, 425);
		// 10100 starting coins minus twice 4,800, i.e. 9600, leaves 500.
		assertEquals(10100 - 9600, hero().getCrewSet().getGold());
		assertEquals(0, hero().getWeapons().getSelected().getId());
		// A fresh load from storage shows the purchase was saved, not only held in memory.
		final Hero saved = new ProfileManager().loadProfile(0);
		assertEquals(500, saved.getCrewSet().getGold());
		assertEquals(0, saved.getWeapons().getSelected().getId());
		// The armor slot opens the armor list; its first item costs more than the 500 coins left.
		Play.tap(game, 62, 251);
		Play.tap(game, 478, 443);
		assertEquals("MainScene CaptainScene ConfirmDialog", Play.chain(game));
		Play.tap(game, 580, 425);
		assertNull(hero().getPassives().getSelected());
		assertEquals(500, hero().getCrewSet().getGold());
	}

	@Test
	public void recruitTrainAndDeployCrew() {
		final GGMOP game = toCaptain();
		Play.tap(game, 555, 56);
		Play.tap(game, 850, 620);
		Play.tap(game, 480, 462);
		// Recruiting one unit 0 costs 350: 10100 − 350 = 9750.
		assertEquals(10100 - 350, hero().getCrewSet().getGold());
		assertEquals(1, hero().getCrewInventory().getCount(0));
		Play.tap(game, 757, 142);
		Play.tap(game, 850, 550);
		Play.tap(game, 480, 462);
		// Training unit 0 to level 2 costs 3400: 9750 − 3400 = 6350.
		assertEquals(9750 - 3400, hero().getCrewSet().getGold());
		assertEquals(2, hero().getCrewInventory().getLevel(0));
		Play.tap(game, 757, 142);
		// A second recruit keeps the trained level.
		Play.tap(game, 850, 620);
		Play.tap(game, 480, 462);
		Play.tap(game, 757, 142);
		final Hero saved = new ProfileManager().loadProfile(0);
		assertEquals(2, saved.getCrewInventory().getCount(0));
		assertEquals(2, saved.getCrewInventory().getLevel(0));
		// An empty deck slot, then the sailorman: deployed.
		Play.tap(game, 590, 200);
		Play.tap(game, 195, 410);
		// Deploying moves one unit 0 from the inventory (2 to 1) onto the deck grid, which then
		// counts 4.
		assertEquals(4, hero().getGrid().countItem(0));
		assertEquals(1, hero().getCrewInventory().getCount(0));
		// Browsing to the next unit, then tapping the slot again dismisses the sailorman it holds.
		final int others = hero().getCrewInventory().getCount(1);
		Play.tap(game, 337, 425);
		Play.tap(game, 590, 200);
		// The dismissed unit returns to the inventory with its level, and unit 1's count is
		// unchanged.
		assertEquals(2, hero().getCrewInventory().getCount(0));
		assertEquals(2, hero().getCrewInventory().getLevel(0));
		assertEquals(others, hero().getCrewInventory().getCount(1));
	}

	@Test
	public void expandingShipCompletesQuestPaidOnce() {
		final GGMOP game = toCaptain();
		Play.tap(game, 705, 56);
		final Quest quest = hero().getSkills().getQuests().get(4);
		assertEquals(42, quest.getId());
		Play.tap(game, 99, 592);
		Play.tap(game, 555, 56);
		// 300000 extra coins bring gold from 10100 to 310100, enough for the 250000 expansion.
		hero().getCrewSet().addResources(300000, 0);
		final int gems = hero().getCrewSet().getWood();
		Play.tap(game, 827, 415);
		Play.tap(game, 380, 425);
		assertEquals(2, hero().getLevelIndex());
		// The expansion costs 250000, and the quest pays getCost in coins and getValue in gems,
		// each exactly once.
		assertEquals(310100 - 250000 + quest.getCost(), hero().getCrewSet().getGold());
		assertEquals(gems + quest.getValue(), hero().getCrewSet().getWood());
		assertEquals("MainScene CaptainScene DialogManager", Play.chain(game));
		// One tap and an idle second close the dialog scene.
		Play.tap(game, 480, 474);
		Play.idle(1);
		assertEquals("MainScene CaptainScene", Play.chain(game));
		// The quest at index 4 has moved from id 42 to 43, both live and in the saved profile.
		assertEquals(43, hero().getSkills().getQuests().get(4).getId());
		final Hero saved = new ProfileManager().loadProfile(0);
		assertEquals(2, saved.getLevelIndex());
		assertEquals(43, saved.getSkills().getQuests().get(4).getId());
		assertEquals(hero().getCrewSet().getGold(), saved.getCrewSet().getGold());
	}

	@Test
	public void reviewAfterDefeatOpensMarket() {
		final GGMOP game = toMap();
		final MainScene scene = (MainScene) game.getGameScene();
		Play.tap(game, 861, 590);
		// Waits up to 30 × 10 s = 300 s of looper time for MainScene to report 11.
		for (int i = 0; i < 30 && scene.getScene() != 11; i++) {
			Play.idle(10);
		}
		assertEquals("MainScene VictoryPopup", Play.chain(game));
		Play.idle(8);
		// A level-5 captain, and the 30% roll passes.
		hero().setXp(2100);
		final Random random = com.badlogic.gdx.math.MathUtils.random;
		// Because nextInt always returns 0 the roll passes; the finally block restores the shared
		// generator so later tests get real randomness.
		com.badlogic.gdx.math.MathUtils.random = new Random() {
			@Override
			public int nextInt(final int n) {
				return 0;
			}
		};
		try {
			Play.tap(game, 580, 480);
		} finally {
			com.badlogic.gdx.math.MathUtils.random = random;
		}
		assertEquals("MainScene MapScene ReviewScene", Play.chain(game));
		Play.tap(game, 380, 443);
		assertEquals("MainScene MapScene", Play.chain(game));
		assertFalse(GameSettings.isReviewVisible());
		final Intent market = Shadows.shadowOf(game).getNextStartedActivity();
		assertEquals("https://play.google.com/store/apps/details?id=com.syvevio.game.gmop", market.getDataString());
		// Exactly one activity is started: the store page opened by the review tap.
		assertNull(Shadows.shadowOf(game).getNextStartedActivity());
	}
}
