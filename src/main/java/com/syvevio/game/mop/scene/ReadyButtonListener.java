/*
 * Sends the ready toggle's state as option 0 through GameSettings each time the ready button is
 * pressed.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.hud.TiledButton;

class ReadyButtonListener implements TiledButton.TiledPressListener {

	final ReadyScene scene;

	ReadyButtonListener(ReadyScene scene) {
		this.scene = scene;
	}

	@Override
	public void onPressed(TiledButton btn) {
		GameSettings.broadcastOption(0, btn.isToggled());
	}

}
