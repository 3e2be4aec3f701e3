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
}
