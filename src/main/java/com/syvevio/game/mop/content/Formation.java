package com.syvevio.game.mop.content;

/**
 * A slot array of four ActiveSkill units whose skills are chosen by formationId in the
 * constructor.
 */
public class Formation extends SlotArray {

	public Formation(int ownerId, int formationId) {
		super(ownerId, 4);
		// Sized to match the slot count of four passed to super.
		units = new ActiveSkill[4];
		
		// Only the listed ids get their own skill set; every other id, for example 3, 9 or 105,
		// gets the default heal and shield wall pair. Within each case the skills are added in the
		// order written.
		switch (formationId) {
			case 0:
				addSkill(ActiveSkill.SKILL_HEAL_0);
				addSkill(ActiveSkill.SKILL_BLADE_DANCE_1);
				addSkill(ActiveSkill.SKILL_SHIELD_WALL_2);
				addSkill(ActiveSkill.SKILL_UNTOUCHABLE_3);
				addSkill(ActiveSkill.SKILL_UNKNOWN_4);
				addSkill(ActiveSkill.SKILL_FLASH_STRIKE_5);
				addSkill(ActiveSkill.SKILL_GREAT_BASH_6);
				addSkill(ActiveSkill.SKILL_WIND_WALK_7);
				break;
			case 1:
				addSkill(ActiveSkill.SKILL_HEAL_100);
				addSkill(ActiveSkill.SKILL_SKY_FALL_101);
				addSkill(ActiveSkill.SKILL_SHIELD_WALL_102);
				addSkill(ActiveSkill.SKILL_COUNTER_103);
				addSkill(ActiveSkill.SKILL_CLEAVE_104);
				addSkill(ActiveSkill.SKILL_ENRAGE_105);
				addSkill(ActiveSkill.SKILL_CRIT_STRIKE_106);
				addSkill(ActiveSkill.SKILL_EARTH_SHOCK_107);
				break;
			case 2:
				addSkill(ActiveSkill.SKILL_HEAL_200);
				addSkill(ActiveSkill.SKILL_POISON_ATTACK_201);
				addSkill(ActiveSkill.SKILL_SHIELD_WALL_202);
				addSkill(ActiveSkill.SKILL_LIFE_STEAL_203);
				addSkill(ActiveSkill.SKILL_SHADOWSTEP_204);
				addSkill(ActiveSkill.SKILL_REINCARNATION_205);
				addSkill(ActiveSkill.SKILL_LIFE_BREAK_206);
				addSkill(ActiveSkill.SKILL_SAVAGE_POUNCE_207);
				break;
			case 6:
				addSkill(ActiveSkill.SKILL_HEAL_0);
				addSkill(ActiveSkill.SKILL_SHIELD_WALL_2);
				addSkill(ActiveSkill.SKILL_BLADE_DANCE_1);
				break;
			case 7:
				addSkill(ActiveSkill.SKILL_HEAL_0);
				addSkill(ActiveSkill.SKILL_SHIELD_WALL_2);
				addSkill(ActiveSkill.SKILL_BLADE_DANCE_1);
				addSkill(ActiveSkill.SKILL_SKY_FALL_LVL2_125);
				addSkill(ActiveSkill.SKILL_UNTOUCHABLE_3);
				break;
			case 8:
				addSkill(ActiveSkill.SKILL_SHIELD_WALL_2);
				addSkill(ActiveSkill.SKILL_UNKNOWN_4);
				addSkill(ActiveSkill.SKILL_BURNING_BLADE_20);
				addSkill(ActiveSkill.SKILL_CLEAVE_104);
				addSkill(ActiveSkill.SKILL_GREAT_BASH_6);
				break;
			case 11:
				addSkill(ActiveSkill.SKILL_CRIT_STRIKE_30);
				addSkill(ActiveSkill.SKILL_FLURRY_31);
				break;
			case 106:
				addSkill(ActiveSkill.SKILL_HEAL_0);
				addSkill(ActiveSkill.SKILL_SHIELD_WALL_2);
				addSkill(ActiveSkill.SKILL_UNKNOWN_120);
				break;
			case 107:
				addSkill(ActiveSkill.SKILL_HEAL_0);
				addSkill(ActiveSkill.SKILL_SHIELD_WALL_2);
				addSkill(ActiveSkill.SKILL_UNKNOWN_121);
				addSkill(ActiveSkill.SKILL_UNKNOWN_122);
				addSkill(ActiveSkill.SKILL_UNKNOWN_123);
				break;
			case 108:
				addSkill(ActiveSkill.SKILL_SHIELD_WALL_2);
				addSkill(ActiveSkill.SKILL_COUNTER_103);
				addSkill(ActiveSkill.SKILL_UNKNOWN_4);
				addSkill(ActiveSkill.SKILL_CRIT_STRIKE_106);
				addSkill(ActiveSkill.SKILL_SKY_FALL_LVL3_124);
				break;
			case 111:
				addSkill(ActiveSkill.SKILL_UNTOUCHABLE_130);
				addSkill(ActiveSkill.SKILL_UNKNOWN_131);
				break;
			case 206:
				addSkill(ActiveSkill.SKILL_HEAL_0);
				addSkill(ActiveSkill.SKILL_SHIELD_WALL_2);
				addSkill(ActiveSkill.SKILL_BLADE_DANCE_1);
				break;
			case 207:
				addSkill(ActiveSkill.SKILL_HEAL_0);
				addSkill(ActiveSkill.SKILL_SHIELD_WALL_2);
				addSkill(ActiveSkill.SKILL_BLADE_DANCE_LVL_2_21);
				addSkill(ActiveSkill.SKILL_LIFE_STEAL_203);
				addSkill(ActiveSkill.SKILL_SHADOWSTEP_204);
				break;
			case 208:
				addSkill(ActiveSkill.SKILL_SHIELD_WALL_2);
				addSkill(ActiveSkill.SKILL_LIFE_STEAL_203);
				addSkill(ActiveSkill.SKILL_REINCARNATION_205);
				addSkill(ActiveSkill.SKILL_ENRAGE_105);
				addSkill(ActiveSkill.SKILL_SKY_FALL_LVL3_124);
				break;
			case 211:
				addSkill(ActiveSkill.SKILL_UNKNOWN_230);
				addSkill(ActiveSkill.SKILL_ENRAGE_231);
				break;
			default:	
				addSkill(ActiveSkill.SKILL_HEAL_0);
				addSkill(ActiveSkill.SKILL_SHIELD_WALL_2);
		}
		
	}
	
	/**
	 * Nulls every slot but keeps the array, so its length stays four.
	 */
	public void clearUnits() {
		for(int i = 0; i < units.length; i++)
			units[i] = null;
	}

}
