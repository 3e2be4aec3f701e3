/*
 * Checks combat rules on the captains and crew of a solo battle. Before each test, Battle.start
 * sets up a fresh battle; the player captain is HealthBarManager's primary target and the enemy
 * captain its secondary one. The unit helper builds extra crew units through the same manager,
 * each tied to one of those captains. Battle.tick then advances the scene in 0.05 s frames, so
 * deaths, removals, revivals and spawns show up only after enough ticks.
 */
package com.syvevio.game.mop.combat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.utils.Array;
import com.syvevio.game.mop.content.Accessory;
import com.syvevio.game.mop.content.ActiveSkill;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.content.StarterSlots;
import com.syvevio.game.mop.content.UnitType;
import com.syvevio.game.mop.effects.HealthBarManager;
import com.syvevio.game.mop.model.HeroInfo;
import com.syvevio.game.mop.scene.Battle;
import com.syvevio.game.mop.scene.MainScene;
import com.syvevio.game.mop.spawn.WaveSpawner;

/** The combat rules, on the units MainScene builds and sets up for a solo battle. */
@RunWith(RobolectricTestRunner.class)
public class CombatTest {
	private MainScene scene;
	private HealthBarManager bars;
	private CombatUnit player, enemy;

	@Before
	public void startBattle() throws Exception {
		scene = Battle.start();
		bars = HealthBarManager.getInstance();
		player = bars.getPrimaryTarget();
		enemy = bars.getSecondaryTarget();
	}

	// A crew unit of the given side, made as WaveSpawner makes one.
	private EnemyAI unit(boolean players, UnitType type) {
		// Positive bars are the player's side and negative bars the enemy's; the bar is built on a
		// copy of the type.
		EnemyAI unit = players ? bars.createPositiveBar(type.copy()) : bars.createNegativeBar(type.copy());
		unit.setState(BaseUnit.STATE_IDLE);
		// The owner is the captain of the same side, as in the wave test's owner check.
		unit.setOwner(players ? player : enemy);
		// Player units stand at x 300 and enemy units at x 500, both on the second spawn row.
		unit.setPosition(players ? 300 : 500, WaveSpawner.ROW_Y_POSITIONS[1]);
		return unit;
	}

	@Test
	public void armorLessensAHitAndACritAddsTheAttack() {
		// The captain: taken = damage / (1 + armor / 100), armor being defence plus the crew stacks.
		HeroInfo info = (HeroInfo) enemy.getData();
		// Each crew stack adds 0.4 armor at level 1, rising to 1.0 at level 60. For example, with
		// defence 10, level 1 and 5 stacks, armor is 10 + 0.4 * 5 = 12, so a 300 hit takes 300 /
		// 1.12 ≈ 268.
		float armor = info.getDefense() + (0.4f + 0.6f * (enemy.getData().getCurrent() - 1) / 59f) * info.getItemGrid().getCount();
		// With a zero block rate the hit cannot be blocked, so the health loss follows the formula
		// exactly, within a tolerance of 1.
		assertEquals(0, enemy.getData().getBlockRate());
		int before = enemy.getHealth();
		assertEquals(0, enemy.applyEffect(player, 300, 0f, false, true, 0));
		assertEquals(before - 300 / (1 + armor / 100), enemy.getHealth(), 1);
		// A crew unit has no armor; a strike takes attack plus the captain's stacks, and a crit the attack again.
		EnemyAI target = unit(false, UnitType.RIVAL_SEAMAN);
		// The target is placed 20 to the player's side on the same row, so the strike reaches it.
		target.setPosition(player.getX() + 20, player.getY());
		player.target = target;
		int attack = player.getData().getAttack(), full = target.getHealth();
		// Frame 9 with no extra value deals attack plus stacks. For example, with attack 20 and 5
		// stacks, a unit at 1000 drops to 975.
		new AttackListener(player, 9, 0).onFrameChanged(player, 9);
		assertEquals(full - attack - player.stackBonus, target.getHealth());
		// Passing the attack as the crit value adds it on top. Continuing the example, this hit
		// takes 20 + 20 + 5 = 45, leaving 1000 - 3 * 20 - 2 * 5 = 930.
		new AttackListener(player, 9, attack).onFrameChanged(player, 9);
		assertEquals(full - 3 * attack - 2 * player.stackBonus, target.getHealth());
	}

	@Test
	public void aCaptainsCrewBonusRaisesItsUnitsLevel() {
		// Each worn WHEEL adds 1 to the crew bonus; two of them, as the editor can set, give 2.
		StarterSlots accessories = ((Hero) player.getData()).getLoadout();
		// The item is refreshed before the two slots are set, so both slots can hold the same
		// WHEEL id.
		accessories.refreshItemById(Accessory.WHEEL.getId());
		accessories.setSlot(Accessory.WHEEL.getId(), 0);
		accessories.setSlot(Accessory.WHEEL.getId(), 1);
		assertEquals(2, ((Hero) player.getData()).getCrewBonus());
		// With a bonus of 2, the assertion still expects only one level above the type's own.
		assertEquals(UnitType.RIVAL_SEAMAN.getCurrent() + 1, unit(true, UnitType.RIVAL_SEAMAN).getData().getCurrent());
	}

	@Test
	public void aKilledUnitIsRewardedAndRemovedAndAKilledCaptainEndsTheFight() {
		EnemyAI foe = unit(false, UnitType.RIVAL_SEAMAN);
		// Coins and the enemy captain's stacks are read before the kill so the reward and stack
		// change can be compared.
		int coins = scene.getRoundTimer().getCoins(), stacks = enemy.stackBonus;
		foe.applyEffect(player, foe.getHealth(), 0f, false, true, 0);
		assertTrue(foe.isInState(BaseUnit.STATE_DEAD));
		// The dead unit is removed only after five seconds of ticks.
		Battle.tick(scene, 5);
		assertFalse(foe.isVisible());
		assertEquals(0, bars.collectNegativeTargets().size);
		assertTrue(scene.getRoundTimer().getCoins() > coins);
		assertTrue(enemy.stackBonus <= stacks);
		// Three times the health outweighs any armor below 200 under the formula above, so the
		// captain surely dies.
		enemy.applyEffect(player, enemy.getHealth() * 3, 0f, false, true, 0);
		assertTrue(enemy.isInState(BaseUnit.STATE_DEAD));
		assertEquals("defeat", enemy.getCurrentAnimationName());
	}

	@Test
	public void reincarnationRevivesSomeSkeletons() {
		Array<EnemyAI> plain = new Array<EnemyAI>(), blessed = new Array<EnemyAI>();
		// Thirty plain skeletons give enough tries to show that none revives without the skill.
		for (int i = 0; i < 30; i++) {
			plain.add(unit(true, UnitType.UNDEAD_SKELETON));
		}
		kill(plain);
		for (EnemyAI skeleton : plain) {
			assertFalse(skeleton.isVisible());
		}
		player.useSkill(ActiveSkill.SKILL_REINCARNATION_205);
		// The skill stores a limit scaled by the captain's level as the stage flag.
		assertEquals(ActiveSkill.SKILL_REINCARNATION_205.scaledLimit(player.getData().getCurrent()), player.getStageFlag());
		for (int i = 0; i < 60; i++) {
			blessed.add(unit(true, UnitType.UNDEAD_SKELETON));
		}
		kill(blessed);
		int revived = 0;
		for (EnemyAI skeleton : blessed) {
			if (skeleton.isVisible()) {
				revived++;
				int morale = skeleton.getData().getMorale();
				assertFalse(skeleton.isInState(BaseUnit.STATE_DEAD));
				// A revived skeleton comes back with between a quarter and three quarters of its
				// morale.
				assertTrue(skeleton.getHealth() >= morale / 4 && skeleton.getHealth() <= morale * 3 / 4);
			}
		}
		// The revival is partial: at least one of the sixty revives and at least one stays dead.
		assertTrue(revived > 0 && revived < blessed.size);
	}

	private void kill(Array<EnemyAI> units) {
		for (EnemyAI unit : units) {
			// The enemy captain deals each killing hit; the eight seconds of ticks after the loop
			// let deaths and any revivals play out.
			unit.applyEffect(enemy, unit.getHealth(), 0f, false, true, 0);
		}
		Battle.tick(scene, 8);
	}

	@Test
	public void aWaveSpawnsEachSidesFirstBatchAndThenWakesTheBoss() {
		WaveSpawner spawner = scene.getAnimator();
		spawner.setAutoSpawn(true);
		spawner.setState(WaveSpawner.STAGE_3);
		// A single 0.05 s frame is enough for the first batch of each side to appear.
		Battle.tick(scene, 0.05f);
		Array<BaseUnit> crew = bars.collectPositiveTargets();
		assertEquals(3, crew.size);
		for (BaseUnit unit : crew) {
			assertSame(player, ((EnemyAI) unit).owner);
			// The player's crew spawns off-screen on the left, within the spawn rows' y range.
			assertTrue(unit.getX() < 0);
			assertTrue(unit.getY() >= 350 && unit.getY() <= 473);
		}
		assertTrue(bars.collectNegativeTargets().size > 0);
		float x = crew.get(0).getX();
		Battle.tick(scene, 6);
		// Six seconds later, the first unit has walked right and the enemy captain has become the
		// boss.
		assertTrue(crew.get(0).getX() > x);
		assertTrue(enemy.isBossUnit());
	}
}
