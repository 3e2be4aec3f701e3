/*
 * Ends the level-up dialog's close sequence: when the shrink-and-fade modifier started by
 * LevelUpDialog.dismiss finishes, it calls back() on the dialog.
 */
package com.syvevio.game.mop.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class DismissModifierListener implements IEntityModifier.IEntityModifierListener {

	final LevelUpDialog owner;
	
	DismissModifierListener(LevelUpDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier,
			IEntity pItem) {

	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier,
			IEntity pItem) {
		owner.back();
	}

}
