/*
 * Shows a captain portrait over two HP bars: green is the current HP fraction, and red, drawn
 * beneath it, trails behind after a loss. setHpFraction moves green at once and adds the drop to
 * pendingDamage, and onManagedUpdate drains that at 0.2 per second while setting red to hpFraction
 * plus what remains. setUnit resets both bars to full and picks the portrait data, scale and
 * offset from the unit's range; pulse shakes the portrait.
 */
package com.syvevio.game.mop.hud;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.content.ShipInfo;
import com.syvevio.game.mop.sprite.CharacterSprite;
import com.syvevio.game.mop.sprite.PortraitSprite;
import com.syvevio.game.mop.util.ConfigManager;
import com.syvevio.game.mop.util.TextureRegistry;

import org.andengine.entity.sprite.UncoloredSprite;

public class CaptainHud extends UncoloredSprite {

	private FillBar greenHpBar;
	private CharacterSprite portrait;
	private FillBar redHpBar;
	private float hpFraction;
	private float pendingDamage;
	
	public CaptainHud(boolean left) {
		super(0, 0, TextureRegistry.getRegion("game_captain_hud.png"), RGame.vertexBufferObjectManager);
		
		// Red is attached before green, so green draws over it and red shows only where it is
		// longer.
		this.redHpBar = new FillBar(19, 18, 
				TextureRegistry.getRegion("captain_hp_red.png").deepCopy(), 0, 0, RGame.vertexBufferObjectManager);
		// Fills of 0.7 and 0.5 stay until setHpFraction or setUnit changes them.
		this.redHpBar.setFill(0.7f);
		attachChild(redHpBar);
		
		this.greenHpBar = new FillBar(19, 18, 
				TextureRegistry.getRegion("captain_hp_green.png").deepCopy(), 0, 0, RGame.vertexBufferObjectManager);
		greenHpBar.setFill(0.5f);
		attachChild(greenHpBar);
		
		PortraitSprite sprite = new PortraitSprite(this,TextureRegistry.getLibrary("pack_0.xml").get(0), RGame.vertexBufferObjectManager);
		portrait = new CharacterSprite(sprite);
		portrait.setPosition(0, 0);
		attachChild(portrait);
		
		portrait.setFrameRate(20);
		
		hpFraction = 1.0f;
		if (left)
			portrait.setVariant(0);
		else
			portrait.setVariant(1);
	}

	public void pulse() {
		portrait.shake(0.5f, 3);
	}
	
	/**
	 * Fractions above 1 are ignored entirely, and negative ones are clamped to 0. A drop adds to
	 * pendingDamage (0.8 to 0.5 adds 0.3), while a rise subtracts from it, but not below 0.
	 */
	public void setHpFraction(float fraction) {
		if (fraction > 1.0f)
			return;
		
		if (fraction < 0)
			fraction = 0;
		// Example: at 0.6 with 0.2 pending, a heal to 0.9 subtracts 0.3, so pending clamps to 0
		// and red stops trailing.
		pendingDamage += hpFraction - fraction;
		if (pendingDamage < 0)
			pendingDamage = 0;
		hpFraction = fraction;
		greenHpBar.setFill(fraction);
	}
	
	/**
	 * Resets both HP bars to full and shows the portrait of the given unit.
	 */
	public void setUnit(ShipInfo info, boolean flipped) {
		hpFraction = 1.0f;
		pendingDamage = 0;
		greenHpBar.setFill(1.0f);
		redHpBar.setFill(1.0f);
		// Ranges 11, 111 and 211 use scale 0.85; every other range, listed or not, gets 1.05.
		if (info.getRange() == 11 || info.getRange() == 111 || info.getRange() == 211)
			portrait.setScale(0.85f);
		else
			portrait.setScale(1.05f);
		
		// For ranges 0 to 2 the x offset is 70 when flipped and 75 otherwise; the other listed
		// ranges use fixed offsets whatever flipped is, and unlisted ranges fall back to the uc2
		// data at x 50.
		switch (info.getRange()) {
			case 0:
				portrait.setDataPartial(ConfigManager.getConfig("gfx/pc0.json"), null, 8);
				if (flipped) {
					portrait.setPosition(70, 200);
				} else {
					portrait.setPosition(75, 200);
				}
				break;
			case 1:
				portrait.setDataPartial(ConfigManager.getConfig("gfx/nc1.json"), null, 9, 11);
				if (flipped) {
					portrait.setPosition(70, 200);
				} else {
					portrait.setPosition(75, 200);
				}
				break;
			case 2:
				portrait.setDataPartial(ConfigManager.getConfig("gfx/uc2.json"), null, 10);
				if (flipped) {
					portrait.setPosition(70, 200);
				} else {
					portrait.setPosition(75, 200);
				}
				break;
				

			case 6:
				portrait.setDataPartial(ConfigManager.getConfig("gfx/p6.json"), null, 10);
				portrait.setPosition(85, 200);
				break;
			case 7:
				portrait.setDataPartial(ConfigManager.getConfig("gfx/p7.json"), null, 11);
				portrait.setPosition(90, 190);
				break;
			case 8:
				portrait.setDataPartial(ConfigManager.getConfig("gfx/p8.json"), null, 11);
				portrait.setPosition(85, 200);
				break;
			case 11:
				portrait.setDataPartial(ConfigManager.getConfig("gfx/p11.json"), null, 11);
				portrait.setPosition(80, 200);
				break;
				
			case 106:
				portrait.setDataPartial(ConfigManager.getConfig("gfx/n106.json"), null, 4, 6);
				portrait.setPosition(90, 200);
				break;
			case 107:
				portrait.setDataPartial(ConfigManager.getConfig("gfx/n107.json"), null, 5, 6);
				portrait.setPosition(90, 200);
				break;
			case 108:
				portrait.setDataPartial(ConfigManager.getConfig("gfx/n108.json"), null, 10, 11);
				portrait.setPosition(90, 200);
				break;
			case 111:
				portrait.setDataPartial(ConfigManager.getConfig("gfx/n111.json"), null, 9, 10, 11);
				portrait.setPosition(85, 200);
				break;

			case 206:
				portrait.setDataPartial(ConfigManager.getConfig("gfx/u206.json"), null, 5);
				portrait.setPosition(120, 170);
				break;
			case 207:
				portrait.setDataPartial(ConfigManager.getConfig("gfx/u207.json"), null, 9);
				portrait.setPosition(90, 200);
				break;
			case 208:
				portrait.setDataPartial(ConfigManager.getConfig("gfx/u208.json"), null, 10);
				portrait.setPosition(90, 200);
				break;
			case 211:
				portrait.setDataPartial(ConfigManager.getConfig("gfx/u211.json"), null, 12, 13, 14);
				portrait.setPosition(85, 205);
				break;
				
			default:
				portrait.setDataPartial(ConfigManager.getConfig("gfx/uc2.json"), null, 10);
				portrait.setPosition(50, 200);
				break;
		}
		// Applied for every range after the data loads; the frame rate of 18 replaces the 20 set
		// in the constructor.
		portrait.setMirrored(flipped);
		portrait.setFrameRate(18);
		portrait.playAnimation("idle");
		portrait.shake(0, 0);

	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		// the red bar trails the green one while recent damage drains away
		if (pendingDamage > 0) {
			// From hpFraction 0.5 with 0.3 pending, red shows 0.7 after half a second and meets
			// green after 1.5 s.
			pendingDamage -= pSecondsElapsed * 0.2f;
			redHpBar.setFill(hpFraction + pendingDamage);
		}
	}
}
