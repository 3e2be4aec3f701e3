package com.syvevio.game.mop.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.texturepack.TexturePackTextureRegion;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.syvevio.game.gmop.GGMOP;
import com.syvevio.game.gmop.Play;
import com.syvevio.game.mop.ResourceIdsCopy;
import com.syvevio.game.mop.combat.CombatUnit;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.content.Quest;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.util.PreferenceStore;

/** Battle, pause, results, their popups and the tutorial hints, reached from the start as a player does. */
@RunWith(RobolectricTestRunner.class)
public class BattleFlowTest {
	private GGMOP game;
	private MainScene scene;
	private Hero hero;
	private CombatUnit enemy;

	/** Main menu, Play, a new undead profile, the daily reward, BATTLE on the first stage: the fight is on. */
	@Before
	public void toBattle() {
		game = Play.toMainMenu();
		press("b_play.png");
		Play.tap(game, 190, 330); // the first, empty slot
		press("undead_logo.png");
		press("b_continue.png");
		final Dialog name = ShadowDialog.getLatestDialog();
		((EditText) name.findViewById(ResourceIdsCopy.Id.idCharacterName)).setText("Bob");
		name.findViewById(ResourceIdsCopy.Id.idBtnOk).performClick();
		Play.idle(5);
		press("b_collect.png");
		assertEquals("MainScene MapScene", Play.chain(game));
		assertNotNull(find("t_1.png"));
		press("b_battle.png");
		Play.idle(8);
		scene = (MainScene) game.getGameScene();
		hero = FleetManager.getInstance().getActiveStage();
		enemy = HealthBarManager.getInstance().getSecondaryTarget();
		assertEquals("MainScene", Play.chain(game));
		assertEquals(1, scene.getScene());
	}

	@Test
	public void aWonBattlePaysItsRewardsOnTheVictoryScreenAndHomeReturnsToTheMap() {
		final int coins = hero.getCrewSet().getGold(), gems = hero.getCrewSet().getWood(), xp = hero.getXp();
		blow(enemy, scene.playerUnit);
		Play.idle(6);
		assertEquals("MainScene ResultScene", Play.chain(game));
		Play.idle(6);
		assertTrue(Play.chain(game).startsWith("MainScene VictoryPopup"));
		assertEquals(6, scene.getScene());
		assertNotNull(find(scene.roundController, "h_victory.png"));
		// The coins picked up in the fight, then the stage's award, and its experience.
		assertTrue(hero.getCrewSet().getGold() > coins + scene.getRoundTimer().getCoins());
		assertTrue(hero.getCrewSet().getWood() > gems);
		assertTrue(hero.getXp() > xp);
		home();
		assertEquals(9, scene.getScene());
		assertTrue(Play.chain(game).startsWith("MainScene MapScene"));
		// All of it is saved.
		final Hero saved = FleetManager.create().getFleetStage(0);
		assertEquals(hero.getCrewSet().getGold(), saved.getCrewSet().getGold());
		assertEquals(hero.getXp(), saved.getXp());
	}

	@Test
	public void pauseHoldsTheFightResumeGoesOnAndRetreatLeavesForTheMap() {
		press("b_pause.png");
		assertEquals("MainScene PauseScreen", Play.chain(game));
		assertEquals(2, scene.getScene());
		final float x = enemy.getX();
		Play.idle(2);
		assertEquals(x, enemy.getX(), 0);
		press("b_resume.png");
		assertEquals("MainScene", Play.chain(game));
		assertEquals(1, scene.getScene());
		assertNotEquals(x, enemy.getX(), 0);
		// Back pauses too.
		back();
		assertEquals("MainScene PauseScreen", Play.chain(game));
		press("b_retreat.png");
		assertEquals(9, scene.getScene());
		assertTrue(Play.chain(game).startsWith("MainScene MapScene"));
	}

	@Test
	public void aSkillButtonPlaysItsSkillOnlyOnceCooledDown() {
		// The undead captain's first skill is HEAL, cooling down from the start of the fight.
		scene.playerUnit.applyEffect(enemy, hero.getMorale() / 2, 0f, false, true, 0);
		int health = scene.playerUnit.getHealth();
		press("skill_200.png");
		assertEquals(health, scene.playerUnit.getHealth());
		Play.idle(25);
		health = scene.playerUnit.getHealth();
		press("skill_200.png");
		assertTrue(scene.playerUnit.getHealth() > health + 100);
	}

	@Test
	public void aLostBattleOpensTheDefeatScreenAndReplayFightsTheStageAgain() {
		final int coins = hero.getCrewSet().getGold(), xp = hero.getXp();
		blow(scene.playerUnit, enemy);
		Play.idle(12);
		assertEquals("MainScene VictoryPopup", Play.chain(game));
		assertEquals(11, scene.getScene());
		assertNotNull(find("h_defeat.png"));
		assertEquals(coins + scene.getRoundTimer().getCoins(), hero.getCrewSet().getGold());
		assertEquals(xp, hero.getXp());
		press("b_replay.png");
		assertEquals("MainScene LoadingScene", Play.chain(game));
		Play.idle(8);
		assertEquals("MainScene", Play.chain(game));
		assertEquals(1, scene.getScene());
		assertEquals(hero.getMorale(), scene.playerUnit.getHealth());
	}

	@Test
	public void aLevelReachedAndAQuestCompletedInBattleOpenTheirPopupsWhichPay() {
		final Quest battles = hero.getSkills().getQuests().get(0);
		battles.setProgress(battles.getTarget() - 1);
		hero.setXp(Hero.XP_THRESHOLDS[0] - 1);
		// Without the stage's chance treasure, which would come first.
		hero.getBuild().getCurrent().getEntries().clear();
		blow(enemy, scene.playerUnit);
		Play.idle(12);
		assertEquals("MainScene VictoryPopup LevelUpDialog", Play.chain(game));
		assertEquals(2, hero.getCurrent());
		final int coins = hero.getCrewSet().getGold();
		// Closed, it pays the level's reward, and the quest's popup follows, paying the quest's.
		press("b_close.png");
		assertEquals("MainScene VictoryPopup DialogManager", Play.chain(game));
		assertNotNull(find("h_quest_complete.png"));
		assertTrue(battles.isDone());
		assertEquals(coins + 2000 + battles.getCost(), hero.getCrewSet().getGold());
		press("b_close.png");
		assertEquals("MainScene VictoryPopup", Play.chain(game));
		press("b_home.png");
		assertEquals(9, scene.getScene());
	}

	@Test
	public void theBattleHintsShowOnceAndTheCaptainHintLeadsToTheCaptainScreen() {
		assertFalse(PreferenceStore.getBoolean("MAP_SCENE_TUTORIAL_BATTLE", true));
		// Move: a tap in the field fades the first hint.
		assertNotNull(find("t_2.png"));
		Play.tap(game, 900, 300);
		Play.idle(3);
		assertNull(find("t_2.png"));
		// Walking on, the enemy captain comes within half a screen.
		game.getEngine().onTouchEvent(TouchEvent.obtain(900, 300, TouchEvent.ACTION_DOWN));
		for (int i = 0; i < 20 && find("t_3.png") == null; i++) {
			Play.idle(1);
		}
		assertNotNull(find("t_3.png"));
		// Hurt below two thirds, the heal skill is pointed at.
		scene.playerUnit.applyEffect(enemy, hero.getMorale() / 2, 0f, false, true, 0);
		Play.idle(1);
		assertNotNull(find("t_4.png"));
		blow(enemy, scene.playerUnit);
		Play.idle(12);
		home();
		assertNotNull(find("t_12.png"));
		press("frame_char.png");
		assertEquals("MainScene CaptainScene", Play.chain(game));
		assertNotNull(find("t_6.png"));
		assertFalse(PreferenceStore.getBoolean("MAP_SCENE_TUTORIAL_CAPTAIN", true));
		// Once seen, none of them shows again.
		back();
		assertEquals("MainScene MapScene", Play.chain(game));
		assertNull(find("t_12.png"));
		assertNull(find("t_1.png"));
		press("b_battle.png");
		Play.idle(8);
		assertNull(find("t_2.png"));
		assertFalse(PreferenceStore.getBoolean("MAIN_SCENE_TUTORIAL_2", true));
		assertFalse(PreferenceStore.getBoolean("MAIN_SCENE_TUTORIAL_3", true));
	}

	/** HOME on the victory screen, once a treasure the stage may have given is closed. */
	private void home() {
		if (find("h_treasure.png") != null) {
			Play.idle(1);
			press("b_close.png");
		}
		press("b_home.png");
	}

	private void back() {
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Play.idle(1);
	}

	/** A hit that leaves no health. */
	private static void blow(CombatUnit unit, CombatUnit by) {
		unit.applyEffect(by, unit.getHealth() * 3, 0f, false, true, 0);
	}

	/** Taps the middle of the visible sprite with that region on the screen in front. */
	private void press(String region) {
		final Sprite button = find(region);
		assertNotNull(region, button);
		final float[] at = { button.getWidth() / 2, button.getHeight() / 2 };
		button.getLocalToSceneTransformation().transform(at);
		Play.tap(game, at[0], at[1]);
	}

	private Sprite find(String region) {
		Scene top = game.getEngine().getScene();
		while (top.getChildScene() != null) {
			top = top.getChildScene();
		}
		return find(top, region);
	}

	private static Sprite find(IEntity parent, String region) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			final IEntity child = parent.getChildByIndex(i);
			if (!child.isVisible() || child instanceof Scene) {
				continue;
			}
			if (child instanceof Sprite && ((Sprite) child).getTextureRegion() instanceof TexturePackTextureRegion
					&& region.equals(((TexturePackTextureRegion) ((Sprite) child).getTextureRegion()).getSource())) {
				return (Sprite) child;
			}
			final Sprite found = find(child, region);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
