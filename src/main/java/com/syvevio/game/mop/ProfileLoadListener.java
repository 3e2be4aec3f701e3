/*
 * Press handler for the promote ticker's play action, set in MPActivity.loadResources. It switches
 * the main scene to index 0 and plays sound slot 0 (s0.ogg).
 */
package com.syvevio.game.mop;

import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.util.SoundManager;

final class ProfileLoadListener implements PressableSprite.PressListener {
	final com.syvevio.game.mop.MPActivity activity;
	ProfileLoadListener(com.syvevio.game.mop.MPActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onPressed(PressableSprite pSprite) {	    		
		activity.gameScene.setScene(0);
		SoundManager.playSound(0);
	}

}
