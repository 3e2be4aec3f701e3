/*
 * Gives a new hero two accessory slots at level 0 and registers 18 accessories, each adjusted for
 * that hero.
 */
package com.syvevio.game.mop.content;

public class StarterSlots extends SlotArray
{
	public StarterSlots(Hero stage)
	{
		super(0, 2);
		// The superclass constructor does not create the slots array, so it is allocated here
		// before any slot can be used.
		slots = new Accessory[2];
		
		addItemWithModifier(Accessory.SILVER_ANCHOR, stage);
		addItemWithModifier(Accessory.SCARY_SKULL, stage);
		addItemWithModifier(Accessory.DEVIL_STONE, stage);
		
		addItemWithModifier(Accessory.CRYSTAL_RING, stage);
		addItemWithModifier(Accessory.SKULL_RING, stage);
		addItemWithModifier(Accessory.SOUL_RING, stage);
		
		addItemWithModifier(Accessory.EAGLE_EYE, stage);
		addItemWithModifier(Accessory.COMPASS, stage);
		addItemWithModifier(Accessory.BRACELET, stage);
		
		addItemWithModifier(Accessory.LUCKY_PENDANT, stage);
		addItemWithModifier(Accessory.SKULL_PENDANT, stage);
		addItemWithModifier(Accessory.THIEF_PENDANT, stage);
		
		addItemWithModifier(Accessory.EYEPATCH, stage);
		addItemWithModifier(Accessory.ANGLE_EMBLEM, stage);
		addItemWithModifier(Accessory.MYSTIC_EYE, stage);
		
		addItemWithModifier(Accessory.WHEEL, stage);
		addItemWithModifier(Accessory.ANCHOR, stage);
		addItemWithModifier(Accessory.PIRATE_FLAG, stage);
	}
}
