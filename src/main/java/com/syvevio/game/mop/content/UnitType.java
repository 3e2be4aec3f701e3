/*
 * Defines a fixed roster of unit kinds for three factions (ids 0-8, 100-108 and 200-208) as shared
 * static instances and derives each kind's per-level stats from lookup tables. Each instance keeps
 * base values from its constructor; setCurrent picks a table row by kindIndex and a column by
 * level to set baseAttack, maxAttack and upgradeBase, and scales speed down and recoveryRate up
 * with level. update prices the next level from the same cost table. atLevel and getVariant hand
 * out the shared instances held in the three hashtables, so a level set through them changes that
 * instance for every holder, while copy gives an independent one.
 */
package com.syvevio.game.mop.content;

import java.util.Hashtable;

public class UnitType
  extends Gauge
  implements ShipInfo
{
  public static final int DEAD_ID = 208;
  public static final int SAILORMAN_ID = 0;
  public static final int GUNMAN_ID = 1;
  public static final int SWORDMAN_ID = 2;
  public static final int SNIPER_ID = 3;
  public static final int CHIEF_ID = 4;
  public static final int BOMMER_ID = 5;
  public static final int CENTAUR_ID = 6;
  public static final int GRAFFY_ID = 7;
  public static final int HOOKIE_ID = 8;
  public static final int SEAMAN_ID = 100;
  public static final int CROSSBOWMAN_ID = 101;
  public static final int SWORDSMAN_ID = 102;
  public static final int RIVAL_SNIPER_ID = 103;
  public static final int EXECUTIONER_ID = 104;
  public static final int CANNONEER_ID = 105;
  public static final int LE_BLEU_ID = 106;
  public static final int TINY_ID = 107;
  public static final int VIPER_ID = 108;
  public static final int SKELETON_ID = 200;
  public static final int SKEL_ARCHER_ID = 201;
  public static final int SKEL_AXE_ID = 202;
  public static final int SKEL_ACHELLIS_ID = 203;
  public static final int SKEL_WARRIOR_ID = 204;
  public static final int SKEL_SPEAR_ID = 205;
  public static final int CROCODILE_ID = 206;
  public static final int ZORO_ID = 207;
  /**
   * Rows are kindIndex 0 to 8, columns are level 1 to 10 at index level - 1; setCurrent also takes
   * this first row's length, 10, as the highest accepted level.
   */
  private static final int[][] BASE_ATTACK_TABLE = { {
    10, 12, 16, 22, 30, 40, 52, 66, 82, 100
  }, {
    20, 24, 30, 38, 48, 60, 74, 90, 108, 128
  }, {
    14, 18, 24, 32, 42, 54, 68, 84, 102, 122
  }, {
    28, 34, 42, 52, 64, 78, 94, 112, 132, 154
  }, {
    18, 24, 32, 42, 54, 68, 84, 102, 122, 144
  }, {
    36, 44, 54, 66, 80, 96, 114, 134, 156, 180
  }, {
    55, 63, 73, 85, 99, 115, 133, 153, 175, 199
  }, {
    100, 112, 126, 142, 160, 180, 202, 226, 252, 280
  }, {
    80, 90, 102, 116, 132, 150, 170, 192, 216, 242
  } };
  private static final int[][] MAX_ATTACK_TABLE = { {
    300, 320, 360, 420, 500, 600, 720, 860, 1020, 1200
  }, {
    200, 215, 245, 290, 350, 425, 515, 620, 740, 875
  }, {
    450, 480, 540, 630, 750, 900, 1080, 1290, 1530, 1800
  }, {
    250, 270, 310, 370, 450, 550, 670, 810, 970, 1150
  }, {
    600, 650, 750, 900, 1100, 1350, 1650, 2000, 2400, 2850
  }, {
    300, 325, 375, 450, 550, 675, 825, 1000, 1200, 1425
  }, {
    1150, 1310, 1550, 1870, 2270, 2750, 3310, 3950, 4670, 5470
  }, {
    950, 1070, 1250, 1490, 1790, 2150, 2570, 3050, 3590, 4190
  }, {
    1550, 1750, 2050, 2450, 2950, 3550, 4250, 5050, 5950, 6950
  } };
  /**
   * setCurrent stores the entry for the current level as upgradeBase, and update reads the next
   * column as the price of the next level; the last two columns are 0.
   */
  private static final int[][] UPGRADE_COST_TABLE = { {
    350, 400, 500, 650, 850, 1100, 1400, 1750, 0, 0
  }, {
    450, 550, 700, 900, 1150, 1450, 1800, 2200, 0, 0
  }, {
    600, 750, 950, 1200, 1500, 1850, 2250, 2700, 0, 0
  }, {
    800, 1000, 1250, 1550, 1900, 2300, 2750, 3250, 0, 0
  }, {
    1100, 1350, 1675, 2075, 2550, 3100, 3725, 4425, 0, 0
  }, {
    1500, 1800, 2200, 2700, 3300, 4000, 4800, 5700, 0, 0
  }, {
    2050, 2450, 3000, 3700, 4550, 5550, 6700, 8000, 0, 0
  }, {
    2800, 3300, 4000, 4900, 6000, 7300, 8800, 10500, 0, 0
  }, {
    3800, 4450, 5350, 6500, 7900, 9550, 11450, 13600, 0, 0
  } };
  /**
   * Faction 1 attack tables; rows 0 to 5 equal the faction 0 tables and only rows 6 to 8 differ.
   */
  private static final int[][] RIVAL_BASE_ATTACK_TABLE = { {
    10, 12, 16, 22, 30, 40, 52, 66, 82, 100
  }, {
    20, 24, 30, 38, 48, 60, 74, 90, 108, 128
  }, {
    14, 18, 24, 32, 42, 54, 68, 84, 102, 122
  }, {
    28, 34, 42, 52, 64, 78, 94, 112, 132, 154
  }, {
    18, 24, 32, 42, 54, 68, 84, 102, 122, 144
  }, {
    36, 44, 54, 66, 80, 96, 114, 134, 156, 180
  }, {
    80, 90, 102, 116, 132, 150, 170, 192, 216, 242
  }, {
    55, 63, 73, 85, 99, 115, 133, 153, 175, 199
  }, {
    115, 127, 141, 157, 175, 195, 217, 241, 267, 295
  } };
  public static final int[][] RIVAL_MAX_ATTACK_TABLE = { {
    300, 320, 360, 420, 500, 600, 720, 860, 1020, 1200
  }, {
    200, 215, 245, 290, 350, 425, 515, 620, 740, 875
  }, {
    450, 480, 540, 630, 750, 900, 1080, 1290, 1530, 1800
  }, {
    250, 270, 310, 370, 450, 550, 670, 810, 970, 1150
  }, {
    600, 650, 750, 900, 1100, 1350, 1650, 2000, 2400, 2850
  }, {
    300, 325, 375, 450, 550, 675, 825, 1000, 1200, 1425
  }, {
    850, 970, 1150, 1390, 1690, 2050, 2470, 2950, 3490, 4090
  }, {
    1450, 1630, 1900, 2260, 2710, 3250, 3880, 4600, 5410, 6310
  }, {
    1250, 1410, 1650, 1970, 2370, 2850, 3410, 4050, 4770, 5570
  } };
  
  /**
   * Faction 2 tables, again equal to faction 0 in rows 0 to 5.
   */
  private static final int[][] UNDEAD_BASE_ATTACK_TABLE = {
		    new int[]{10, 12, 16, 22, 30, 40, 52, 66, 82, 100},
		    new int[]{20, 24, 30, 38, 48, 60, 74, 90, 108, 128},
		    new int[]{14, 18, 24, 32, 42, 54, 68, 84, 102, 122},
		    new int[]{28, 34, 42, 52, 64, 78, 94, 112, 132, 154},
		    new int[]{18, 24, 32, 42, 54, 68, 84, 102, 122, 144},
		    new int[]{36, 44, 54, 66, 80, 96, 114, 134, 156, 180},
		    new int[]{95, 105, 117, 131, 147, 165, 185, 207, 231, 257},
		    new int[]{105, 117, 131, 147, 165, 185, 207, 231, 257, 285},
		    new int[]{65, 73, 83, 95, 109, 125, 143, 163, 185, 209},
		};

		private static final int[][] UNDEAD_MAX_ATTACK_TABLE = {
		    new int[]{300, 320, 360, 420, 500, 600, 720, 860, 1020, 1200},
		    new int[]{200, 215, 245, 290, 350, 425, 515, 620, 740, 875},
		    new int[]{450, 480, 540, 630, 750, 900, 1080, 1290, 1530, 1800},
		    new int[]{250, 270, 310, 370, 450, 550, 670, 810, 970, 1150},
		    new int[]{600, 650, 750, 900, 1100, 1350, 1650, 2000, 2400, 2850},
		    new int[]{300, 325, 375, 450, 550, 675, 825, 1000, 1200, 1425},
		    new int[]{750, 870, 1050, 1290, 1590, 1950, 2370, 2850, 3390, 3990},
		    new int[]{950, 1070, 1250, 1490, 1790, 2150, 2570, 3050, 3590, 4190},
		    new int[]{1650, 1900, 2275, 2775, 3400, 4150, 5025, 6025, 7150, 8400},
		};

		/**
		 * Indexed by current - 1 in update, so its six entries cover levels 1 to 6; level 3 uses
		 * 4, making the multiplier 4 + 7 = 11.
		 */
		private static final int[] UPGRADE_STEP_TABLE = {1, 2, 4, 7, 11, 16};
  /**
   * Arguments are id, faction, name, kindIndex, baseSpeed, baseRecovery, price, range, weight,
   * sellPrice, grade. These constants must stay below the tables because each constructor calls
   * setCurrent(1), which reads them, and static fields initialize in textual order.
   */
  public static final UnitType PIRATE_SAILORMAN = new UnitType(0, 0, "SAILORMAN", 0, 1.2F, 15.0F, 150, 7, 1, 0, 1);
  public static final UnitType PIRATE_GUNMAN = new UnitType(1, 0, "GUNMAN", 1, 1.2F, 10.0F, 350, 6, 5, 2, 1);
  public static final UnitType PIRATE_SWORDMAN = new UnitType(2, 0, "SWORDMAN", 2, 1.2F, 20.0F, 150, 5, 9, 0, 1);
  public static final UnitType PIRATE_SNIPER = new UnitType(3, 0, "SNIPER", 3, 1.2F, 15.0F, 400, 4, 14, 2, 1);
  public static final UnitType PIRATE_CHIEF = new UnitType(4, 0, "CHIEF", 4, 1.2F, 25.0F, 150, 3, 19, 0, 1);
  public static final UnitType PIRATE_BOMMER = new UnitType(5, 0, "BOMMER", 5, 3.0F, 15.0F, 300, 2, 25, 2, 5);
  public static final UnitType PIRATE_CENTAUR = new UnitType(6, 0, "CENTAUR", 6, 1.0F, 30.0F, 160, 1, 31, 1, 1);
  public static final UnitType PIRATE_GRAFFY = new UnitType(7, 0, "GRAFFY", 7, 0.9F, 40.0F, 160, 1, 38, 1, 1);
  public static final UnitType PIRATE_HOOKIE = new UnitType(8, 0, "HOOKIE", 8, 0.8F, 50.0F, 160, 1, 45, 1, 1);
  public static final UnitType RIVAL_SEAMAN = new UnitType(100, 1, "SEAMAN", 0, 1.2F, 15.0F, 150, 7, 1, 0, 1);
  public static final UnitType RIVAL_CROSSBOWMAN = new UnitType(101, 1, "CROSSBOWMAN", 1, 1.2F, 10.0F, 350, 6, 5, 2, 1);
  public static final UnitType RIVAL_SWORDSMAN = new UnitType(102, 1, "SWORDSMAN", 2, 1.2F, 20.0F, 150, 5, 9, 0, 1);
  public static final UnitType RIVAL_SNIPER = new UnitType(103, 1, "SNIPER", 3, 1.2F, 15.0F, 400, 4, 14, 2, 1);
  public static final UnitType RIVAL_EXECUTIONER = new UnitType(104, 1, "EXECUTIONER", 4, 1.2F, 25.0F, 150, 3, 19, 0, 1);
  public static final UnitType RIVAL_CANNONEER = new UnitType(105, 1, "CANNONEER", 5, 3.0F, 15.0F, 300, 2, 25, 2, 5);
  public static final UnitType RIVAL_LE_BLEU = new UnitType(106, 1, "LE BLEU", 6, 1.0F, 30.0F, 375, 1, 31, 1, 1);
  public static final UnitType RIVAL_TINY = new UnitType(107, 1, "TINY", 7, 0.9F, 40.0F, 160, 1, 38, 1, 1);
  public static final UnitType RIVAL_VIPER = new UnitType(108, 1, "VIPER", 8, 0.8F, 50.0F, 160, 1, 45, 1, 1);
  public static final UnitType UNDEAD_SKELETON = new UnitType(200, 2, "SKELETON", 0, 1.2F, 15.0F, 150, 7, 1, 0, 1);
  public static final UnitType UNDEAD_SKEL_ARCHER = new UnitType(201, 2, "SKEL ARCHER", 1, 1.2F, 10.0F, 350, 6, 5, 2, 1);
  public static final UnitType UNDEAD_SKEL_AXE = new UnitType(202, 2, "SKEL AXE", 2, 1.2F, 20.0F, 150, 5, 9, 0, 1);
  public static final UnitType UNDEAD_SKEL_ACHELLIS = new UnitType(203, 2, "SKEL ACHELLIS", 3, 1.2F, 15.0F, 400, 4, 14, 2, 1);
  public static final UnitType UNDEAD_SKEL_WARRIOR = new UnitType(204, 2, "SKEL WARRIOR", 4, 1.2F, 25.0F, 150, 3, 19, 0, 1);
  public static final UnitType UNDEAD_SKEL_SPEAR = new UnitType(205, 2, "SKEL SPEAR", 5, 2.0F, 20.0F, 275, 2, 25, 0, 3);
  public static final UnitType UNDEAD_CROCODILE = new UnitType(206, 2, "CROCODILE", 6, 1.0F, 30.0F, 160, 1, 31, 1, 1);
  public static final UnitType UNDEAD_ZORO = new UnitType(207, 2, "ZORO", 7, 0.9F, 40.0F, 160, 1, 38, 1, 1);
  public static final UnitType UNDEAD_T_DEAD = new UnitType(208, 2, "T-DEAD", 8, 0.8F, 50.0F, 160, 1, 45, 1, 1);
  /**
   * Filled by the static block below, keyed by each instance's typeId.
   */
  public static final Hashtable<Integer, UnitType> PIRATE_TYPES = new Hashtable<>();
  public static final Hashtable<Integer, UnitType> RIVAL_TYPES = new Hashtable<>();
  public static final Hashtable<Integer, UnitType> UNDEAD_TYPES = new Hashtable<>();
  private int maxHealth;
  /**
   * Cost-table entry for the current level; refreshed by setCurrent and subtracted in update.
   */
  private int upgradeBase;
  private int baseAttack;
  private int maxAttack;
  private int typeId;
  /**
   * 0, 1 or 2; selects the attack tables in setCurrent and is what getLevel returns.
   */
  private int faction;
  private int kindIndex;
  private float baseSpeed;
  /**
   * Recomputed from baseSpeed on every accepted setCurrent; setSpeed overrides it only until the
   * next one.
   */
  private float speed;
  private float baseRecovery;
  private float recoveryRate;
  private int price;
  private int range;
  private int weight;
  private int moraleCap;
  private int sellPrice;
  private int grade;
  private String name;
  
  static
  {
    // getVariant relies on each kind sitting at kindIndex, kindIndex + 100 and kindIndex + 200 in
    // these tables.
    PIRATE_TYPES.put(Integer.valueOf(0), PIRATE_SAILORMAN);
    PIRATE_TYPES.put(Integer.valueOf(1), PIRATE_GUNMAN);
    PIRATE_TYPES.put(Integer.valueOf(2), PIRATE_SWORDMAN);
    PIRATE_TYPES.put(Integer.valueOf(3), PIRATE_SNIPER);
    PIRATE_TYPES.put(Integer.valueOf(4), PIRATE_CHIEF);
    PIRATE_TYPES.put(Integer.valueOf(5), PIRATE_BOMMER);
    PIRATE_TYPES.put(Integer.valueOf(6), PIRATE_CENTAUR);
    PIRATE_TYPES.put(Integer.valueOf(7), PIRATE_GRAFFY);
    PIRATE_TYPES.put(Integer.valueOf(8), PIRATE_HOOKIE);
    RIVAL_TYPES.put(Integer.valueOf(100), RIVAL_SEAMAN);
    RIVAL_TYPES.put(Integer.valueOf(101), RIVAL_CROSSBOWMAN);
    RIVAL_TYPES.put(Integer.valueOf(102), RIVAL_SWORDSMAN);
    RIVAL_TYPES.put(Integer.valueOf(103), RIVAL_SNIPER);
    RIVAL_TYPES.put(Integer.valueOf(104), RIVAL_EXECUTIONER);
    RIVAL_TYPES.put(Integer.valueOf(105), RIVAL_CANNONEER);
    RIVAL_TYPES.put(Integer.valueOf(106), RIVAL_LE_BLEU);
    RIVAL_TYPES.put(Integer.valueOf(107), RIVAL_TINY);
    RIVAL_TYPES.put(Integer.valueOf(108), RIVAL_VIPER);
    UNDEAD_TYPES.put(Integer.valueOf(200), UNDEAD_SKELETON);
    UNDEAD_TYPES.put(Integer.valueOf(201), UNDEAD_SKEL_ARCHER);
    UNDEAD_TYPES.put(Integer.valueOf(202), UNDEAD_SKEL_AXE);
    UNDEAD_TYPES.put(Integer.valueOf(203), UNDEAD_SKEL_ACHELLIS);
    UNDEAD_TYPES.put(Integer.valueOf(204), UNDEAD_SKEL_WARRIOR);
    UNDEAD_TYPES.put(Integer.valueOf(205), UNDEAD_SKEL_SPEAR);
    UNDEAD_TYPES.put(Integer.valueOf(206), UNDEAD_CROCODILE);
    UNDEAD_TYPES.put(Integer.valueOf(207), UNDEAD_ZORO);
    UNDEAD_TYPES.put(Integer.valueOf(208), UNDEAD_T_DEAD);
  }
  
  private UnitType(int type, int level, int equipment, float ammo, float tier, int durability, int range, int cost, int turns, int defense)
  {
    // The inherited current and max fields set up here are what setCurrent and update read.
    super(0, 7);
    // Parameters map by position, not by name: level becomes faction, equipment kindIndex, ammo
    // baseSpeed, tier baseRecovery, durability price, cost weight, turns sellPrice and defense
    // grade.
    this.typeId = type;
    this.faction = level;
    this.kindIndex = equipment;
    this.baseSpeed = ammo;
    this.speed = this.baseSpeed;
    this.baseRecovery = tier;
    this.price = durability;
    this.range = range;
    this.weight = cost;
    this.moraleCap = 110;
    this.sellPrice = turns;
    this.grade = defense;
    // Gives every new instance its level 1 attack values and upgradeBase straight away.
    setCurrent(1);
  }
  
  private UnitType(int type, int level, String equipment, int durability, float maxAttack, float cooldown, int recovery, int autofire, int range, int cost, int turnDelay)
  {
    // Delegates everything except the name, which the 10-argument constructor leaves null.
    this(type, level, durability, maxAttack, cooldown, recovery, autofire, range, cost, turnDelay);
    this.name = equipment;
  }
  
  public static UnitType atLevel(int id, int type, int level)
  {
    UnitType unit;
    // Type 1 picks faction 1, 0 picks faction 0, any other value faction 2. An id missing from
    // that table yields null and setCurrent then throws NullPointerException, e.g. atLevel(3, 1,
    // 2), since faction 1 ids start at 100.
    if (type == 1) {
      unit = RIVAL_TYPES.get(Integer.valueOf(id));
    } else if (type == 0) {
      unit = PIRATE_TYPES.get(Integer.valueOf(id));
    } else {
      unit = UNDEAD_TYPES.get(Integer.valueOf(id));
    }
    // Changes and returns the shared static instance, not a copy, so earlier holders of it move to
    // this level too.
    unit.setCurrent(level);
    return unit;
  }
  
  @Override
  public int getArmor()
  {
    return 0;
  }
  
  @Override
  public int getCannons()
  {
    return 0;
  }
  
  @Override
  public int getSpeed()
  {
    return 0;
  }
  
  @Override
  public int getHull()
  {
    return 0;
  }
  
  @Override
  public int getCrew()
  {
    return 0;
  }
  
  /**
   * These ShipInfo accessors return unit fields under other names: getRange gives typeId,
   * getReload moraleCap, getRepair price, getMorale maxAttack, getLuck baseAttack, getAccuracy
   * speed, getDodge recoveryRate and getWeight sellPrice; the stored range and weight come from
   * getRange2 and getWeight2.
   */
  @Override
  public int getRange()
  {
    return this.typeId;
  }
  
  @Override
  public int getReload()
  {
    return this.moraleCap;
  }
  
  @Override
  public int getRepair()
  {
    return this.price;
  }
  
  @Override
  public int getMorale()
  {
    return this.maxAttack;
  }
  
  @Override
  public int getLuck()
  {
    return this.baseAttack;
  }
  
  @Override
  public float getAccuracy()
  {
    return this.speed;
  }
  
  @Override
  public float getDodge()
  {
    return this.recoveryRate;
  }
  
  @Override
  public int getSlots()
  {
    return 0;
  }
  
  @Override
  public int getWeight()
  {
    return this.sellPrice;
    }
  
    public int getKindIndex() {
        return this.kindIndex;
    }
    
    public void setSpeed(float speed) {
        this.speed = speed;
    }
    
    public int getId() {
        return this.typeId;
    }

    public void setTypeId(int typeId) {
    	this.typeId = typeId;
    }
    	
  /**
   * Returns the faction, 0 to 2, not the current level.
   */
  @Override
  public int getLevel()
  {
    return this.faction;
  }
  
  public void setFaction(int faction) {
    this.faction = faction;
  }
  
  public void setKindIndex(int faction) {
	    this.kindIndex = faction;
	  }
  
  @Override
  public String getName()
  {
    return this.name != null ? this.name : "NO NAME";
  }
  
  public void setPrice(int bonus)
  {
    this.price = bonus;
  }
  
  public int getBaseAttack() {
    return this.baseAttack;
  }
  
  public void setRange(int attack) {
    this.range = attack;
  }
  
  public int getRange2() {
    return this.range;
  }
  
  public void setMaxHealth(int maxHealth) {
    this.maxHealth = maxHealth;
  }
  
  public int getMaxHealth() {
    return this.maxHealth;
  }
  
  public void setWeight(int weight) {
    this.weight = weight;
  }
  
  public int getWeight2() {
    return this.weight;
  }
  
  public void setMoraleCap(int moraleCap) {
    this.moraleCap = moraleCap;
  }
  
  public int getUpgradeBase() {
    return this.upgradeBase;
  }
  
  // Cost of upgrading to the next level; zero once the gauge is full
  @Override
  public int update(int currentLevel)
  {
    int cost = 0;
    if (!isFull())
    {
      // Takes the next level's cost (column current), multiplies it by the current level's step
      // plus 7, then adds its rise over upgradeBase once per currentLevel. Kind 0 at level 1: 400
      // * (1 + 7) = 3200, plus (400 - 350) * currentLevel, so currentLevel 2 gives 3300.
      cost = UPGRADE_COST_TABLE[this.kindIndex][this.current];
      int base = cost * (UPGRADE_STEP_TABLE[(this.current - 1)] + 7);
      cost = base + (cost - this.upgradeBase) * currentLevel;
    }
    return cost;
  }
  
  public int getGrade()
  {
    return this.grade;
  }

  @Override
  public void setCurrent(int value)
  {
    // Levels outside 1 to 10 are ignored, and every derived stat stays as it was.
    if ((value >= 1) && (value <= BASE_ATTACK_TABLE[0].length))
    {
      // Restarting from the base values keeps repeated calls from compounding the level scaling,
      // and it discards any setSpeed override.
      this.speed = this.baseSpeed;
      this.recoveryRate = this.baseRecovery;
      super.setCurrent(value);
      
      // A faction other than 0, 1 or 2 keeps the previous attack values.
      switch(this.faction){
	      case 0:
	    	  baseAttack = BASE_ATTACK_TABLE[this.kindIndex][this.current - 1];
	    	  maxAttack = MAX_ATTACK_TABLE[this.kindIndex][this.current - 1];
	    	  break;
	      case 1:
	    	  baseAttack = RIVAL_BASE_ATTACK_TABLE[this.kindIndex][this.current - 1];
	    	  maxAttack = RIVAL_MAX_ATTACK_TABLE[this.kindIndex][this.current - 1];
	    	  break;
	      case 2:
	    	  baseAttack = UNDEAD_BASE_ATTACK_TABLE[this.kindIndex][this.current - 1];
	    	  maxAttack = UNDEAD_MAX_ATTACK_TABLE[this.kindIndex][this.current - 1];
	    	  break;
      }
      this.upgradeBase = UPGRADE_COST_TABLE[this.kindIndex][(this.current - 1)];
      
      // Over the full span from level 1 to max, speed falls by a fifth of baseSpeed and recovery
      // rises by half of baseRecovery. If max were 7, level 4 of a kind with speed 1.2 and
      // recovery 15 gives 1.2 - 3 * 1.2 / 30 = 1.08 and 15 + 3 * 15 / 12 = 18.75.
      this.speed -= (this.current - 1) * this.baseSpeed / ((this.max - 1) * 5);
      this.recoveryRate += (this.current - 1) * this.baseRecovery / ((this.max - 1) * 2);
    }
  }
  
  public int getRoundedRate()
  {
    // Rounds half up, so 18.75 gives 19.
    return Math.round(this.recoveryRate);
  }
  
  public UnitType getVariant(int faction)
  {
	  // Turns kindIndex into the id used in the target faction's table: faction 1 adds 100, 0 uses
	  // it as is, anything else adds 200, so kindIndex 3 with faction 2 returns id 203. The shared
	  // instance returned keeps whatever level was last set on it.
	  if(faction == 1)
	      return RIVAL_TYPES.get(Integer.valueOf(this.kindIndex + 100));
	   else if(faction == 0)
		  return PIRATE_TYPES.get(Integer.valueOf(this.kindIndex));
	   else
		  return UNDEAD_TYPES.get(Integer.valueOf(this.kindIndex + 200));
  }
  
  public int getTurnDelay()
  {
    // Above 1.3 the delay is a flat 10; otherwise it is 400 per unit of speed below 1.3, so 1.2
    // gives 40, 0.8 gives 200 and exactly 1.3 gives 0.
    if (this.speed > 1.3F) {
      return 10;
    }
    return Math.round((1.3F - this.speed) * 400.0F);
  }
  
  public int getArmorBonus()
  {
    return 0;
  }
  
  public int getLuckBonus()
  {
    return 0;
  }
  
  public int getDiscount()
  {
    return 0;
  }
  
  public UnitType copy()
  {
    // Built from base values only, so the copy starts at level 1 with moraleCap back at 110 and
    // maxHealth 0; call setCurrent on it to match this instance's level.
    UnitType type = new UnitType(this.typeId, this.faction, this.name, this.kindIndex, this.baseSpeed, this.baseRecovery, this.price, this.range, this.weight, this.sellPrice, this.grade);
    
    return type;
  }
  
  @Override
  public Formation getEquipment()
  {
    return null;
  }

	@Override
	public int getTier() {
		return 0;
	}

	@Override
	public int getRank() {
		return 0;
	}
}
