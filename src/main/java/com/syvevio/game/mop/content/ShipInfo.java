package com.syvevio.game.mop.content;

/**
 * Read-only stat view. Accuracy and dodge are the only fractional stats.
 */
public interface ShipInfo 
{
	int getArmor();
	int getSpeed();
	int getCannons();
	int getCrew();
	int getHull();
	int getRange();
	
	int getReload();
	int getRepair();
	
	int getMorale();
	int getLuck();
	
	float getAccuracy();
	float getDodge();

	int getSlots();
	int getWeight();
	int getLevel();
	
	public int getCurrent();
	
	String getName();
	Formation getEquipment();
	
	public int getTier();
	public int getRank();

	// The names the battle code reads: id, health, walking speed, attack, armor, attack interval,
	// and the hero-only chances and regeneration.
	default int getTypeId() { return getRange(); }
	default int getMaxHealth() { return getMorale(); }
	default int getMoveSpeed() { return getReload(); }
	default int getAttack() { return getLuck(); }
	default int getDefense() { return getArmor(); }
	default float getAttackInterval() { return getAccuracy(); }
	default int getCritChance() { return 0; }
	default int getBlockRate() { return 0; }
	default int getRegenRate() { return 0; }
}
