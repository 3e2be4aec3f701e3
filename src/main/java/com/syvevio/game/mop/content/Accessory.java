/*
 * Declares the accessory catalogue as static Accessory instances, with matching ID_ constants.
 * Each instance sets exactly one of the six stat fields hp, bonus, reward, maxHp, lives and wins.
 * It also sets baseRange when its value argument is 1, baseDamage when it is 2, and neither when
 * it is higher. getUpgrade hands out a fresh Accessory built by copyItem, so the shared static
 * instances are not returned.
 */
package com.syvevio.game.mop.content;

public class Accessory extends Unit {
  /**
   * Ids come in families of ten. The last digit, 0 to 2, equals the value argument minus one for
   * every entry except MYSTIC_EYE and PIRATE_FLAG, whose value is 4.
   */
  public static final int ID_LUCKY_PENDANT = 2000;
  
  public static final int ID_SKULL_PENDANT = 2001;
  
  public static final int ID_THIEF_PENDANT = 2002;
  
  public static final int ID_CRYSTAL_RING = 2010;
  
  public static final int ID_SKULL_RING = 2011;
  
  public static final int ID_SOUL_RING = 2012;
  
  public static final int ID_EAGLE_EYE = 2020;
  
  public static final int ID_COMPASS = 2021;
  
  public static final int ID_BRACELET = 2022;
  
  public static final int ID_SILVER_ANCHOR = 2030;
  
  public static final int ID_SCARY_SKULL = 2031;
  
  public static final int ID_DEVIL_STONE = 2032;
  
  public static final int ID_EYEPATCH = 2040;
  
  public static final int ID_ANGLE_EMBLEM = 2041;
  
  public static final int ID_MYSTIC_EYE = 2042;
  
  public static final int ID_WHEEL = 2050;
  
  public static final int ID_ANCHOR = 2051;
  
  public static final int ID_PIRATE_FLAG = 2052;
  
  /**
   * Arguments follow the first constructor: id, label, size, value, weight, baseRange, baseDamage,
   * then hp, bonus, reward, maxHp, lives, wins. The weight is always the id minus 2000; for
   * example, 2030 has weight 30.
   */
  public static final Accessory LUCKY_PENDANT = new Accessory(2000, "LUCKY PENDANT", 3, 1, 0, 200000, 0, 30, 0, 0, 0, 0, 0);
  
  public static final Accessory CRYSTAL_RING = new Accessory(2010, "CRYTAL RING", 3, 1, 10, 300000, 0, 0, 30, 0, 0, 0, 0);
  
  public static final Accessory EAGLE_EYE = new Accessory(2020, "EAGLE EYE", 3, 1, 20, 500000, 0, 0, 0, 10, 0, 0, 0);
  
  public static final Accessory SILVER_ANCHOR = new Accessory(2030, "SILVER ANCHOR", 3, 1, 30, 800000, 0, 0, 0, 0, 10, 0, 0);
  
  public static final Accessory EYEPATCH = new Accessory(2040, "EYEPATCH", 3, 1, 40, 1200000, 0, 0, 0, 0, 0, 10, 0);
  
  public static final Accessory WHEEL = new Accessory(2050, "WHEEL", 3, 1, 50, 1700000, 0, 0, 0, 0, 0, 0, 1);
  
  public static final Accessory SKULL_PENDANT = new Accessory(2001, "SKULL PENDANT", 3, 2, 1, 0, 600, 45, 0, 0, 0, 0, 0);
  
  public static final Accessory SKULL_RING = new Accessory(2011, "SKULL RING", 3, 2, 11, 0, 900, 0, 45, 0, 0, 0, 0);
  
  public static final Accessory COMPASS = new Accessory(2021, "COMPASS", 3, 2, 21, 0, 1500, 0, 0, 15, 0, 0, 0);
  
  public static final Accessory SCARY_SKULL = new Accessory(2031, "SCARY SKULL", 3, 2, 31, 0, 2400, 0, 0, 0, 15, 0, 0);
  
  public static final Accessory ANGLE_EMBLEM = new Accessory(2041, "ANGLE EMBLEM", 3, 2, 41, 0, 3600, 0, 0, 0, 0, 15, 0);
  
  public static final Accessory ANCHOR = new Accessory(2051, "ANCHOR", 3, 2, 51, 0, 5100, 0, 0, 0, 0, 0, 10);
  
  public static final Accessory THIEF_PENDANT = new Accessory(2002, "THIEF PENDANT", 3, 3, 2, 0, 0, 75, 0, 0, 0, 0, 0);
  
  public static final Accessory SOUL_RING = new Accessory(2012, "SOUL RING", 3, 3, 12, 0, 0, 0, 75, 0, 0, 0, 0);
  
  public static final Accessory BRACELET = new Accessory(2022, "BRACELET", 3, 3, 22, 0, 0, 0, 0, 25, 0, 0, 0);
  
  public static final Accessory DEVIL_STONE = new Accessory(2032, "DEVIL STONE", 3, 3, 32, 0, 0, 0, 0, 0, 25, 0, 0);
  
  public static final Accessory MYSTIC_EYE = new Accessory(2042, "MYSTIC EYE", 3, 4, 42, 0, 0, 0, 0, 0, 0, 25, 0);
  
  public static final Accessory PIRATE_FLAG = new Accessory(2052, "PIRATE FLAG", 3, 4, 52, 0, 0, 0, 0, 0, 0, 0, 100);
  
  public Accessory(final int id, final String label, final int size, final int value, final int weight, final int baseRange, final int baseDamage, final int hp, final int bonus, final int reward, final int maxHp, final int lives, final int wins) {
    // Unit receives weight before value, the reverse of this parameter list, and a fixed 0 as its
    // last argument.
    super(id, label, size, weight, value, 0);
    this.baseRange = baseRange;
    this.baseDamage = baseDamage;
    this.hp = hp;
    this.bonus = bonus;
    this.reward = reward;
    this.maxHp = maxHp;
    this.lives = lives;
    this.wins = wins;
  }
  
  public Accessory(final int id, final int size, final int value, final int weight, final int baseRange, final int baseDamage, final int hp, final int bonus, final int reward, final int maxHp, final int lives, final int wins) {
    // Same as the labelled constructor but fixes the label to UNKNOWN.
    super(id, "UNKNOWN", size, weight, value, 0);
    this.baseRange = baseRange;
    this.baseDamage = baseDamage;
    this.hp = hp;
    this.bonus = bonus;
    this.reward = reward;
    this.maxHp = maxHp;
    this.lives = lives;
    this.wins = wins;
  }
  
  @Override
  public Unit getUpgrade() {
    // Returns a new object, so the caller can change it without touching the catalogue entry.
    return copyItem();
  }
  
  public Accessory copyItem() {
    // Passes category, tier and grade into the constructor's size, value and weight positions, in
    // that order.
    return new Accessory(id, label, category, tier, grade, baseRange, baseDamage, hp, bonus, reward, maxHp, lives, wins);
  }
}
