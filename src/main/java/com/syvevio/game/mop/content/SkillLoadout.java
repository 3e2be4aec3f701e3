/*
 * Builds a hero's equipment list for its level by adding one tier's items, each through
 * addItemWithModifier with the hero. Levels 0, 1 and 2 each add 24 items and differ only in the
 * tier and the last item; any other level adds nothing.
 */
package com.syvevio.game.mop.content;

public class SkillLoadout extends ItemManager
{
	public SkillLoadout(Hero stage) 
	{
		// The superclass gets the same level that chooses the tier below, so both always agree.
		super(stage.getLevel());
		switch (stage.getLevel()) 
		{
			case 0:
				// Tier 0 items, where the set ends with battleSuit.
				addItemWithModifier(Equipment.woodenHookTier0Item, stage);
				
				addItemWithModifier(Equipment.clothBeltTier0Item, stage);
				addItemWithModifier(Equipment.cottonVestTier0Item, stage);
				
				addItemWithModifier(Equipment.blackBandanaTier0Item, stage);
				addItemWithModifier(Equipment.bucklerTier0Item, stage);
				addItemWithModifier(Equipment.leatherBootsTier0Item, stage);
				
				addItemWithModifier(Equipment.heavyGlovesTier0Item, stage);
				addItemWithModifier(Equipment.silkPantsTier0Item, stage);
				addItemWithModifier(Equipment.oceanHatTier0Item, stage);
				
				addItemWithModifier(Equipment.steelHookTier0Item, stage);
				addItemWithModifier(Equipment.leatherBeltTier0Item, stage);
				addItemWithModifier(Equipment.beigeVestTier0Item, stage);
				
				addItemWithModifier(Equipment.redBandanaTier0Item, stage);
				addItemWithModifier(Equipment.shieldTier0Item, stage);
				addItemWithModifier(Equipment.skullShieldTier0Item, stage);
				
				addItemWithModifier(Equipment.phaseBootsTier0Item, stage);
				addItemWithModifier(Equipment.eliteBootsTier0Item, stage);
				addItemWithModifier(Equipment.armorGlovesTier0Item, stage);
				
				addItemWithModifier(Equipment.midasGlovesTier0Item, stage);
				addItemWithModifier(Equipment.wonderPantsTier0Item, stage);
				addItemWithModifier(Equipment.luffysPantsTier0Item, stage);
				
				addItemWithModifier(Equipment.jacksHatTier0Item, stage);
				addItemWithModifier(Equipment.strawHatTier0Item, stage);
				addItemWithModifier(Equipment.battleSuitTier0Item, stage);
				break;
			case 1:
				// Tier 1 uses the same 23 items as tier 0 plus skipperCoat as the last one.
				addItemWithModifier(Equipment.woodenHookTier1Item, stage);
				
				addItemWithModifier(Equipment.clothBeltTier1Item, stage);
				addItemWithModifier(Equipment.cottonVestTier1Item, stage);
				
				addItemWithModifier(Equipment.blackBandanaTier1Item, stage);
				addItemWithModifier(Equipment.bucklerTier1Item, stage);
				addItemWithModifier(Equipment.leatherBootsTier1Item, stage);
				
				addItemWithModifier(Equipment.heavyGlovesTier1Item, stage);
				addItemWithModifier(Equipment.silkPantsTier1Item, stage);
				addItemWithModifier(Equipment.oceanHatTier1Item, stage);
				
				addItemWithModifier(Equipment.steelHookTier1Item, stage);
				addItemWithModifier(Equipment.leatherBeltTier1Item, stage);
				addItemWithModifier(Equipment.beigeVestTier1Item, stage);
				
				addItemWithModifier(Equipment.redBandanaTier1Item, stage);
				addItemWithModifier(Equipment.shieldTier1Item, stage);
				addItemWithModifier(Equipment.skullShieldTier1Item, stage);
				
				addItemWithModifier(Equipment.phaseBootsTier1Item, stage);
				addItemWithModifier(Equipment.eliteBootsTier1Item, stage);
				addItemWithModifier(Equipment.armorGlovesTier1Item, stage);
				
				addItemWithModifier(Equipment.midasGlovesTier1Item, stage);
				addItemWithModifier(Equipment.wonderPantsTier1Item, stage);
				addItemWithModifier(Equipment.luffysPantsTier1Item, stage);
				
				addItemWithModifier(Equipment.jacksHatTier1Item, stage);
				addItemWithModifier(Equipment.strawHatTier1Item, stage);
				addItemWithModifier(Equipment.skipperCoatTier1Item, stage);
				break;
			case 2:
				// Tier 2 uses the same 23 items as the other tiers plus legendCloak as the last
				// one.
				addItemWithModifier(Equipment.woodenHookTier2Item, stage);
				
				addItemWithModifier(Equipment.clothBeltTier2Item, stage);
				addItemWithModifier(Equipment.cottonVestTier2Item, stage);
				
				addItemWithModifier(Equipment.blackBandanaTier2Item, stage);
				addItemWithModifier(Equipment.bucklerTier2Item, stage);
				addItemWithModifier(Equipment.leatherBootsTier2Item, stage);
				
				addItemWithModifier(Equipment.heavyGlovesTier2Item, stage);
				addItemWithModifier(Equipment.silkPantsTier2Item, stage);
				addItemWithModifier(Equipment.oceanHatTier2Item, stage);
				
				addItemWithModifier(Equipment.steelHookTier2Item, stage);
				addItemWithModifier(Equipment.leatherBeltTier2Item, stage);
				addItemWithModifier(Equipment.beigeVestTier2Item, stage);
				
				addItemWithModifier(Equipment.redBandanaTier2Item, stage);
				addItemWithModifier(Equipment.shieldTier2Item, stage);
				addItemWithModifier(Equipment.skullShieldTier2Item, stage);
				
				addItemWithModifier(Equipment.phaseBootsTier2Item, stage);
				addItemWithModifier(Equipment.eliteBootsTier2Item, stage);
				addItemWithModifier(Equipment.armorGlovesTier2Item, stage);
				
				addItemWithModifier(Equipment.midasGlovesTier2Item, stage);
				addItemWithModifier(Equipment.wonderPantsTier2Item, stage);
				addItemWithModifier(Equipment.luffysPantsTier2Item, stage);
				
				addItemWithModifier(Equipment.jacksHatTier2Item, stage);
				addItemWithModifier(Equipment.strawHatTier2Item, stage);
				addItemWithModifier(Equipment.legendCloakTier2Item, stage);
			default:
				
		}
	}
}
