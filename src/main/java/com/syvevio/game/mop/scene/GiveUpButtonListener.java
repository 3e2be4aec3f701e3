/*
 * Closes the fight prompt through back() without spending anything or changing the current
 * campaign.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;

class GiveUpButtonListener implements PressableSprite.PressListener {

	final FightNowScene scene;

	GiveUpButtonListener(FightNowScene pScene) {
		scene = pScene;
	}

	@Override
	public void onPressed(PressableSprite pButton) {
		scene.back();
	}

}
