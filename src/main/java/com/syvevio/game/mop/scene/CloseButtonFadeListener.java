/*
 * Hides the level-up dialog's close button when the opening scale-and-fade registered by
 * LevelUpDialog.show starts, and shows it again when that modifier finishes.
 */
package com.syvevio.game.mop.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class CloseButtonFadeListener implements IEntityModifier.IEntityModifierListener {

	final LevelUpDialog owner;
	
	CloseButtonFadeListener(LevelUpDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier,
			IEntity pItem) {
		owner.closeButton.setVisible(false);
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier,
			IEntity pItem) {
		owner.closeButton.setVisible(true);
	}

}
