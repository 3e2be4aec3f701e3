/*
 * Press handler that moves the crew view to the previous crew member by calling previousCrew.
 */
package com.syvevio.game.mop.sprite;

import com.syvevio.game.mop.hud.PressableSprite;

class SecondStepListener implements PressableSprite.PressListener {
	
	final CrewModelView scene;
	
	SecondStepListener(CrewModelView scene) {
		this.scene = scene;
	}

	@Override
	public void onPressed(PressableSprite aSprite) {
		scene.previousCrew();
	}

}
