package com.syvevio.game.mop.sprite;

import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.captain.equip.CrewScreen;

/**
 * Press handler that dismisses the recruit hints and opens the recruit dialog for the selected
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
		// The recruit hints are dismissed before the dialog is opened.
		anOwner.screen.dismissRecruitPrompts();
		handler.showRecruitDialog(anOwner.crewList.get(anOwner.selectedIndex), anOwner.roster);
	}

}
