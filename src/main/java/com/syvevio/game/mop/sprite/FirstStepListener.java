/*
 * Press handler that moves the crew view to the next crew member by calling nextCrew.
 */
package com.syvevio.game.mop.sprite;

import com.syvevio.game.mop.hud.PressableSprite;

class FirstStepListener implements PressableSprite.PressListener {
	
	final CrewModelView scene;
	
	FirstStepListener(CrewModelView scene) {
		this.scene = scene;
	}

	@Override
	public void onPressed(PressableSprite aSprite) {
		scene.nextCrew();
	}

}
