/*
 * Defines the game's equipment catalogue as fixed Equipment instances built once when the class
 * initializes. Each item is a Unit: six identity and placement values go to the Unit constructor,
 * and rating, exp, range, damage, bounty and armor are then assigned to inherited fields. The same
 * 24 items appear three times, once per tier, differing only in id, the position argument and the
 * name of the last item. Instances come only from inside this class, since both constructors are
 * private; copy() and getUpgrade() hand out new instances built from an existing item's fields.
 */
package com.syvevio.game.mop.content;

public class Equipment extends Unit {
    /**
     * Ids follow 1000 + 100 × tier + a per-item offset, so the hundreds digit matches the tier in
     * the name and the position argument of the matching item, e.g. cottonVestTier1Id 1102 goes
     * with position 1. All 72 ids are distinct.
     */
    public static final int cottonVestTier1Id = 1102;
    public static final int blackBandanaTier1Id = 1103;
    public static final int bucklerTier1Id = 1104;
    public static final int leatherBootsTier1Id = 1105;
    public static final int heavyGlovesTier1Id = 1106;
    public static final int silkPantsTier1Id = 1107;
    public static final int oceanHatTier1Id = 1108;
    /**
     * Offsets ending in 0 from 10 to 90 mark the second item family, those ending in 1 from 51 to
     * 91 the third, and 92 the single top item of each tier.
     */
    public static final int steelHookTier1Id = 1110;
    public static final int leatherBeltTier1Id = 1120;
    public static final int beigeVestTier1Id = 1130;
    public static final int redBandanaTier1Id = 1140;
    public static final int shieldTier1Id = 1150;
    public static final int skullShieldTier1Id = 1151;
    public static final int phaseBootsTier1Id = 1160;
    public static final int eliteBootsTier1Id = 1161;
    public static final int armorGlovesTier1Id = 1170;
    public static final int midasGlovesTier1Id = 1171;
    public static final int wonderPantsTier1Id = 1180;
    public static final int luffysPantsTier1Id = 1181;
    public static final int jacksHatTier1Id = 1190;
    public static final int strawHatTier1Id = 1191;
    public static final int skipperCoatTier1Id = 1192;
    public static final int woodenHookTier2Id = 1200;
    public static final int clothBeltTier2Id = 1201;
    public static final int cottonVestTier2Id = 1202;
    public static final int blackBandanaTier2Id = 1203;
    /**
     * woodenHookTier0Id sits among the tier-2 ids, but declaration order has no effect: these are
     * compile-time constants, inlined wherever used, including in the item initializers below.
     */
    public static final int woodenHookTier0Id = 1000;
    public static final int bucklerTier2Id = 1204;
    public static final int leatherBootsTier2Id = 1205;
    public static final int heavyGlovesTier2Id = 1206;
    public static final int silkPantsTier2Id = 1207;
    public static final int oceanHatTier2Id = 1208;
    public static final int steelHookTier2Id = 1210;
    public static final int leatherBeltTier2Id = 1220;
    public static final int beigeVestTier2Id = 1230;
    public static final int redBandanaTier2Id = 1240;
    public static final int shieldTier2Id = 1250;
    public static final int skullShieldTier2Id = 1251;
    public static final int phaseBootsTier2Id = 1260;
    public static final int eliteBootsTier2Id = 1261;
    public static final int armorGlovesTier2Id = 1270;
    public static final int midasGlovesTier2Id = 1271;
    public static final int wonderPantsTier2Id = 1280;
    public static final int luffysPantsTier2Id = 1281;
    public static final int jacksHatTier2Id = 1290;
    public static final int strawHatTier2Id = 1291;
    public static final int legendCloakTier2Id = 1292;
    public static final int clothBeltTier0Id = 1001;
    public static final int cottonVestTier0Id = 1002;
    public static final int blackBandanaTier0Id = 1003;
    public static final int bucklerTier0Id = 1004;
    public static final int leatherBootsTier0Id = 1005;
    public static final int heavyGlovesTier0Id = 1006;
    public static final int silkPantsTier0Id = 1007;
    public static final int oceanHatTier0Id = 1008;
    public static final int steelHookTier0Id = 1010;
    public static final int leatherBeltTier0Id = 1020;
    public static final int beigeVestTier0Id = 1030;
    public static final int redBandanaTier0Id = 1040;
    public static final int shieldTier0Id = 1050;
    public static final int skullShieldTier0Id = 1051;
    public static final int phaseBootsTier0Id = 1060;
    public static final int eliteBootsTier0Id = 1061;
    public static final int armorGlovesTier0Id = 1070;
    public static final int midasGlovesTier0Id = 1071;
    public static final int wonderPantsTier0Id = 1080;
    public static final int luffysPantsTier0Id = 1081;
    public static final int jacksHatTier0Id = 1090;
    public static final int strawHatTier0Id = 1091;
    public static final int battleSuitTier0Id = 1092;
    public static final int woodenHookTier1Id = 1100;
    public static final int clothBeltTier1Id = 1101;
    
    
    /**
     * Item fields are built in textual order during class initialization, each through a private
     * constructor and so through Unit's. They read only the int constants above, which are
     * compile-time constants; a non-constant static field declared below an item and used while
     * building it would still hold its default value at that point.
     */
    public static final Equipment woodenHookTier0Item = new Equipment(woodenHookTier0Id, "WOODEN HOOK", 0,0,4,120,1,3,3500,0,0,0);
    /**
     * In the first family, slot runs 0 to 80 in steps of 10 and level is 1; rating rises by 2, 4,
     * 6, … and exp by 120, 240, 360, …, e.g. 10/480 for the cotton vest to 16/840 for the black
     * bandana. Range is the only non-zero value among the last four.
     */
    public static final Equipment clothBeltTier0Item = new Equipment(clothBeltTier0Id, "CLOTH BELT", 0,10,6,240,1,7,13600,0,0,0);
    public static final Equipment cottonVestTier0Item = new Equipment(cottonVestTier0Id, "COTTON VEST", 0,20,10,480,1,11,40000,0,0,0);
    public static final Equipment blackBandanaTier0Item = new Equipment(blackBandanaTier0Id, "BLACK BANDANA", 0,30,16,840,1,16,99900,0,0,0);
    public static final Equipment bucklerTier0Item = new Equipment(bucklerTier0Id, "BUCKLER", 0,40,24,1320,1,21,215000,0,0,0);
    public static final Equipment leatherBootsTier0Item = new Equipment(leatherBootsTier0Id, "LEATHER BOOTS", 0,50,34,1920,1,27,410800,0,0,0);
    public static final Equipment heavyGlovesTier0Item = new Equipment(heavyGlovesTier0Id, "HEAVY GLOVES", 0,60,46,2640,1,33,716200,0,0,0);
    public static final Equipment silkPantsTier0Item = new Equipment(silkPantsTier0Id, "SILK PANTS", 0,70,60,3480,1,40,1162900,0,0,0);
    public static final Equipment oceanHatTier0Item = new Equipment(oceanHatTier0Id, "OCEAN HAT", 0,80,76,4440,1,47,1785400,0,0,0);
    /**
     * The tier-1 and tier-2 rows repeat the tier-0 rows exactly except for id and the position
     * argument, 1 or 2, so a stat change has to be made in all three copies.
     */
    public static final Equipment woodenHookTier1Item = new Equipment(woodenHookTier1Id, "WOODEN HOOK", 1,0,4,120,1,3,3500,0,0,0);
    public static final Equipment clothBeltTier1Item = new Equipment(clothBeltTier1Id, "CLOTH BELT", 1,10,6,240,1,7,13600,0,0,0);
    public static final Equipment cottonVestTier1Item = new Equipment(cottonVestTier1Id, "COTTON VEST", 1,20,10,480,1,11,40000,0,0,0);
    public static final Equipment blackBandanaTier1Item = new Equipment(blackBandanaTier1Id, "BLACK BANDANA", 1,30,16,840,1,16,99900,0,0,0);
    public static final Equipment bucklerTier1Item = new Equipment(bucklerTier1Id, "BUCKLER", 1,40,24,1320,1,21,215000,0,0,0);
    public static final Equipment leatherBootsTier1Item = new Equipment(leatherBootsTier1Id, "LEATHER BOOTS", 1,50,34,1920,1,27,410800,0,0,0);
    public static final Equipment heavyGlovesTier1Item = new Equipment(heavyGlovesTier1Id, "HEAVY GLOVES", 1,60,46,2640,1,33,716200,0,0,0);
    public static final Equipment silkPantsTier1Item = new Equipment(silkPantsTier1Id, "SILK PANTS", 1,70,60,3480,1,40,1162900,0,0,0);
    public static final Equipment oceanHatTier1Item = new Equipment(oceanHatTier1Id, "OCEAN HAT", 1,80,76,4440,1,47,1785400,0,0,0);
    public static final Equipment woodenHookTier2Item = new Equipment(woodenHookTier2Id, "WOODEN HOOK", 2,0,4,120,1,3,3500,0,0,0);
    public static final Equipment clothBeltTier2Item = new Equipment(clothBeltTier2Id, "CLOTH BELT", 2,10,6,240,1,7,13600,0,0,0);
    public static final Equipment cottonVestTier2Item = new Equipment(cottonVestTier2Id, "COTTON VEST", 2,20,10,480,1,11,40000,0,0,0);
    public static final Equipment blackBandanaTier2Item = new Equipment(blackBandanaTier2Id, "BLACK BANDANA", 2,30,16,840,1,16,99900,0,0,0);
    public static final Equipment bucklerTier2Item = new Equipment(bucklerTier2Id, "BUCKLER", 2,40,24,1320,1,21,215000,0,0,0);
    public static final Equipment leatherBootsTier2Item = new Equipment(leatherBootsTier2Id, "LEATHER BOOTS", 2,50,34,1920,1,27,410800,0,0,0);
    public static final Equipment heavyGlovesTier2Item = new Equipment(heavyGlovesTier2Id, "HEAVY GLOVES", 2,60,46,2640,1,33,716200,0,0,0);
    public static final Equipment silkPantsTier2Item = new Equipment(silkPantsTier2Id, "SILK PANTS", 2,70,60,3480,1,40,1162900,0,0,0);
    public static final Equipment oceanHatTier2Item = new Equipment(oceanHatTier2Id, "OCEAN HAT", 2,80,76,4440,1,47,1785400,0,0,0);
    /**
     * Second family: slot is the matching first-family slot plus 1, level is 2, range is 0 and
     * damage is set. Rating exceeds the matching first-family item, and exp adds 40 per step, e.g.
     * steel hook 160 = 120 + 40 and beige vest 600 = 480 + 120.
     */
    public static final Equipment steelHookTier0Item = new Equipment(steelHookTier0Id, "STEEL HOOK", 0,1,5,160,2,3,0,13,0,0);
    public static final Equipment leatherBeltTier0Item = new Equipment(leatherBeltTier0Id, "LEATHER BELT", 0,11,7,320,2,7,0,40,0,0);
    public static final Equipment beigeVestTier0Item = new Equipment(beigeVestTier0Id, "BEIGE VEST", 0,21,12,600,2,11,0,112,0,0);
    public static final Equipment redBandanaTier0Item = new Equipment(redBandanaTier0Id, "RED BANDANA", 0,31,19,1000,2,16,0,265,0,0);
    public static final Equipment shieldTier0Item = new Equipment(shieldTier0Id, "SHIELD", 0,41,27,1520,2,21,0,535,0,0);
    public static final Equipment phaseBootsTier0Item = new Equipment(phaseBootsTier0Id, "PHASE BOOTS", 0,51,38,2160,2,27,0,992,0,0);
    public static final Equipment armorGlovesTier0Item = new Equipment(armorGlovesTier0Id, "ARMOR GLOVES", 0,61,51,2920,2,33,0,1689,0,0);
    public static final Equipment wonderPantsTier0Item = new Equipment(wonderPantsTier0Id, "WONDER PANTS", 0,71,65,3800,2,40,0,2671,0,0);
    public static final Equipment jacksHatTier0Item = new Equipment(jacksHatTier0Id, "JACK'S HAT", 0,81,82,4800,2,47,0,4045,0,0);
    public static final Equipment steelHookTier1Item = new Equipment(steelHookTier1Id, "STEEL HOOK", 1,1,5,160,2,3,0,13,0,0);
    public static final Equipment leatherBeltTier1Item = new Equipment(leatherBeltTier1Id, "LEATHER BELT", 1,11,7,320,2,7,0,40,0,0);
    public static final Equipment beigeVestTier1Item = new Equipment(beigeVestTier1Id, "BEIGE VEST", 1,21,12,600,2,11,0,112,0,0);
    public static final Equipment redBandanaTier1Item = new Equipment(redBandanaTier1Id, "RED BANDANA", 1,31,19,1000,2,16,0,265,0,0);
    public static final Equipment shieldTier1Item = new Equipment(shieldTier1Id, "SHIELD", 1,41,27,1520,2,21,0,535,0,0);
    public static final Equipment phaseBootsTier1Item = new Equipment(phaseBootsTier1Id, "PHASE BOOTS", 1,51,38,2160,2,27,0,992,0,0);
    public static final Equipment armorGlovesTier1Item = new Equipment(armorGlovesTier1Id, "ARMOR GLOVES", 1,61,51,2920,2,33,0,1689,0,0);
    public static final Equipment wonderPantsTier1Item = new Equipment(wonderPantsTier1Id, "WONDER PANTS", 1,71,65,3800,2,40,0,2671,0,0);
    public static final Equipment jacksHatTier1Item = new Equipment(jacksHatTier1Id, "JACK'S HAT", 1,81,82,4800,2,47,0,4045,0,0);
    public static final Equipment steelHookTier2Item = new Equipment(steelHookTier2Id, "STEEL HOOK", 2,1,5,160,2,3,0,13,0,0);
    public static final Equipment leatherBeltTier2Item = new Equipment(leatherBeltTier2Id, "LEATHER BELT", 2,11,7,320,2,7,0,40,0,0);
    public static final Equipment beigeVestTier2Item = new Equipment(beigeVestTier2Id, "BEIGE VEST", 2,21,12,600,2,11,0,112,0,0);
    public static final Equipment redBandanaTier2Item = new Equipment(redBandanaTier2Id, "RED BANDANA", 2,31,19,1000,2,16,0,265,0,0);
    public static final Equipment shieldTier2Item = new Equipment(shieldTier2Id, "SHIELD", 2,41,27,1520,2,21,0,535,0,0);
    public static final Equipment phaseBootsTier2Item = new Equipment(phaseBootsTier2Id, "PHASE BOOTS", 2,51,38,2160,2,27,0,992,0,0);
    public static final Equipment armorGlovesTier2Item = new Equipment(armorGlovesTier2Id, "ARMOR GLOVES", 2,61,51,2920,2,33,0,1689,0,0);
    public static final Equipment wonderPantsTier2Item = new Equipment(wonderPantsTier2Id, "WONDER PANTS", 2,71,65,3800,2,40,0,2671,0,0);
    public static final Equipment jacksHatTier2Item = new Equipment(jacksHatTier2Id, "JACK'S HAT", 2,81,82,4800,2,47,0,4045,0,0);
    /**
     * Third family: slot is the matching first-family slot plus 2, level is 3, range and damage
     * are 0, and only bounty and/or armor is set. Exp is the second-family item one slot lower
     * plus 40 times its step, e.g. skull shield 1720 = shield 1520 + 200.
     */
    public static final Equipment skullShieldTier0Item = new Equipment(skullShieldTier0Id, "SKULL SHIELD", 0,42,31,1720,3,21,0,0,0,15);
    public static final Equipment eliteBootsTier0Item = new Equipment(eliteBootsTier0Id, "ELITE BOOTS", 0,52,42,2400,3,27,0,0,50,0);
    public static final Equipment midasGlovesTier0Item = new Equipment(midasGlovesTier0Id, "MIDAS GLOVES", 0,62,55,3200,3,33,0,0,0,25);
    public static final Equipment luffysPantsTier0Item = new Equipment(luffysPantsTier0Id, "LUFFY'S PANTS", 0,72,71,4120,3,40,0,0,75,0);
    public static final Equipment strawHatTier0Item = new Equipment(strawHatTier0Id, "STRAW HAT", 0,82,88,5160,3,47,0,0,50,15);
    /**
     * The top item, at slot 83 and level 4, has identical stats in every tier; only its name
     * changes across BATTLE SUIT, SKIPPER COAT and LEGEND CLOAK. Its exp, 5520, continues the
     * straw hat's 5160 by 360.
     */
    public static final Equipment battleSuitTier0Item = new Equipment(battleSuitTier0Id, "BATTLE SUIT", 0,83,94,5520,4,55,0,0,75,25);
    public static final Equipment skullShieldTier1Item = new Equipment(skullShieldTier1Id, "SKULL SHIELD", 1,42,31,1720,3,21,0,0,0,15);
    public static final Equipment eliteBootsTier1Item = new Equipment(eliteBootsTier1Id, "ELITE BOOTS", 1,52,42,2400,3,27,0,0,50,0);
    public static final Equipment midasGlovesTier1Item = new Equipment(midasGlovesTier1Id, "MIDAS GLOVES", 1,62,55,3200,3,33,0,0,0,25);
    public static final Equipment luffysPantsTier1Item = new Equipment(luffysPantsTier1Id, "LUFFY'S PANTS", 1,72,71,4120,3,40,0,0,75,0);
    public static final Equipment strawHatTier1Item = new Equipment(strawHatTier1Id, "STRAW HAT", 1,82,88,5160,3,47,0,0,50,15);
    public static final Equipment skipperCoatTier1Item = new Equipment(skipperCoatTier1Id, "SKIPPER COAT", 1,83,94,5520,4,55,0,0,75,25);
    public static final Equipment skullShieldTier2Item = new Equipment(skullShieldTier2Id, "SKULL SHIELD", 2,42,31,1720,3,21,0,0,0,15);
    public static final Equipment eliteBootsTier2Item = new Equipment(eliteBootsTier2Id, "ELITE BOOTS", 2,52,42,2400,3,27,0,0,50,0);
    public static final Equipment midasGlovesTier2Item = new Equipment(midasGlovesTier2Id, "MIDAS GLOVES", 2,62,55,3200,3,33,0,0,0,25);
    public static final Equipment luffysPantsTier2Item = new Equipment(luffysPantsTier2Id, "LUFFY'S PANTS", 2,72,71,4120,3,40,0,0,75,0);
    public static final Equipment strawHatTier2Item = new Equipment(strawHatTier2Id, "STRAW HAT", 2,82,88,5160,3,47,0,0,50,15);
    public static final Equipment legendCloakTier2Item = new Equipment(legendCloakTier2Id, "LEGEND CLOAK", 2,83,94,5520,4,55,0,0,75,25);
    
    /**
     * Builds an item labelled "UNKNOWN"; otherwise it takes the same eleven values in the same
     * order as the named constructor below.
     */
    private Equipment(int id, int position, int slot, float rating, int exp, int level, int requiredLevel, int range, int damage, int bounty, int armor) {
        // Unit receives only the six identity and placement values; the stats are written after
        // super returns, so nothing in Unit's constructor can depend on them.
        super(id,"UNKNOWN",position,slot,level,requiredLevel);
        this.rating = rating;
        this.exp = exp;
        this.baseRange = range;
        this.baseDamage = damage;
        this.gold = bounty;
        this.armor = armor;
    }
    
    /**
     * After the name, the arguments are position, slot, rating, exp, level, requiredLevel, range,
     * damage, bounty and armor, so woodenHookTier0Item gets position 0, slot 0, rating 4, exp 120,
     * level 1, requiredLevel 3 and range 3500.
     */
    private Equipment(int id, String name, int position, int slot, float rating, int exp, int level, int requiredLevel, int range, int damage, int bounty, int armor) {
        super(id,name,position,slot,level,requiredLevel);
        this.rating = rating;
        this.exp = exp;
        this.baseRange = range;
        this.baseDamage = damage;
        // The bounty argument is stored in the inherited gold field, which copy() passes back in
        // the same position.
        this.gold = bounty;
        this.armor = armor;
    }
    
    /**
     * Calls the named constructor with label as name, category as position, grade as slot, tier as
     * level and level as requiredLevel, then the six stat fields; any change to that constructor's
     * parameter order must be mirrored here.
     */
    public Equipment copy() { return new Equipment(id,label,category,grade,rating,exp,tier,level,baseRange,baseDamage,gold,armor); }
    
    /**
     * Returns copy(), a new instance with this item's id and stats, so callers get a separate
     * object rather than the static catalogue entry.
     */
    @Override
    public Unit getUpgrade() { return copy(); }
}
