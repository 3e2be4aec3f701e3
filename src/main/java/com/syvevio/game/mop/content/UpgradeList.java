/*
 * Fills an ItemManager with the weapon set for a hero's level, passing the hero along with each
 * Weapon constant to addItemWithModifier. Levels 0, 1 and 2 each add 24 constants in a fixed
 * order. Any other level adds none here, so the manager holds only what its constructor sets up.
 */
package com.syvevio.game.mop.content;

public class UpgradeList extends ItemManager {
	public UpgradeList(Hero hero) {
		// hero.getLevel() is read twice, once for the ItemManager constructor and once to choose
		// the case, so both agree only while it returns the same value.
		super(hero.getLevel());
		// There is no default branch; level 3, for example, passes through the switch without
		// adding a weapon.
		switch (hero.getLevel()) {
		// Each case lists only constants with the matching suffix, GROUP0 here and GROUP1 or
		// GROUP2 below, so the suffix names the level that lists the weapon.
		case 0:
			// Items are added in call order, so reordering these lines changes the sequence in
			// which the manager receives them.
			addItemWithModifier(Weapon.CUTLASS_GROUP0, hero);
			addItemWithModifier(Weapon.DAGGER_GROUP0, hero);
			addItemWithModifier(Weapon.MACHETE_GROUP0, hero);
			addItemWithModifier(Weapon.SCIMITAR_GROUP0, hero);
			addItemWithModifier(Weapon.SAWBACK_GROUP0, hero);
			addItemWithModifier(Weapon.BREAK_GROUP0, hero);
			addItemWithModifier(Weapon.TINY_GROUP0, hero);
			addItemWithModifier(Weapon.SCALE_GROUP0, hero);
			addItemWithModifier(Weapon.WAVE_GROUP0, hero);
			addItemWithModifier(Weapon.SPARROW_GROUP0, hero);
			addItemWithModifier(Weapon.FANG_GROUP0, hero);
			addItemWithModifier(Weapon.PIRATE_GROUP0, hero);
			addItemWithModifier(Weapon.HEAVY_GROUP0, hero);
			addItemWithModifier(Weapon.BRASS_GROUP0, hero);
			addItemWithModifier(Weapon.BUTTERFLY_GROUP0, hero);
			addItemWithModifier(Weapon.DESTROY_GROUP0, hero);
			addItemWithModifier(Weapon.DESTROYER_GROUP0, hero);
			addItemWithModifier(Weapon.GROW_GROUP0, hero);
			addItemWithModifier(Weapon.TITAN_GROUP0, hero);
			addItemWithModifier(Weapon.CLAW_GROUP0, hero);
			addItemWithModifier(Weapon.DRAGON_GROUP0, hero);
			addItemWithModifier(Weapon.TIDE_GROUP0, hero);
			addItemWithModifier(Weapon.TIDEHUNTER_GROUP0, hero);
			addItemWithModifier(Weapon.CRYSTAL_GROUP0, hero);
			break;
		case 1:
			// Some base names from level 0, such as SCIMITAR and CUTLASS, return here as separate
			// GROUP1 constants rather than reusing the level 0 entries.
			addItemWithModifier(Weapon.SABRE_GROUP1, hero);
			addItemWithModifier(Weapon.SCIMITAR_GROUP1, hero);
			addItemWithModifier(Weapon.T_BONE_GROUP1, hero);
			addItemWithModifier(Weapon.CRIT_GROUP1, hero);
			addItemWithModifier(Weapon.BATTLE_GROUP1, hero);
			addItemWithModifier(Weapon.ANCIENT_GROUP1, hero);
			addItemWithModifier(Weapon.RUIN_GROUP1, hero);
			addItemWithModifier(Weapon.HUNTER_GROUP1, hero);
			addItemWithModifier(Weapon.PRETTY_GROUP1, hero);
			addItemWithModifier(Weapon.SHAMSHIR_GROUP1, hero);
			addItemWithModifier(Weapon.CUTLASS_GROUP1, hero);
			addItemWithModifier(Weapon.T_REX_GROUP1, hero);
			addItemWithModifier(Weapon.FATAL_GROUP1, hero);
			addItemWithModifier(Weapon.CONQUEST_GROUP1, hero);
			addItemWithModifier(Weapon.CHAMPION_GROUP1, hero);
			addItemWithModifier(Weapon.TULWAR_GROUP1, hero);
			addItemWithModifier(Weapon.HYDRA_EDGE_GROUP1, hero);
			addItemWithModifier(Weapon.SMASH_GROUP1, hero);
			addItemWithModifier(Weapon.DESTRUCTION_GROUP1, hero);
			addItemWithModifier(Weapon.KILLER_GROUP1, hero);
			addItemWithModifier(Weapon.SLAYER_GROUP1, hero);
			addItemWithModifier(Weapon.ELEGANT_GROUP1, hero);
			addItemWithModifier(Weapon.DEVINE_GROUP1, hero);
			addItemWithModifier(Weapon.GIANT_GROUP1, hero);
			break;
		case 2:
			// Level 2 likewise has its own DRAGON_GROUP2, separate from DRAGON_GROUP0, and it
			// shares no constant with the other two lists.
			addItemWithModifier(Weapon.SANGE_GROUP2, hero);
			addItemWithModifier(Weapon.IRON_GROUP2, hero);
			addItemWithModifier(Weapon.EXCALIBUR_GROUP2, hero);
			addItemWithModifier(Weapon.KATANA_GROUP2, hero);
			addItemWithModifier(Weapon.FALCON_GROUP2, hero);
			addItemWithModifier(Weapon.BRONZE_GROUP2, hero);
			addItemWithModifier(Weapon.SPIRIT_GROUP2, hero);
			addItemWithModifier(Weapon.DARK_GROUP2, hero);
			addItemWithModifier(Weapon.MONKEY_GROUP2, hero);
			addItemWithModifier(Weapon.YASHA_GROUP2, hero);
			addItemWithModifier(Weapon.STEEL_GROUP2, hero);
			addItemWithModifier(Weapon.MERLIN_GROUP2, hero);
			addItemWithModifier(Weapon.HANZO_GROUP2, hero);
			addItemWithModifier(Weapon.EAGLE_GROUP2, hero);
			addItemWithModifier(Weapon.HYDRA_GROUP2, hero);
			addItemWithModifier(Weapon.SILVER_GROUP2, hero);
			addItemWithModifier(Weapon.GOLD_GROUP2, hero);
			addItemWithModifier(Weapon.RUNE_GROUP2, hero);
			addItemWithModifier(Weapon.MITHRODIN_GROUP2, hero);
			addItemWithModifier(Weapon.DEMON_GROUP2, hero);
			addItemWithModifier(Weapon.LICH_GROUP2, hero);
			addItemWithModifier(Weapon.DRAGON_GROUP2, hero);
			addItemWithModifier(Weapon.DOOM_GROUP2, hero);
			addItemWithModifier(Weapon.SHADOW_GROUP2, hero);
			break;
		}

	}

}
