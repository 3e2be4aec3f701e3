/*
 * Defines a catalog of skills as shared static instances, each built from one long constructor row
 * that hands six values to the Unit superclass and keeps the rest here: three base amounts, a
 * chance, a cooldown, a duration, a limit and a repeatable flag. The ids come in three runs, 0–7,
 * 100–107 and 200–207, plus extra entries, and getClassName gives display text only for those
 * three runs. Callers read level-scaled amounts through scaledBaseA, scaledBaseB, scaledBaseC and
 * scaledLimit. Each of these grows its base by one fifty-ninth per level above the inherited level
 * field. Because the statics are shared and mutable, copy and getUpgrade hand out independent
 * instances carrying the current values.
 */
package com.syvevio.game.mop.content;

import com.syvevio.game.mop.model.Skill;

public class ActiveSkill extends Unit implements Skill {

	public static final int CODE_130 = 130;
	public static final int CODE_131 = 131;
	public static final int CODE_200 = 200;
	public static final int CODE_201 = 201;
	public static final int CODE_202 = 202;
	public static final int CODE_203 = 203;
	public static final int CODE_204 = 204;
	public static final int CODE_205 = 205;
	public static final int CODE_206 = 206;
	public static final int CODE_207 = 207;
	public static final int CODE_220 = 220;
	public static final int CODE_230 = 230;
	public static final int CODE_231 = 231;
	public static final int CODE_0 = 0;
	public static final int CODE_1 = 1;
	public static final int CODE_2 = 2;
	public static final int CODE_3 = 3;
	public static final int CODE_4 = 4;
	public static final int CODE_5 = 5;
	public static final int CODE_6 = 6;
	public static final int CODE_7 = 7;

	public static final int CODE_30 = 30;

	public static final int CODE_31 = 31;
	public static final int CODE_20 = 20;
	public static final int CODE_21 = 21;
	public static final int CODE_100 = 100;
	public static final int CODE_101 = 101;
	public static final int CODE_102 = 102;
	public static final int CODE_103 = 103;
	public static final int CODE_104 = 104;
	public static final int CODE_105 = 105;
	public static final int CODE_106 = 106;
	public static final int CODE_107 = 107;

	public static final int CODE_120 = 120;

	public static final int CODE_121 = 121;

	public static final int CODE_122 = 122;

	public static final int CODE_123 = 123;

	public static final int CODE_124 = 124;

	public static final int CODE_125 = 125;

	/**
	 * Each row follows the constructor order id, label, stage, code, state, base, level, baseA,
	 * baseB, baseC, value, cooldown, duration, limit, repeatable. For example, BLADE DANCE gives
	 * base 25000, level 4, baseA 250, cooldown 20 and limit 0. These are single shared objects, so
	 * a setter called on one changes it for every holder; take copy() before tuning a skill for
	 * one use.
	 */
	public static final ActiveSkill SKILL_HEAL_0 = new ActiveSkill(0, "HEAL", 0, 0, 1, 0, 1, 0, 200, 0, 0f, 25, 0, 0, true);
	public static final ActiveSkill SKILL_BLADE_DANCE_1 = new ActiveSkill(1, "BLADE DANCE", 0, 1, 1, 25000, 4, 250, 0, 0, 0f, 20,
			0, 0, true);
	public static final ActiveSkill SKILL_SHIELD_WALL_2 = new ActiveSkill(2, "SHIELD WALL", 0, 2, 1, 75000, 8, 0, 0, 80, 0f, 30, 10, 0, true);
	public static final ActiveSkill SKILL_UNTOUCHABLE_3 = new ActiveSkill(3, "UNTOUCHABLE", 0, 3, 1, 150000, 12, 0, 0, 0, 0f, 0,
			0, 15, false);
	public static final ActiveSkill SKILL_FLURRY_4 = new ActiveSkill(4, "FLURRY", 0, 4, 1, 250000, 17, 0, 0, 0, 0f, 35, 7,
			20, true);
	public static final ActiveSkill SKILL_FLASH_STRIKE_5 = new ActiveSkill(5, "FLASH STRIKE", 0, 5, 1, 375000, 22, 450, 0, 0, 0f, 40,
			0, 0, true);
	public static final ActiveSkill SKILL_GREAT_BASH_6 = new ActiveSkill(6, "GREAT BASH", 0, 6, 1, 525000, 28, 100, 0, 0, 0f, 0,
			0, 20, false);
	public static final ActiveSkill SKILL_WIND_WALK_7 = new ActiveSkill(7, "WIND WALK", 0, 7, 1, 700000, 34, 350, 0, 0, 0f, 55, 3,
			30, true);

	/**
	 * The entries from here to the end of the catalog have ids outside the 0–7, 100–107 and
	 * 200–207 runs, so getClassName returns an empty string for them. Most of them also pass 0 for
	 * base.
	 */
	public static final ActiveSkill SKILL_BURNING_BLADE_20 = new ActiveSkill(20, "BURNING BLADE", 0, 3, 1, 0, 12, 60, 0, 0, 0f, 25, 10, 20, true);
	public static final ActiveSkill SKILL_BLADE_DANCE_LVL_2_21 = new ActiveSkill(21, "BLADE DANCE LVL 2", 0, 1, 1, 0, 8, 350, 0, 0, 0f, 20,
			0, 0, true);
	public static final ActiveSkill SKILL_CRIT_STRIKE_30 = new ActiveSkill(30, "CRIT STRIKE", 0, 6, 1, 0, 0, 0, 0, 0, 0f, 0,
			0, 25, false);
	public static final ActiveSkill SKILL_FLURRY_31 = new ActiveSkill(31, "FLURRY", 0, 4, 1, 0, 0, 0, 0, 0, 0f, 25, 5, 15, true);	

	public static final ActiveSkill SKILL_HEAL_100 = new ActiveSkill(100, "HEAL", 1, 0, 1, 0, 1, 0, 200, 0, 0f, 25, 0, 0, true);
	public static final ActiveSkill SKILL_SKY_FALL_101 = new ActiveSkill(101, "SKY FALL", 1, 1, 1, 25000, 4, 250, 0, 0, 0f, 20,
			0, 0, true);
	public static final ActiveSkill SKILL_SHIELD_WALL_102 = new ActiveSkill(102, "SHIELD WALL", 1, 2, 1, 75000, 8, 0, 0, 80, 0f, 30, 10, 0, true);
	public static final ActiveSkill SKILL_COUNTER_103 = new ActiveSkill(103, "COUNTER", 1, 3, 1, 150000, 12, 0, 0, 0, 0f, 0,
			0, 20, false);
	public static final ActiveSkill SKILL_CLEAVE_104 = new ActiveSkill(104, "CLEAVE", 1, 4, 1, 250000, 17, 300, 0, 0, 0f, 35, 0,
			0, true);
	public static final ActiveSkill SKILL_ENRAGE_105 = new ActiveSkill(105, "ENRAGE", 1, 5, 1, 375000, 22, 150, 0, 0, 0f, 40, 10,
			0, true);
	public static final ActiveSkill SKILL_CRIT_STRIKE_106 = new ActiveSkill(106, "CRIT STRIKE", 1, 6, 1, 525000, 28, 0, 0, 0, 0f, 0,
			0, 20, false);
	public static final ActiveSkill SKILL_EARTH_SHOCK_107 = new ActiveSkill(107, "EARTH SHOCK", 1, 7, 1, 700000, 34, 950, 0, 0, 0f, 55, 0,
			0, true);

	public static final ActiveSkill SKILL_SKY_FALL_LVL3_124 = new ActiveSkill(124, "SKY FALL LVL3", 1, 7, 1, 0, 22, 500, 0, 0, 0f, 20,
			0, 20, true);

	public static final ActiveSkill SKILL_SKY_FALL_LVL2_125 = new ActiveSkill(125, "SKY FALL LVL2", 1, 4, 1, 0, 12, 350, 0, 0, 0f, 30,
			0, 0, true);

	public static final ActiveSkill SKILL_UNTOUCHABLE_130 = new ActiveSkill(130, "UNTOUCHABLE", 1, 3, 1, 0, 0, 0, 0, 0, 0f, 0,
			0, 20, false);	

	public static final ActiveSkill SKILL_UNKNOWN_131 = new ActiveSkill(131, "UNKNOWN", 1, 2, 1, 0, 0, 750, 0, 0, 0f, 20,
			0, 0, true);	

	public static final ActiveSkill SKILL_HEAL_200 = new ActiveSkill(200, "HEAL", 2, 0, 1, 0, 1, 0, 200, 0, 0f, 25, 0, 0, true);
	public static final ActiveSkill SKILL_POISON_ATTACK_201 = new ActiveSkill(201, "POISON ATTACK", 2, 1, 1, 25000, 4, 40, 0, 0, 0f, 25,
			10, 15, true);
	public static final ActiveSkill SKILL_SHIELD_WALL_202 = new ActiveSkill(202, "SHIELD WALL", 2, 2, 1, 75000, 8, 0, 0, 80, 0f, 30, 10, 0, true);
	public static final ActiveSkill SKILL_LIFE_STEAL_203 = new ActiveSkill(203, "LIFE STEAL", 2, 3, 1, 150000, 12, 0, 0, 0, 0f, 0,
			0, 15, false);
	public static final ActiveSkill SKILL_SHADOWSTEP_204 = new ActiveSkill(204, "SHADOWSTEP", 2, 4, 1, 250000, 17, 600, 0, 0, 0f, 40, 3,
			30, true);
	public static final ActiveSkill SKILL_REINCARNATION_205 = new ActiveSkill(205, "REINCARNATION", 2, 5, 1, 375000, 22, 0, 0, 0, 0f, 0,
			0, 20, false);
	public static final ActiveSkill SKILL_LIFE_BREAK_206 = new ActiveSkill(206, "LIFE BREAK", 2, 6, 1, 525000, 28, 350, 0, 20, 0f, 50, 0,
			0, true);
	public static final ActiveSkill SKILL_SAVAGE_POUNCE_207 = new ActiveSkill(207, "SAVAGE POUNCE", 2, 7, 1, 700000, 34, 750, 100, 0, 0f, 60, 0,
			30, true);

	public static final ActiveSkill SKILL_UNKNOWN_230 = new ActiveSkill(230, "UNKNOWN", 2, 6, 1, 0, 0, 100, 0, 0, 0f, 0,
			0, 20, false);

	public static final ActiveSkill SKILL_ENRAGE_231 = new ActiveSkill(231, "ENRAGE", 2, 7, 1, 0, 0, 150, 0, 0, 0f, 25, 10,
			0, true);

	public static final ActiveSkill SKILL_UNKNOWN_120 = new ActiveSkill(120, "UNKNOWN", 1, 1, 1, 0, 8, 125, 0, 0, 0f, 20,
			0, 0, true);

	public static final ActiveSkill SKILL_UNKNOWN_121 = new ActiveSkill(121, "UNKNOWN", 1, 2, 1, 0, 12, 250, 0, 0, 0f, 35,
			0, 0, true);

	public static final ActiveSkill SKILL_UNKNOWN_122 = new ActiveSkill(122, "UNKNOWN", 1, 3, 1, 0, 8, 0, 0, 0, 0f, 30,
			3, 15, true);

	public static final ActiveSkill SKILL_UNKNOWN_123 = new ActiveSkill(123, "UNKNOWN", 1, 3, 1, 0, 17, 0, 100, 0, 0f, 2,
			0, 30, false);

	// The skills the battle plays by itself: the rush, the jump behind a target and the heal.
	public static final ActiveSkill RUSH_SKILL = SKILL_WIND_WALK_7;
	/**
	 * These aliases are the same objects as the catalog entries, not copies.
	 */
	public static final ActiveSkill JUMP_SKILL = SKILL_SHADOWSTEP_204;
	public static final ActiveSkill HEAL_SKILL = SKILL_HEAL_0;
	/**
	 * HEAL_COOLDOWN_SKILL, HEAL_SKILL and SKILL_HEAL_0 are one object, so setCooldown or setLimit
	 * on any of them shows through all three.
	 */
	public static final ActiveSkill HEAL_COOLDOWN_SKILL = SKILL_HEAL_0;

	/**
	 * Per-level base amounts, read only through the matching scaledBase methods, which never
	 * return less than the stored value for non-negative amounts.
	 */
	private int baseA;
	private int baseB;
	private int baseC;
	/**
	 * Stored as given and exposed through getScale and setScale; nothing here keeps it within a
	 * range.
	 */
	private float chance;
	private int cooldown;
	private int duration;
	/**
	 * Raw value before scaling; scaledLimit adds level growth and caps the result at 100.
	 */
	private int limit;
	private boolean repeatable;

	/**
	 * Six values go to the superclass. The parameter named base goes to the inherited baseRange
	 * field, and value becomes chance.
	 */
	public ActiveSkill(int id, String label, int stage, int code, int state, int base, int level, int baseA, int baseB, int baseC, float value,
			int cooldown, int duration, int limit, boolean repeatable) {
		super(id, label, stage, code, state, level);
		this.baseA = baseA;
		this.baseB = baseB;
		this.baseC = baseC;
		this.baseRange = base;
		this.chance = value;
		this.cooldown = cooldown;
		this.duration = duration;
		this.limit = limit;
		this.repeatable = repeatable;
	}

	@Override
	public int getType() {
		return id;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getDuration() {
		return duration;
	}

	public boolean isRepeatable() {
		return repeatable;
	}

	/**
	 * Rebuilt from the current field values, so anything changed through setters carries into the
	 * copy. The inherited category, grade and tier fields fill the slots the constructor calls
	 * stage, code and state.
	 */
	public ActiveSkill copy() {
		return new ActiveSkill(id, label, category, grade, tier, baseRange, level, baseA, baseB, baseC, chance, cooldown, duration, limit, repeatable);
	}

	public int getCooldown() {
		return cooldown;
	}

	@Override
	public void setScale(float chance) {
		this.chance = chance;
	}

	/**
	 * Returns a fresh copy on every call, never this, so two calls yield two distinct objects.
	 */
	@Override
	public Unit getUpgrade() {
		return copy();
	}

	/**
	 * Writes baseB, which scaledBaseB then scales.
	 */
	@Override
	public void setExp(int baseB) {
		this.baseB = baseB;
	}

	@Override
	public float getScale() {
		return chance;
	}

	/**
	 * Grows baseA by baseA/59 for each level above this skill's level, using integer arithmetic
	 * that truncates. For example, baseA 250 at skill level 4, asked for level 10: offset 6,
	 * 6*250/59 = 1500/59 = 25, result 275. A level at or below the skill's level returns baseA
	 * unchanged.
	 */
	public int scaledBaseA(int level) {
		int result;
		int offset = level - this.level;
		if (offset > 0)
			result = baseA + offset * baseA / 59;
		else
			result = baseA;
		return result;
	}

	public void setBaseA(int baseA) {
		this.baseA = baseA;
	}

	/**
	 * Same growth rule as scaledBaseA, applied to baseB.
	 */
	public int scaledBaseB(int level) {
		int result;
		int offset = level - this.level;
		if (offset > 0)
			result = baseB + offset * baseB / 59;
		else
			result = baseB;
		return result;
	}

	/**
	 * Same growth rule as scaledBaseA, applied to baseC. Shield-style rows with baseC 80 rise from
	 * there.
	 */
	public int scaledBaseC(int level) {
		int result;
		int offset = level - this.level;
		if (offset > 0)
			result = baseC + offset * baseC / 59;
		else
			result = baseC;
		return result;
	}

	public void setBaseC(int baseC) {
		this.baseC = baseC;
	}

	/**
	 * Picks a fixed, newline-broken description by id. Any id not in the three runs leaves the
	 * result as an empty string.
	 */
	@Override
	public String getClassName() {
		String result = "";
		switch(id) {
		case 0:
			result = "INSTANTLY HEAL\n THE CAPTAIN\n";
			break;
		case 1: result = "DEAL DAMAGE\nTO EVERYONE\nIN RANGE";
			break;
		case 2:
			result = "SHIELD THAT\nABSORBS DAMAGE";
			break;
		case 3:
			result = "GIVE A CHANCE\nTO DODGE DAMAGE";
			break;
		case 4:
			result = "INCREASE\nCAPTAINS SPEED";
			break;
		case 5:
			result = "HUGE BLADES\nHIT EVERYONE\nIN TARGETED AREA";
			break;
		case 6:
			result = "ADD BONUS\nDAMAGE AND\nBASHES ENEMY";
			break;
		case 7:
			result = "SLASH ENEMIES\nON THE BATTLE";
			break;
		case 100:
			result = "INSTANTLY HEAL\n THE CAPTAIN\n";
			break;
		case 101: result = "DEAL DAMAGE\nTO EVERYONE\nIN RANGE";
			break;
		case 102:
			result = "SHIELD THAT\nABSORBS DAMAGE";
			break;
		case 103:
			result = "GIVE A CHANCE\nTO COUNTER\nENEMYS ATTACK";
			break;
		case 104:
			result = "UNLEASH \nA FLURRY OF \nHITS";
			break;
		case 105:
			result = "RAISE CAPTAINS\nSTRENGTH";
			break;
		case 106:
			result = "GIVE A CHANGE\nTO DEAL\nDOUBLE DAMAGE";
			break;
		case 107:
			result = "RELEASE MIGHTY\nSLASH DEALING\nDAMAGE & STUNS";
			break;
		case 200:
			result = "INSTANTLY HEAL\n THE CAPTAIN\n";
			break;
		case 201: result = "ADDS POISON\nTO ATTACKS";
			break;
		case 202:
			result = "SHIELD THAT\nABSORBS DAMAGE";
			break;
		case 203:
			result = "GIVE A CHANCE\nTO STEAL\nENEMYS HEALTH";
			break;
		case 204:
			result = "HIT ENEMY\nON THE BACK";
			break;
		case 205:
			result = "GIVE A CHANCE\nTO REVIVE\nSKELETONS";
			break;
		case 206:
			result = "KNOCK ENEMIES\nBACK & DEAL\nMASSIVE DAMAGE";
			break;
		case 207:
			result = "POUNCE ON \nTARGET & STUN\nNEARBY ENEMIES";
			break;
		}
		return result;
	}

	public void setCooldown(int cooldown) {
		this.cooldown = cooldown;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * Applies the same per-level growth as the scaledBase methods, then caps the result at 100.
	 * For example, limit 30 at skill level 34, asked for level 200: offset 166, 166*30/59 =
	 * 4980/59 = 84, so 114, capped to 100.
	 */
	public int scaledLimit(int level) {
		final int max = 100;
		int result = limit;
		int offset = level - this.level;
		if (offset > 0)
			result += offset * limit / 59;
		return result <= max ? result : max;
	}
}
