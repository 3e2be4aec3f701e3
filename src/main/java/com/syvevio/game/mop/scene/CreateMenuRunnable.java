/*
 * Posted to the UI thread by CharacterSelectScene.setup, it creates the ProfileNameDialog that the
 * scene keeps in skillPanel.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.ProfileNameDialog;

class CreateMenuRunnable implements Runnable {
	final CharacterSelectScene owner;
	private final MainScene listener;

	CreateMenuRunnable(CharacterSelectScene owner, MainScene listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void run() {
		owner.skillPanel = new ProfileNameDialog(listener, owner);
	}
}
