/*
 * Handles a press on the battle button of the pre-battle overlay. It starts loading in the main
 * scene, takes a message object from the shared pool, sets its values and broadcasts it to the
 * server through the registry. It then returns the message to the pool.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.net.MessagePool;
import com.syvevio.game.net.Registry;
import com.syvevio.game.mop.config.GameSettings;
import com.syvevio.game.mop.net.message.VisibilityMessage;
import com.syvevio.game.mop.hud.PressableSprite;

import java.io.IOException;

class BattleButtonListener implements PressableSprite.PressListener {

	final ReadyScene scene;
	private final MainScene gameRoom;

	BattleButtonListener(ReadyScene r, MainScene game) {
		this.scene = r;
		gameRoom = game;
	}

	@Override
	public void onPressed(PressableSprite btn) {
		gameRoom.startLoading();
		// The id comes from the GameSettings packet setting, and the pool has to return a
		// VisibilityMessage for it or this cast throws.
		VisibilityMessage event = (VisibilityMessage) MessagePool.getInstance().create(GameSettings.PACKET_POS_101.shortValue());
		event.setValues(1, true);
		try {
			// A failed send only prints the stack trace, so the loading started above keeps
			// running without a broadcast.
			Registry.getInstance().sendBroadcastServerMessage(event);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The message goes back to the pool whether or not the send threw, so nothing may keep a
		// reference to it.
		MessagePool.getInstance().recycle(event);
	}

}
