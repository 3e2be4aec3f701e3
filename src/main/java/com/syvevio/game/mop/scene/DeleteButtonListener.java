/*
 * Handles presses of DELETE: if the scene's selected slot is in range, its index goes to useSkill
 * and on to the DeleteProfilePopup.
 */
package com.syvevio.game.mop.scene;

import com.syvevio.game.mop.hud.PressableSprite;

class DeleteButtonListener implements PressableSprite.PressListener {
	final CharacterSelectScene owner;

	DeleteButtonListener(CharacterSelectScene owner) {
		this.owner = owner;
	}

	@Override
	public void onPressed(PressableSprite sprite) {
		if (owner.selectedIndex >= 0 && owner.selectedIndex < owner.characters.length) {
			owner.useSkill(owner.selectedIndex);
		}
	}
}
