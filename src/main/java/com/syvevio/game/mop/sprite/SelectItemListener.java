/*
 * Press handler that opens the deploy dialog for the crew member at the view's selectedIndex,
 * passing the roster, without dismissing any prompts first.
 */
package com.syvevio.game.mop.sprite;

import com.syvevio.game.mop.hud.PressableSprite;
import com.syvevio.game.mop.captain.equip.CrewScreen;

class SelectItemListener implements PressableSprite.PressListener {
	
	final CrewModelView scene;
	private final CrewScreen handler;
	
	SelectItemListener(CrewModelView scene, CrewScreen handler) {
		this.scene = scene;
		this.handler = handler;
	}

	@Override
	public void onPressed(PressableSprite aSprite) {
		final CrewModelView anOwner = scene;
		handler.showDeployDialog(anOwner.crewList.get(anOwner.selectedIndex), anOwner.roster);
	}

}
