/*
 * Defines hero templates and per-hero progression. Static constants build one Hero per id,
 * HERO_REGISTRY maps ids to them, and forId hands out fresh copies so that changes to a copy do
 * not touch its template. Each instance keeps level-1 base stats plus per-level growth, and
 * applyLevel derives the effective hp, attack, range and speed whenever the level changes through
 * setLevel, setLevelAndXp, setXp or upgradeTo. Level and total XP are held as hex strings through
 * HexUtils and parsed back by getCurrent and getXp. Units passed to addUnit and removeUnit shift
 * running bonus totals that the total getters add to the level stats, and equipWith rebuilds
 * another hero at this hero's level with this hero's equipped units and grid cells.
 */
package com.syvevio.game.mop.content;

import com.badlogic.gdx.utils.Array;
import com.syvevio.game.mop.model.HeroInfo;
import com.syvevio.game.mop.util.HexUtils;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Represents a selectable hero: base stats, per-level growth, XP progression
 * and the item, skill, achievement and formation modules attached to it.
 */
public class Hero implements ShipInfo, HeroInfo {

    public static final int SLOT_NONE   = 0;
    public static final int SLOT_ONE    = 1;
    public static final int SLOT_TWO    = 2;
    public static final int SLOT_THREE  = 3;
    public static final int SLOT_FOUR   = 4;

    public static final int CLASS_NONE = 0;

    public static final int CENTAUR_ID   = 6;


    public static final int GRAFFY_ID   = 7;

    public static final int HOOKIE_ID   = 8;

    public static final int FRANKY_ID   = 9;

    public static final int BASIC_ID = 1;

    public static final int LE_BLEU_ID = 106;
    public static final int TINY_ID = 107;
    public static final int VIPER_ID = 108;
    public static final int KUNKKA_ID = 109;

    public static final int BASIC_TWO_ID = 2;

    public static final int CROCODILE_ID    = 206;
    public static final int ZORO_ID     = 207;
    public static final int T_DEAD_ID      = 208;
    public static final int ABADDON_ID     = 209;

    /**
     * These three ids are the ones setLevelAndXp treats as bosses, applying its fractional growth
     * to them.
     */
    public static final int DAVY_JONES_ID   = 11;
    public static final int HAWKY_ID       = 111;
    public static final   int BLACKBEARD_ID     = 211;
    // Level curve for levelForXp lookup — levels 2–60; each entry is the cumulative XP needed
    public static final int[] XP_THRESHOLDS = new int[59];

    static {
        // Each step adds a gap that itself grows by 150 times the step index, so the thresholds
        // run 150, 450 (150+300), 1050 (450+600), 2100 (1050+1050). Entry i is the cumulative XP
        // for level i+2, and the 59 entries end at level 60.
        XP_THRESHOLDS[0] = 150;
        int[] deltas = new int[59];
        deltas[0] = 150;
        int count = XP_THRESHOLDS.length;
        for (int i = 1; i < count; i++) {
            deltas[i] = deltas[i - 1] + 150 * i;
            XP_THRESHOLDS[i] = XP_THRESHOLDS[i - 1] + deltas[i];
        }
    }

    // Upgrade cost per step, indexed by levelIndex - 1
    public static final int[] UPGRADE_COSTS = {250000, 500000};

    /**
     * Argument order is id, kind, then base hp, damage, range, speed, cost, and growth per level
     * for hp, damage, range and speed; the unnamed constructor leaves name null.
     */
    public static final Hero BASE_HERO = new Hero(0,0,540,54,20.0f,1.2f,180,35,2.5f,0.7f,0.005f);
    public static final Hero CENTAUR = new Hero(CENTAUR_ID,0,"CENTAUR",400,30,10.0f,1.3f,180,100,3.0f,1.0f,0.004f);


    public static final Hero GRAFFY = new Hero(GRAFFY_ID,0,"GRAFFY",600,40,15.0f,1.2f,200,150,4.0f,1.5f,0.004f);
    public static final Hero HOOKIE = new Hero(HOOKIE_ID,0,"HOOKIE",800,50,20.0f,1.4f,190,200,5.0f,2.0f,0.004f);
    public static final Hero FRANKY = new Hero(0,0,"FRANKY",1000,50,20.0f,1.2f,190,250,5.0f,2.0f,0.004f);

    public static final Hero BASIC_HERO_ONE = new Hero(BASIC_ID,1,660,60,10.0f,1.225f,180,45,3.0f,0.5f,0.0045f);
    public static final Hero LE_BLEU = new Hero(LE_BLEU_ID,1,"LE BLEU",350,25,10.0f,1.3f,400,90,2.5f,1.0f,0.004f);


    public static final Hero TINY = new Hero(TINY_ID,1,"TINY",600,40,15.0f,1.2f,180,150,4.0f,1.5f,0.004f);
    public static final Hero VIPER = new Hero(VIPER_ID,1,"VIPER", 800,50,20.0f,1.4f,200,200,5.0f,2.0f,0.004f);
    public static final Hero KUNKKA = new Hero(BASIC_ID,1,"KUNKKA",1000,50,20.0f,1.2f,190,250,5.0f,2.0f,0.004f);

    public static final Hero BASIC_HERO_TWO = new Hero(BASIC_TWO_ID,2,600,66,15.0f,1.25f,180,40,3.5f,0.6f,0.004f);
    public static final Hero CROCODILE = new Hero(CROCODILE_ID,2,"CROCODILE",400,30,10.0f,1.3f,180,100,3.0f,1.0f,0.004f);


    public static final Hero ZORO = new Hero(ZORO_ID,2,"ZORO",600,40,15.0f,1.2f,180,150,4.0f,1.5f,0.004f);
    public static final Hero T_DEAD = new Hero(T_DEAD_ID,2,"T-DEAD",800,50,20.0f,1.4f,200,200,5.0f,2.0f,0.004f);
    public static final Hero ABADDON = new Hero(BASIC_TWO_ID,2,"ABADDON",1000,50,20.0f,1.2f,190,250,5.0f,2.0f,0.004f);

    public static final   Hero DAVY_JONES   = new Hero(DAVY_JONES_ID,0,"DAVY JONES",4500,120,30.0f,1.2f,200,450,12.0f,1.5f,0.0065f);
    public static final     Hero HAWKY = new Hero(HAWKY_ID,1,"HAWKY", 3500,100,50.0f,1.0f,200,350,10.0f,2.5f,0.007f);
    public static final     Hero BLACKBEARD  = new Hero(BLACKBEARD_ID,2,"BLACKBEARD",5500,140,40.0f,1.2f,200,550,14.0f,2.0f,0.0075f);

    // -----------------------------------------------------------------------
    // Fields
    // -----------------------------------------------------------------------
    // Bonus aggregates (from added units)
    protected int hpBonus;
    protected int attackBonus;
    protected int cannonBonus;
    protected int reloadBonus;
    protected int rangeBonus;
    protected int speedBonus;
    protected int dodgeBonus;
    protected int fireBonus;
    protected int poisonBonus;
    protected int crewBonus;

    /**
     * Crew sums maintained by addUnit and removeUnit. The getTotal* getters fold them into the
     * level stats, and speedFromCrew is subtracted from speed rather than added.
     */
    private int crewAttack;
    private float speedFromCrew;
    private float rangeFromCrew;
    private int hpFromCrew;

    protected int armorBonus;



    // Identity
    private int heroId;
    /**
     * The templates pass kind 0, 1 or 2; equipWith also uses it to offset grid item ids.
     */
    private int kind;

    // Base stats at level 1
    private int baseHp;
    private int baseDamage;
    private float baseRange;
    private float baseSpeed;

    // Effective stats at current level
    private int hp;

    /**
     * Overwritten on every level change by applyLevel or setLevelAndXp; attack is rounded from a
     * float sum.
     */
    private int attack;
    private float range;
    private float speed;

    private int cost;
    private int maxLevel;

    // Per-level growth
    private int   hpPerLevel;
    private float damagePerLevel;
    private float rangePerLevel;
    private float speedPerLevel;

    // Service modules
    private StarterSlots    loadout;
    private ItemGrid        grid;
    private UpgradeList     weapons;
    private SkillLoadout    passives;
    private CampaignManager build;
    private AchievementManager skills;
    private Formation       stats;
    private Resources       crewSet;
    private ItemCounter     equipment;

    // Progression state
    private int    levelIndex;    // 1-based index into UPGRADE_COSTS
    private String levelKey;      // encoded current level
    private String xpKey;         // encoded total XP
    private String name;

    private Hero() {}

    // Constructor for heroes without a name
    private Hero(int id, int heroKind, int baseHp, int baseDmg, float baseRange, float baseSpeed, int cost, int hpGrow, float dmgGrow, float rangeGrow, float speedGrow){
        // Effective stats start equal to the base stats and maxLevel starts at 130. The closing
        // applyLevel(1) rewrites levelKey and leaves the stats unchanged, because every growth
        // term is multiplied by zero.
        this.heroId   = id;
        this.kind     = heroKind;
        this.baseHp   = baseHp;
        this.baseDamage   = baseDmg;
        this.baseRange   = baseRange;
        this.baseSpeed  = baseSpeed;
        this.hp        = this.baseHp;
        this.attack    = this.baseDamage;
        this.range     = this.baseRange;
        this.speed     = this.baseSpeed;
        this.cost      = cost;
        this.maxLevel  = 130;
        this.hpPerLevel   = hpGrow;
        this.damagePerLevel = dmgGrow;
        this.rangePerLevel  = rangeGrow;
        this.speedPerLevel  = speedGrow;
        this.loadout       = new StarterSlots(this);
        this.grid         = new ItemGrid(id, heroKind, 3, 6);
        this.weapons      = new UpgradeList(this);
        this.passives     = new SkillLoadout(this);
        // build and skills are created only for ids 0, BASIC_ID and BASIC_TWO_ID; every other hero
        // keeps them null unless setBuild or setSkills is called, and setXp reads skills.
        if (id == 0 || id == BASIC_ID || id == BASIC_TWO_ID) {
            this.build = new CampaignManager(this);
            this.skills = new AchievementManager(heroId);
        }
        this.stats        = new Formation(heroKind, id);
        this.crewSet     = new Resources();
        this.equipment    = new ItemCounter();
        this.levelIndex  = 1;
        this.levelKey = HexUtils.toHex(1);
        this.xpKey     = HexUtils.toHex(0);
        applyLevel(1);
    }

    // Explicit-name constructor
    private Hero(int id, int heroKind, String displayName, int baseHp, int baseDmg, float baseRange, float baseSpeed, int cost, int hpGrow, float dmgGrow, float rangeGrow, float speedGrow){
        // Same steps as the unnamed constructor plus the display name. copy goes through this
        // constructor, so a copy keeps the name, which is null for unnamed templates.
        this.heroId   = id;
        this.kind     = heroKind;
        this.name     = displayName;
        this.baseHp   = baseHp;
        this.baseDamage   = baseDmg;
        this.baseRange   = baseRange;
        this.baseSpeed  = baseSpeed;
        this.hp        = this.baseHp;
        this.attack    = this.baseDamage;
        this.range     = this.baseRange;
        this.speed     = this.baseSpeed;
        this.cost      = cost;
        this.maxLevel  = 130;
        this.hpPerLevel   = hpGrow;
        this.damagePerLevel = dmgGrow;
        this.rangePerLevel  = rangeGrow;
        this.speedPerLevel  = speedGrow;
        this.loadout       = new StarterSlots(this);
        this.grid         = new ItemGrid(id, heroKind, 3, 6);
        this.weapons      = new UpgradeList(this);
        this.passives     = new SkillLoadout(this);
        if (id == 0 || id == BASIC_ID || id == BASIC_TWO_ID) {
            this.build = new CampaignManager(this);
            this.skills = new AchievementManager(heroId);
        }
        this.stats        = new Formation(heroKind, id);
        this.crewSet     = new Resources();
        this.equipment    = new ItemCounter();
        this.levelIndex  = 1;
        this.levelKey = HexUtils.toHex(1);
        this.xpKey     = HexUtils.toHex(0);
        applyLevel(1);
    }


    // Registry of hero templates by id
    private static final Hashtable<Integer, Hero> HERO_REGISTRY = new Hashtable<Integer, Hero>();
    static {
        // forId and listAll use the key; the hero they return carries whatever heroId its template
        // was built with.
        HERO_REGISTRY.put(CLASS_NONE, BASE_HERO);
        HERO_REGISTRY.put(CENTAUR_ID,  CENTAUR);
        HERO_REGISTRY.put(GRAFFY_ID,  GRAFFY);
        HERO_REGISTRY.put(HOOKIE_ID,  HOOKIE);
        HERO_REGISTRY.put(FRANKY_ID,  FRANKY);
        HERO_REGISTRY.put(BASIC_ID,  BASIC_HERO_ONE);
        HERO_REGISTRY.put(LE_BLEU_ID,  LE_BLEU);
        HERO_REGISTRY.put(TINY_ID,  TINY);
        HERO_REGISTRY.put(VIPER_ID,  VIPER);
        HERO_REGISTRY.put(KUNKKA_ID,  KUNKKA);
        HERO_REGISTRY.put(BASIC_TWO_ID,  BASIC_HERO_TWO);
        HERO_REGISTRY.put(CROCODILE_ID,  CROCODILE);
        HERO_REGISTRY.put(ZORO_ID,  ZORO);
        HERO_REGISTRY.put(T_DEAD_ID,  T_DEAD);
        HERO_REGISTRY.put(ABADDON_ID,  ABADDON);
        HERO_REGISTRY.put(DAVY_JONES_ID,  DAVY_JONES);
        HERO_REGISTRY.put(HAWKY_ID,  HAWKY);
        HERO_REGISTRY.put(BLACKBEARD_ID,  BLACKBEARD);
    }

    /**
     * Hashtable enumeration follows no key order. The list holds the templates themselves, not
     * copies, so changing one alters what forId later copies from it.
     */
    public static Array<Hero> listAll() {
        Enumeration<Integer> keys = HERO_REGISTRY.keys();
        Array<Hero> list = new Array<Hero>();
        while (keys.hasMoreElements()) {
            list.add(HERO_REGISTRY.get(keys.nextElement()));
        }
        return list;
    }

    /**
     * The id must be a registered key, because Hashtable.get returns null otherwise and the copy
     * call then throws NullPointerException. The copy starts at level 1 with zero XP and no unit
     * bonuses.
     */
    public static Hero forId(int id) {
        return HERO_REGISTRY.get(id).copy();
    }


    /**
     * Returns the level corresponding to a given cumulative XP value.
     */
    public static int levelForXp(int xp) {
        // Scanning from the highest threshold down makes the first match the highest level
        // reached. For example, 500 XP first passes 450 at index 1 and yields level 3, and
        // anything below 150 falls through to level 1.
        int i = XP_THRESHOLDS.length - 1;
        while (i >= 0) {
            if (xp >= XP_THRESHOLDS[i]) {
                return i + 2; // index 0 corresponds to level 2
            }
            i--;
        }
        return 1;
    }

    // -----------------------------------------------------------------------
    // Stat recalculation
    // -----------------------------------------------------------------------
    private void applyLevel(int lvl) {
        // The level is stored first so that getCurrent reflects it; stored XP is not touched here.
        this.levelKey = HexUtils.toHex(lvl);
        // Each stat grows linearly from level 1. For CENTAUR at level 3, hp is 400 + 100*2 = 600,
        // attack is round(30 + 3.0*2) = 36 and range is 10 + 1.0*2 = 12, while speed falls to 1.3
        // - 0.004*2 = 1.292.
        hp        = baseHp        +           hpPerLevel * (lvl - 1);
        attack    = Math.round(baseDamage + damagePerLevel * (lvl - 1));
        range     = baseRange +       rangePerLevel * (lvl - 1);
        speed     = baseSpeed -      speedPerLevel * (lvl - 1);
    }

    // -----------------------------------------------------------------------
    // HeroInfo interface implementation
    // -----------------------------------------------------------------------
    @Override public int getAttackBonus() { return attackBonus; }
    @Override public int getDodgeBonus() { return dodgeBonus; }
    @Override public int getReloadBonus() { return reloadBonus; }
    @Override public int getRangeBonus() { return rangeBonus; }
    @Override public int getSpeedBonus() { return speedBonus; }
    public int getFireBonus() { return fireBonus; }
    public int getPoisonBonus() { return poisonBonus; }

    public int getCrewBonus(){
        return this.crewBonus;
    }


    @Override public int getHeroId() { return heroId; }
    @Override public int getMaxLevel() { return maxLevel; }
    @Override public int getCost() { return cost; }
    /**
     * Totals add the crew sums from addUnit to the level stats; speed is the one total that
     * shrinks as crew speed grows.
     */
    @Override public int getTotalHp() { return hp + hpFromCrew;  }
    @Override public int getTotalAttack() { return crewAttack + attack; }
    @Override public float getTotalSpeed() { return speed - speedFromCrew; }
    public float getSpeedFromCrew(){ return speedFromCrew; }
    @Override public float getTotalRange() { return range + rangeFromCrew;}
    @Override public int getCannonBonus() { return cannonBonus; }
    @Override public int getShipType() { return 1; }

    @Override public String getName() { return name; }
    public int getBaseHp(){ return baseHp;}
    @Override public int getArmorBonus(){ return armorBonus; }
    @Override public int getHpBonus(){ return hpBonus; }

    @Override public int getKind() { return kind; }
    /**
     * The level is parsed back from the hex levelKey on each call.
     */
    @Override public int getCurrent() { return HexUtils.parseHex(levelKey); }
    @Override public int getLevel() { return kind; }
    @Override public int getRange() { return heroId; }
    // The other ShipInfo stats, as the battle reads them for a hero: health, attack, attack
    // interval (speed), reach in px (cost) and the crew bonuses.
    @Override public int getMorale() { return getTotalHp(); }
    @Override public int getLuck() { return getTotalAttack(); }
    @Override public float getAccuracy() { return getTotalSpeed(); }
    @Override public int getRepair() { return cost; }
    // Heroes walk at the units' base speed (UnitType's moraleCap).
    @Override public int getReload() { return 110; }
    @Override public int getSpeed() { return getSpeedSlack(); }
    @Override public int getArmor() { return armorBonus; }
    @Override public float getDodge() { return dodgeBonus; }
    @Override public int getCannons() { return 0; }
    @Override public int getCrew() { return cannonBonus; }
    @Override public int getHull() { return hpBonus; }
    @Override public int getSlots() { return levelIndex; }
    @Override public int getWeight() { return 0; }
    @Override public int getTier() { return 0; }
    @Override public int getRank() { return 0; }
    @Override public Formation getEquipment() { return stats; }
    @Override public Formation getSkillSet() { return stats; }
    @Override public ItemGrid getItemGrid() { return grid; }
    /**
     * Defense reports the total range rounded to an int.
     */
    @Override public int getDefense() { return Math.round(getTotalRange()); }
    @Override public int getStrength() { return getTotalAttack(); }
    @Override public int getCritChance() { return armorBonus; }
    @Override public int getBlockRate() { return reloadBonus; }
    @Override public int getRegenRate() { return rangeBonus; }


    /**
     * Level-derived values only, without crew sums.
     */
    public int getBaseAttack(){ return attack; }
    public int getCrewAttack(){ return crewAttack; }
    public int getRoundedRange(){  return Math.round(range); }
    public int getRangeFromCrew(){  return Math.round(rangeFromCrew);}
    public int getHp(){ return hp; }
    // -----------------------------------------------------------------------
    // Getters
    // -----------------------------------------------------------------------
    public int getXp()           { return HexUtils.parseHex(xpKey); }
    public int getBaseDamage()   { return baseDamage; }
    public float getBaseRange()        { return baseRange; }
    public float getBaseSpeed()      { return baseSpeed; }
    public int getHpPerLevel() { return hpPerLevel; }
    public float getDamagePerLevel(){return damagePerLevel;}
    public float getRangePerLevel(){return rangePerLevel;}
    public CampaignManager getBuild()  { return build; }
    public AchievementManager getSkills() { return skills; }
    @Override public Formation getStats() { return stats; }
    public Resources getCrewSet()    { return crewSet; }
    public ItemCounter getCrewInventory() { return equipment; }
    public int getLevelIndex()          { return levelIndex; }

    /**
     * levelIndex must be 1 or 2 because the table has two entries. advanceLevel raises it with no
     * bound, and a higher index throws ArrayIndexOutOfBoundsException here.
     */
    public int getUpgradeCost()         { return UPGRADE_COSTS[levelIndex - 1]; }


    public StarterSlots getLoadout()  { return loadout; }
    public ItemGrid getGrid()  { return grid; }
    public UpgradeList getWeapons()   { return weapons; }
    public SkillLoadout getPassives() { return passives; }

    // -----------------------------------------------------------------------
    // Setters / mutators
    // -----------------------------------------------------------------------
    // Builds a copy of the other hero at this hero's level, carrying over
    // this hero's active items, starter units, formation and grid cells.
    public Hero equipWith(Hero other){
        // The level is read before copying because the copy starts at level 1. applyLevel then
        // sets the stats only, so the clone's XP stays 0.
        int projectedLevel = this.getCurrent();
        Hero clone = other.copy();
        clone.applyLevel(projectedLevel);

        // The casts expect the selected entries to be a Weapon and an Equipment. Each selected
        // unit and every starter slot feeds the clone's bonus totals through addUnit.
        Weapon activeWeapon = (Weapon) weapons.getSelected();
        if (activeWeapon != null) clone.addUnit(activeWeapon);
        Equipment activePassive = (Equipment) passives.getSelected();
        if (activePassive != null) clone.addUnit(activePassive);
        Array<Unit> starterUnits = loadout.getAllSlots();
        for (int i=0; i <starterUnits.size; i++){
            clone.addUnit(starterUnits.get(i));
        }

        Formation targetOut = clone.getStats();
        Array<Unit> allOwned = targetOut.getItems();
        int startCol = 0;
        int endCol = 0;
        // The level picks a window [startCol, endCol) of formation items. Below level 10 the
        // window is empty. From 10 to 24 it grows by one item every five levels up to three. From
        // level 25 on it stays three wide and starts one index later every five levels, reaching
        // indices 4 to 6 from level 40.
        if (clone.getCurrent() < 5){
            startCol = 0;
            endCol = -1;
        }
        else if (clone.getCurrent() < 10){
            startCol = 0;
            endCol = 0;
        }
        else if (clone.getCurrent() < 15){
            startCol = 0;
            endCol = 1;
        }
        else if (clone.getCurrent() < 20){
            startCol = 0;
            endCol = 2;
        }
        else if (clone.getCurrent() < 25){
            startCol = 0;
            endCol = 3;
        }
        else if (clone.getCurrent() < 30){
            startCol = 1;
            endCol = 4;
        }
        else if (clone.getCurrent() < 35){
            startCol = 2;
            endCol = 5;
        }
        else if (clone.getCurrent() < 40){
            startCol = 3;
            endCol = 6;
        }
        else {
            startCol = 4;
            endCol = 7;
        }
        // Non-null items are packed into consecutive slots from 0. At level 27, for example,
        // indices 1, 2 and 3 are read; if index 2 is null, the other two land in slots 0 and 1.
        // The formation's item array must hold at least endCol entries, or get throws.
        int counter = 0;
        for (int i = startCol; i < endCol; i++){
            if (allOwned.get(i) != null){
                int unitId = allOwned.get(i).getId();
                targetOut.setSlot(unitId,counter);
                counter++;
            }
        }

        ItemGrid targetGrid = clone.getGrid();
        UnitType[][] sourceCells = grid.getGrid();
        // A fresh array with the source's dimensions, taken from the first row, so the grid needs
        // at least one row. Cells left unmatched stay null instead of keeping the clone's own
        // layout.
        UnitType[][] cells = new UnitType[sourceCells.length][sourceCells[0].length];
        for (int i = 0; i < sourceCells.length; i++){
            for (int j = 0; j < sourceCells[i].length; j++){
                if (sourceCells[i][j]!=null){
                    // The matching item in the clone's grid has the source id offset by kind times
                    // 100, so source id 5 on a kind-2 clone looks up 205. The found object itself
                    // is placed in the cell and receives the source cell's current value.
                    cells[i][j] = targetGrid.getItemById(sourceCells[i][j].getId()+(clone.getKind()*BACKPACK_MULT));
                    if (cells[i][j]!=null){
                        cells[i][j].setCurrent(sourceCells[i][j].getCurrent());
                    }
                }
            }
        }
        targetGrid.setGrid(cells);

        return clone;
    }

    /**
     * Spacing of grid item ids between hero kinds.
     */
    private static final int BACKPACK_MULT = 100;

    /**
     * Overwrites the running total that addUnit and removeUnit adjust, so later removals subtract
     * from this new value.
     */
    public void setSpeedFromCrew(float speedFromCrew) {
        this.speedFromCrew = speedFromCrew;
    }

    // Boss heroes gain an extra tenth of their growth per point of fraction (clamped to 0..90)
    public void setLevelAndXp(int newLevel, int fraction) {
        // For DAVY_JONES at level 5 with fraction 25, hp is 4500 + 4*450 + 450*25/10 = 7425
        // (integer division), and attack is round(120 + 48 + 30) = 198. Other heroes ignore the
        // fraction, and neither path writes xpKey.
        if (heroId == DAVY_JONES_ID || heroId == HAWKY_ID || heroId == BLACKBEARD_ID) {
            int clampedFrac = fraction > 90 ? 90 : fraction;
            if (clampedFrac < 0) clampedFrac = 0;
            this.levelKey = HexUtils.toHex(newLevel);
            hp        = baseHp        +           (newLevel - 1) * hpPerLevel + hpPerLevel * clampedFrac / 10;
            attack    = Math.round(baseDamage + (newLevel - 1) * damagePerLevel + damagePerLevel * clampedFrac / 10.0f);
            range     = baseRange +       (newLevel - 1) * rangePerLevel + rangePerLevel * clampedFrac / 10.0f;
            speed     = baseSpeed -      (newLevel - 1) * speedPerLevel - speedPerLevel * clampedFrac / 10.0f;
        } else {
            applyLevel(newLevel);
        }
    }

    public void setGrid(ItemGrid newGrid) {
        this.grid = newGrid;
    }

    public void setSkills(AchievementManager newSkills) {
        this.skills = newSkills;
    }

    /**
     * getEquipment, getSkillSet and getStats all return this same object, so replacing it changes
     * all three.
     */
    public void setStats(Formation newStats) {
        this.stats = newStats;
    }

    public void setWeapons(UpgradeList newWeapons) {
        this.weapons = newWeapons;
    }

    /**
     * Weapon damage, attack speed, crit, cleave and bash, equipment health, armor, block and regen,
     * and the accessory percentages (coins, experience, movement, dodge, no cooldown) and crew
     * levels go into the totals.
     * Only running totals are kept, with no list of added units, so undoing an addition needs
     * removeUnit with the same unit.
     */
    public void addUnit(Unit unit) {
        // getExp feeds crew hp, getCounter crew attack and getRating crew range. getScale feeds
        // crew speed divided by 400, so a scale of 40 adds 0.1, which getSpeedFromCrewPoints turns
        // back into 40.
        hpFromCrew+=unit.getExp();
        crewAttack+=unit.getCounter();
        rangeFromCrew+= unit.getRating();
        speedFromCrew+= unit.getScale()/400f;
        armorBonus+=unit.getHits();
        hpBonus+=unit.getBonus();
        attackBonus+=unit.getRank();
        cannonBonus+=unit.getHp();
        reloadBonus+=unit.getGold();
        rangeBonus+=unit.getArmor();
        speedBonus+=unit.getReward();
        // These three percentages combine as independent chances rather than adding. With 20 held
        // and a unit giving 50, the new value is (10000 - 80*50)/100 = 60, and integer division
        // truncates.
        dodgeBonus = ((10000-((100-dodgeBonus)*(100-unit.getMaxHp())))/100);
        fireBonus = ((10000-((100-fireBonus)*(100-unit.getScore())))/100);
        poisonBonus = ((10000-((100-poisonBonus)*(100-unit.getLives())))/100);
        crewBonus+=unit.getWins();

    }

    public void setLoadout(StarterSlots newLoadout) {
        this.loadout = newLoadout;
    }

    public void setPassives(SkillLoadout newPassives) {
        this.passives = newPassives;
    }

    public void setBuild(CampaignManager newBuild) {
        this.build = newBuild;
    }

    public void setName(String newName) {
        this.name = newName;
    }



    public void removeUnit(Unit unit) {
        hpFromCrew-=unit.getExp();
        crewAttack-=unit.getCounter();
        rangeFromCrew-= unit.getRating();
        speedFromCrew-= unit.getScale()/400f;
        armorBonus-=unit.getHits();
        hpBonus-=unit.getBonus();
        attackBonus-=unit.getRank();
        cannonBonus-=unit.getHp();
        reloadBonus-=unit.getGold();
        rangeBonus-=unit.getArmor();
        speedBonus-=unit.getReward();
        // Inverts the combination from addUnit: from 60 with a unit of 50, (10000 - 6000)/50 = 80,
        // so the value returns to 100 - 80 = 20. A unit value of 100 makes the divisor zero, and
        // the integer division throws ArithmeticException.
        dodgeBonus = 100-((10000-(((dodgeBonus)*(100)))/(100-unit.getMaxHp())));
        fireBonus = 100-((10000-(((fireBonus)*(100)))/(100-unit.getScore())));
        poisonBonus = 100-((10000-(((poisonBonus)*(100)))/(100-unit.getLives())));
        crewBonus-=unit.getWins();
    }





    public void setLevel(int newLevel) {
        // This changes the level and stats only. The stored XP is left as it is, so getXp may no
        // longer match getCurrent.
        applyLevel(newLevel);
    }

    /**
     * Only levels 1 through 59 are accepted, matching the table length, so 60 is ignored even
     * though the curve reaches it. Other levels go through setXp; for example, upgradeTo(3) stores
     * 450 XP, which resolves to level 3.
     */
    public void upgradeTo(int level) {
        if (level >= 1 && level <= XP_THRESHOLDS.length) {
            if (level == 1) {
                setXp(0);
                applyLevel(1);
            } else {
                setXp(XP_THRESHOLDS[level - 2]);
            }
        }
    }

    /**
     * Sets XP directly, recalculates level, and updates the level achievement.
     */
    public void setXp(int totalXp) {
        // Uses the same downward threshold scan as levelForXp, then applies the resolved level to
        // the stats.
        this.xpKey = HexUtils.toHex(totalXp);
        int resolvedLevel = 1;
        int i = XP_THRESHOLDS.length - 1;
        while (i >= 0) {
            if (totalXp >= XP_THRESHOLDS[i]) {
                resolvedLevel = i + 2;
                break;
            }
            i--;
        }
        applyLevel(resolvedLevel);
        // Entry 2 of skills.getQuests() receives the new level. skills must be non-null, so heroes
        // other than ids 0, BASIC_ID and BASIC_TWO_ID need setSkills before setXp or upgradeTo.
        Quest levelQuest = (Quest) skills.getQuests().get(2);
        if (levelQuest != null) {
            levelQuest.updateProgress(resolvedLevel);
        }
    }

    /**
     * The base setters change level-1 values only; effective stats keep their old values until the
     * next level change recomputes them.
     */
    public void setBaseHp(int newBaseHp) {
        this.baseHp = newBaseHp;
    }

    public void setBaseDamage(int newBaseDamage) {
        this.baseDamage = newBaseDamage;
    }

    public void setBaseRange(int newBaseRange) {
        this.baseRange = newBaseRange;
    }



    public void setHp(int newHp) {
        this.hp = newHp;
    }

    public void setCrewAttack(int newCrewAttack) {
        this.crewAttack = newCrewAttack;
    }


    public void setMaxLevel(int newMaxLevel) {
        this.maxLevel = newMaxLevel;
    }

    public void setCost(int newCost) {
        this.cost = newCost;
    }

    public void setLevelIndex(int newLevelIndex) {
        this.levelIndex = newLevelIndex;
    }

    public Hero deriveForLevel(int levelOffset) {
        return null;
    }

    /**
     * Rebuilt from base values and growth, so the copy gets fresh modules, level 1, zero XP and
     * zero bonuses. levelIndex is not carried over, and maxLevel returns to 130.
     */
    public Hero copy(){
        return new Hero(this.heroId,this.kind,this.name,this.baseHp,this.baseDamage,this.baseRange,this.baseSpeed,this.cost,this.hpPerLevel,this.damagePerLevel,this.rangePerLevel,this.speedPerLevel);
    }

    public void advanceLevel() {
        this.levelIndex++;
    }

    public String describe() {
        return "HERO: "+this.getHeroId()+"-"+getCurrent()+"  CREWS:"+this.getGrid().getCount();
    }

    public int xpThreshold(int targetLevel) {
        // Level 2 maps to index 0, so xpThreshold(3) is 450. Level 1 and levels past 60 return 0.
        int idx = targetLevel - 2;
        return (idx >= 0 && idx < XP_THRESHOLDS.length) ? XP_THRESHOLDS[idx] : 0;
    }

    public int getHpFromCrew(){
        return this.hpFromCrew;
    }




    /**
     * Speeds at or below 1.3 report their gap below 1.3 in steps of 1/400, so a speed of 1.2 gives
     * round(0.1*400) = 40; anything above 1.3 gives 0. It reads the level speed, not
     * getTotalSpeed.
     */
    public int getSpeedSlack() {
        if (speed > 1.3f){
            return 0;
        }
        else{
            return Math.round((1.3f - speed)*400f);
        }
    }

    public int getSpeedFromCrewPoints() {
        // Reverses the /400 scaling applied in addUnit.
        return  Math.round(speedFromCrew*400f);

    }

    /**
     * Returns true at the first weapon, passive or formation unit whose checkUnlock passes at the
     * current level, matching hasWeapon, hasPassive and hasBuild combined.
     */
    public boolean hasAvailableItem(){
        int heroLevel = this.getCurrent();

        for (Unit u : this.getWeapons().getItems()){
            if (u.checkUnlock(heroLevel)){
                return true;
            }
        }

        for (Unit u : this.getPassives().getItems()){
            if (u.checkUnlock(heroLevel)){
                return true;
            }
        }

        for (Unit u : this.getStats().getItems()){
            if (u.checkUnlock(heroLevel)){
                return true;
            }
        }



    return false;
    }

    /**
     * Ids come back in the weapon list's own order; listPassiveIds and listBuildIds apply the same
     * level check to passives and formation items.
     */
    public Array<Integer> listWeaponIds(){
        int heroLevel = this.getCurrent();
        Array<Integer> list = new Array<Integer>();

        for (Unit u : this.getWeapons().getItems()){
            if (u.checkUnlock(heroLevel)){
                list.add(u.getId());
            }
        }


    return list;
    }

    public Array<Integer> listPassiveIds(){
        int heroLevel = this.getCurrent();
        Array<Integer> list = new Array<Integer>();
        for (Unit u : this.getPassives().getItems()){
            if (u.checkUnlock(heroLevel)){
                list.add(u.getId());
            }
        }

        return list;
    }

    public Array<Integer> listBuildIds(){
        int heroLevel = this.getCurrent();
        Array<Integer> list = new Array<Integer>();
        for (Unit u : this.getStats().getItems()){
            if (u.checkUnlock(heroLevel)){
                list.add(u.getId());
            }
        }

        return list;
    }

    public boolean hasWeapon() {

        int heroLevel = this.getCurrent();

        for (Unit u : this.getWeapons().getItems()){
            if (u.checkUnlock(heroLevel)){
                return true;
            }
        }

        return false;
    }



    public boolean hasPassive(){
        int heroLevel = this.getCurrent();

        for (Unit u : this.getPassives().getItems()){
            if (u.checkUnlock(heroLevel)){
                return true;
            }
        }

        return false;
    }


    /**
     * Reads the formation items through getStats, the same list that listBuildIds and equipWith
     * use.
     */
    public boolean hasBuild(){
        int heroLevel = this.getCurrent();

        for (Unit u : this.getStats().getItems()){
            if (u.checkUnlock(heroLevel)){
                return true;
            }
        }

        return false;
    }
}
