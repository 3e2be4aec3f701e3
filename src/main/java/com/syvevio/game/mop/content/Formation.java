/*
 * Builds a fixed skill lineup for one owner from a numeric formation id. A switch in the
 * constructor fills a four-slot SlotArray with ActiveSkill constants. Fifteen ids have their own
 * list, and every other id falls back to a two-skill default. getSkills returns the backing array
 * itself, and clearUnits empties that array in place, so a reference taken earlier sees the
 * cleared entries.
 */
package com.syvevio.game.mop.content;

import com.syvevio.game.mop.model.Skill;

public class Formation extends SlotArray {

	public Formation(int ownerId, int formationId) {
		// The capacity passed up is 4, and slots is then given an ActiveSkill array of the same
		// length so that the cast in getSkills succeeds.
		super(ownerId, 4);
		slots = new ActiveSkill[4];
		
		// Ids 0, 1 and 2 each add eight skills and the other listed ids add two to five; skills
		// are handed to addItem in the order written here.
		switch (formationId) {
			case 0:
				addItem(ActiveSkill.SKILL_HEAL_0);
				addItem(ActiveSkill.SKILL_BLADE_DANCE_1);
				addItem(ActiveSkill.SKILL_SHIELD_WALL_2);
				addItem(ActiveSkill.SKILL_UNTOUCHABLE_3);
				addItem(ActiveSkill.SKILL_FLURRY_4);
				addItem(ActiveSkill.SKILL_FLASH_STRIKE_5);
				addItem(ActiveSkill.SKILL_GREAT_BASH_6);
				addItem(ActiveSkill.SKILL_WIND_WALK_7);
				break;
			case 1:
				addItem(ActiveSkill.SKILL_HEAL_100);
				addItem(ActiveSkill.SKILL_SKY_FALL_101);
				addItem(ActiveSkill.SKILL_SHIELD_WALL_102);
				addItem(ActiveSkill.SKILL_COUNTER_103);
				addItem(ActiveSkill.SKILL_CLEAVE_104);
				addItem(ActiveSkill.SKILL_ENRAGE_105);
				addItem(ActiveSkill.SKILL_CRIT_STRIKE_106);
				addItem(ActiveSkill.SKILL_EARTH_SHOCK_107);
				break;
			case 2:
				addItem(ActiveSkill.SKILL_HEAL_200);
				addItem(ActiveSkill.SKILL_POISON_ATTACK_201);
				addItem(ActiveSkill.SKILL_SHIELD_WALL_202);
				addItem(ActiveSkill.SKILL_LIFE_STEAL_203);
				addItem(ActiveSkill.SKILL_SHADOWSTEP_204);
				addItem(ActiveSkill.SKILL_REINCARNATION_205);
				addItem(ActiveSkill.SKILL_LIFE_BREAK_206);
				addItem(ActiveSkill.SKILL_SAVAGE_POUNCE_207);
				break;
			// Ids 6 and 206 give the same three skills in the same order, while 7 and 207 share
			// only their first two entries.
			case 6:
				addItem(ActiveSkill.SKILL_HEAL_0);
				addItem(ActiveSkill.SKILL_SHIELD_WALL_2);
				addItem(ActiveSkill.SKILL_BLADE_DANCE_1);
				break;
			case 7:
				addItem(ActiveSkill.SKILL_HEAL_0);
				addItem(ActiveSkill.SKILL_SHIELD_WALL_2);
				addItem(ActiveSkill.SKILL_BLADE_DANCE_1);
				addItem(ActiveSkill.SKILL_SKY_FALL_LVL2_125);
				addItem(ActiveSkill.SKILL_UNTOUCHABLE_3);
				break;
			case 8:
				addItem(ActiveSkill.SKILL_SHIELD_WALL_2);
				addItem(ActiveSkill.SKILL_FLURRY_4);
				addItem(ActiveSkill.SKILL_BURNING_BLADE_20);
				addItem(ActiveSkill.SKILL_CLEAVE_104);
				addItem(ActiveSkill.SKILL_GREAT_BASH_6);
				break;
			case 11:
				addItem(ActiveSkill.SKILL_CRIT_STRIKE_30);
				addItem(ActiveSkill.SKILL_FLURRY_31);
				break;
			case 106:
				addItem(ActiveSkill.SKILL_HEAL_0);
				addItem(ActiveSkill.SKILL_SHIELD_WALL_2);
				addItem(ActiveSkill.SKILL_UNKNOWN_120);
				break;
			case 107:
				addItem(ActiveSkill.SKILL_HEAL_0);
				addItem(ActiveSkill.SKILL_SHIELD_WALL_2);
				addItem(ActiveSkill.SKILL_UNKNOWN_121);
				addItem(ActiveSkill.SKILL_UNKNOWN_122);
				addItem(ActiveSkill.SKILL_UNKNOWN_123);
				break;
			case 108:
				addItem(ActiveSkill.SKILL_SHIELD_WALL_2);
				addItem(ActiveSkill.SKILL_COUNTER_103);
				addItem(ActiveSkill.SKILL_FLURRY_4);
				addItem(ActiveSkill.SKILL_CRIT_STRIKE_106);
				addItem(ActiveSkill.SKILL_SKY_FALL_LVL3_124);
				break;
			case 111:
				addItem(ActiveSkill.SKILL_UNTOUCHABLE_130);
				addItem(ActiveSkill.SKILL_UNKNOWN_131);
				break;
			case 206:
				addItem(ActiveSkill.SKILL_HEAL_0);
				addItem(ActiveSkill.SKILL_SHIELD_WALL_2);
				addItem(ActiveSkill.SKILL_BLADE_DANCE_1);
				break;
			case 207:
				addItem(ActiveSkill.SKILL_HEAL_0);
				addItem(ActiveSkill.SKILL_SHIELD_WALL_2);
				addItem(ActiveSkill.SKILL_BLADE_DANCE_LVL_2_21);
				addItem(ActiveSkill.SKILL_LIFE_STEAL_203);
				addItem(ActiveSkill.SKILL_SHADOWSTEP_204);
				break;
			case 208:
				addItem(ActiveSkill.SKILL_SHIELD_WALL_2);
				addItem(ActiveSkill.SKILL_LIFE_STEAL_203);
				addItem(ActiveSkill.SKILL_REINCARNATION_205);
				addItem(ActiveSkill.SKILL_ENRAGE_105);
				addItem(ActiveSkill.SKILL_SKY_FALL_LVL3_124);
				break;
			case 211:
				addItem(ActiveSkill.SKILL_UNKNOWN_230);
				addItem(ActiveSkill.SKILL_ENRAGE_231);
				break;
			// Any id not matched above, such as 3 or a negative id, gets only SKILL_HEAL_0 and
			// SKILL_SHIELD_WALL_2.
			default:	
				addItem(ActiveSkill.SKILL_HEAL_0);
				addItem(ActiveSkill.SKILL_SHIELD_WALL_2);
		}
		
	}
	
	/**
	 * The cast depends on the constructor's ActiveSkill assignment, and no copy is made, so a
	 * caller that writes into the result changes this formation.
	 */
	public Skill[] getSkills() {
		return (ActiveSkill[]) slots;
	}

	/**
	 * Nulls each entry without reallocating, so the array keeps its length of four and any array
	 * already returned by getSkills now holds only nulls.
	 */
	public void clearUnits() {
		for(int i = 0; i < slots.length; i++)
			slots[i] = null;
	}

}
