/*
 * Lets a skill slot be selected only when the HUD has a listener and its onSkillSelected accepts
 * that slot's skill.
 */
package com.syvevio.game.mop.hud;

class SkillTouchListener implements AbstractTouchButton.SelectionGate {

	private final SkillSprite skillSlot;
	final BattleHud hud;

	SkillTouchListener(BattleHud battleHud, SkillSprite sprite) {
		this.hud = battleHud;
		this.skillSlot = sprite;
		
	}

	@Override
	public boolean accepts(int pAction) {
		if (hud.listener != null) {
			return hud.listener.onSkillSelected(skillSlot.getSkillInfo());
		}
		return false;
	}
	
}
