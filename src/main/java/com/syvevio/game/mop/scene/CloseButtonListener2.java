package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;

class CloseButtonListener2 implements PressableSprite.PressListener {

	final ReadyScene scene;

	CloseButtonListener2(ReadyScene scene) {
		this.scene = scene;
	}

	@Override
	public void onPressed(PressableSprite btn) {
		// Removes this dialog from the scene it was shown on.
		scene.mParentScene.clearChildScene();
	}

}
