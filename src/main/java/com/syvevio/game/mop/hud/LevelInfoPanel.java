/*
 * A pressable panel showing the active stage's portrait, name, level and crew count. Everything
 * shown is set in refresh, which reads FleetManager's active stage on each call, so it must be
 * called again after that stage changes.
 */
package com.syvevio.game.mop.hud;

import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.sprite.CharacterSprite;
import com.syvevio.game.mop.sprite.PortraitSprite;
import com.syvevio.game.mop.util.ConfigManager;
import com.syvevio.game.mop.util.FontCache;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class LevelInfoPanel extends PressableSprite {

	private Text	levelText;
	private Text	crewText;
	private CharacterSprite	portrait;

	public LevelInfoPanel(float pX, float pY, ITextureRegion pTexture,
			VertexBufferObjectManager vbo) {
		super(pX, pY, pTexture, 1f, 1f, vbo);
		
		PortraitSprite sprite = new PortraitSprite(this,TextureRegistry.getLibrary("pack_0.xml").get(0), vbo);
		portrait = new CharacterSprite(sprite);
		portrait.setPosition(65, 180);
		attachChild(portrait);
				
		// The last Text argument caps the characters: 10 for the name here and 20 for crewText
		// below, so the strings set in refresh must fit.
		levelText = new Text(130, 21, 
				FontCache.getFont("comic36.fnt"), "0000000000", 10, vbo);
		attachChild(levelText);
		
		crewText = new Text(131, 55, 
				FontCache.getFont("comic22.fnt"), "00000000000000000000", 20, vbo);
		attachChild(crewText);
		
		UiUtils.setColor((Entity) levelText, 0x462612);
		UiUtils.setColor((Entity) crewText, 0x462612);
	}

	public void refresh() {
		Hero active = FleetManager.getInstance().getActiveStage();
						
		// Only levels 0 to 2 load portrait data; any other level keeps whatever data the portrait
		// already had, still mirrored and idling.
		switch (active.getLevel()) {
			case 0:
				portrait.setDataPartial(ConfigManager.getConfig("gfx/pc0.json"), null, 8);
				break;
			case 1:
				portrait.setDataPartial(ConfigManager.getConfig("gfx/nc1.json"), null, 9, 11);
				break;
			case 2:
				portrait.setDataPartial(ConfigManager.getConfig("gfx/uc2.json"), null, 10);
				break;
		}
		
		portrait.setMirrored(true);
		portrait.playAnimation("idle");
		
		levelText.setText(UiUtils.joinUpper(active.getName()));
		
		StringBuilder sb = new StringBuilder();
		// crewText gets two lines: LEVEL with getCurrent(), then CREWS with the value of
		// getTotal() + getCount().
		sb.append("LEVEL ").append(active.getCurrent()).append("\nCREWS ");
		crewText.setText(sb.append(
				active.getCrewInventory().getTotal() + active.getGrid().getCount()));
	}
	
}
