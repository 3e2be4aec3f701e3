package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.content.FleetManager;
import com.syvevio.game.mop.hud.PressableSprite;

/**
 * Debug entry to the level editor (scene 5): the selected profile becomes the active one first,
 * because the editor edits the active stage. With no slot selected it does nothing.
 */
class EditorButtonListener implements PressableSprite.PressListener {
	final CharacterSelectScene owner;

	EditorButtonListener(CharacterSelectScene owner) {
		this.owner = owner;
	}

	@Override
	public void onPressed(PressableSprite sprite) {
		if (owner.selectedIndex >= 0 && owner.selectedIndex < owner.characters.length) {
			FleetManager.getInstance().activateFleet(owner.selectedIndex);
			owner.listener.setScene(5);
		}
	}
}
