/*
 * Sends a press on the level-up dialog's close button to LevelUpDialog.dismiss, which credits the
 * rewards and plays the closing animation.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;

class CloseClickListener implements PressableSprite.PressListener {

	final LevelUpDialog owner;
	
	CloseClickListener(LevelUpDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPressed(PressableSprite sprite) {
		owner.dismiss();
	}

}
