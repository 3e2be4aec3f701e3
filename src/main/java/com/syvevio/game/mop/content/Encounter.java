/*
 * Encounters set up by setKindAndConfigure read the active stage hero from FleetManager, then fill
 * cost, baseAmount, multiplier and a rebuilt entries list. Attach a vessel with setVessel before
 * calling setCount or evolveVessel, because those act on the vessel. rollAmount, getCost and
 * computeRewardAmount also read it in some branches. With slot -1, amounts and costs follow count
 * and the gap between the active stage and the vessel; otherwise they are drawn from fixed ranges.
 * Most entries are static Upgrade instances whose owners are reassigned on each configuration, so
 * one encounter's setup changes owners that other encounters see.
 */
package com.syvevio.game.mop.content;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.math.MathUtils;
import com.syvevio.game.mop.config.ScreenConfig;

/**
 * Kind sets cost, amount and multiplier from the static tables or CampaignManager.tierTable. count drives vessel
 * level and entry rolls.
 */
public class Encounter
{
  public static final int KIND_NONE = -1;
  public static final int KIND_FIRST = 0;
  public static final int KIND_SECOND = 1;
  public static final int KIND_THIRD = 2;
  public static final int KIND_FOURTH = 3;
  /**
   * Indexed by kind with 99 slots, so only kinds 0 to 98 take table values; larger kinds keep
   * whatever cost and baseAmount they already held.
   */
  private static final int[] costTable = new int[99];
  /**
   * Works out to 800 + 25 * kind, for example 3250 for kind 98, and becomes baseAmount.
   */
  private static final int[] rewardTable = new int[99];
  private int kind;
  private int stage;
  private Hero vessel;
  private int count;
  private int cost;
  private int baseAmount;
  private int bonus;
  private int threshold;
  private int delay;
  private int multiplier;
  private int extra;
  /**
   * A value of -1 selects the count-dependent branches in rollAmount, getCost and
   * computeRewardAmount, and makes advance add the encounter to FleetManager instead of removing
   * it.
   */
  private int slot;
  private int limit;
  private Array<Upgrade> entries;

  public Encounter()
  {
    slot = -1;

    entries = new Array();
  }
  // Cost grows in steps that widen every 50 kinds; reward grows linearly.
  static {
    // Worked values: costTable[1] = 95 and costTable[48] = 1035. At i = 49, (i + 1) / 50 reaches
    // 1, so the step doubles to 40 and costTable[49] = 1075.
    costTable[0] = 75;
    rewardTable[0] = 800;

    for (int i = 1; i < costTable.length; i++) {
      costTable[i] = (costTable[(i - 1)] + ((i + 1) / 50 + 1) * 20);
      rewardTable[i] = (rewardTable[(i - 1)] + 25);
    }
  }

  public int getStage() {
    return stage;
  }

  public void setStage(int stage) {
    this.stage = stage;
  }

  /**
   * Keeps the caller's Array reference, so both sides see later changes, and setKindAndConfigure
   * will clear it.
   */
  public void setEntries(Array<Upgrade> entries) {
    this.entries = entries;
  }

  public void addEntry(Upgrade upgrade) {
    entries.add(upgrade);
  }

  public void setVessel(Hero vessel) {
    this.vessel = vessel;
  }

  /**
   * Special kinds scale baseAmount in 59ths of the lead of the vessel's current value over stage,
   * using integer division: base 800, current 10, stage 4 gives 800 + 4800 / 59 = 881.
   */
  public int rollAmount() {
    int amt = 0;

    if (isSpecialKind(kind)) {
      amt = baseAmount + baseAmount * (vessel.getCurrent() - getStage()) / 59;
    } else if (slot == -1) {
      // The integer half of baseAmount shrinks by 10% per point the active stage leads the vessel,
      // and with gameEnabled off the first 5 points are ignored. Base 800 and a gap of 3 while
      // enabled give 400 * 0.729, truncated to 291.
      if (count > 0) {
        int diff = FleetManager.getInstance().getActiveStage().getCurrent() - vessel.getCurrent();
        if (!ScreenConfig.gameEnabled) {
          diff -= 5;
        }
        if (diff < 0) {
          diff = 0;
        }
        amt = (int)(baseAmount / 2 * Math.pow(0.9F, diff));
      } else {
        // MathUtils.random(int, int) includes both bounds, so base 800 gives 800..1066 when
        // enabled and 1200..1600 otherwise.
        amt = ScreenConfig.gameEnabled ? MathUtils.random(baseAmount, baseAmount * 4 / 3) : MathUtils.random(baseAmount * 3 / 2, baseAmount * 2);
      }
    }
    else
    {
      amt = ScreenConfig.gameEnabled ? MathUtils.random(baseAmount, baseAmount * 4 / 3) : MathUtils.random(baseAmount * 3 / 2, baseAmount * 2);
    }

    return amt;
  }

  /**
   * Only kind carries over; count, slot, stage and the other plain fields start at defaults, and
   * the configuration reruns against the current active stage.
   */
  public Encounter copyWithVessel(Hero vessel) {
    Encounter encounter = new Encounter();
    encounter.setKindAndConfigure(kind);
    encounter.setVessel(this.vessel.equipWith(vessel));
    return encounter;
  }

  public void setLimit(int limit) {
    this.limit = limit;
  }
  public int getExtra() {
    return extra;
  }
  public void setCount(int count) {
    this.count = count;
    // The vessel level is recomputed on every assignment, whereas advance raises count without
    // this call.
    updateVesselByCount();
  }
  @Override
  public Object clone() throws CloneNotSupportedException {
    // Delegates to copy() rather than Object.clone(), so only the state copy() duplicates carries
    // over and this body never raises CloneNotSupportedException.
    return copy();
  }

  public Hero getVessel() {
    return vessel;
  }

  public void setThreshold(int threshold) {
    this.threshold = threshold;
  }

  public int getLimitValue() {
    return limit;
  }

  /**
   * Tests the argument, not the field. Special kinds are the first column of the first three
   * CampaignManager.tierTable rows.
   */
  public boolean isSpecialKind(int kind) {
    return (kind == CampaignManager.tierTable[0][0]) || (kind == CampaignManager.tierTable[1][0]) || (kind == CampaignManager.tierTable[2][0]);
  }

  public int getCount() {
    return count;
  }

  public void setMultiplier(int multiplier)
  {
    this.multiplier = multiplier;
  }

  /**
   * Only vessel ranges 11, 111 and 211 have level bands; any other range, or a null vessel, is
   * left untouched. The level never drops below the active stage's current value, and count is
   * passed along with it.
   */
  public void updateVesselByCount() {
    Hero vessel = getVessel();
    if (vessel != null) {
      int level1 = FleetManager.getInstance().getActiveStage().getCurrent();

      // Each band adds 5 levels: count 15 gives 15, count 40 gives 20 + 5 / 5 = 21, and count 210
      // gives 45.
      if (vessel.getRange() == 11) {
        int level = 0;
        if (count <= 15) {
          level = 10 + count / 3;
        }
        else if (count <= 35) {
          level = 15 + (count - 15) / 4;
        }
        else if (count <= 60) {
          level = 20 + (count - 35) / 5;
        }
        else if (count <= 90) {
          level = 25 + (count - 60) / 6;
        }
        else if (count <= 125) {
          level = 30 + (count - 90) / 7;
        }
        else if (count <= 165) {
          level = 35 + (count - 125) / 8;
        }
        else if (count <= 210) {
          level = 40 + (count - 165) / 9;
        } else {
          level = 45 + (count - 210) / 10;
        }vessel.setLevelAndXp(level >= level1 ? level : level1, count);
      } else if (vessel.getRange() == 111) {
        int level = 0;
        if (count <= 12) {
          level = 25 + count / 3;
        }
        else if (count <= 28) {
          level = 29 + (count - 12) / 4;
        }
        else if (count <= 48) {
          level = 33 + (count - 28) / 5;
        }
        else if (count <= 72) {
          level = 37 + (count - 48) / 6;
        }
        else if (count <= 100) {
          level = 41 + (count - 72) / 7;
        }
        else if (count <= 132) {
          level = 45 + (count - 100) / 8;
        }
        else if (count <= 168) {
          level = 49 + (count - 132) / 9;
        } else {
          level = 53 + (count - 168) / 10;
        }vessel.setLevelAndXp(level >= level1 ? level : level1, count);
      } else if (vessel.getRange() == 211) {
        int level = 0;
        if (count <= 12) {
          level = 40 + count / 4;
        }
        else if (count <= 27) {
          level = 43 + (count - 12) / 5;
        }
        else if (count <= 45) {
          level = 46 + (count - 27) / 6;
        }
        else if (count <= 66) {
          level = 49 + (count - 45) / 7;
        }
        else if (count <= 90) {
          level = 52 + (count - 66) / 8;
        }
        else if (count <= 117) {
          level = 55 + (count - 90) / 9;
        } else {
          level = 58 + (count - 117) / 10;
        }
        vessel.setLevelAndXp(level >= level1 ? level : level1, count);
      }
    }
  }

  public void setBaseAmount(int baseAmount) {
    this.baseAmount = baseAmount;
  }

  public int getThreshold() {
    return threshold;
  }

  public void setCost(int cost) {
    this.cost = cost;
  }

  /**
   * Special kinds return multiplier when enabled, otherwise multiplier scaled like rollAmount by
   * (vessel current - stage) / 59. With slot -1, a positive count gives 0. Count 0 gives
   * multiplier when enabled, otherwise 2x, or a random 2x..4x when kind + 1 is a multiple of 9. A
   * slotted encounter gives multiplier when enabled, otherwise a random 2x..4x. Example: kind 8,
   * count 0, enabled off, multiplier 1 gives 2..4.
   */
  public int computeRewardAmount() {
    return isSpecialKind(kind) ? ScreenConfig.gameEnabled ? multiplier : multiplier + multiplier * (vessel.getCurrent() - getStage()) / 59 : slot == -1 ? count == 0 ? ScreenConfig.gameEnabled ? multiplier : (kind + 1) % 9 == 0 ? MathUtils.random(multiplier * 2, multiplier * 4) : multiplier * 2 : 0 : ScreenConfig.gameEnabled ? multiplier : MathUtils.random(multiplier * 2, multiplier * 4);
  }

  public void setExtra(int extra) {
    this.extra = extra;
  }

  public int getMultiplier() {
    return multiplier;
  }

  /**
   * Negative kinds change nothing, entries included. A kind matching a tierTable row overrides
   * cost, baseAmount and multiplier with that row's columns 1 to 3, replacing any table values.
   */
  public void setKindAndConfigure(int kind) {
    this.kind = kind;

    if (this.kind >= 0) {
      if (this.kind < costTable.length) {
        cost = costTable[kind];
        baseAmount = rewardTable[kind];
        multiplier = 1;
      }
      // The rebuilt list holds 5 entries for the first or second tierTable row, 7 for the third
      // and 1 for any other kind; the last entry is always a fresh TIER_19 copy.
      entries.clear();

      Hero base = FleetManager.getInstance().getActiveStage();

      Upgrade up;

      UpgradeList weapons = base.getWeapons();
      SkillLoadout skills = base.getPassives();
      StarterSlots loadout = base.getLoadout();

      // This local shadows the stage field. Only levels 0 to 2 reassign owners; any other level
      // leaves the owners from an earlier call.
      int stage = FleetManager.getInstance().getActiveStage().getLevel();
      if (this.kind == CampaignManager.tierTable[0][0]) {
        up = Upgrade.TIER_19.copy();
        cost = CampaignManager.tierTable[0][1];
        baseAmount = CampaignManager.tierTable[0][2];
        multiplier = CampaignManager.tierTable[0][3];

        // Item ids follow base + 100 * stage, so 51 and 61 become 151 and 161 at stage 1; skill
        // ids are the weapon id plus 1000.
        if (stage == 0) {
          Upgrade.TIER_1.setOwner(weapons.getItem(51));
          Upgrade.TIER_2.setOwner(weapons.getItem(61));
          Upgrade.TIER_7.setOwner(skills.getItem(1051));
          Upgrade.TIER_8.setOwner(skills.getItem(1061));
        } else if (stage == 1) {
          Upgrade.TIER_1.setOwner(weapons.getItem(151));
          Upgrade.TIER_2.setOwner(weapons.getItem(161));
          Upgrade.TIER_7.setOwner(skills.getItem(1151));
          Upgrade.TIER_8.setOwner(skills.getItem(1161));
        } else if (stage == 2) {
          Upgrade.TIER_1.setOwner(weapons.getItem(251));
          Upgrade.TIER_2.setOwner(weapons.getItem(261));
          Upgrade.TIER_7.setOwner(skills.getItem(1251));
          Upgrade.TIER_8.setOwner(skills.getItem(1261));
        }
        entries.add(Upgrade.TIER_1);
        entries.add(Upgrade.TIER_2);
        entries.add(Upgrade.TIER_7);
        entries.add(Upgrade.TIER_8);
      } else if (this.kind == CampaignManager.tierTable[1][0]) {
        up = Upgrade.TIER_19.copy();
        cost = CampaignManager.tierTable[1][1];
        baseAmount = CampaignManager.tierTable[1][2];
        multiplier = CampaignManager.tierTable[1][3];

        if (stage == 0) {
          Upgrade.TIER_3.setOwner(weapons.getItem(71));
          Upgrade.TIER_4.setOwner(weapons.getItem(81));
          Upgrade.TIER_9.setOwner(skills.getItem(1071));
          Upgrade.TIER_10.setOwner(skills.getItem(1081));
        } else if (stage == 1) {
          Upgrade.TIER_3.setOwner(weapons.getItem(171));
          Upgrade.TIER_4.setOwner(weapons.getItem(181));
          Upgrade.TIER_9.setOwner(skills.getItem(1171));
          Upgrade.TIER_10.setOwner(skills.getItem(1181));
        } else if (stage == 2) {
          Upgrade.TIER_3.setOwner(weapons.getItem(271));
          Upgrade.TIER_4.setOwner(weapons.getItem(281));
          Upgrade.TIER_9.setOwner(skills.getItem(1271));
          Upgrade.TIER_10.setOwner(skills.getItem(1281));
        }
        entries.add(Upgrade.TIER_3);
        entries.add(Upgrade.TIER_4);
        entries.add(Upgrade.TIER_9);
        entries.add(Upgrade.TIER_10);
      } else if (this.kind == CampaignManager.tierTable[2][0]) {
        up = Upgrade.TIER_19.copy();
        cost = CampaignManager.tierTable[2][1];
        baseAmount = CampaignManager.tierTable[2][2];
        multiplier = CampaignManager.tierTable[2][3];

        Upgrade.TIER_17.setOwner(loadout.getItem(2042));
        Upgrade.TIER_18.setOwner(loadout.getItem(2052));

        if (stage == 0) {
          Upgrade.TIER_5.setOwner(weapons.getItem(91));
          Upgrade.TIER_6.setOwner(weapons.getItem(92));
          Upgrade.TIER_11.setOwner(skills.getItem(1091));
          Upgrade.TIER_12.setOwner(skills.getItem(1092));
        } else if (stage == 1) {
          Upgrade.TIER_5.setOwner(weapons.getItem(191));
          Upgrade.TIER_6.setOwner(weapons.getItem(192));
          Upgrade.TIER_11.setOwner(skills.getItem(1191));
          Upgrade.TIER_12.setOwner(skills.getItem(1192));
        } else if (stage == 2) {
          Upgrade.TIER_5.setOwner(weapons.getItem(291));
          Upgrade.TIER_6.setOwner(weapons.getItem(292));
          Upgrade.TIER_11.setOwner(skills.getItem(1291));
          Upgrade.TIER_12.setOwner(skills.getItem(1292));
        }
        entries.add(Upgrade.TIER_17);
        entries.add(Upgrade.TIER_18);
        entries.add(Upgrade.TIER_5);
        entries.add(Upgrade.TIER_6);
        entries.add(Upgrade.TIER_11);
        entries.add(Upgrade.TIER_12);
      } else {
        up = Upgrade.TIER_19.copy();
      }

      // Special kinds pass multiplier / 2 as the second setCursor argument. Others pass baseAmount
      // / 2000 + 1, or / 1000 + 1 with gameEnabled off: base 3250 gives 2 or 4, and base 800 gives
      // 1 either way. Both go against a first argument of 2 * baseAmount.
      if (isSpecialKind(this.kind)) {
        int cap = multiplier / 2;
        up.setCursor(baseAmount, cap);
      } else {
        int batch = baseAmount / 2000 + 1;
        if (!ScreenConfig.gameEnabled) {
          batch = baseAmount / 1000 + 1;
        }

        up.setCursor(2 * baseAmount, batch);
      }

      entries.add(up);
    }
  }

  public int getBaseAmount() {
    return baseAmount;
  }

  public void setBonus(int bonus) {
    this.bonus = bonus;
  }

  /**
   * Special and slotted encounters return the stored cost. With slot -1 and count 0 the cost only
   * varies, within cost..cost*3/2, when kind + 1 is a multiple of 9 and gameEnabled is on. Later,
   * two thirds of cost shrinks 5% per point of stage lead, with no 5-point allowance: cost 75 and
   * a gap of 2 give 45.
   */
  public int getCost() {
    int cost = 0;

    if (isSpecialKind(kind)) {
      cost = this.cost;
    } else if (slot == -1) {
      if (count == 0)
        cost = (kind + 1) % 9 == 0 ? ScreenConfig.gameEnabled ? MathUtils.random(this.cost, this.cost * 3 / 2) : this.cost : this.cost;
      else {
        int diff = FleetManager.getInstance().getActiveStage().getCurrent() - vessel.getCurrent();
        if (diff < 0) {
          diff = 0;
        }
        cost = (int)(this.cost * 2 / 3 * Math.pow(0.95F, diff));
      }
    } else
      cost = this.cost;
    return cost;
  }

  public void setDelay(int delay) {
    this.delay = delay;
  }

  public int getKind() {
    return kind;
  }

  public void setSlot(int slot) {
    this.slot = slot;
  }

  public int getBonusValue() {
    return bonus;
  }

  /**
   * Type 1 cycles vessel level 0 to 1 to 2 to 0 with deltas +100, +100 and -200. Type 2 maps 0 to
   * 2, 1 to 0 and 2 to 1 with +200, -100 and -100. Any other type or level leaves the vessel
   * unchanged.
   */
  public void evolveVessel(int type) {
    int offset = -1;
    int delta = 0;

    int level = getVessel().getLevel();

    if (type == 1) {
      if (level == 0) {
        offset = 1;
        delta = 100;
      } else if (level == 1) {
        offset = 2;
        delta = 100;
      } else if (level == 2) {
        offset = 0;
        delta = -200;
      }
    } else if (type == 2) {
      if (level == 0) {
        offset = 2;
        delta = 200;
      } else if (level == 1) {
        offset = 0;
        delta = -100;
      } else if (level == 2) {
        offset = 1;
        delta = -100;
      }
    }

    if (offset >= 0) {
      int nextRange = getVessel().getRange();
      // Ranges up to 3 step by delta / 100 and larger ones by the full delta, so range 11 becomes
      // 111. Range 1 becomes 2, which is then replaced by Hero.forId(209).
      if (nextRange <= 3) {
        nextRange += delta / 100;
      }
      else {
        nextRange += delta;
      }
      Hero vessel = Hero.forId(nextRange);
      if (nextRange == 0)
        vessel = Hero.forId(9);
      else if (nextRange == 1)
        vessel = Hero.forId(109);
      else if (nextRange == 2) {
        vessel = Hero.forId(209);
      }

      // Every getVessel() below still returns the old vessel, so setVessel must remain the final
      // step.
      vessel.setLevel(getVessel().getCurrent());

      Unit item = getVessel().getWeapons().getSelected();
      if (item != null) {
        // Selected ids and loadout slot ids carry over shifted by delta, and loadout slots keep
        // their indices.
        vessel.getWeapons().select(item.getId() + delta);
      }

      item = getVessel().getPassives().getSelected();
      if (item != null) {
        vessel.getPassives().select(item.getId() + delta);
      }

      Unit[] items = getVessel().getLoadout().getSlots();
      for (int i = 0; i < items.length; i++) {
        if (items[i] != null) {
          vessel.getLoadout().setSlot(items[i].getId() + delta, i);
        }

      }

      // Equipment slots are matched by position in the item list, not by id.
      items = getVessel().getEquipment().getSlots();
      Array full = getVessel().getEquipment().getItems();
      Array newFull = vessel.getEquipment().getItems();
      for (int i = 0; i < items.length; i++) {
        if (items[i] != null) {
          for (int j = 0; j < full.size; j++) {
            if (items[i].getId() == ((Unit)full.get(j)).getId()) {
              // If the new hero has fewer items than the matched position, that slot stays empty.
              if (j < newFull.size) {
                vessel.getEquipment().setSlot(((Unit)newFull.get(j)).getId(), i);
              }

              break;
            }
          }
        }

      }

      // Each occupied old cell is copied to the same row and column, with its range shifted by
      // delta and its current value kept.
      vessel.setGrid(new ItemGrid(nextRange, vessel.getLevel(), 3, 10));
      UnitType[][] items2 = getVessel().getGrid().getGrid();
      for (int i = 0; i < items2.length; i++) {
        for (int j = 0; j < items2[i].length; j++) {
          UnitType unit = items2[i][j];
          if (unit != null) {
            vessel.getGrid().setCell(unit.getRange() + delta, i, j, unit.getCurrent());
          }
        }
      }
      setVessel(vessel);
    }
  }

  public int getDelay() {
    return delay;
  }

  public int getSlot() {
    return slot;
  }

  public void clearEntries() {
    entries.clear();
  }

  public Array<Upgrade> getEntries() {
    return entries;
  }

  /**
   * Returns the first entry, in order, that meets all of these: level no higher than the active
   * stage's current value, owner absent or unlocked, count above its threshold, and a percentage
   * roll. A valueAt result of 250 passes 25 of 100 rolls, and 1000 or more always passes. Returns
   * null if none qualify.
   */
  public Upgrade pickEntry() {
    for (int i = 0; i < entries.size; i++) {
      Upgrade up = (Upgrade)entries.get(i);

      if (up.getLevel() <= FleetManager.getInstance().getActiveStage().getCurrent()) {
        Unit owner = up.getOwner();

        if (((owner == null) || (!((Unit)owner).isLocked())) && 
          (count > up.getThreshold()) && 
          (MathUtils.random(0, 99) < Math.round(0.1F * up.valueAt(count))))
          return up;
      }
    }
    return null;
  }

  public boolean isOverThreshold()
  {
    return count > threshold;
  }

  public void advance() {
    // Count rises directly here, so updateVesselByCount does not run.
    count += 1;

    if (slot == -1) {
      FleetManager.getInstance().addShip(this);
    } else {
      FleetManager.getInstance().removeShip(this);
    }
  }

  /**
   * setCount runs before any vessel is attached, so its level recomputation has nothing to act on
   * and the copied vessel's level is not recalculated.
   */
  public Encounter copy() {
    Encounter encounter = new Encounter();
    encounter.setKindAndConfigure(kind);
    encounter.setCount(count);
    encounter.setVessel(vessel.copy());
    return encounter;
  }
}
