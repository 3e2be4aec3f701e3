/*
 * Builds the captain stats panel on layer 3 of a CaptainScene and fills it from the fleet's active
 * Hero each time it is shown. The constructor creates every sprite and text once, with placeholder
 * strings. onShow then writes the name, level, four stat rows and the experience fill, and moves
 * texts whose widths changed. onHide and setPanelVisible only toggle visibility, so the same
 * entities are reused across shows.
 */
package com.syvevio.game.mop.captain.equip;

import com.syvevio.game.activity.RGame;
import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.content.Hero;
import com.syvevio.game.mop.hud.FillBar;
import com.syvevio.game.mop.scene.CaptainScene;
import com.syvevio.game.mop.util.FontCache;
import com.syvevio.game.mop.util.TextureRegistry;
import com.syvevio.game.mop.util.UiUtils;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;

public class CaptainHud implements ViewPanel {

	private UncoloredSprite frame;
	private FillBar expBar;
	private Text[] healthTexts;
	private Text[] damageTexts;
	private Text[] armorTexts;
	private Text[] speedTexts;
	private Text levelNameText;
	private Text levelText;
	private UncoloredSprite expBackground;
	
	public CaptainHud(CaptainScene owner){
		build(owner);
	}
	
	/**
	 * Fills the bar with progress inside the current level. XP_THRESHOLDS[n-1] is read as the
	 * total XP that ends level n, and the previous entry, or 0 below level 2, as the total where
	 * it started. Example: at level 4 with thresholds[2]=300, thresholds[3]=500 and 400 XP, the
	 * fill is (400-300)/(500-300)=0.5.
	 */
	private void updateExpBar(Hero curShip) {
		int curLevel = curShip.getCurrent();
		// Level 60 and above has no next threshold, so the bar is shown full.
		if(curLevel >= 60){
			expBar.setFill(1.0f);
		} else {
			int xpCurLevel;
			int xpNextLevel;
			if(curLevel > 59){
				xpNextLevel = Hero.XP_THRESHOLDS[58];
			} else {
				xpNextLevel = Hero.XP_THRESHOLDS[curLevel - 1];
			}
			if(curLevel < 2){
				xpCurLevel = 0;
			} else {
				xpCurLevel = Hero.XP_THRESHOLDS[curLevel - 2];
			}
			float neededForLevelUp = xpNextLevel * 1.0f - xpCurLevel;
			float currentlyInLevel = curShip.getXp() * 1.0f - xpCurLevel;
			expBar.setFill(currentlyInLevel/neededForLevelUp);
		}
	}
	
	private void build(CaptainScene owner) {
		// The frame is a dithering sprite at y 119, placed at the right edge of the camera with a
		// 60 unit margin plus a quarter of minScale; every later child uses coordinates relative
		// to it.
		frame = new DitheredSprite(this, 0, 119, TextureRegistry.getRegion("captain_frame.png"), RGame.vertexBufferObjectManager);
		frame.setX(RGame.cameraWidth - frame.getWidth() - 60 - RGame.minScale * 0.25F);
		expBackground = new UncoloredSprite(103, 87, TextureRegistry.getRegion("experience_progress1.png"), RGame.vertexBufferObjectManager);
		expBackground.setIgnoreUpdate(true);
		frame.attachChild(expBackground);
		expBar = new FillBar(116, 100, TextureRegistry.getRegion("exp_progress2.png").deepCopy(), 2, 0, RGame.vertexBufferObjectManager);
		frame.attachChild(expBar);
		// Half fill is only a placeholder until onShow calls updateExpBar.
		expBar.setFill(0.5f);
		owner.getLayer(3).attachChild(frame);
		
		// The placeholder sizes the glyph buffer, so later setText values on these texts must fit
		// the ten characters reserved here.
		levelNameText = new Text(110, 35, FontCache.getFont("comic48.fnt"), "AAAAAAAAAA", 10, RGame.vertexBufferObjectManager);
		frame.attachChild(levelNameText);
		UiUtils.setColor(levelNameText, 0x462612);
		levelText = new Text(230, 91.5f, FontCache.getFont("comic36.fnt"), "AAAAAAAAAA", 10, RGame.vertexBufferObjectManager);
		frame.attachChild(levelText);
		UiUtils.setColor(levelText, 0xfffbaa);
		healthTexts = new Text[3];
		damageTexts = new Text[3];
		armorTexts = new Text[3];
		speedTexts = new Text[3];
		// Column 0 keeps the default 0, so the three columns start at x 107, 312 and 323: label,
		// base value and crew bonus.
		int[] statX = new int[3];
		statX[1] = 98 + 107;
		statX[2] = 109 + 107;
		IFont attrFont = FontCache.getFont("comic32.fnt");
		for(int i = 0; i < 3; i++ ){
			healthTexts[i] = new Text(statX[i] + 107, 164, attrFont, "AAAAAAAAAAAAAAAAAAAA", 20, RGame.vertexBufferObjectManager);
			damageTexts[i] = new Text(statX[i] + 107, 204, attrFont, "AAAAAAAAAAAAAAAAAAAA", 20, RGame.vertexBufferObjectManager);
			armorTexts[i] = new Text(statX[i] + 107, 242, attrFont, "AAAAAAAAAAAAAAAAAAAA", 20, RGame.vertexBufferObjectManager);
			speedTexts[i] = new Text(statX[i] + 107, 283, attrFont, "AAAAAAAAAAAAAAAAAAAA", 20, RGame.vertexBufferObjectManager);
			frame.attachChild(healthTexts[i]);
			frame.attachChild(damageTexts[i]);
			frame.attachChild(armorTexts[i]);
			frame.attachChild(speedTexts[i]);
			// Labels and base values use the brown text colour; only the third, crew-bonus column
			// is green.
			if(i != 2){
				UiUtils.setColor(healthTexts[i], 0x462612);
				UiUtils.setColor(damageTexts[i], 0x462612);
				UiUtils.setColor(armorTexts[i], 0x462612);
				UiUtils.setColor(speedTexts[i], 0x462612);
			} else {
				UiUtils.setColor(healthTexts[i], 0x049604);
				UiUtils.setColor(damageTexts[i], 0x049604);
				UiUtils.setColor(armorTexts[i], 0x049604);
				UiUtils.setColor(speedTexts[i], 0x049604);
			}
		}
	}

	@Override
	public void setPanelVisible(boolean visible){
		UiUtils.setEntityVisible(frame, visible);
		UiUtils.setEntityVisible(expBackground, visible);
		UiUtils.setEntityVisible(expBar, visible);
		UiUtils.setEntityVisible(levelNameText, visible);
	}
	
	@Override
	public void onShow() {
		setPanelVisible(true);
		Hero curShip = FleetManager.getInstance().getActiveStage();
		levelNameText.setText(UiUtils.joinUpper(curShip.getName()));
		levelText.setText(UiUtils.joinUpper("LV. ", curShip.getCurrent()));
		// Centres the level text on x 260 now that its width matches the new string.
		levelText.setX(260 - 0.5f * levelText.getWidth());
		healthTexts[0].setText(UiUtils.joinUpper("health:"));
		healthTexts[1].setText(UiUtils.joinUpper(curShip.getHp() + " "));
		healthTexts[2].setText(UiUtils.joinUpper("+ " ,curShip.getHpFromCrew()));
		// Right-aligns the base value so it ends at x 312, just left of the bonus column at 323.
		healthTexts[1].setX(420-108 - healthTexts[1].getWidth());
		
		damageTexts[0].setText(UiUtils.joinUpper("damage:"));
		damageTexts[1].setText(UiUtils.joinUpper(curShip.getBaseAttack() + " "));
		damageTexts[2].setText(UiUtils.joinUpper("+ " ,curShip.getCrewAttack()));
		damageTexts[1].setX(420-108 - damageTexts[1].getWidth());
		
		armorTexts[0].setText(UiUtils.joinUpper("armor:"));
		armorTexts[1].setText(UiUtils.joinUpper(curShip.getBaseRange() + " "));
		armorTexts[2].setText(UiUtils.joinUpper("+ " ,curShip.getRangeFromCrew()));
		armorTexts[1].setX(420-108 - armorTexts[1].getWidth());
		
		speedTexts[0].setText(UiUtils.joinUpper("att speed: "));
		speedTexts[1].setText(UiUtils.joinUpper( curShip.getSpeedSlack() + " "));
		speedTexts[2].setText(UiUtils.joinUpper( "+ " , curShip.getSpeedFromCrewPoints() ));
		speedTexts[1].setX(420-108 - speedTexts[1].getWidth());
		
		updateExpBar(curShip);
		
	}

	@Override
	public void onHide() {
		setPanelVisible(false);
	}
	
}
