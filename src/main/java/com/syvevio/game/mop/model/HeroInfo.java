package com.syvevio.game.mop.model;

import com.syvevio.game.mop.content.Formation;
import com.syvevio.game.mop.content.ItemGrid;

/**
 * A hero's own stats and modules, as the battle reads them from a unit's data.
 */
public interface HeroInfo {
	int getHeroId();
	int getKind();
	int getMaxLevel();
	int getCost();
	int getShipType();
	int getTotalHp();
	int getTotalAttack();
	float getTotalSpeed();
	float getTotalRange();
	int getHpBonus();
	int getAttackBonus();
	int getArmorBonus();
	int getCannonBonus();
	int getReloadBonus();
	int getRangeBonus();
	int getSpeedBonus();
	int getDodgeBonus();
	int getDefense();
	int getStrength();
	Formation getStats();
	Formation getSkillSet();
	ItemGrid getItemGrid();
}
