/*
 * Forwards pause-button presses to BattleHud.onPauseClicked, which checks the enable flag and the
 * listener.
 */
package com.syvevio.game.mop.hud;

class PauseButtonListener implements PressableSprite.PressListener {

	final BattleHud hud;
	
	PauseButtonListener(BattleHud battleHud) {
		this.hud = battleHud;
	}

	@Override
	public void onPressed(PressableSprite button) {
		hud.onPauseClicked();
	}
	
}
