/*
 * Listener for the boundary grow in DropItemSprite. It makes the item visible only when that scale
 * finishes, and it ignores the start.
 */
package com.syvevio.game.mop.sprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class ShowOnFinishListener implements IEntityModifier.IEntityModifierListener {
	final DropItemSprite item;
	
	ShowOnFinishListener(DropItemSprite item) {
		this.item = item;
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> anArg0, IEntity anArg1) {
		item.setVisible(true);
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> anArg0, IEntity anArg1) {
		// ignore
	}

}
