/*
 * Handles presses of the BACK button on the character select screen by asking the main scene to
 * switch to scene 0.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;

class CharacterSelectBackListener implements PressableSprite.PressListener {
	final CharacterSelectScene owner;
	private final MainScene listener;

	CharacterSelectBackListener(CharacterSelectScene owner, MainScene listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onPressed(PressableSprite sprite) {
		listener.setScene(0);
	}
}
