package com.syvevio.game.mop.sprite;

import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.captain.equip.CrewScreen;

/**
 * Press handler that closes the crew view's screen and opens the recruit dialog for the selected
 * crew member.
 */
class ApplyItemListener implements PressableSprite.PressListener {
	
	final CrewModelView scene;
	private final CrewScreen handler;
	
	ApplyItemListener(CrewModelView scene, CrewScreen handler) {
		this.scene = scene;
		this.handler = handler;
	}

	@Override
	public void onPressed(PressableSprite aSprite) {
		// selectedIndex must be a valid index into crewList, or get throws.
		final CrewModelView anOwner = scene;
		// The screen is dismissed before the dialog is opened.
		anOwner.screen.dismiss();
		handler.showRecruitDialog(anOwner.crewList.get(anOwner.selectedIndex), anOwner.roster);
	}

}
