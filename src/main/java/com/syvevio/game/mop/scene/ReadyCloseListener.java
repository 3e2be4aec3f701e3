/*
 * Closes the overlay by clearing whatever child scene its parent scene shows.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;

class ReadyCloseListener implements PressableSprite.PressListener {

	final ReadyScene scene;

	ReadyCloseListener(ReadyScene scene) {
		this.scene = scene;
	}

	@Override
	public void onPressed(PressableSprite btn) {
		scene.mParentScene.clearChildScene();
	}

}
