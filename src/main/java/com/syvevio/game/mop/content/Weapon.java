/*
 * Builds a fixed catalog of weapon instances, each a Unit subtype that carries extra stat fields
 * on top of the id, name, category, value, tier and level handed to the base constructor. The
 * catalog forms three groups, marked by the category argument 0, 1 and 2, and each group has the
 * same set of tier rows. getUpgrade hands out a fresh copy, so a shared constant can stay
 * unmodified.
 */
package com.syvevio.game.mop.content;

public class Weapon extends Unit {
	
	/**
	 * Id constants for the group 0 tier-1 entries. Ids in every group follow one scheme: category
	 * times 100, plus 0 to 8 for tier 1, plus a multiple of ten for tier 2, plus a number ending
	 * in 1 for tier 3, and plus 92 for the tier-4 row. For example, SLAYER_GROUP1 is 181 and
	 * GIANT_GROUP1 is 192.
	 */
	public static final int ID_0 = 0;
	public static final int ID_1 = 1;
	public static final int ID_2 = 2;
	public static final int ID_3 = 3;
	public static final int ID_4 = 4;
	public static final int ID_5 = 5;
	public static final int ID_6 = 6;
	public static final int ID_7 = 7;
	public static final int ID_8 = 8;
	
	/**
	 * Group 0 ids for tiers 2 to 4. The weapons further down pass the same numbers as literals
	 * rather than through these names, so editing a constant does not change the literal ids, and
	 * the reverse also holds.
	 */
	public static final int ID_10 = 10;
	public static final int ID_20 = 20;
	public static final int ID_30 = 30;
	public static final int ID_40 = 40;
	public static final int ID_50 = 50;
	public static final int ID_51 = 51;
	public static final int ID_60 = 60;
	public static final int ID_61 = 61;
	public static final int ID_70 = 70;
	public static final int ID_71 = 71;
	public static final int ID_80 = 80;
	public static final int ID_81 = 81;
	public static final int ID_90 = 90;
	public static final int ID_91 = 91;
	public static final int ID_92 = 92;
	
	/**
	 * Group 1 counterparts, each equal to the group 0 id plus 100. The group 2 block below is the
	 * group 0 id plus 200.
	 */
	public static final int ID_100 = 100;
	public static final int ID_101 = 101;
	public static final int ID_102 = 102;
	public static final int ID_103 = 103;
	public static final int ID_104 = 104;
	public static final int ID_105 = 105;
	public static final int ID_106 = 106;
	public static final int ID_107 = 107;
	public static final int ID_108 = 108;
	
	public static final int ID_110 = 110;
	public static final int ID_120 = 120;
	public static final int ID_130 = 130;
	public static final int ID_140 = 140;
	public static final int ID_150 = 150;
	public static final int ID_151 = 151;
	public static final int ID_160 = 160;
	public static final int ID_161 = 161;
	public static final int ID_170 = 170;
	public static final int ID_171 = 171;
	public static final int ID_180 = 180;
	public static final int ID_181 = 181;
	public static final int ID_190 = 190;
	public static final int ID_191 = 191;
	public static final int ID_192 = 192;
	
	public static final int ID_200 = 200;
	public static final int ID_201 = 201;
	public static final int ID_202 = 202;
	public static final int ID_203 = 203;
	public static final int ID_204 = 204;
	public static final int ID_205 = 205;
	public static final int ID_206 = 206;
	public static final int ID_207 = 207;
	public static final int ID_208 = 208;
	
	public static final int ID_210 = 210;
	public static final int ID_220 = 220;
	public static final int ID_230 = 230;
	public static final int ID_240 = 240;
	public static final int ID_250 = 250;
	public static final int ID_251 = 251;
	public static final int ID_260 = 260;
	public static final int ID_261 = 261;
	public static final int ID_270 = 270;
	public static final int ID_271 = 271;
	public static final int ID_280 = 280;
	public static final int ID_281 = 281;
	public static final int ID_290 = 290;
	public static final int ID_291 = 291;
	public static final int ID_292 = 292;
	
	/**
	 * Tier-1 rows. In parameter order the arguments are id, name, category, value, counter, scale,
	 * tier, level, baseRange, baseDamage, hits, score and rank. Across the nine rows, value climbs
	 * by 10 from 0 to 80 and level runs 2, 6, 10, 15, 20, 26, 32, 39, 46. Tier-1 rows set
	 * baseRange and leave baseDamage, hits, score and rank at zero.
	 */
	public static final Weapon SABRE_GROUP1 = new Weapon(100, "SABRE", 1, 0,
			0x12, 8.0f, 1, 2, 0x12c0, 0, 0, 0, 0);
	public static final Weapon SCIMITAR_GROUP1 = new Weapon(101, "SCIMITAR", 1,
			0xa, 0x24, 12.0f, 1, 6, 0x48a8, 0, 0, 0, 0);
	public static final Weapon T_BONE_GROUP1 = new Weapon(102, "T-BONE", 1,
			0x14, 0x3f, 20.0f, 1, 0xa, 0xc800, 0, 0, 0, 0);
	public static final Weapon CRIT_GROUP1 = new Weapon(103, "CRIT", 1, 0x1e,
			0x63, 32.0f, 1, 0xf, 0x1d970, 0, 0, 0, 0);
	public static final Weapon BATTLE_GROUP1 = new Weapon(104, "BATTLE", 1,
			0x28, 0x90, 48.0f, 1, 0x14, 0x3d4dc, 0, 0, 0, 0);
	public static final Weapon ANCIENT_GROUP1 = new Weapon(105, "ANCIENT", 1,
			0x32, 0xc6, 68.0f, 1, 0x1a, 0x71e44, 0, 0, 0, 0);
	public static final Weapon RUIN_GROUP1 = new Weapon(106, "RUIN", 1, 0x3c,
			0x105, 92.0f, 1, 0x20, 0xc2628, 0, 0, 0, 0);
	public static final Weapon HUNTER_GROUP1 = new Weapon(107, "HUNTER", 1,
			0x46, 0x14d, 120.0f, 1, 0x27, 0x1367f8, 0, 0, 0, 0);
	public static final Weapon PRETTY_GROUP1 = new Weapon(108, "PRETTY", 1,
			0x50, 0x19e, 152.0f, 1, 0x2e, 0x1d694c, 0, 0, 0, 0);

	/**
	 * The group 2 tier-1 rows repeat the group 1 numbers row for row. Only id, name and category
	 * differ, so the same stats appear under three names.
	 */
	public static final Weapon SANGE_GROUP2 = new Weapon(200, "SANGE", 2, 0, 0x12, 8.0f, 1, 2, 0x12c0, 0, 0, 0, 0);
	public static final Weapon IRON_GROUP2 = new Weapon(201, "IRON", 2, 0xa, 0x24, 12.0f, 1, 6, 0x48a8, 0, 0, 0, 0);
	public static final Weapon EXCALIBUR_GROUP2 = new Weapon(202, "EXCALIBUR", 2,
			0x14, 0x3f, 20.0f, 1, 0xa, 0xc800, 0, 0, 0, 0);
	public static final Weapon KATANA_GROUP2 = new Weapon(203, "KATANA", 2, 0x1e, 0x63, 32.0f, 1, 0xf, 0x1d970, 0, 0, 0, 0);
	public static final Weapon FALCON_GROUP2 = new Weapon(204, "FALCON", 2, 0x28, 0x90, 48.0f, 1, 0x14, 0x3d4dc, 0, 0, 0, 0);
	public static final Weapon BRONZE_GROUP2 = new Weapon(205, "BRONZE", 2, 0x32, 0xc6, 68.0f, 1, 0x1a, 0x71e44, 0, 0, 0, 0);
	public static final Weapon SPIRIT_GROUP2 = new Weapon(206, "SPIRIT", 2, 0x3c, 0x105, 92.0f, 1, 0x20, 0xc2628, 0, 0, 0, 0);
	public static final Weapon DARK_GROUP2 = new Weapon(207, "DARK", 2, 0x46, 0x14d, 120.0f, 1, 0x27, 0x1367f8, 0, 0,
			0, 0);
	public static final Weapon MONKEY_GROUP2 = new Weapon(208, "MONKEY", 2, 0x50, 0x19e, 152.0f, 1, 0x2e, 0x1d694c,
			0, 0, 0, 0);

	/**
	 * The group 0 tier-1 rows take their ids from ID_0 to ID_8. They also pass ID_0 as the
	 * category argument, which gives category 0.
	 */
	public static final Weapon CUTLASS_GROUP0 = new Weapon(ID_0, "CUTLASS", ID_0, 0, 0x12, 8.0f, 1, 2, 0x12c0, 0, 0, 0, 0);
	public static final Weapon DAGGER_GROUP0 = new Weapon(ID_1, "DAGGER", ID_0, 10, 0x24, 12.0f, 1, 6, 0x48a8, 0, 0, 0, 0);
	public static final Weapon MACHETE_GROUP0 = new Weapon(ID_2, "MACHETE", ID_0, 0x14, 0x3f, 20.0f, 1, 0xa, 0xc800, 0, 0, 0, 0);
	public static final Weapon SCIMITAR_GROUP0 = new Weapon(ID_3, "SCIMITAR", ID_0, 0x1e, 0x63, 32.0f, 1, 0xf, 0x1d970, 0, 0, 0, 0);
	public static final Weapon SAWBACK_GROUP0 = new Weapon(ID_4, "SAWBACK", ID_0, 0x28, 0x90, 48.0f, 1, 0x14, 0x3d4dc, 0, 0, 0, 0);
	public static final Weapon BREAK_GROUP0 = new Weapon(ID_5, "BREAK", ID_0, 0x32, 0xc6, 68.0f, 1, 0x1a, 0x71e44, 0, 0, 0, 0);
	public static final Weapon TINY_GROUP0 = new Weapon(ID_6, "TINY", ID_0, 0x3c, 0x105, 92.0f, 1, 0x20, 0xc2628, 0, 0, 0, 0);
	public static final Weapon SCALE_GROUP0 = new Weapon(ID_7, "SCALE", ID_0, 0x46, 0x14d, 120.0f, 1, 0x27, 0x1367f8, 0, 0, 0, 0);
	public static final Weapon WAVE_GROUP0 = new Weapon(ID_8, "WAVE", ID_0, 0x50, 0x19e, 152.0f, 1, 0x2e, 0x1d694c, 0, 0, 0, 0);


	/**
	 * Tier-2 rows. Tier is 2, value climbs by 10 from 1 to 81, and the levels match tier 1.
	 * baseRange is 0 and baseDamage carries the stat instead, for example 0x11 for SHAMSHIR.
	 * Counter and scale sit above the matching tier-1 row: 0x18 and 9.0 here against 0x12 and 8.0
	 * for SABRE.
	 */
	public static final Weapon SHAMSHIR_GROUP1 = new Weapon(110, "SHAMSHIR", 1, 1, 0x18, 9.0f, 2, 2, 0, 0x11, 0, 0, 0);
	public static final Weapon CUTLASS_GROUP1 = new Weapon(120, "CUTLASS", 1, 11, 0x2d, 15.0f, 2, 6, 0, 0x37, 0, 0, 0);
	public static final Weapon T_REX_GROUP1 = new Weapon(130, "T-REX", 1, 0x15, 0x4b, 24.0f, 2, 0xa, 0, 0x8c, 0, 0, 0);
	public static final Weapon FATAL_GROUP1 = new Weapon(140, "FATAL", 1, 0x1f, 0x72, 37.0f, 2, 0xf, 0, 0x138, 0, 0, 0);
	public static final Weapon CONQUEST_GROUP1 = new Weapon(150, "CONQUEST", 1, 0x29, 0xa2, 55.0f, 2, 0x14, 0,
			0x26f, 0, 0, 0);
	public static final Weapon TULWAR_GROUP1 = new Weapon(160, "TULWAR", 1, 0x33, 0xdb, 76.0f, 2, 0x1a, 0, 0x45c,
			0, 0, 0);
	public static final Weapon SMASH_GROUP1 = new Weapon(170, "SMASH", 1, 0x3d, 0x11d, 101.0f, 2, 0x20, 0, 0x740, 0,
			0, 0);
	public static final Weapon KILLER_GROUP1 = new Weapon(180, "KILLER", 1, 0x47, 0x168, 131.0f, 2, 0x27, 0,
			0xb65, 0, 0, 0);
	public static final Weapon ELEGANT_GROUP1 = new Weapon(190, "ELEGANT", 1, 0x51, 0x1bc, 164.0f, 2, 0x2e, 0,
			0x10fe, 0, 0, 0);

	/**
	 * Same tier-2 numbers as group 1, with group 2 ids, names and category.
	 */
	public static final Weapon YASHA_GROUP2 = new Weapon(210, "YASHA", 2, 1, 0x18, 9.0f, 2, 2, 0, 0x11, 0, 0, 0);
	public static final Weapon STEEL_GROUP2 = new Weapon(220, "STEEL", 2, 11, 0x2d, 15.0f, 2, 6, 0, 0x37, 0, 0, 0);
	public static final Weapon MERLIN_GROUP2 = new Weapon(230, "MERLIN", 2, 0x15, 0x4b, 24.0f, 2, 0xa, 0, 0x8c, 0, 0,
			0);
	public static final Weapon HANZO_GROUP2 = new Weapon(240, "HANZO", 2, 0x1f, 0x72, 37.0f, 2, 0xf, 0, 0x138, 0, 0, 0);
	public static final Weapon EAGLE_GROUP2 = new Weapon(250, "EAGLE", 2, 0x29, 0xa2, 55.0f, 2, 0x14, 0, 0x26f, 0,
			0, 0);
	public static final Weapon SILVER_GROUP2 = new Weapon(260, "SILVER", 2, 0x33, 0xdb, 76.0f, 2, 0x1a, 0, 0x45c, 0,
			0, 0);
	public static final Weapon RUNE_GROUP2 = new Weapon(270, "RUNE", 2, 0x3d, 0x11d, 101.0f, 2, 0x20, 0, 0x740, 0, 0, 0);
	public static final Weapon SHADOW_GROUP2 = new Weapon(280, "SHADOW", 2, 0x47, 0x168, 131.0f, 2, 0x27, 0, 0xb65,
			0, 0, 0);
	public static final Weapon LICH_GROUP2 = new Weapon(290, "LICH", 2, 0x51, 0x1bc, 164.0f, 2, 0x2e, 0, 0x10fe, 0, 0, 0);

	/**
	 * Same tier-2 numbers again for group 0, with literal ids 10 to 90.
	 */
	public static final Weapon SPARROW_GROUP0 = new Weapon(10, "SPARROW", 0, 1, 0x18, 9.0f, 2, 2, 0, 0x11, 0, 0, 0);
	public static final Weapon FANG_GROUP0 = new Weapon(20, "FANG", 0, 11, 0x2d, 15.0f, 2, 6, 0, 0x37, 0, 0, 0);
	public static final Weapon PIRATE_GROUP0 = new Weapon(30, "PIRATE", 0, 0x15, 0x4b, 24.0f, 2, 0xa, 0, 0x8c, 0, 0, 0);
	public static final Weapon HEAVY_GROUP0 = new Weapon(40, "HEAVY", 0, 0x1f, 0x72, 37.0f, 2, 0xf, 0, 0x138, 0, 0, 0);
	public static final Weapon BRASS_GROUP0 = new Weapon(50, "BRASS", 0, 0x29, 0xa2, 55.0f, 2, 0x14, 0, 0x26f, 0, 0,
			0);
	public static final Weapon DESTROY_GROUP0 = new Weapon(60, "DESTROY", 0, 0x33, 0xdb, 76.0f, 2, 0x1a, 0, 0x45c,
			0, 0, 0);
	public static final Weapon GROW_GROUP0 = new Weapon(70, "GROW", 0, 0x3d, 0x11d, 101.0f, 2, 0x20, 0, 0x740, 0, 0,
			0);
	public static final Weapon CLAW_GROUP0 = new Weapon(80, "CLAW", 0, 0x47, 0x168, 131.0f, 2, 0x27, 0, 0xb65, 0, 0,
			0);
	public static final Weapon TIDE_GROUP0 = new Weapon(90, "TIDE", 0, 0x51, 0x1bc, 164.0f, 2, 0x2e, 0, 0x10fe, 0,
			0, 0);


	/**
	 * Tier-3 rows plus one tier-4 row per group. Value runs from 42 to 82 in steps of 10 and then
	 * 83, and level runs from 20 to 46 and then 54 for tier 4. baseRange and baseDamage stay 0,
	 * and one or two of hits, score and rank are set, with the choice differing between groups.
	 * For example, CHAMPION sets only score to 0x19, while HYDRA sets only hits to 0x14.
	 */
	public static final Weapon CHAMPION_GROUP1 = new Weapon(151, "CHAMPION", 1, 42, 0xb4, 61.0f, 3, 20, 0, 0, 0, 0x19, 0);
	public static final Weapon HYDRA_EDGE_GROUP1 = new Weapon(161, "HYDRA EDGE", 1, 0x34, 0xf0, 84.0f, 3, 26, 0, 0, 0,
			0, 0xf);
	public static final Weapon DESTRUCTION_GROUP1 = new Weapon(171, "DESTRUCTION", 1, 0x3e, 0x135, 111.0f, 3, 32, 0,
			0, 0, 0x23, 0);
	public static final Weapon SLAYER_GROUP1 = new Weapon(181, "SLAYER", 1, 0x48, 0x183, 141.0f, 3, 39, 0, 0, 0, 0,
			0x19);
	public static final Weapon DEVINE_GROUP1 = new Weapon(191, "DEVINE", 1, 0x52, 0x1da, 176.0f, 3, 46, 0, 0, 0,
			0x19, 0xf);
	/**
	 * Tier-4 row of group 1: id ending in 2, tier 4, level 54, with both score and rank set.
	 */
	public static final Weapon GIANT_GROUP1 = new Weapon(192, "GIANT", 1, 0x53, 0x1f8, 188.0f, 4, 54, 0, 0, 0, 0x23,
			0x19);

	public static final Weapon HYDRA_GROUP2 = new Weapon(251, "HYDRA", 2, 42, 0xb4, 61.0f, 3, 20, 0, 0, 0x14, 0, 0);
	public static final Weapon GOLD_GROUP2 = new Weapon(261, "GOLD", 2, 0x34, 0xf0, 84.0f, 3, 26, 0, 0, 0, 0, 0xf);
	public static final Weapon MITHRODIN_GROUP2 = new Weapon(271, "MITHRODIN", 2, 0x3e, 0x135, 111.0f, 3, 32, 0, 0,
			0x1e, 0, 0);
	public static final Weapon DEMON_GROUP2 = new Weapon(281, "DEMON", 2, 0x48, 0x183, 141.0f, 3, 39, 0, 0, 0, 0, 0x19);
	public static final Weapon DRAGON_GROUP2 = new Weapon(291, "DRAGON", 2, 0x52, 0x1da, 176.0f, 3, 46, 0, 0, 0x14, 0,
			0xf);
	public static final Weapon DOOM_GROUP2 = new Weapon(292, "DOOM", 2, 0x53, 0x1f8, 188.0f, 4, 54, 0, 0, 0x1e, 0,
			0x19);

	public static final Weapon BUTTERFLY_GROUP0 = new Weapon(51, "BUTTERFLY", 0, 0x2a, 0xb4, 61.0f, 3, 20, 0, 0, 0,
			0x19, 0);
	public static final Weapon DESTROYER_GROUP0 = new Weapon(61, "DESTROYER", 0, 0x34, 0xf0, 84.0f, 3, 26, 0, 0, 0x14,
			0, 0);
	public static final Weapon TITAN_GROUP0 = new Weapon(71, "TITAN", 0, 0x3e, 0x135, 111.0f, 3, 32, 0, 0, 0, 0x23, 0);
	public static final Weapon DRAGON_GROUP0 = new Weapon(81, "DRAGON", 0, 0x48, 0x183, 141.0f, 3, 39, 0, 0, 0x1e, 0,
			0);
	public static final Weapon TIDEHUNTER_GROUP0 = new Weapon(91, "TIDEHUNTER", 0, 0x52, 0x1da, 176.0f, 3, 46, 0, 0,
			0x14, 0x19, 0);
	public static final Weapon CRYSTAL_GROUP0 = new Weapon(92, "CRYSTAL", 0, 0x53, 0x1f8, 188.0f, 4, 54, 0, 0, 0x1e,
			0x23, 0);

	/**
	 * Same as the named constructor except that the base name is fixed to "UNKNOWN". The stat
	 * fields are assigned only after super returns, so code in the base constructor does not yet
	 * see these arguments in them.
	 */
	private Weapon(int id, int category, int value, int counter, float scale, int tier,
			int level, int baseRange, int baseDamage, int hits, int score,
			int rank) {
		super(id, "UNKNOWN", category, value, tier, level);
		this.counter = counter;
		this.baseRange = baseRange;
		this.baseDamage = baseDamage;
		this.scale = scale;
		this.hits = hits;
		this.score = score;
		this.rank = rank;
	}
	
	/**
	 * Splits its thirteen arguments between the base constructor (id, name, category, value, tier,
	 * level) and the inherited stat fields. copy later reads the name back as label and the value
	 * back as grade.
	 */
	private Weapon(int id, String name, int category, int value, int counter, float scale, int tier,
			int level, int baseRange, int baseDamage, int hits, int score,
			int rank) {
		super(id, name, category, value, tier, level);
		this.counter = counter;
		this.baseRange = baseRange;
		this.baseDamage = baseDamage;
		this.scale = scale;
		this.hits = hits;
		this.score = score;
		this.rank = rank;
	}

	/**
	 * Rebuilds a weapon by passing each inherited field back in constructor order, with label in
	 * the name slot and grade in the value slot. The result is a new object whose constructor-set
	 * fields match this one.
	 */
	public Weapon copy() {
		return new Weapon(this.id, this.label, this.category, this.grade, this.counter, this.scale,
				this.tier, this.level, this.baseRange, this.baseDamage, this.hits, 
				this.score, this.rank);
	}

	/**
	 * Returns a new copy on each call rather than a different weapon, so the caller gets an
	 * instance it can change without touching the shared constant.
	 */
	@Override
	public Unit getUpgrade() {
		return copy();
	}

}
