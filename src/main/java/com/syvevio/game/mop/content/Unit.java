/*
 * Abstract base for a purchasable, equippable item that carries many plain stat fields next to its
 * locked, equipped and purchased flags. The purchased flag is persisted through PreferenceStore
 * under a key made of a ship name, a letter picked by subclass (w for Weapon, a for Equipment, s
 * otherwise) and the id. saveState, loadPurchased and clearPurchased each build that key the same
 * way, so they must stay in step. Equipping notifies an optional Hero listener, and units sort by
 * getValue, which returns grade.
 */
package com.syvevio.game.mop.content;

import com.syvevio.game.mop.util.HexUtils;
import com.syvevio.game.mop.util.PreferenceStore;

public abstract class Unit
    implements Comparable
{

    public Unit(int id, String name, int category, int grade, int tier, int cost)
    {
        // The cost argument lands in level, which unlock treats as a gold price and
        // getRange/getDamage compare against; elite turns true only above tier 5, so tier 6 sets
        // it and tier 5 leaves it false.
        this.id = id;
        label = name;
        this.category = category;
        this.grade = grade;
        this.tier = tier;
        if(this.tier > 5)
            elite = true;
        level = cost;
        locked = false;
    }

    public boolean isLocked()
    {
        return locked;
    }

    public boolean isEquipped()
    {
        return equipped;
    }

    public String toSaveString()
    {
        // Locked flag first, then equipped, each as 1 or 0: a locked, unequipped unit gives "1,0".
        return (new StringBuilder(String.valueOf(isLocked() ? 1 : 0))).append(",").append(isEquipped() ? 1 : 0).toString();
    }

    public String toJson()
    {
        // Two-element JSON array of strings: the id passed through HexUtils.toHex, then the
        // equipped flag as "1" or "0".
        return (new StringBuilder("[\"")).append(HexUtils.toHex(getId())).append("\",\"").append(isEquipped() ? 1 : 0).append("\"]").toString();
    }

    public boolean isPurchased()
    {
        return purchased;
    }

    public void saveState()
    {
        // For ship name Brig and id 7 the key is Brigs7 for a plain unit, Brigw7 for a Weapon and
        // Briga7 for an Equipment; here the ship name comes from FleetManager, while loadPurchased
        // and clearPurchased take it as an argument.
        String key = new StringBuilder(String.valueOf(FleetManager.getInstance().getShipName())).append("s").append(id).toString();
        if(this instanceof Weapon)
            key = new StringBuilder(String.valueOf(FleetManager.getInstance().getShipName())).append("w").append(id).toString();
        else
        if(this instanceof Equipment)
            key = new StringBuilder(String.valueOf(FleetManager.getInstance().getShipName())).append("a").append(id).toString();
        PreferenceStore.putBoolean(key, purchased, true);
    }

    public int compareByValue(Unit who)
    {
        // Positive when this unit's grade is larger, e.g. grade 5 against grade 3 gives 2;
        // compareTo sorts by this.
        return getValue() - who.getValue();
    }

    public void setScale(float scale)
    {
        this.scale = scale;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setListener(Hero listener)
    {
        this.listener = listener;
    }

    public void loadPurchased(String shipName)
    {
        String key = new StringBuilder(String.valueOf(shipName)).append("s").append(id).toString();
        if(this instanceof Weapon)
            key = new StringBuilder(String.valueOf(shipName)).append("w").append(id).toString();
        else
        if(this instanceof Equipment)
            key = new StringBuilder(String.valueOf(shipName)).append("a").append(id).toString();
        // Defaults to false, so a unit never saved loads as not purchased.
        purchased = PreferenceStore.getBoolean(key, false);
    }

    public void setEquipped(boolean equipped)
    {
        // The flag is set before the listener call so the Hero sees the new state; with no
        // listener only the flag changes, and two calls with true call addUnit twice.
        this.equipped = equipped;
        if(listener != null)
        {
            if(this.equipped)
                listener.addUnit(this);
            else
                listener.removeUnit(this);
        }
    }

    public boolean unlock(int gold, boolean save)
    {
        boolean unlocked = false;
        // Succeeds only when not locked, the cost is at least 2, gold covers it and the unit is
        // not yet purchased: level 5 with gold 5 succeeds, gold 4 fails. Gold is only compared,
        // never deducted, and save only decides whether purchased is set; the return value is the
        // same either way.
        if(!isLocked())
            if(level >= 2 && gold >= level && !purchased)
            {
                if(save)
                    purchased = true;
                unlocked = true;
            }
        return unlocked;
    }

    public Unit getUpgrade()
    {
        return null;
    }

    public void setHits(int hits)
    {
        this.hits = hits;
    }

    public void clearPurchased(String shipName)
    {
        String key = new StringBuilder(String.valueOf(shipName)).append("s").append(id).toString();
        if(this instanceof Weapon)
            key = new StringBuilder(String.valueOf(shipName)).append("w").append(id).toString();
        else
        if(this instanceof Equipment)
            key = new StringBuilder(String.valueOf(shipName)).append("a").append(id).toString();
        PreferenceStore.remove(key, false);
    }

    public void setPurchased(boolean p)
    {
        // On a false-to-true change the field is set before saveState so true is what gets stored;
        // setting false only changes the field and leaves any stored entry.
        if(!purchased && p)
        {
            purchased = true;
            saveState();
        }
        purchased = p;
    }

    public int getCategory()
    {
        return category;
    }

    public void setScore(int score)
    {
        this.score = score;
    }

    @Override
    public int compareTo(Object obj)
    {
        // Throws ClassCastException for anything that is not a Unit.
        return compareByValue((Unit)obj);
    }

    public int getValue()
    {
        return grade;
    }

    public void setRank(int rank)
    {
        this.rank = rank;
    }

    public int getId()
    {
        return id;
    }

    public void setExp(int exp)
    {
        this.exp = exp;
    }

    public int getTier()
    {
        return tier;
    }

    public void setMaxHp(int maxHp)
    {
        this.maxHp = maxHp;
    }

    public float getScale()
    {
        return scale;
    }

    public void setArmor(int armor)
    {
        this.armor = armor;
    }

    public int getHits()
    {
        return hits;
    }

    public void setHp(int hp)
    {
        this.hp = hp;
    }

    public int getScore()
    {
        return score;
    }

    public void setBonus(int bonus)
    {
        this.bonus = bonus;
    }

    public int getRank()
    {
        return rank;
    }

    public int getRange(int level)
    {
        // Doubles only when this unit's level is strictly above the argument: level 4 with
        // baseRange 10 gives 20 against 3 but 10 against 4.
        if(this.level > level)
            return baseRange * 2;
        else
            return baseRange;
    }

    public int getExp()
    {
        return exp;
    }

    public void setBaseRange(int baseRange)
    {
        this.baseRange = baseRange;
    }

    public int getMaxHp()
    {
        return maxHp;
    }

    public int getDamage(int level)
    {
        // Same rule as getRange: level 4 with baseDamage 8 gives 16 against 3 and 8 against 4 or
        // more.
        if(this.level > level)
            return baseDamage * 2;
        else
            return baseDamage;
    }

    public int getArmor()
    {
        return armor;
    }

    public void setBaseDamage(int baseDamage)
    {
        this.baseDamage = baseDamage;
    }

    public int getHp()
    {
        return hp;
    }

    public boolean checkUnlock(int level)
    {
        // The argument goes to unlock as the gold amount with save false, so this checks
        // affordability without marking the unit purchased.
        return unlock(level, false);
    }

    public int getBonus()
    {
        return bonus;
    }

    public void setGold(int gold)
    {
        this.gold = gold;
    }

    public boolean isElite()
    {
        return elite;
    }

    public void setReward(int reward)
    {
        this.reward = reward;
    }

    public int getLevel()
    {
        return level;
    }

    public void setLives(int lives)
    {
        this.lives = lives;
    }

    public int getCounter()
    {
        return counter;
    }

    public void setPurchasedCode(int p)
    {
        // Only code 1 means purchased; any other value clears the field, and nothing is persisted.
        purchased = p == 1;
    }

    public float getRating()
    {
        return rating;
    }

    public int getGold()
    {
        return gold;
    }

    public int getReward()
    {
        return reward;
    }

    public int getLives()
    {
        return lives;
    }

    public int getWins()
    {
        return wins;
    }

    public String getClassName()
    {
        return getClass().getName();
    }

    public String getLabel()
    {
        return label;
    }

    public void lock()
    {
        // Nothing in this class clears locked again, and while it is set unlock returns false.
        locked = true;
    }

    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    public static final int LEVEL_5 = 5;
    public static final int LEVEL_6 = 6;
    public static final int LEVEL_7 = 7;
    public static final int LEVEL_8 = 8;
    protected int id;
    protected int level;
    protected String label;
    protected int category;
    protected int tier;
    protected boolean purchased;
    protected boolean equipped;
    /**
     * Set by setListener and told about each setEquipped call; may be null.
     */
    private Hero listener;
    protected boolean locked;
    protected float rating;
    protected int wins;
    protected boolean elite;
    protected int bonus;
    protected float scale;
    protected int counter;
    protected int grade;
    protected int score;
    protected int hits;
    protected int exp;
    protected int baseDamage;
    protected int armor;
    protected int rank;
    protected int reward;
    protected int gold;
    protected int lives;
    protected int baseRange;
    protected int maxHp;
    protected int hp;
}
