package com.syvevio.game.mop.sprite;

import com.syvevio.game.mop.effects.ParticleManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

/**
 * Listener for the timeout fade in DropItemSprite. When the fade finishes, it casts the faded
 * entity to DropItemSprite and hands it to ParticleManager for recycling.
 */
class RemoveOnFinishListener implements IEntityModifier.IEntityModifierListener {
	final DropItemSprite item;
	
	RemoveOnFinishListener(DropItemSprite item) {
		this.item = item;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> anArg0, IEntity anArg1) {
		// Ignore
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> anArg0, IEntity anArg1) {
		ParticleManager.recycle((DropItemSprite) anArg1);
	}
	
}
